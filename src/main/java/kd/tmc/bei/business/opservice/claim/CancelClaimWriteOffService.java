/*
 * Resets writeoffstatus to "0" on every given detail through the shared field update.
 */
package kd.tmc.bei.business.opservice.claim;

import kd.tmc.bei.business.opservice.TransDetailUpdateService;

/**
 * 银行记录认领明细撤销核销
 */
public class CancelClaimWriteOffService extends TransDetailUpdateService {

    public CancelClaimWriteOffService() {
        super("writeoffstatus", "0");
    }
}
