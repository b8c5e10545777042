/*
 * Allows manual write-off only at writeoffstatus "0" with no claimnoticebillno; D1 and P1 pass,
 * and D4 fails on its notice CN-1.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.TransDetailStateValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 交易明细手动核销校验
 */
public class TransDetailManualWriteOffValidator extends TransDetailStateValidator {

    public TransDetailManualWriteOffValidator() {
        super(detail -> !"0".equals(detail.getString("writeoffstatus")) || !EmptyUtil.isEmpty(detail.getString("claimnoticebillno")),
                ResManager.loadKDString("交易明细%s不是未核销状态或已生成认领通知，不能手动核销。", "TransDetailManualWriteOffValidator_0", "tmc-bei-business"));
    }
}
