/*
 * Changes the time spans of many timeline objects at once by building one
 * DefaultChangeTimelineObjectTimeSpanCommand per path inside a compound command. The two lists are
 * parallel, so the path at index i gets the span at index i. Every child shares the same model and
 * drop action.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCompoundCommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.util.Messages;

import java.util.List;

public class DefaultChangeMultipleTimelineObjectsTimeSpanCommand extends
		AbstractCompoundCommand<DefaultChangeTimelineObjectTimeSpanCommand> {

	public DefaultChangeMultipleTimelineObjectsTimeSpanCommand(DefaultGanttChartModel model, List<TimelineObjectPath> timelineObjects, List<ITimeSpan> timeSpans, int dropAction) {
		super(Messages.getString("DefaultChangeMultipleTimelineObjectsTimeSpanCommand.NAME"));

		// The size of timelineObjects drives the loop, so timeSpans must be at least as long or
		// get throws IndexOutOfBoundsException; an empty list yields no children.
		int numberOfTimelineObjects = timelineObjects.size();
		for (int ii = 0; ii < numberOfTimelineObjects; ++ii) {
			TimelineObjectPath path = timelineObjects.get(ii);
			ITimeSpan timeSpan = timeSpans.get(ii);
			// The path's last component must be a DefaultGanttChartNode, otherwise this cast
			// throws ClassCastException.
			DefaultGanttChartNode node = (DefaultGanttChartNode) path.getLastPathComponent();
			ILayer layer = path.getLayer();
			ITimelineObject tlo = (ITimelineObject) path.getTimelineObject();
			addCommand(new DefaultChangeTimelineObjectTimeSpanCommand(node, layer, tlo, model, timeSpan, dropAction));
		}
	}
}
