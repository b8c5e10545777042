/*
 * Validates and completes each row of a bank-account balance import, then stamps and saves the
 * rows that imported successfully. beforeImportOp runs once per row. It checks the account,
 * currency, date and amounts, rejects duplicates, copies the account's company into the row and
 * fills in whichever balance is missing. afterImportOp then reloads the successful records, groups
 * them by account and currency in date order, and sets audit fields and an end date before saving.
 * The field importKeyCache is shared across rows handled by the same plugin instance, so duplicate
 * detection depends on rows passing through beforeImportOp one after another.
 */
package kd.tmc.bei.opplugin.balance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.AppMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.model.OrgViewTypeEnum;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.tmc.fbp.common.enums.BankFuncEnum;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.helper.BalanceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcBatchImportPlugin;

/**
 * @des 银行账户余额导入
 */
public class BalanceBatchImportOp extends AbstractTmcBatchImportPlugin {
    private static final String ID = "id";
    private static final String SYSTEM_TYPE = "tmc-bei-opplugin";
    /**
     * Holds account#currency#date keys already seen by this instance. A key is added even when its
     * row failed other checks, and nothing in this class ever clears the set.
     */
    private final Set<String> importKeyCache = new HashSet<>();

    @Override
    public String getDefaultImportType() {
        // checkDuplicateBalance compares the current import type against "new". With this default,
        // an existing record is accepted only when the selected key fields cover all three unique
        // fields.
        return "overridenew";
    }

    @Override
    protected void beforeImportOp(Map<String, Object> rowData, Map<String, Object> option) {

        // Runs first because it also puts "company" into rowData. Errors are collected through
        // addErrMessage instead of stopping, so one row can report several problems.
        this.checkAccountBank(rowData);

        //检查日期
        Date bizDate = DateUtils.stringToDate((String) rowData.get("bizdate"), "yyyy-MM-dd");
        // The three checks form an else-if chain, so at most one of them is reported. The
        // future-date check is reached only when a date parsed and at least one balance was given.
        if (EmptyUtil.isEmpty(bizDate)) {
            this.addErrMessage(ResManager.loadKDString("日期不能为空。", "BalanceBatchImportOp_7", SYSTEM_TYPE, new Object[0]));
        } else if (EmptyUtil.isEmpty(rowData.get("amount"))  && EmptyUtil.isEmpty(rowData.get("valibalance"))) {
            this.addErrMessage(ResManager.loadKDString("当前余额和可用余额必须填写其一。", "BalanceBatchImportOp_8", SYSTEM_TYPE, new Object[0]));
        }
        else if (bizDate.after(new Date())) {
            this.addErrMessage(ResManager.loadKDString("日期应小于或等于系统当前日期。", "BalanceBatchImportOp_2", SYSTEM_TYPE, new Object[0]));
        }
        //检查是否重复导入
        this.checkDuplicateBalance(rowData,bizDate);

        // Mirrors the single balance supplied: amount null and valibalance 500 gives amount 500.
        // If both are null, both stay null, and the error above has already been recorded.
        if (rowData.get("amount") == null) {
            rowData.put("amount", rowData.get("valibalance"));
        }else if (rowData.get("valibalance") == null) {
            rowData.put("valibalance", rowData.get("amount"));
        }
    }

