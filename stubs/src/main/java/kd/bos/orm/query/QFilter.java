// Stand-in of the host platform.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    public QFilter and(String property, String cp, Object value) {
        conditions.add(new Object[]{property, cp, value});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject record) {
        return match(record, conditions);
    }

    private static boolean match(DynamicObject record, List<Object[]> conditions) {
        Map<String, List<Object[]>> nested = new LinkedHashMap<>();
        for (Object[] condition : conditions) {
            String[] path = ((String) condition[0]).split("\\.", 2);
            if (path.length == 2) {
                nested.computeIfAbsent(path[0], k -> new ArrayList<>()).add(new Object[]{path[1], condition[1], condition[2]});
            } else if (!compare(record.get(path[0]), (String) condition[1], condition[2])) {
                return false;
            }
        }
        for (Map.Entry<String, List<Object[]>> entry : nested.entrySet()) {
            Object value = record.get(entry.getKey());
            Collection<?> rows = value instanceof Collection ? (Collection<?>) value : Collections.singleton(value);
            if (rows.stream().noneMatch(row -> row instanceof DynamicObject && match((DynamicObject) row, entry.getValue()))) {
                return false;
            }
        }
        return true;
    }

    private static boolean compare(Object value, String cp, Object expected) {
        if ("in".equals(cp)) {
            return ((Collection<?>) expected).stream().anyMatch(one -> compare(value, "=", one));
        }
        Object left = normalize(value);
        Object right = normalize(expected);
        if (left == null || right == null) {
            return "=".equals(cp) && left == right;
        }
        int result = left instanceof BigDecimal && right instanceof BigDecimal
                ? ((BigDecimal) left).compareTo((BigDecimal) right) : left.toString().compareTo(right.toString());
        return "=".equals(cp) ? result == 0 : "<".equals(cp) ? result < 0 : "<=".equals(cp) ? result <= 0 : ">".equals(cp) ? result > 0 : result >= 0;
    }

    private static Object normalize(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).get("id");
        }
        if (value instanceof Date) {
            value = ((Date) value).getTime();
        }
        return value instanceof Number ? new BigDecimal(value.toString()) : value;
    }
}
