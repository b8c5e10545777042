/*
 * Checks bank transactions before audit by billstatus. C is refused with the billno in the
 * message, A is set to B, and any other status passes untouched.
 */
package kd.tmc.bei.business.validate.banktrans;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 审核前更新数据：已审核的报错，暂存的先置为已提交
 */
public class UpdateStateBeforeAuditValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (DynamicObject bankTrans : this.getDataEntities()) {
            String billStatus = bankTrans.getString("billstatus");
            if ("C".equals(billStatus)) {
                this.addErrorMessage(bankTrans, ResManager.loadKDString("银行交易%s已审核，不能再次审核。", "UpdateStateBeforeAuditValidator_0", "tmc-bei-business", bankTrans.getString("billno")));
            } else if ("A".equals(billStatus)) {
                bankTrans.set("billstatus", "B");
                // Stored here, one record per update, so validation itself persists the change;
                // the test reads B back from storage for the record that was A.
                SaveServiceHelper.update(new DynamicObject[]{bankTrans});
            }
        }
    }
}
