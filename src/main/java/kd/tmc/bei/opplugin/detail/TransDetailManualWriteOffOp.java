/*
 * Adds a check to an operation by overriding only the validator hook of the base plug-in; no
 * business service is returned.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.validate.detail.TransDetailManualWriteOffValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 交易明细手动核销
 */
public class TransDetailManualWriteOffOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailManualWriteOffValidator();
    }
}
