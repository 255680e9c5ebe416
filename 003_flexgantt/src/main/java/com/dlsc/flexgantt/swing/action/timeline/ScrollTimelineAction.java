/*
 * Scrolls a timeline left or right, at normal or fast speed, by delegating to the timeline's
 * scroll methods. The direction and speed are fixed at construction and pick one of four localized
 * names; actionPerformed switches on the same direction to choose the scroll call and passes the
 * speed flag through.
 */
package com.dlsc.flexgantt.swing.action.timeline;

import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * The action to move the chart forwards and backwards in time.
 * 
 */
public class ScrollTimelineAction extends AbstractTimelineAction {

    public enum ScrollDirection {
	LEFT, RIGHT
    }

    private ScrollDirection direction;

    private boolean fast;

    public ScrollTimelineAction(Timeline timeline, ScrollDirection dir,
	    boolean fast) {
	// An empty name is passed to the parent first because the real name depends on direction and
	// speed, which the switch below resolves and stores under NAME.
	super(timeline, ""); // no name
	this.direction = dir;
	this.fast = fast;
	// A null direction makes this switch throw NullPointerException, so a non-null direction is
	// required.
	switch (direction) {
	case LEFT:
	    if (fast) {
		putValue(NAME,
			Messages.getString("ScrollTimelineAction.SCROLL_LEFT_FAST"));
	    } else {
		putValue(NAME,
			Messages.getString("ScrollTimelineAction.SCROLL_LEFT"));
	    }
	    break;
	case RIGHT:
	    if (fast) {
		putValue(NAME,
			Messages.getString("ScrollTimelineAction.SCROLL_RIGHT_FAST"));
	    } else {
		putValue(NAME,
			Messages.getString("ScrollTimelineAction.SCROLL_RIGHT"));
	    }
	    break;
	}
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	// For example, RIGHT with fast set to true ends in timeline.scrollRight(true).
	switch (direction) {
	case LEFT:
	    timeline.scrollLeft(fast);
	    break;
	case RIGHT:
	    timeline.scrollRight(fast);
	    break;
	}
    }

    public ScrollDirection getDirection() {
	return direction;
    }

    public boolean isFast() {
	return fast;
    }

}
