// Stand-in of the host platform: the in-memory store and its loads.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    public static List<DynamicObject> records(String entityName) {
        return STORE.computeIfAbsent("am_accountbank".equals(entityName) ? "bd_accountbanks" : entityName, k -> new ArrayList<>());
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        Set<String> fields = selectProperties == null ? null : Arrays.stream((selectProperties + ",id,billno").split(","))
                .map(field -> field.trim().split("\\.")[0]).collect(Collectors.toSet());
        return records(entityName).stream().filter(record -> Arrays.stream(filters).allMatch(filter -> filter.test(record)))
                .map(record -> {
                    DynamicObject copy = new DynamicObject(record.getEntityName());
                    copy.getValues().putAll(record.getValues());
                    copy.getValues().keySet().removeIf(field -> fields != null && !fields.contains(field));
                    return copy;
                }).toArray(DynamicObject[]::new);
    }

    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        return loadSingleFromCache(entityName, null, filters);
    }

    public static DynamicObject loadSingleFromCache(String entityName, String selectProperties, QFilter[] filters) {
        DynamicObject[] found = load(entityName, selectProperties, filters);
        return found.length == 0 ? null : found[0];
    }
}
