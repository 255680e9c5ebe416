/*
 * Decides selectability by asking the eventline object itself, after checking that it implements
 * IEventlineObject; the model argument is not used.
 */
package com.dlsc.flexgantt.policy.eventline;

import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineObject;
import com.dlsc.flexgantt.policy.AbstractPolicy;

public class DefaultEventlineSelectionPolicy extends AbstractPolicy implements IEventlineSelectionPolicy {

	@Override
	public boolean isSelectable(Object eventlineObject, IEventlineModel model) {
		assertClass("isSelectable()", "eventlineObject", IEventlineObject.class, eventlineObject);
		return ((IEventlineObject)eventlineObject).isSelectable();
	}

}
