/*
 * Clears claimnoticebillno to null on every given detail and leaves writeoffstatus unchanged.
 */
package kd.tmc.bei.business.opservice.claim;

import kd.tmc.bei.business.opservice.TransDetailUpdateService;

/**
 * 撤销生成银行认领单
 */
public class CancelNoticeClaimService extends TransDetailUpdateService {

    public CancelNoticeClaimService() {
        super("claimnoticebillno", null);
    }
}