    @Override
    protected void afterImportOp(List<Map<String, Object>> data) {
        if (EmptyUtil.isEmpty(data)) {
            return;
        }
        // Keeps only the ids of rows whose "success" flag is true, so rows rejected in
        // beforeImportOp are never reloaded or stamped.
        List<Long> pkIds = data.stream().filter(elem -> (Boolean)elem.get("success"))
                .map(elem -> (Long) elem.get("id")).collect(Collectors.toList());
        DynamicObject[] bills = BusinessDataServiceHelper.load("bei_bankbalance", "id, billno, creator, accountbank, currency, bizdate, enddate, amount, datasource, valibalance, freezebalance, modifier, createtime, modifytime",
                new QFilter[]{new QFilter("id", "in", pkIds)});
        //按银行账户、币别分组
        Map<String, List<DynamicObject>> groupedAndSorted = Arrays.stream(bills).collect(
                Collectors.groupingBy(balance -> balance.getDynamicObject("accountbank").getLong("id") + "#" + balance.getDynamicObject("currency").getLong("id"),
                        Collectors.collectingAndThen(
                                Collectors.toList(),
                                list -> list.stream().sorted(Comparator.comparing(t -> t.getDate("bizdate"))).collect(Collectors.toList())
                        )
                )
        );
        List<DynamicObject> saveBalances = new ArrayList<>(10);
        // Passed to BalanceHelper.dealEndDate, which may add records to it. Whatever it holds is
        // updated after the new balances are saved.
        List<DynamicObject> updateBalances = new ArrayList<>(10);
        for (List<DynamicObject> balances : groupedAndSorted.values()) {
            // Built from the group after it is sorted by bizdate, so index i matches position i in
            // this list when both are handed to dealEndDate.
            List<Date> bizDates = balances.stream().map(s -> s.getDate("bizdate")).collect(Collectors.toList());
            for (int i = 0; i < balances.size(); i++) {
                DynamicObject balance = balances.get(i);
                // 编号
                balance.set("billno", "IMPORT-" + System.currentTimeMillis() + "-" + balance.getLong(ID));
                // 数据来源
                balance.set("datasource", "import");
                //冻结余额
                if (balance.get("freezebalance") == null) {
                    // A missing frozen balance is stored as 0, so saved records always carry a
                    // value.
                    balance.set("freezebalance", 0);
                }
                // Any creator, modifier or time value from the import file is overwritten with the
                // current user and time.
                balance.set("creator", RequestContext.get().getCurrUserId());
                balance.set("modifier", RequestContext.get().getCurrUserId());
                balance.set("createtime", DateUtils.getCurrentTime());
                balance.set("modifytime", DateUtils.getCurrentTime());
                // 结束日期
                long accountBankId = balance.getDynamicObject("accountbank").getLong(ID);
                long currencyId = balance.getDynamicObject("currency").getLong(ID);
                // The helper receives the row's position in its date-sorted group, the group's
                // dates, the account and currency ids, and the update list. The end date it
                // returns is stored on the record.
                Date endDate = BalanceHelper.dealEndDate(i, bizDates, balance.getDate("bizdate"), accountBankId, currencyId, updateBalances);
                balance.set("enddate", endDate);
                saveBalances.add(balance);
            }
        }
        // All stamped records are saved first. The update of records gathered by dealEndDate runs
        // only when that list is non-empty.
        SaveServiceHelper.save(saveBalances.toArray(new DynamicObject[0]));
        if (updateBalances.size() > 0){
            SaveServiceHelper.update(updateBalances.toArray(new DynamicObject[0]));
        }
    }

