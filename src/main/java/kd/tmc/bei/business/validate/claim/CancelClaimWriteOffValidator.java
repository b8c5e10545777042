/*
 * Lets a claim write-off be cancelled only for a detail that has a claimnoticebillno and
 * writeoffstatus "1"; among the Example.saveDetails rows, only D5 qualifies.
 */
package kd.tmc.bei.business.validate.claim;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.TransDetailStateValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 银行记录认领明细撤销核销校验
 */
public class CancelClaimWriteOffValidator extends TransDetailStateValidator {

    public CancelClaimWriteOffValidator() {
        super(detail -> EmptyUtil.isEmpty(detail.getString("claimnoticebillno")) || !"1".equals(detail.getString("writeoffstatus")),
                ResManager.loadKDString("交易明细%s未生成认领通知或不是已核销状态，不能撤销核销。", "CancelClaimWriteOffValidator_0", "tmc-bei-business"));
    }
}
