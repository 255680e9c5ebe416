/*
 * Builds the tooltip-style text shown while dragging: a time span while an object is moved, or a
 * formatted percentage while completion or capacity is changed. The two percentage texts use
 * separate NumberFormat fields, each of which can be replaced through its setter but never set to
 * null.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;
import com.dlsc.flexgantt.util.Messages;

import java.text.NumberFormat;

/**
 * The default implementation of the policy to answer queries about
 * what information to display while dragging something. 
 */
public class DefaultDragInfoPolicy extends AbstractPolicy implements IDragInfoPolicy {
	
	/**
	 * Percent formats multiply by 100, so callers pass values already divided by 100.
	 */
	private NumberFormat percentageFormatter = NumberFormat.getPercentInstance();
	private NumberFormat capacityFormatter = NumberFormat.getPercentInstance();
	
	public DefaultDragInfoPolicy() {
		// nothing to do
	}
	
	/**
	 * The line count depends on the dragged object's own span in the model, not on dropSpan: an
	 * event gets a single line with the start time, anything else gets a labelled start line and a
	 * labelled end line.
	 */
	@Override
	public Object getDragInfo(TimelineObjectPath path, IGanttChartModel model, IDatelineModel<?> datelineModel, Object dropNode, ITimeSpan dropSpan) {
		StringBuilder sb = new StringBuilder();
		if (model.getTimeSpan(path.getTimelineObject()).isEvent()) {
			// StringBuilder.append(long) writes the time as its decimal millisecond value.
			sb.append(dropSpan.getStartTime());
		} else {
			sb.append(Messages.getString("DefaultDragInfoPolicy.START_TIME"));
			sb.append(dropSpan.getStartTime());
			sb.append("\n");
			sb.append(Messages.getString("DefaultDragInfoPolicy.END_TIME"));
			sb.append(dropSpan.getEndTime());
		}
		return sb.toString();
	}

	
	@Override
	public Object getDragInfo(TimelineObjectPath path, IGanttChartModel model, long timePoint, double percentageComplete) {
		// Input is on a 0 to 100 scale; 75.0 becomes 0.75, which the percent format renders as 75
		// percent in the locale's style.
		return percentageFormatter.format(percentageComplete / 100.0);
	}
	
	@Override
	public Object getDragInfo(TimelineObjectPath path, IGanttChartModel model, int rowHeight, int y, double capacityUsed) {
		// Uses the same 0 to 100 scale as completion, but through its own formatter; rowHeight and
		// y do not affect the text.
		return capacityFormatter.format(capacityUsed / 100.0);
	}

	
	public NumberFormat getPercentageFormatter() {
		return percentageFormatter;
	}
	
	public void setPercentageFormatter(NumberFormat formatter) {
		// Rejecting null keeps getDragInfo from failing later when it calls format.
		if (formatter == null) {
			throw new IllegalArgumentException("formatter can not be NULL");
		}
		this.percentageFormatter = formatter;
	}
	
	
	public NumberFormat getCapacityFormatter() {
		return capacityFormatter;
	}
	
	public void setCapacityFormatter(NumberFormat formatter) {
		if (formatter == null) {
			throw new IllegalArgumentException("formatter can not be NULL");
		}
		this.capacityFormatter = formatter;
	}

}
