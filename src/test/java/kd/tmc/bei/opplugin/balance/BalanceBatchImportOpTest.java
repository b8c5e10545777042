/*
 * Drives BalanceBatchImportOp with JSON rows built from short comma-separated strings. The tests
 * check what it stores, the error text of each refused row, and that explicit key fields make a
 * second import update the stored row. The fixtures are shared: one org, CNY and account B1, plus
 * accounts B2 to B6, each set apart from B1 by one property.
 */
package kd.tmc.bei.opplugin.balance;

import static kd.tmc.bei.opplugin.Example.importJson;
import static kd.tmc.bei.opplugin.Example.rows;
import static kd.tmc.bei.opplugin.Example.save;
import static kd.tmc.bei.opplugin.Example.saveAccount;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 银行账户余额导入测试
 */
class BalanceBatchImportOpTest {
    private static final DynamicObject ORG = save("bos_org");
    private static final DynamicObject CNY = save("bd_currency", "number", "CNY");
    /**
     * Static fields initialise before the static block below, so these records are saved before
     * the user id is set to 9.
     */
    private static final DynamicObject ACCOUNT = saveAccount("B1", ORG, CNY);

    static {
        // The first test expects imported rows to show this user as creator, and the grant below
        // must name the same user.
        RequestContext.get().setCurrUserId(9L);
        save("perm_grant", "user", 9L, "org", ORG, "entity", "bei_bankbalance", "permitem", "4730fc9f000003ae");
        // Query is disabled and pay is enabled; the first test expects this account's row to
        // import.
        saveAccount("B2", ORG, CNY, "issetbankinterface", true,
                "entry", rows(save("entry", "e_enable", "0", "e_bankfunction", "query"), save("entry", "e_enable", "1", "e_bankfunction", "pay")));
        saveAccount("B3", ORG, CNY, "isvirtual", true);
        // Under a second org with no grant, so the refusal test expects an import-permission
        // error.
        saveAccount("B4", save("bos_org"), CNY);
        saveAccount("B5", ORG, CNY, "finorgtype", "clearinghouse");
        saveAccount("B6", ORG, CNY, "issetbankinterface", true, "entry", rows(save("entry", "e_enable", "1", "e_bankfunction", "query")));
    }

    @Test
    void importSavesRowsAndChainsEndDates() throws IOException {
        Object earlier = save("bei_bankbalance", "accountbank", ACCOUNT, "currency", CNY, "bizdate", new Date(0)).get("id");
        List<Map<String, Object>> results = importRows(new BalanceBatchImportOp(), "B1,CNY,2026-01-10,amount:5", "B1,CNY,2026-01-05,valibalance:3",
                "B2,CNY,2026-01-05,amount:1");
        DynamicObject first = stored(results.get(1).get("id"));
        // Traced: company comes from the account's org. The row with only valibalance 3 stores
        // amount 3 and freezebalance 0. The billno starts with IMPORT-, since %.7s keeps 7
        // characters. The 01-05 row ends on 01-09 because B1's next date is 01-10, and the 01-10
        // row stays open until 2999-12-31. The epoch balance ends on 01-04, and the three rows get
        // three distinct billnos.
        assertEquals(ORG.get("id") + " 3 0 import 9 IMPORT- true 2026-01-09 2999-12-31 2026-01-04 3", String.format("%s %s %s %s %s %.7s %s %tF %tF %tF %d",
                first.getDynamicObject("company").get("id"), first.get("amount"), first.get("freezebalance"), first.get("datasource"), first.get("creator"),
                first.get("billno"), results.get(2).get("success"), first.getDate("enddate"), stored(results.get(0).get("id")).getDate("enddate"),
                stored(earlier).getDate("enddate"), results.stream().map(row -> stored(row.get("id")).get("billno")).distinct().count()));
    }

