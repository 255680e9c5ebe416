/*
 * Decides, per object and model, whether an eventline object may be selected.
 */
package com.dlsc.flexgantt.policy.eventline;

import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.policy.IPolicy;

public interface IEventlineSelectionPolicy extends IPolicy {

	public boolean isSelectable(Object eventlineObject, IEventlineModel model);

}
