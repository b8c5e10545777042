// Stand-in of the host platform.
package kd.bos.entity.validate;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public abstract class AbstractValidator {
    private DynamicObject[] dataEntities;
    private Map<Long, String> errors;

    public DynamicObject[] getDataEntities() {
        return dataEntities;
    }

    public void addErrorMessage(DynamicObject dataEntity, String message) {
        // One message is kept per id here, so a second error replaces the first.
        errors.put(dataEntity.getLong("id"), message);
    }

    public void validate(DynamicObject[] dataEntities, Map<Long, String> errors) {
        this.dataEntities = dataEntities;
        this.errors = errors;
        validate();
    }

    public abstract void validate();
}
