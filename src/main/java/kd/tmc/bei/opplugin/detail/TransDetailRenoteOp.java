/*
 * Extends the plain operation plug-in base directly. It first lists the fields the operation must
 * load, then registers one validator. Any check that reads a field not listed here would find it
 * missing.
 */
package kd.tmc.bei.opplugin.detail;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.tmc.bei.business.validate.detail.TransDetailRenoteValidator;

/**
 * 交易明细退票
 */
public class TransDetailRenoteOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {

        // The list is changed in place; a new key must be added here before the validator can read
        // that property.
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("receredtype");
        fieldKeys.add("accountbank");
        // Dotted key names a property of a referenced entity, here its id.
        fieldKeys.add("company.id");
        fieldKeys.add("bank");
        fieldKeys.add("oppbanknumber");
        fieldKeys.add("oppunit");
        fieldKeys.add("oppbank");
        fieldKeys.add("currency");
        fieldKeys.add("creditamount");
        fieldKeys.add("bizdate");
        fieldKeys.add("refundsource");
        fieldKeys.add("debitamount");
        fieldKeys.add("claimnoticebillno");
    }


    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        // Registered directly because this class does not extend the plug-in base that supplies a
        // validator hook.
        e.addValidator(new TransDetailRenoteValidator());
    }
}
