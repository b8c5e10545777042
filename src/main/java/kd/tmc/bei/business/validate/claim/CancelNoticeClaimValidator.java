/*
 * Allows cancelling a claim notice only when the detail has a claimnoticebillno and writeoffstatus
 * "0"; among the Example details, that is D4 alone.
 */
package kd.tmc.bei.business.validate.claim;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.TransDetailStateValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 撤销生成银行认领单校验
 */
public class CancelNoticeClaimValidator extends TransDetailStateValidator {

    public CancelNoticeClaimValidator() {
        super(detail -> EmptyUtil.isEmpty(detail.getString("claimnoticebillno")) || !"0".equals(detail.getString("writeoffstatus")),
                ResManager.loadKDString("交易明细%s未生成认领通知或不是未核销状态，不能撤销认领通知。", "CancelNoticeClaimValidator_0", "tmc-bei-business"));
    }
}
