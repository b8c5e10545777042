/*
 * Base for detail validators whose rule is a single predicate: each detail the predicate refuses
 * gets one error, made by putting its billno into the message's %s. Subclasses pass in the
 * predicate and the message, and no detail is changed.
 */
package kd.tmc.bei.business.validate;

import java.util.function.Predicate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 交易明细状态校验：状态不符的明细报错，错误信息带明细编号
 */
public abstract class TransDetailStateValidator extends AbstractTmcBizOppValidator {
    private final Predicate<DynamicObject> refused;
    private final String message;

    protected TransDetailStateValidator(Predicate<DynamicObject> refused, String message) {
        this.refused = refused;
        this.message = message;
    }

    @Override
    public void validate() {
        for (DynamicObject detail : this.getDataEntities()) {
            if (refused.test(detail)) {
                this.addErrorMessage(detail, String.format(message, detail.getString("billno")));
            }
        }
    }
}
