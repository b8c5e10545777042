/*
 * Attaches only a business service to an operation through the base plug-in's service hook, so no
 * extra checks are added here.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ElecStatementFileConverterService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 电子对账单文件转换
 */
public class ElecStatementFileConverterOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new ElecStatementFileConverterService();
    }

}
