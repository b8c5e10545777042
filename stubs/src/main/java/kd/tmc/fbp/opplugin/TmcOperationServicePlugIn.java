// Stand-in of the host platform.
package kd.tmc.fbp.opplugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

public class TmcOperationServicePlugIn extends AbstractOperationServicePlugIn {

    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }

    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        AbstractTmcBizOppValidator validator = getBizOppValidator();
        if (validator != null) {
            e.addValidator(validator);
        }
    }

    @Override
    public void doOperation(DynamicObject[] dataEntities) {
        ITmcBizOppService service = getBizOppService();
        if (service != null) {
            service.process(dataEntities);
        }
    }
}
