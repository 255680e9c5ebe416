/*
 * Validates a whole model into a list of messages, or a single constraint into one message.
 */
package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.swing.IMessage;

import java.util.List;

public interface IModelValidator {
	public List<IMessage> validate(IGanttChartModel model);
	public IMessage validate(IGanttChartModel model, IConstraint con);
}
