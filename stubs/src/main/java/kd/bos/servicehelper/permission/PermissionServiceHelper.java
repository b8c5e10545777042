// Stand-in of the host platform: checks against the grants stored as perm_grant records.
package kd.bos.servicehelper.permission;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PermissionServiceHelper {

    public static int checkPermission(long userId, Long orgId, String viewType, String appId, String entityNum, String permItemId) {
        QFilter filter = new QFilter("user", "=", userId).and("org", "=", orgId)
                .and("entity", "=", entityNum).and("permitem", "=", permItemId);
        return BusinessDataServiceHelper.loadSingle("perm_grant", filter.toArray()) == null ? 0 : 1;
    }
}
