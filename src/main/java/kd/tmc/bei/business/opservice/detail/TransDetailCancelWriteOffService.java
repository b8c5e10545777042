/*
 * Sets writeoffstatus to "0" on every given detail; claimnoticebillno is not touched.
 */
package kd.tmc.bei.business.opservice.detail;

import kd.tmc.bei.business.opservice.TransDetailUpdateService;

/**
 * 交易明细反核销
 */
public class TransDetailCancelWriteOffService extends TransDetailUpdateService {

    public TransDetailCancelWriteOffService() {
        super("writeoffstatus", "0");
    }
}
