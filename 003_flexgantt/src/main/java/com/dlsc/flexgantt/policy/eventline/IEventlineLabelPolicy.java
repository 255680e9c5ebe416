/*
 * Maps an eventline object, its model and a label type to the text shown for it.
 */
package com.dlsc.flexgantt.policy.eventline;

import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.policy.IPolicy;
import com.dlsc.flexgantt.util.LabelType;

public interface IEventlineLabelPolicy extends IPolicy {

	public String getLabel(Object eventlineObject, IEventlineModel model, LabelType type);

}