    /**
     * Missing account, unknown account number and virtual account each end the method early, so
     * later checks and the company assignment are skipped. After those, errors accumulate and the
     * currency checks still run.
     */
    private void checkAccountBank(Map<String, Object> rowData){
        //检查银行账户
        JSONObject account = (JSONObject) rowData.get("accountbank");
        if (EmptyUtil.isEmpty(account)) {
            this.addErrMessage(ResManager.loadKDString("银行账户不能为空。", "BalanceBatchImportOp_3", SYSTEM_TYPE, new Object[0]));
            return;
        }
        String accountNum = account.getString("bankaccountnumber");
        // Looks the account up by its number, loading only the fields needed for the checks below
        // and the company copy.
        DynamicObject accountDO = BusinessDataServiceHelper.loadSingleFromCache("bd_accountbanks", "id, company, currency, issetbankinterface, finorgtype, isvirtual", new QFilter[]{new QFilter("number", "=", accountNum)});
        if (EmptyUtil.isEmpty(accountDO)) {
            this.addErrMessage(ResManager.loadKDString("银行账号：%s不存在。", "BalanceBatchImportOp_4", SYSTEM_TYPE, accountNum));
            return;
        }
        if (accountDO.getBoolean("isvirtual")) {
            this.addErrMessage(ResManager.loadKDString("银行账号“%s”是虚拟账户，不支持导入余额。", "BalanceBatchImportOp_13", SYSTEM_TYPE, accountNum));
            return;
        }
        DynamicObject company = accountDO.getDynamicObject("company");
        Long orgId = company.getLong(ID);
        //校验导入权限（最后一个参数为导入权限项）
        int hasPermission = PermissionServiceHelper.checkPermission(RequestContext.get().getCurrUserId(), orgId, OrgViewTypeEnum.IS_BANKROLL.getViewType(), AppMetadataCache.getAppInfo("bei").getId(), "bei_bankbalance", "4730fc9f000003ae");
        // A result of 0 means the user lacks the import permission item on the account's company.
        // The internal-account (clearinghouse) check is made only when permission was granted.
        if (hasPermission == 0) {
            this.addErrMessage(ResManager.loadKDString("您没有账户余额的导入权限，不允许手工导入余额。", "BalanceBatchImportOp_5", SYSTEM_TYPE, new Object[0]));
        }else if (FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(accountDO.getString("finorgtype"))) {
            this.addErrMessage(ResManager.loadKDString("银行账户：%s是内部账户，不允许手工导入余额。", "BalanceBatchImportOp_10", SYSTEM_TYPE, accountNum));
        }
        //已启用银企接口，不允许手动维护，手动导入
        if (accountDO.getBoolean("issetbankinterface")){
            // First query: an enabled entry whose bank function is QUERY. Finding one means
            // balances arrive through the bank interface, so manual import is refused.
            QFilter queryFilter = new QFilter("id", "=", accountDO.getLong("id"))
                    .and("entry.e_enable", "=", "1")
                    .and("entry.e_bankfunction", "=", BankFuncEnum.QUERY.getValue());
            DynamicObjectCollection banks = QueryServiceHelper.query("am_accountbank",
                    "id,bankaccountnumber,entry",
                    new QFilter[]{queryFilter});
            if (banks != null && !banks.isEmpty()) {
                this.addErrMessage(ResManager.loadKDString("银行账号：%s已开启银企接口，不能手工导入余额。", "BalanceBatchImportOp_9", SYSTEM_TYPE, accountNum));
            }else {
                // Second query, run only when no enabled QUERY entry exists. If the account has no
                // enabled entry at all, the same error is raised. The row passes this block only
                // when some entry is enabled but none of them is for queries.
                queryFilter = new QFilter("id", "=", accountDO.getLong("id"))
                        .and("entry.e_enable", "=", "1");
                banks = QueryServiceHelper.query("am_accountbank",
                        "id,bankaccountnumber,entry",
                        new QFilter[]{queryFilter});
                if (banks == null || banks.isEmpty()) {
                    this.addErrMessage(ResManager.loadKDString("银行账号：%s已开启银企接口，不能手工导入余额。", "BalanceBatchImportOp_9", SYSTEM_TYPE, accountNum));
                }

            }
        }

        //检查币别
        JSONObject currency = (JSONObject) rowData.get("currency");
        String currencyNum = "";
        if (EmptyUtil.isEmpty(currency)) {
            this.addErrMessage(ResManager.loadKDString("币种不能为空。", "BalanceBatchImportOp_6", SYSTEM_TYPE, new Object[0]));
        }else {
            currencyNum = currency.getString("number");
        }
        //校验币种是否和账户对应
        Set<String> currencyList = accountDO.getDynamicObjectCollection("currency").stream()
                .map(cur -> cur.getDynamicObject("fbasedataid").getString("number"))
                .collect(Collectors.toSet());
        // The allowed set is built from the number of each fbasedataid in the account's
        // multi-value currency field. A currency not among them is rejected.
        if (!currencyList.contains(currencyNum)){
            this.addErrMessage(ResManager.loadKDString("当前银行账户【%s】不包含该币种。", "BalanceBatchImportOp_12", SYSTEM_TYPE, accountNum));
        }
        //设置公司
        rowData.put("company", JSON.parseObject(SerializationUtils.toJsonString(company)));
    }

