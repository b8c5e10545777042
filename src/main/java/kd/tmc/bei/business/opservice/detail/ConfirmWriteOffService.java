/*
 * Sets writeoffstatus to "2", the status that the cancel-confirm validator requires.
 */
package kd.tmc.bei.business.opservice.detail;

import kd.tmc.bei.business.opservice.TransDetailUpdateService;

/**
 * 交易明细确认核销
 */
public class ConfirmWriteOffService extends TransDetailUpdateService {

    public ConfirmWriteOffService() {
        super("writeoffstatus", "2");
    }
}
