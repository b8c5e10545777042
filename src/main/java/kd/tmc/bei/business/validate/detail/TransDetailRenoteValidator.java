/*
 * Checks refunds of receipts in two steps. First, the detail needs a creditamount above zero and
 * neither a claimnoticebillno nor a refundsource; only then is a stored payment looked up. Each
 * detail gets at most one error, because a failed first step skips the lookup.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 交易明细退票校验：须为未认领、未退票的收款，且有对应的更早付款
 */
public class TransDetailRenoteValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (DynamicObject detail : this.getDataEntities()) {
            if (detail.getBigDecimal("creditamount").signum() <= 0 || !EmptyUtil.isEmpty(detail.getString("claimnoticebillno"))
                    || !EmptyUtil.isEmpty(detail.getString("refundsource"))) {
                this.addErrorMessage(detail, ResManager.loadKDString("交易明细%s不是未认领且未退票的收款，不能退票。", "TransDetailRenoteValidator_0", "tmc-bei-business", detail.getString("billno")));
                continue;
            }
            // A payment matches on the same account, currency and opposite bank number, with
            // debitamount equal to this credit and a bizdate no later. For example, D1 credits 100
            // and P1 debits 100 on the same date, so D1 passes, while D2's 200 finds nothing.
            QFilter payFilter = new QFilter("accountbank.id", "=", detail.getDynamicObject("accountbank").getLong("id"))
                    .and("currency.id", "=", detail.getDynamicObject("currency").getLong("id"))
                    .and("oppbanknumber", "=", detail.getString("oppbanknumber"))
                    .and("debitamount", "=", detail.getBigDecimal("creditamount"))
                    .and("bizdate", "<=", detail.getDate("bizdate"));
            // Any single match is enough, and the match is not recorded on either detail.
            if (BusinessDataServiceHelper.load("bei_transdetail", "id", payFilter.toArray()).length == 0) {
                this.addErrorMessage(detail, ResManager.loadKDString("交易明细%s找不到对应的付款明细，不能退票。", "TransDetailRenoteValidator_1", "tmc-bei-business", detail.getString("billno")));
            }
        }
    }
}