    /**
     * Skips all duplicate checks when the account, currency or date is missing, because those
     * problems were already reported by the earlier checks.
     */
    private void checkDuplicateBalance(Map<String, Object> rowData, Date bizDate) {
        JSONObject account = (JSONObject) rowData.get("accountbank");
        JSONObject currency = (JSONObject) rowData.get("currency");

        if (EmptyUtil.isEmpty(account) || EmptyUtil.isEmpty(currency) || EmptyUtil.isEmpty(bizDate)) {
            return;
        }

        String accountBankNum = account.getString("bankaccountnumber");
        String currencyNum = currency.getString("number");
        String bizDateStr = DateUtils.formatString(bizDate, "yyyy-MM-dd");
        // The key joins the account number, currency number and the date formatted yyyy-MM-dd with
        // "#". For example, account 6222, currency CNY and a parsed date give 6222#CNY#yyyy-MM-dd.
        String uniqueKey = accountBankNum + "#" + currencyNum + "#" + bizDateStr;

        // 批次内去重检查
        if (importKeyCache.contains(uniqueKey)) {
            // The same key appeared in an earlier row of this instance, whether or not that
            // earlier row succeeded.
            this.addErrMessage(String.format(
                    ResManager.loadKDString("银行账户【%1$s】币别【%2$s】日期【%3$s】的余额数据在当前批次中重复，请勿重复导入。", "BalanceBatchImportOp_14", SYSTEM_TYPE, new Object[0]),
                    accountBankNum, currencyNum, bizDateStr));
        }

        // Searches stored balances by account number, currency number and exact bizdate. This
        // catches records saved before this batch started.
        QFilter qFilter = new QFilter("accountbank.number", "=", accountBankNum);
        qFilter.and("currency.number", "=", currencyNum);
        qFilter.and("bizdate", "=", bizDate);
        DynamicObject existBalance = BusinessDataServiceHelper.loadSingle("bei_bankbalance", qFilter.toArray());
        //已存在相同余额数据
        if (existBalance != null){
            // In pure "new" imports, any existing record for the key is an error.
            if ("new".equals(this.getCurrentImportType())) {
                this.addErrMessage(String.format(
                        ResManager.loadKDString("银行账户【%1$s】币别【%2$s】日期【%3$s】的余额数据已存在，请勿重复导入。", "BalanceBatchImportOp_15", SYSTEM_TYPE, new Object[0]),
                        accountBankNum, currencyNum, bizDateStr));
            }
            //覆盖更新或者新增导入（如果选用的字段不涉及主键字段）
            else if (!"new".equals(this.getCurrentImportType()) && !this.isKeyFieldsCoverUniqueFields()) {
                // In other import types, an existing record is an error unless the selected key
                // fields include account, currency and date.
                this.addErrMessage(String.format(
                        ResManager.loadKDString("银行账户【%1$s】币别【%2$s】日期【%3$s】的余额数据已存在，请勿重复导入。", "BalanceBatchImportOp_15", SYSTEM_TYPE, new Object[0]),
                        accountBankNum, currencyNum, bizDateStr));
            }
        }
        // 添加到缓存
        importKeyCache.add(uniqueKey);
    }

    /**
     * 选用的字段是否涉及主键字段
     * @return false - 不涉及; true - 涉及
     */
    private boolean isKeyFieldsCoverUniqueFields() {
        List<String> keyFields = this.getSelectKeyFields(); // 选用的字段
        // All three unique fields must be selected; selecting only two of them returns false.
        return keyFields.contains("accountbank") && keyFields.contains("currency") && keyFields.contains("bizdate");
    }
}
