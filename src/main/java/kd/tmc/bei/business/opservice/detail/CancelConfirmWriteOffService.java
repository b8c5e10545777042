/*
 * Sets writeoffstatus back to "1", the status the write-off validators treat as written off.
 */
package kd.tmc.bei.business.opservice.detail;

import kd.tmc.bei.business.opservice.TransDetailUpdateService;

/**
 * 交易明细取消已确认
 */
public class CancelConfirmWriteOffService extends TransDetailUpdateService {

    public CancelConfirmWriteOffService() {
        super("writeoffstatus", "1");
    }
}
