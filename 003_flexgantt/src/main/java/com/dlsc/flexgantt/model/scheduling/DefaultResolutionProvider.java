/*
 * Offers the same two choices for every constraint and violation, building a fresh list on each
 * call. The first moves only the target; the second, its recursive variant, also repairs
 * constraints that start at the moved object.
 */
package com.dlsc.flexgantt.model.scheduling;

import java.util.ArrayList;
import java.util.List;

public class DefaultResolutionProvider implements IResolutionProvider {

	public DefaultResolutionProvider() {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<IResolution> getResolutions(IConstraint constraint, Violation violation) {
		List<IResolution> resolutions = new ArrayList<IResolution>();
		resolutions.add(new DefaultTimeGranularityFixBufferResolution(false));
		resolutions.add(new DefaultTimeGranularityFixBufferResolution(true));
		return resolutions;
	}

}
