// Stand-in of the host platform.
package kd.tmc.fbp.common.helper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;

public class BalanceHelper {

    public static Date dealEndDate(int i, List<Date> bizDates, Date bizDate, long accountId, long currencyId, List<DynamicObject> updates) {
        QFilter filter = new QFilter("accountbank", "=", accountId).and("currency", "=", currencyId);
        Date next = i + 1 < bizDates.size() ? bizDates.get(i + 1) : null;
        DynamicObject last = null;
        for (DynamicObject balance : BusinessDataServiceHelper.load("bei_bankbalance", "bizdate,enddate", filter.toArray())) {
            Date date = balance.getDate("bizdate");
            if (date.after(bizDate) && (next == null || date.before(next))) {
                next = date;
            } else if (date.before(bizDate) && (last == null || date.after(last.getDate("bizdate")))) {
                last = balance;
            }
        }
        if (last != null && !bizDates.contains(last.getDate("bizdate"))) {
            last.set("enddate", dayBefore(bizDate));
            updates.add(last);
        }
        return next == null ? DateUtils.stringToDate("2999-12-31", "yyyy-MM-dd") : dayBefore(next);
    }

    private static Date dayBefore(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }
}
