/*
 * Allows manual matching only at writeoffstatus "0", whether or not a claim notice exists, so D1,
 * D4 and P1 pass.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.TransDetailStateValidator;

/**
 * 交易明细手动匹配校验
 */
public class TransDetailManualMatchValidator extends TransDetailStateValidator {

    public TransDetailManualMatchValidator() {
        super(detail -> !"0".equals(detail.getString("writeoffstatus")),
                ResManager.loadKDString("交易明细%s不是未核销状态，不能手动匹配。", "TransDetailManualMatchValidator_0", "tmc-bei-business"));
    }
}