    @Test
    void importRefusesBadRows() throws IOException {
        BalanceBatchImportOp newImport = new BalanceBatchImportOp();
        newImport.setImportType("new");
        List<Map<String, Object>> results = importRows(newImport, ",CNY,2026-02-01,amount:1", "B9,CNY,2026-02-01,amount:1",
                "B3,CNY,2026-02-01,amount:1", "B4,CNY,2026-02-01,amount:1", "B5,CNY,2026-02-01,amount:1", "B6,CNY,2026-02-01,amount:1",
                "B1,USD,2026-02-01,amount:1", "B1,CNY,,amount:1", "B1,CNY,2999-01-01,amount:1", "B1,CNY,2026-02-02,", "B1,CNY,2026-02-03,amount:1",
                "B1,CNY,2026-02-03,amount:2");
        // Each entry is matched against the row at the same index; row 10 is the first of two rows
        // with the same key and expects no errors ("[]").
        String[] expected = {"银行账户不能为空", "不存在", "虚拟账户", "导入权限", "内部账户", "银企接口", "不包含该币种", "日期不能为空", "小于或等于", "其一", "[]", "当前批次中重复，请勿重复导入。, 银行账户【B1】币别【CNY】日期【2026-02-03】的余额数据已存在"};
        for (int i = 0; i < expected.length; i++) {
            // errors is a list's toString, for example "[x。]", which splits on 。 into 2 parts,
            // while two messages "[x。, y。]" give 3. The length check therefore allows one message,
            // except on row 11.
            String errors = results.get(i).get("errors").toString();
            // 每行只报一个错，末行同时在批次内重复、已存在（导入类型为新增）
            assertTrue(errors.contains(expected[i]) && (i == 11 || errors.split("。").length < 3), errors);
        }
    }

    @Test
    void storedKeyUpdatedWhenKeyFieldsCoverIt() throws IOException {
        Object id = importRows(new BalanceBatchImportOp(), "B1,CNY,2026-03-01,amount:1").get(0).get("id");
        BalanceBatchImportOp overrideImport = new BalanceBatchImportOp();
        // These key fields match the stored row exactly, so the second import updates that row
        // instead of adding one.
        overrideImport.setSelectKeyFields(Arrays.asList("accountbank", "currency", "bizdate"));
        assertEquals(id, importRows(overrideImport, "B1,CNY,2026-03-01,amount:2").get(0).get("id"));
        DynamicObject[] balances = BusinessDataServiceHelper.load("bei_bankbalance", "amount", new QFilter("bizdate", "=", stored(id).getDate("bizdate")).toArray());
        assertEquals("1 2", balances.length + " " + balances[0].get("amount"));
    }

    /** 每行为“账号,币别,日期,余额”，账号为空时不带银行账户 */
    private static List<Map<String, Object>> importRows(BalanceBatchImportOp op, String... rows) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String row : rows) {
            // The -1 limit keeps a trailing empty cell, so "B1,CNY,2026-02-02," still yields four
            // cells and that row carries no balance field.
            String[] cells = row.split(",", -1);
            // For example, "B1,CNY,2026-01-10,amount:5" becomes
            // {accountbank:{bankaccountnumber:'B1'},currency:{number:'CNY'},bizdate:'2026-01-10',amount:5},
            // which fastjson accepts with unquoted keys and single quotes.
            json.append(String.format(",{accountbank:{%s},currency:{number:'%s'},bizdate:'%s',%s}",
                    cells[0].isEmpty() ? "" : "bankaccountnumber:'" + cells[0] + "'", cells[1], cells[2], cells[3]));
        }
        // substring(1) drops the leading comma; with no rows it throws
        // StringIndexOutOfBoundsException.
        return importJson(op, "[" + json.substring(1) + "]");
    }

    private static DynamicObject stored(Object id) {
        return BusinessDataServiceHelper.loadSingle("bei_bankbalance", new QFilter("id", "=", id).toArray());
    }
}
