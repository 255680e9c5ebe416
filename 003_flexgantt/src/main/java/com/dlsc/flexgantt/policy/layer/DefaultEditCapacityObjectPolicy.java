/*
 * Lets the user change a capacity object's used capacity: it asks the object whether its capacity
 * may change and wraps a change in a capacity command bound to the default chart model. Both
 * methods require the path's timeline object to be a capacity object.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultChangeCapacityCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ICapacityObject;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;

public class DefaultEditCapacityObjectPolicy extends AbstractPolicy implements IEditCapacityObjectPolicy {
	
	@Override
	public boolean isCapacityChangeable(TimelineObjectPath path,IGanttChartModel model) {
		assertClass("isCapacityChangeable", "path.getTimelineObject()", ICapacityObject.class, path.getTimelineObject());
		// The object alone decides; the model is not read.
		return ((ICapacityObject)path.getTimelineObject()).isCapacityChangeable();
	}
	
	@Override
	public ICommand getChangeCapacityCommand(TimelineObjectPath path, IGanttChartModel model, double newPercentage) {
		assertClass("getChangeCapacityCommand", "path.getTimelineObject()", ICapacityObject.class, path.getTimelineObject());
		// The model has to be the default class because the command's constructor takes
		// DefaultGanttChartModel; newPercentage is passed through unchanged.
		assertClass("getChangeCapacityCommand", "model", DefaultGanttChartModel.class, model);
		return new DefaultChangeCapacityCommand((ICapacityObject)path.getTimelineObject(), (DefaultGanttChartModel)model, newPercentage);
	}

}
