/*
 * Refuses every detail whose writeoffstatus is not "2", so only confirmed details such as D3 can
 * be unconfirmed.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.TransDetailStateValidator;

/**
 * 交易明细取消已确认校验
 */
public class TransCancelConfirmWriteOffValidator extends TransDetailStateValidator {

    public TransCancelConfirmWriteOffValidator() {
        super(detail -> !"2".equals(detail.getString("writeoffstatus")),
                ResManager.loadKDString("交易明细%s不是已确认状态，不能取消确认。", "TransCancelConfirmWriteOffValidator_0", "tmc-bei-business"));
    }
}
