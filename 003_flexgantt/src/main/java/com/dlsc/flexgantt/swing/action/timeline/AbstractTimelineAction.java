/*
 * Ties an action to one non-null Timeline that subclasses use directly when they run. Both
 * constructors hand the name and optional icon to the parent action, then route the timeline
 * through setTimeline, so the null check applies at construction and on any later reassignment.
 */
package com.dlsc.flexgantt.swing.action.timeline;

import com.dlsc.flexgantt.swing.action.AbstractFlexGanttAction;
import com.dlsc.flexgantt.swing.action.gantt.AbstractGanttChartAction;
import com.dlsc.flexgantt.swing.timeline.Timeline;

import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * Base class for all timeline-related actions.
 * 
 */
public abstract class AbstractTimelineAction extends AbstractFlexGanttAction {

    private static final Logger LOGGER = Logger
	    .getLogger(AbstractGanttChartAction.class.getName());

    /**
     * Protected so subclasses can read it directly in actionPerformed; setTimeline keeps it
     * non-null.
     */
    protected Timeline timeline;

    public AbstractTimelineAction(Timeline timeline, String name, Icon icon) {
	super(name, icon);
	setTimeline(timeline);
    }

    public AbstractTimelineAction(Timeline timeline, String name) {
	super(name);
	setTimeline(timeline);
    }

    /**
     * Returns the timeline this action is associated with.
     * 
     * @return this action's timeline
     */
    public Timeline getTimeline() {
	return timeline;
    }

    /**
     * The FINE log runs before the check, so a rejected null is still logged; a null argument
     * throws IllegalArgumentException and keeps the previous timeline.
     */
    public void setTimeline(Timeline timeline) {
	LOGGER.fine("setting new timeline = " + timeline + " on action");
	if (timeline == null) {
	    throw new IllegalArgumentException("timeline can not be NULL");
	}
	this.timeline = timeline;
    }
}
