/*
 * Joins one validator and one business service for a single operation. The service class name
 * lacks the TransDetail prefix, so find it through its import.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.ConfirmWriteOffService;
import kd.tmc.bei.business.validate.detail.TransDetailConfirmWriteOffValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 交易明细确认核销
 */
public class TransDetailConfirmWriteOffOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailConfirmWriteOffValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        // A fresh service per call keeps the plug-in stateless.
        return new ConfirmWriteOffService();
    }
}
