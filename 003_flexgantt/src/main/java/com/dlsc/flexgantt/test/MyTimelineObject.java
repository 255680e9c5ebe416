/*
 * A minimal timeline object whose span is fixed at construction, used in tests. Most accessors
 * return constants or null. getTimeSpan and compareTo are the only methods that depend on the
 * stored times.
 */
package com.dlsc.flexgantt.test;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.util.LabelType;

import java.util.Iterator;

public class MyTimelineObject implements ITimelineObject {

    private long startTime;
    private long endTime;

    public MyTimelineObject(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Builds a new TimeSpan from the stored start and end on each call.
     */
    public ITimeSpan getTimeSpan() {
        return new TimeSpan(startTime, endTime);
    }

    /**
     * The argument is ignored, so the span returned by getTimeSpan never changes after
     * construction.
     */
    public void setTimeSpan(ITimeSpan timeSpan) {
        // not used...
    }

    public String getLabel(LabelType labelType) {
        return null;
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isStartTimeChangeable() {
        return true;
    }

    public boolean isDurationChangeable() {
        return false;
    }

    public Object getProperty(String key) {
        return null;
    }

    public void setProperty(String key, Object value) {
    }

    /**
     * Ordering looks only at start times. Two objects with the same start compare as 0 even when
     * their ends differ.
     */
    public int compareTo(ITimelineObject timelineObject) {
        ITimeSpan timeSpan = getTimeSpan();
        ITimeSpan otherTimeSpan = timelineObject.getTimeSpan();
        if (timeSpan.startsBefore(otherTimeSpan)) {
            return -1;
        }
        if (timeSpan.startsAfter(otherTimeSpan)) {
            return 1;
        }
        return 0;
    }

    public boolean isInPlaceEditable() {
        return true;
    }

    public String getPopupObject(boolean isPopup) {
        return null;
    }

    public int getLineIndex() {
        return 0;
    }

    public boolean isDeletable() {
        return true;
    }

    public Object getStatus() {
        return null;
    }

    public <T extends ITimelineObject> Iterator<T> getChildren() {
        return null;
    }

    public boolean isParent() {
        return false;
    }

    public int getDragActions() {
        return 0;
    }

    public Object getPopupTitleObject() {
        return null;
    }
}
