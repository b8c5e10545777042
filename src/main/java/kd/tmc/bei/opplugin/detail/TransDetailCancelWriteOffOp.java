/*
 * Pairs a validator with a business service for one operation. Each hook call creates a new
 * object, so no state lives on the plug-in.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.TransDetailCancelWriteOffService;
import kd.tmc.bei.business.validate.detail.TransDetailCancelWriteOffValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 交易明细反核销
 */
public class TransDetailCancelWriteOffOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailCancelWriteOffValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        // New service instance per call, matching the validator hook.
        return new TransDetailCancelWriteOffService();
    }
}
