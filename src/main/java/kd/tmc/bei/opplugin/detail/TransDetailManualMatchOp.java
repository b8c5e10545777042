/*
 * Adds a check to an operation by overriding only the base plug-in's validator hook; no business
 * service is supplied.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.validate.detail.TransDetailManualMatchValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 交易明细手动匹配
 */
public class TransDetailManualMatchOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailManualMatchValidator();
    }


}
