/*
 * Pairs one validator with one business service for a single operation. Both hooks build a new
 * object on every call, so this plug-in holds no state of its own.
 */
package kd.tmc.bei.opplugin.claim;

import kd.tmc.bei.business.opservice.claim.CancelClaimWriteOffService;
import kd.tmc.bei.business.validate.claim.CancelClaimWriteOffValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行记录认领明细撤销核销
 */
public class CancelClaimWriteOffOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // A fresh validator per call, so nothing carries over from one run to the next.
        return new CancelClaimWriteOffValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        return new CancelClaimWriteOffService();
    }
}
