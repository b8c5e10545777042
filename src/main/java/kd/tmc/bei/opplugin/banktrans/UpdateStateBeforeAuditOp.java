/*
 * Adds a pre-audit check to an operation by returning a validator from the base plug-in's hook; it
 * supplies no business service.
 */
package kd.tmc.bei.opplugin.banktrans;

import kd.tmc.bei.business.validate.banktrans.UpdateStateBeforeAuditValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 审核前更新数据
 */
public class UpdateStateBeforeAuditOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new UpdateStateBeforeAuditValidator();
    }
}
