/*
 * A named action that edits the chart to repair one constraint violation, using the validator to
 * re-check follow-up constraints.
 */
package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

public interface IResolution<T extends IGranularity<?>> {

	public String getResolutionName();

	public void resolve(LayerContainer lc, IConstraint<?, T> constraint, Violation violation, IModelValidator validator);

}
