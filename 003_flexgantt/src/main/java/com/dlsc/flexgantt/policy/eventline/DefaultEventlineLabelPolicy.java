/*
 * Gets the label text from the eventline object itself, for the requested label type, after
 * checking that the object implements IEventlineObject; the model argument is not used.
 */
package com.dlsc.flexgantt.policy.eventline;

import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineObject;
import com.dlsc.flexgantt.policy.AbstractPolicy;
import com.dlsc.flexgantt.util.LabelType;

public class DefaultEventlineLabelPolicy extends AbstractPolicy implements IEventlineLabelPolicy {

	@Override
	public String getLabel(Object eventlineObject, IEventlineModel model, LabelType type) {
		assertClass("getLabel", "eventlineObject", IEventlineObject.class, eventlineObject);
		return ((IEventlineObject)eventlineObject).getLabel(type);
	}

}
