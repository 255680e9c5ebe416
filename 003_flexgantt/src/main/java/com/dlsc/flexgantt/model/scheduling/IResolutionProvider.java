/*
 * Supplies the resolutions that can be offered for a given constraint violation.
 */
package com.dlsc.flexgantt.model.scheduling;

import java.util.List;

public interface IResolutionProvider {
	public List<IResolution> getResolutions(IConstraint constraint, Violation violation);
}
