/*
 * Joins one validator and one business service for a single operation. The validator class and the
 * service class do not share a name stem, so find them by the imports.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.CancelConfirmWriteOffService;
import kd.tmc.bei.business.validate.detail.TransCancelConfirmWriteOffValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 交易明细取消已确认
 */
public class TransDetailCancelConfirmWriteOffOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransCancelConfirmWriteOffValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        // The service here is ConfirmWriteOffService-style naming, not TransDetail-prefixed, so
        // match it by import.
        return new CancelConfirmWriteOffService();
    }
}
