/*
 * Adds a check to an operation through the base plug-in's validator hook only, without supplying
 * any business service.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.validate.detail.NoticeClaimValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 交易明细生成银行认领单
 */
public class TransDetailNoticeClaimOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new NoticeClaimValidator();
    }
}
