// Stand-in of the host platform.
package kd.bos.servicehelper.operation;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {
    private static long lastId;

    public static void save(DynamicObject[] dataEntities) {
        for (DynamicObject dataEntity : dataEntities) {
            List<DynamicObject> records = BusinessDataServiceHelper.records(dataEntity.getEntityName());
            DynamicObject stored = records.stream().filter(record -> record.getLong("id") == dataEntity.getLong("id"))
                    .findFirst().orElse(null);
            if (stored == null) {
                if (dataEntity.getLong("id") == 0) {
                    dataEntity.set("id", ++lastId);
                }
                stored = new DynamicObject(dataEntity.getEntityName());
                records.add(stored);
            }
            stored.getValues().putAll(dataEntity.getValues());
        }
    }

    public static void update(DynamicObject[] dataEntities) {
        save(dataEntities);
    }
}
