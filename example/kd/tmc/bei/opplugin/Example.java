/*
 * Plays the host for a demo run: it saves an org, a currency, two bank accounts, an import grant
 * for user 7 and one older balance, then imports balances from example/balances.json and prints
 * every stored balance. Next it saves six transaction details and runs nine detail operations over
 * the same records in turn, so each operation sees what the earlier ones stored. The audit-state
 * and statement-conversion operations run last. After each operation, show reloads the records by
 * id and prints the chosen fields. The save, saveAccount, rows, importJson, run and stored helpers
 * are shared with the tests through static imports.
 */
package kd.tmc.bei.opplugin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper.OperationResult;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.opplugin.balance.BalanceBatchImportOp;
import kd.tmc.bei.opplugin.banktrans.UpdateStateBeforeAuditOp;
import kd.tmc.bei.opplugin.claim.*;
import kd.tmc.bei.opplugin.detail.*;
import kd.tmc.bei.opplugin.elec.ElecStatementFileConverterOp;

/**
 * 示例：扮演宿主，导入余额并运行各操作
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The id 7 must match the user in the perm_grant saved below, which covers bei_bankbalance
        // on this org; the import test shows that an account of an org without such a grant is
        // refused.
        RequestContext.get().setCurrUserId(7L);
        DynamicObject org = save("bos_org", "number", "1001");
        DynamicObject cny = save("bd_currency", "number", "CNY");
        DynamicObject account = saveAccount("6222001", org, cny);
        // As with B2 in the import test, an interface account whose only enabled entry is pay
        // still imports, while one with an enabled query entry is refused.
        saveAccount("6222002", org, cny, "issetbankinterface", true, "entry", rows(save("entry", "e_enable", "1", "e_bankfunction", "pay")));
        save("perm_grant", "user", 7L, "org", org, "entity", "bei_bankbalance", "permitem", "4730fc9f000003ae");
        // An older balance dated at the epoch; the import test shows that a later imported date
        // for the same account sets its enddate to the day before that date.
        save("bei_bankbalance", "accountbank", account, "currency", cny, "bizdate", new Date(0));
        // Read relative to the working directory; if the file is missing, main ends with an
        // IOException.
        String text = new String(Files.readAllBytes(Paths.get("example", "balances.json")), StandardCharsets.UTF_8);
        importJson(new BalanceBatchImportOp(), text).forEach(System.out::println);
        for (DynamicObject balance : BusinessDataServiceHelper.load("bei_bankbalance", "accountbank,bizdate,enddate,amount", new QFilter("id", ">", 0).toArray())) {
            System.out.printf("%s %tF ~ %tF %s%n", balance.getDynamicObject("accountbank").get("number"), balance.getDate("bizdate"), balance.getDate("enddate"),
                    balance.get("amount"));
        }

        DynamicObject[] records = saveDetails(account, cny);
        for (AbstractOperationServicePlugIn op : new AbstractOperationServicePlugIn[]{new TransDetailManualMatchOp(), new TransDetailManualWriteOffOp(),
            new TransDetailNoticeClaimOp(), new TransDetailRenoteOp(), new TransDetailConfirmWriteOffOp(), new TransDetailCancelConfirmWriteOffOp(),
            new TransDetailCancelWriteOffOp(), new CancelNoticeClaimOp(), new CancelClaimWriteOffOp()}) {
            show(op, "writeoffstatus,claimnoticebillno", records);
        }
        show(new UpdateStateBeforeAuditOp(), "billstatus", save("bei_banktrans", "billno", "T1", "billstatus", "A"),
                save("bei_banktrans", "billno", "T2", "billstatus", "B"), save("bei_banktrans", "billno", "T3", "billstatus", "C"));
        // A one-byte temporary .ofd file gives E1 a real path to convert; E2 has no fileurl, so
        // its pdfurl stays empty.
        Path file = Files.write(Files.createTempDirectory("bei").resolve("statement.ofd"), new byte[]{1});
        show(new ElecStatementFileConverterOp(), "fileurl,pdfurl", save("bei_elecstatement", "billno", "E1", "fileurl", file.toString()),
                save("bei_elecstatement", "billno", "E2"));
    }

    /**
     * Saves an account whose number and bankaccountnumber are both the given number and whose
     * currency field holds one entry row pointing at the currency, then applies fieldValues and
     * saves again, even when fieldValues is empty.
     */
    public static DynamicObject saveAccount(String number, DynamicObject company, DynamicObject currency, Object... fieldValues) {
        return set(save("bd_accountbanks", "number", number, "bankaccountnumber", number, "company", company,
                "currency", rows(save("entry", "fbasedataid", currency))), fieldValues);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> importJson(BalanceBatchImportOp op, String json) throws IOException {
        // fastjson's parseArray yields JSONObject elements, which implement Map<String, Object>,
        // so the cast through List<?> only changes the static type; the result holds one map per
        // input row.
        return op.importData("bei_bankbalance", (List<Map<String, Object>>) (List<?>) JSON.parseArray(json));
    }

    /**
     * 保存交易明细 D1 至 D5（收款）和 P1（D1 对应的付款）
     */
    public static DynamicObject[] saveDetails(DynamicObject account, DynamicObject currency) {
        // The columns are billno, creditamount, debitamount, writeoffstatus and claimnoticebillno.
        // P1 debits the 100 that D1 credits, on the same account, currency, opposite bank number
        // and date, and this is what lets D1 pass the refund check.
        Object[][] details = {{"D1", 100, 0, "0", null}, {"D2", 200, 0, "1", null}, {"D3", 300, 0, "2", null}, {"D4", 400, 0, "0", "CN-1"},
            {"D5", 500, 0, "1", "CN-2"}, {"P1", 0, 100, "0", null}};
        DynamicObject[] records = new DynamicObject[details.length];
        for (int i = 0; i < details.length; i++) {
            records[i] = save("bei_transdetail", "billno", details[i][0], "creditamount", details[i][1], "debitamount", details[i][2], "writeoffstatus", details[i][3],
                    "claimnoticebillno", details[i][4], "accountbank", account, "currency", currency, "oppbanknumber", "6333", "bizdate", new Date(0));
        }
        return records;
    }

    private static void show(AbstractOperationServicePlugIn op, String fields, DynamicObject... records) {
        OperationResult result = run(op, records);
        System.out.println(op.getClass().getSimpleName() + " 通过 " + result.successPkIds + " 错误 " + result.errors.values());
        for (DynamicObject record : records) {
            // Reloaded from storage by id, so the printed values are what the operation saved
            // rather than the in-memory copy.
            System.out.println("  " + BusinessDataServiceHelper.load(record.getEntityName(), fields, new QFilter("id", "=", record.get("id")).toArray())[0].getValues());
        }
    }

    public static OperationResult run(AbstractOperationServicePlugIn op, DynamicObject... records) {
        // The entity name comes from the first record, so all records must share one entity, and
        // an empty array throws ArrayIndexOutOfBoundsException; the operation receives ids, not
        // the objects.
        return OperationServiceHelper.executeOperate(records[0].getEntityName(), op, Arrays.stream(records).map(record -> record.getLong("id")).toArray(Long[]::new));
    }

    public static DynamicObject stored(DynamicObject record) {
        return BusinessDataServiceHelper.loadSingle(record.getEntityName(), new QFilter("id", "=", record.get("id")).toArray());
    }

    public static DynamicObject save(String entityName, Object... fieldValues) {
        return set(new DynamicObject(entityName), fieldValues);
    }

    public static DynamicObject set(DynamicObject record, Object... fieldValues) {
        for (int i = 0; i < fieldValues.length; i += 2) {
            // fieldValues alternate name and value. An odd count throws
            // ArrayIndexOutOfBoundsException on the last name, and a non-String name throws
            // ClassCastException.
            record.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{record});
        return record;
    }

    public static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        collection.addAll(Arrays.asList(rows));
        return collection;
    }
}
