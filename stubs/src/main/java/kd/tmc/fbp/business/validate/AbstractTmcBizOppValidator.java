// Stand-in of the host platform.
package kd.tmc.fbp.business.validate;

import kd.bos.entity.validate.AbstractValidator;

public abstract class AbstractTmcBizOppValidator extends AbstractValidator {
}
