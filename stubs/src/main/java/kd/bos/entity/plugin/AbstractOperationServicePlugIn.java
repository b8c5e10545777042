// Stand-in of the host platform.
package kd.bos.entity.plugin;

import kd.bos.dataentity.entity.DynamicObject;

public abstract class AbstractOperationServicePlugIn {

    public void onPreparePropertys(PreparePropertysEventArgs e) {
    }

    public void onAddValidators(AddValidatorsEventArgs e) {
    }

    public void doOperation(DynamicObject[] dataEntities) {
    }
}
