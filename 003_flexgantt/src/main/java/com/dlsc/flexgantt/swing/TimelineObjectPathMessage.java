/*
 * Carries a message that also refers to one timeline object through its TimelineObjectPath. Each
 * shorter constructor delegates to the five-argument one, filling in a null model, the current
 * time from Calendar, or the INFORMATION type as needed, so the null check on the path runs for
 * every instance.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.util.Calendar;
import java.util.Date;

public class TimelineObjectPathMessage extends Message implements ITimelineObjectPathMessage {

    private TimelineObjectPath path;

    public TimelineObjectPathMessage(MessageTypeId type, String text, Object model, Date time, TimelineObjectPath path) {

        super(type, text, model, time);

        // The check comes after super(...) has already run; a null path still fails with
        // IllegalArgumentException, so getTimelineObjectPath never returns null.
        if (path == null) {
            throw new IllegalArgumentException("timeline object can not be NULL");
        }

        this.path = path;

    }

    public TimelineObjectPathMessage(MessageTypeId type, String text, Date time, TimelineObjectPath path) {
        this(type, text, null, time, path);
    }

    public TimelineObjectPathMessage(MessageTypeId type, String text, Object model, TimelineObjectPath path) {
        this(type, text, model, Calendar.getInstance().getTime(), path);
    }

    public TimelineObjectPathMessage(MessageTypeId type, String text, TimelineObjectPath path) {
        this(type, text, null, Calendar.getInstance().getTime(), path);
    }

    public TimelineObjectPathMessage(String text, Object model, TimelineObjectPath path) {
        this(MessageTypeId.INFORMATION, text, model, Calendar.getInstance().getTime(), path);
    }

    public TimelineObjectPathMessage(String text, TimelineObjectPath path) {
        this(MessageTypeId.INFORMATION, text, null, Calendar.getInstance().getTime(), path);
    }

    public TimelineObjectPath getTimelineObjectPath() {
        return path;
    }

}
