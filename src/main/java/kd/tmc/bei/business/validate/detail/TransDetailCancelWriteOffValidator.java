/*
 * Allows reversing a write-off only at writeoffstatus "1" with no claimnoticebillno; D2 qualifies,
 * while D5 is at "1" but carries CN-2.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.TransDetailStateValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 交易明细反核销校验
 */
public class TransDetailCancelWriteOffValidator extends TransDetailStateValidator {

    public TransDetailCancelWriteOffValidator() {
        super(detail -> !"1".equals(detail.getString("writeoffstatus")) || !EmptyUtil.isEmpty(detail.getString("claimnoticebillno")),
                ResManager.loadKDString("交易明细%s不是已核销状态或已生成认领通知，不能反核销。", "TransDetailCancelWriteOffValidator_0", "tmc-bei-business"));
    }
}
