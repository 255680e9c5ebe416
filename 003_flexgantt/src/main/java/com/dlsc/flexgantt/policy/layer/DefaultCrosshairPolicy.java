/*
 * Produces the text shown at the four corners of the crosshair cursor: the cursor time, the key of
 * the row node under it, the name of the timeline object under it, and that object's time span.
 * Dates are formatted with two separately settable DateFormat fields, so cursor time and object
 * times can use different styles.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;
import com.dlsc.flexgantt.util.LabelType;

import java.text.DateFormat;
import java.util.Date;

public class DefaultCrosshairPolicy extends AbstractPolicy implements ICrosshairPolicy {
	
	/**
	 * Formats the cursor time shown at the upper right; replaced through setTimelineDateFormat.
	 */
	private DateFormat timelineDateFormat;
	/**
	 * Formats the start and end of the hovered object's span shown at the upper left; a separate
	 * instance so it can differ from the cursor format.
	 */
	private DateFormat timelineObjectDateFormat;
	
	public DefaultCrosshairPolicy() {
		timelineDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		timelineObjectDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	}

	/**
	 * Picks the text by corner; a null return means nothing is shown at that corner.
	 */
	@Override
	public String getLabel(Object node, TimelineObjectPath path, IGanttChartModel model, long time, LabelPosition position) {
		Object timelineObject = null;
		// With no path there is no timeline object, so the LOWER_LEFT and UPPER_LEFT cases both
		// return null.
		if (path != null) {
			timelineObject = path.getTimelineObject();
		}
		switch (position) {
		// Always has a value, because it depends only on the cursor time in milliseconds.
		case UPPER_RIGHT:
			return timelineDateFormat.format(new Date(time));
		case LOWER_RIGHT:
			// Shows the node's key as a string, or nothing when there is no node or its key is
			// null.
			if (node != null) {
				assertClass("getCrosshairLabel", "node", IGanttChartNode.class, node);
				IGanttChartNode ganttNode = (IGanttChartNode)node;
				Object key = ganttNode.getKey();
				if (key != null) {
					return key.toString();
				}
			}
			return null;
		case LOWER_LEFT:
			// Uses the object's NAME label; the type check runs only when an object is present.
			if (timelineObject != null) {
				assertClass("getCrosshairLabel", "timelineObject", ITimelineObject.class, timelineObject);
				return ((ITimelineObject)timelineObject).getLabel(LabelType.NAME);
			}
			return null;
		case UPPER_LEFT:
			if (timelineObject != null) {
				// The span comes from the model, so model must be non-null whenever a timeline
				// object is under the cursor here.
				ITimeSpan span = model.getTimeSpan(timelineObject);
				Date start = new Date(span.getStartTime());
				// An event gets a single date; any other span gets two, for example "start - end"
				// joined by a spaced dash.
				if (span.isEvent()) {
					return timelineObjectDateFormat.format(start);
				} else {
					Date end = new Date(span.getEndTime());
					return timelineObjectDateFormat.format(start) + " - " + timelineObjectDateFormat.format(end);
				}
			}
			return null;
		default : return null;
		}
	}
	
	public DateFormat getTimelineDateFormat() {
		return timelineDateFormat;
	}
	
	public void setTimelineDateFormat(DateFormat format) {
		this.timelineDateFormat = format;
	}
	
	public DateFormat getTimelineObjectDateFormat() {
		return timelineObjectDateFormat;
	}

	public void setTimelineObjectDateFormat(DateFormat format) {
		this.timelineObjectDateFormat = format;
	}

	/**
	 * All four corners are always reported as visible; getLabel's null results are what leave a
	 * corner empty.
	 */
	@Override
	public boolean isLabelVisible(LabelPosition position) {
		return true;
	}
	
}
