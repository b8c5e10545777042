/*
 * Allows confirmation only at writeoffstatus "1", so D2 and D5 pass and any other status,
 * including a missing one, is refused.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.TransDetailStateValidator;

/**
 * 交易明细确认核销校验
 */
public class TransDetailConfirmWriteOffValidator extends TransDetailStateValidator {

    public TransDetailConfirmWriteOffValidator() {
        super(detail -> !"1".equals(detail.getString("writeoffstatus")),
                ResManager.loadKDString("交易明细%s不是已核销状态，不能确认核销。", "TransDetailConfirmWriteOffValidator_0", "tmc-bei-business"));
    }
}
