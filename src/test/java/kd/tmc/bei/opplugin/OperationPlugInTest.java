/*
 * Runs each operation plug-in on one detail it should accept and one it should refuse. Each check
 * looks at the ids that pass, the refused detail's error text and one stored field of the accepted
 * detail. Two further tests cover the bank-transaction audit step and the statement converter.
 */
package kd.tmc.bei.opplugin;

import static kd.tmc.bei.opplugin.Example.run;
import static kd.tmc.bei.opplugin.Example.save;
import static kd.tmc.bei.opplugin.Example.stored;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.servicehelper.operation.OperationServiceHelper.OperationResult;
import kd.tmc.bei.opplugin.banktrans.UpdateStateBeforeAuditOp;
import kd.tmc.bei.opplugin.claim.*;
import kd.tmc.bei.opplugin.detail.*;
import kd.tmc.bei.opplugin.elec.ElecStatementFileConverterOp;

/**
 * 操作测试，明细下标 0 至 5 即 Example.saveDetails 的 D1 至 D5 与 P1
 */
class OperationPlugInTest {

    @Test
    void manualMatch() {
        // D1 at status 0 passes and keeps status 0; D2 at status 1 is refused.
        check(new TransDetailManualMatchOp(), 0, 1, "writeoffstatus", "0");
    }

    @Test
    void manualWriteOff() {
        // D4 is at status 0 but already has notice CN-1, so it is refused.
        check(new TransDetailManualWriteOffOp(), 0, 3, "writeoffstatus", "0");
    }

    @Test
    void noticeClaim() {
        // P1 is refused because its creditamount is 0.
        check(new TransDetailNoticeClaimOp(), 0, 5, "writeoffstatus", "0");
    }

    @Test
    void confirmWriteOff() {
        // D2 moves from 1 to 2; D1 at 0 is refused.
        check(new TransDetailConfirmWriteOffOp(), 1, 0, "writeoffstatus", "2");
    }

    @Test
    void cancelConfirmWriteOff() {
        // D3 moves from 2 back to 1; D2 at 1 is refused.
        check(new TransDetailCancelConfirmWriteOffOp(), 2, 1, "writeoffstatus", "1");
    }

    @Test
    void cancelWriteOff() {
        // D2 goes back to 0; D5 is at 1 but has notice CN-2, so it is refused.
        check(new TransDetailCancelWriteOffOp(), 1, 4, "writeoffstatus", "0");
    }

    @Test
    void cancelNoticeClaim() {
        // D4's notice CN-1 is cleared to null; D1 has no notice to cancel.
        check(new CancelNoticeClaimOp(), 3, 0, "claimnoticebillno", null);
    }

    @Test
    void cancelClaimWriteOff() {
        // D5 (status 1, CN-2) goes to 0; D4 is refused because its status is 0.
        check(new CancelClaimWriteOffOp(), 4, 3, "writeoffstatus", "0");
    }

    @Test
    void renote() {
        // D4 已生成认领通知，D2 没有同金额的付款
        check(new TransDetailRenoteOp(), 0, 3, "writeoffstatus", "0");
        check(new TransDetailRenoteOp(), 0, 1, "writeoffstatus", "0");
    }

    @Test
    void updateStateBeforeAudit() {
        DynamicObject saved = save("bei_banktrans", "billstatus", "A");
        DynamicObject submitted = save("bei_banktrans", "billstatus", "B");
        DynamicObject audited = save("bei_banktrans", "billno", "T3", "billstatus", "C");
        OperationResult result = run(new UpdateStateBeforeAuditOp(), saved, submitted, audited);
        // Only the A and B records pass, listed in the order they were given.
        assertEquals(Arrays.asList(saved.getLong("id"), submitted.getLong("id")), result.successPkIds);
        // Only the audited record has a billno, so its error must name T3.
        assertTrue(result.errors.get(audited.getLong("id")).contains("T3"));
        assertEquals("B", stored(saved).get("billstatus"));
    }

    @Test
    void elecStatementFileConverter(@TempDir Path dir) throws Exception {
        // The file sits in JUnit's temporary directory, which gives the converter a real path.
        DynamicObject withFile = save("bei_elecstatement", "fileurl", Files.write(dir.resolve("s.ofd"), new byte[]{1}).toString());
        DynamicObject withoutFile = save("bei_elecstatement");
        run(new ElecStatementFileConverterOp(), withFile, withoutFile);
        assertTrue(Files.exists(Paths.get(stored(withFile).getString("pdfurl"))));
        // With no fileurl, the service never sets pdfurl.
        assertNull(stored(withoutFile).get("pdfurl"));
    }

    private static void check(AbstractOperationServicePlugIn op, int passing, int refused, String field, Object expected) {
        // Each call saves six new details on a fresh account and currency, so the tests never
        // share state.
        DynamicObject[] details = Example.saveDetails(save("bd_accountbanks"), save("bd_currency"));
        OperationResult result = run(op, details[passing], details[refused]);
        assertEquals(Collections.singletonList(details[passing].getLong("id")), result.successPkIds);
        assertTrue(result.errors.get(details[refused].getLong("id")).contains(details[refused].getString("billno")));
        assertEquals(expected, stored(details[passing]).get(field));
    }
}
