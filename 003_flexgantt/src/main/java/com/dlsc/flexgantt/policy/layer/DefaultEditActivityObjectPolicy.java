/*
 * Lets the user change an activity's completion percentage: it asks the activity whether its
 * percentage may change and wraps a change in a percentage command bound to the default chart
 * model. Both methods require the path's timeline object to be an activity object.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultChangePercentageCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IActivityObject;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;

public class DefaultEditActivityObjectPolicy extends AbstractPolicy implements IEditActivityObjectPolicy {
	
	@Override
	public boolean isPercentageChangeable(TimelineObjectPath path, 	IGanttChartModel model) {
		// The activity itself decides; the model argument is not consulted.
		assertClass("isPercentageChangeable", "path.getTimelineObject()", IActivityObject.class, path.getTimelineObject());
		return ((IActivityObject)path.getTimelineObject()).isPercentageChangeable();
	}
	
	@Override
	public ICommand getChangePercentageCommand(TimelineObjectPath path,	IGanttChartModel model, double percentage) {
		// The object and the model are both checked because the command's constructor needs an
		// activity object and the default model class.
		assertClass("getChangePercentageCommand", "path.getTimelineObject()", IActivityObject.class, path.getTimelineObject());
		assertClass("getChangePercentageCommand", "model", DefaultGanttChartModel.class, model);
		return new DefaultChangePercentageCommand((IActivityObject)path.getTimelineObject(), (DefaultGanttChartModel)model, percentage);
	}

}
