/*
 * Pairs a validator with a business service for one operation. Each hook returns a new instance,
 * so the plug-in itself keeps no state.
 */
package kd.tmc.bei.opplugin.claim;

import kd.tmc.bei.business.opservice.claim.CancelNoticeClaimService;
import kd.tmc.bei.business.validate.claim.CancelNoticeClaimValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 撤销生成银行认领单
 */
public class CancelNoticeClaimOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new CancelNoticeClaimValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service on every call; nothing is cached on the plug-in.
        return new CancelNoticeClaimService();
    }
}
