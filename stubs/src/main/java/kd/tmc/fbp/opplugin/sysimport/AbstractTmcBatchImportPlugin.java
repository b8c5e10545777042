// Stand-in of the host platform: an import plug-in and the host import.
package kd.tmc.fbp.opplugin.sysimport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;

public abstract class AbstractTmcBatchImportPlugin {
    private String importType;
    private List<String> selectKeyFields = new ArrayList<>();
    private List<String> errors;

    public abstract String getDefaultImportType();

    protected abstract void beforeImportOp(Map<String, Object> rowData, Map<String, Object> option);

    protected abstract void afterImportOp(List<Map<String, Object>> data);

    protected void addErrMessage(String message) {
        errors.add(message);
    }

    public String getCurrentImportType() {
        return importType == null ? getDefaultImportType() : importType;
    }

    public void setImportType(String importType) {
        this.importType = importType;
    }

    public List<String> getSelectKeyFields() {
        return selectKeyFields;
    }

    public void setSelectKeyFields(List<String> selectKeyFields) {
        this.selectKeyFields = selectKeyFields;
    }

    public List<Map<String, Object>> importData(String entityName, List<Map<String, Object>> rows) throws IOException {
        Properties schema = new Properties();
        schema.load(getClass().getResourceAsStream("/" + entityName + ".properties"));
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            errors = new ArrayList<>();
            beforeImportOp(row, new HashMap<>());
            Map<String, Object> result = new HashMap<>();
            result.put("success", errors.isEmpty());
            result.put("errors", errors);
            if (errors.isEmpty()) {
                DynamicObject record = new DynamicObject(entityName);
                row.forEach((field, value) -> record.set(field, resolve(schema.getProperty(field), value)));
                if (!"new".equals(getCurrentImportType()) && !selectKeyFields.isEmpty()) {
                    QFilter filter = new QFilter("id", ">", 0);
                    selectKeyFields.forEach(field -> filter.and(field, "=", record.get(field)));
                    DynamicObject stored = BusinessDataServiceHelper.loadSingle(entityName, filter.toArray());
                    if (stored != null) {
                        record.set("id", stored.get("id"));
                    }
                }
                SaveServiceHelper.save(new DynamicObject[]{record});
                result.put("id", record.getLong("id"));
            }
            results.add(result);
        }
        afterImportOp(results);
        return results;
    }

    private static Object resolve(String type, Object value) {
        if (type == null || value == null) {
            return value;
        }
        if ("date".equals(type)) {
            return DateUtils.stringToDate((String) value, "yyyy-MM-dd");
        }
        Map<?, ?> json = (Map<?, ?>) value;
        QFilter filter = new QFilter("id", ">", 0);
        (json.containsKey("id") ? Collections.singletonMap("id", json.get("id")) : json).forEach((key, one) -> filter.and((String) key, "=", one));
        return BusinessDataServiceHelper.loadSingle(type, filter.toArray());
    }
}
