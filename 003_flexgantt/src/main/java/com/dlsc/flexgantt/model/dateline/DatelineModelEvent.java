/*
 * Event passed to dateline model listeners, naming which property changed and carrying the model
 * as its source. An optional requested visible time span travels with it, and the two-argument
 * constructor leaves that span null.
 */
package com.dlsc.flexgantt.model.dateline;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.EventObject;

public class DatelineModelEvent extends EventObject {
    private ID id;

    private ITimeSpan requestedVisibleTimeSpan;

    public enum ID {
        SELECTED_TIME_SPAN_CHANGED,

        TIME_ZONE_CHANGED,

        TIME_SPAN_CHANGED,

        REQUESTED_VISIBLE_TIME_SPAN_CHANGED,

        DATELINE_WIDTH_CHANGED,

        ZOOM_CHANGED,

        GRANULARITY_CHANGED;
    }

    /**
     * The id is required, while the requested span may be null.
     */
    public DatelineModelEvent(IDatelineModel model, ID id, ITimeSpan requestedVisibleTimeSpan) {
        super(model);

        if (id == null) {
            throw new IllegalArgumentException("id can not be NULL");
        }

        this.id = id;
        this.requestedVisibleTimeSpan = requestedVisibleTimeSpan;
    }

    public DatelineModelEvent(IDatelineModel model, DatelineModelEvent.ID id) {
        this(model, id, null);
    }

    public DatelineModelEvent.ID getId() {
        return this.id;
    }

    public IDatelineModel getModel() {
        // The cast holds because both constructors take an IDatelineModel as the source.
        return (IDatelineModel) getSource();
    }

    public ITimeSpan getRequestedVisibleTimeSpan() {
        return this.requestedVisibleTimeSpan;
    }
}
