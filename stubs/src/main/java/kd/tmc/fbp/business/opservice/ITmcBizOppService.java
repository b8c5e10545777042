// Stand-in of the host platform.
package kd.tmc.fbp.business.opservice;

import kd.bos.dataentity.entity.DynamicObject;

public interface ITmcBizOppService {

    void process(DynamicObject[] dataEntities);
}
