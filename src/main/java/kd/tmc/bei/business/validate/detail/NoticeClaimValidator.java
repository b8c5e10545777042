/*
 * Allows a claim notice only for a receipt with creditamount above zero, no claimnoticebillno yet
 * and writeoffstatus "0". In the Example data, D1 qualifies and P1 fails on its zero credit.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.TransDetailStateValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 交易明细生成银行认领单校验
 */
public class NoticeClaimValidator extends TransDetailStateValidator {

    public NoticeClaimValidator() {
        super(detail -> detail.getBigDecimal("creditamount").signum() <= 0 || !EmptyUtil.isEmpty(detail.getString("claimnoticebillno")) || !"0".equals(detail.getString("writeoffstatus")),
                ResManager.loadKDString("交易明细%s不是未核销且未生成认领通知的收款，不能生成银行认领单。", "NoticeClaimValidator_0", "tmc-bei-business"));
    }
}
