// Stand-in of the host platform: its run of an operation.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String entityName, AbstractOperationServicePlugIn plugIn, Long... ids) {
        PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
        plugIn.onPreparePropertys(prepare);
        String fields = prepare.getFieldKeys().isEmpty() ? null : String.join(",", prepare.getFieldKeys());
        DynamicObject[] records = BusinessDataServiceHelper.load(entityName, fields, new QFilter("id", "in", Arrays.asList(ids)).toArray());
        AddValidatorsEventArgs add = new AddValidatorsEventArgs();
        plugIn.onAddValidators(add);
        OperationResult result = new OperationResult();
        add.getValidators().forEach(validator -> validator.validate(records, result.errors));
        DynamicObject[] passed = Arrays.stream(records).filter(record -> !result.errors.containsKey(record.getLong("id")))
                .toArray(DynamicObject[]::new);
        plugIn.doOperation(passed);
        Arrays.stream(passed).forEach(record -> result.successPkIds.add(record.getLong("id")));
        return result;
    }

    public static class OperationResult {
        public final List<Long> successPkIds = new ArrayList<>();
        public final Map<Long, String> errors = new LinkedHashMap<>();
    }
}
