/*
 * Sets one field, fixed by the subclass constructor, to the same value on every given detail, then
 * writes all of them back in a single update call.
 */
package kd.tmc.bei.business.opservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * 交易明细更新：把每条明细的一个字段置为给定值并保存
 */
public abstract class TransDetailUpdateService implements ITmcBizOppService {
    private final String field;
    private final Object value;

    protected TransDetailUpdateService(String field, Object value) {
        this.field = field;
        this.value = value;
    }

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject detail : dataEntities) {
            detail.set(field, value);
        }
        SaveServiceHelper.update(dataEntities);
    }
}
