/*
 * Holds the shared state of a dateline model (displayed time span, time zone, granularity, zoom,
 * selection and spreadsheet cell width) and leaves the pixel width of the dateline to subclasses
 * through calculateDatelineWidth. The setters for span, zoom and granularity follow one sequence:
 * they ask listeners through the will-change event, which a listener may veto, then assign the new
 * value, recompute the width and fire the changed event. A veto is rethrown as a
 * DatelineModelException with the VETO_EXCEPTION id. A failed width recomputation restores the
 * previous value before the exception is passed on.
 */
package com.dlsc.flexgantt.model.dateline;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.TimeZone;

import javax.swing.event.EventListenerList;

public abstract class AbstractDatelineModel<T extends IGranularity> implements IDatelineModel<T> {
    protected ITimeSpan selectedTimeSpan;

    protected TimeZone timeZone;

    protected ITimeSpan timeSpan;

    protected T granularity;

    /**
     * Starts at 1, the smallest value setZoom accepts.
     */
    protected double zoom;

    /**
     * Pixel width written by subclasses in calculateDatelineWidth; it stays 0 until that runs,
     * because the constructor does not call it.
     */
    protected double datelineWidth;

    /**
     * -1 marks the width as not yet set; setSpreadsheetCellWidth only accepts values of 1 or more.
     */
    public int spreadsheetCellWidth;

    private EventListenerList listenerList;

    /**
     * Granularity is not assigned here and stays null until setGranularity is called.
     */
    protected AbstractDatelineModel(ITimeSpan timeSpan, TimeZone timeZone) {
        super();

        this.spreadsheetCellWidth = -1;
        this.listenerList = new EventListenerList();
        this.zoom = 1;

        if (timeSpan == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }

        if (timeZone == null) {
            throw new IllegalArgumentException("time zone can not be NULL");
        }

        this.timeSpan = timeSpan;
        this.timeZone = timeZone;
    }

    /**
     * Changes the width and recomputes the dateline width without firing any will-change or
     * changed event.
     */
    public void setSpreadsheetCellWidth(int width) throws DatelineModelException {
        if (width < 1) {
            throw new IllegalArgumentException("spreadsheet cell width must be larger than 0");
        }

        this.spreadsheetCellWidth = width;
        calculateDatelineWidth();
    }

    public int getSpreadsheetCellWidth() {
        return this.spreadsheetCellWidth;
    }

    public ITimeSpan getTimeSpan() {
        return this.timeSpan;
    }

    public void setTimeSpan(ITimeSpan timeSpan) throws DatelineModelException {
        if (timeSpan == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }

        // An equal span returns at once, so no events fire.
        if (!this.timeSpan.equals(timeSpan)) {
            DatelineModelEvent event = new DatelineModelEvent(this, DatelineModelEvent.ID.TIME_SPAN_CHANGED);

            try {
                fireDatelineModelWillChangeEvent(event);

                ITimeSpan oldSpan = this.timeSpan;

                this.timeSpan = timeSpan;

                try {
                    calculateDatelineWidth();

                    fireDatelineModelChangeEvent(event);

                } catch (DatelineModelException e) {
                    // Puts the old span back so that a failed recalculation leaves no half-applied
                    // change; the changed event was never fired.
                    this.timeSpan = oldSpan;
                    throw e;
                }

            } catch (DatelineModelVetoException vetoEx) {
                throw new DatelineModelException("the change was rejected by a listener",
                    DatelineModelException.ID.VETO_EXCEPTION);
            }
        }
    }

    public void setTimeZone(TimeZone zone) throws DatelineModelException {
        if (zone == null) {
            throw new IllegalArgumentException("time zone can not be NULL");
        }

        DatelineModelEvent event = new DatelineModelEvent(this, DatelineModelEvent.ID.TIME_ZONE_CHANGED);

        try {
            // The will-change event fires even when the new zone is the one already set.
            fireDatelineModelWillChangeEvent(event);

            TimeZone oldZone = this.timeZone;

            this.timeZone = zone;

            // This compares by identity, so an equal but distinct TimeZone instance still counts
            // as a change and fires the event.
            if (this.timeZone != oldZone) {
                fireDatelineModelChangeEvent(event);
            }

        } catch (DatelineModelVetoException ex) {
            throw new DatelineModelException("the change was rejected by a listener",
                DatelineModelException.ID.VETO_EXCEPTION);
        }
    }

    public void setZoom(double zoom) throws DatelineModelException {
        if (zoom < 1) {
            throw new IllegalArgumentException("zoom factor can not be smaller than 1");
        }

        DatelineModelEvent event = new DatelineModelEvent(this, DatelineModelEvent.ID.ZOOM_CHANGED);

        try {
            // Fired before the comparison below, so listeners can veto a call that would not
            // change the zoom at all.
            fireDatelineModelWillChangeEvent(event);

            if (this.zoom != zoom) {
                double oldZoom = this.zoom;

                this.zoom = zoom;

                try {
                    calculateDatelineWidth();

                    fireDatelineModelChangeEvent(event);

                } catch (DatelineModelException ex) {
                    this.zoom = oldZoom;
                    throw ex;
                }
            }

        } catch (DatelineModelVetoException ex) {
            throw new DatelineModelException("the change was rejected by a listener",
                DatelineModelException.ID.VETO_EXCEPTION);
        }
    }

    public double getZoom() {
        return this.zoom;
    }

    public TimeZone getTimeZone() {
        return this.timeZone;
    }

    public void setSelectedTimeSpan(ITimeSpan newSpan) {
        ITimeSpan oldSpan = this.selectedTimeSpan;
        this.selectedTimeSpan = newSpan;

        // Fires only when the selection really changes, with null allowed on both sides: null to
        // null fires nothing, a span to null fires, and a span to an equal span fires nothing.
        // There is no will-change step, so listeners cannot veto a selection.
        if (null == newSpan && oldSpan != null || null != newSpan && !newSpan.equals(oldSpan)) {
            DatelineModelEvent e = new DatelineModelEvent(this, DatelineModelEvent.ID.SELECTED_TIME_SPAN_CHANGED);

            fireDatelineModelChangeEvent(e);
        }
    }

    public T getGranularity() {
        return this.granularity;
    }

    /**
     * There is no null or equality check, so every call asks listeners and recomputes the width.
     */
    public void setGranularity(T granularity) throws DatelineModelException {
        T oldGranularity = this.granularity;
        DatelineModelEvent event = new DatelineModelEvent(this, DatelineModelEvent.ID.GRANULARITY_CHANGED);

        try {
            fireDatelineModelWillChangeEvent(event);

            try {
                this.granularity = granularity;

                calculateDatelineWidth();

                fireDatelineModelChangeEvent(event);

            } catch (DatelineModelException ex) {
                this.granularity = oldGranularity;
                // Unlike the other setters, this recomputes the width after restoring, so it
                // matches the old granularity again.
                calculateDatelineWidth();
                throw ex;
            }

        } catch (DatelineModelVetoException ex) {
            throw new DatelineModelException("the change was rejected by a listener",
                    DatelineModelException.ID.VETO_EXCEPTION);
        }
    }

    public ITimeSpan getSelectedTimeSpan() {
        return this.selectedTimeSpan;
    }

    public void addDatelineModelListener(IDatelineModelListener l) {
        this.listenerList.add(IDatelineModelListener.class, l);
    }

    public void removeDatelineModelListener(IDatelineModelListener l) {
        this.listenerList.remove(IDatelineModelListener.class, l);
    }

    protected void fireDatelineModelWillChangeEvent(DatelineModelEvent evt) throws DatelineModelVetoException {
        Object[] listeners = this.listenerList.getListenerList();

        // EventListenerList stores pairs of listener class and listener, so the loop steps by two
        // from the last pair and notifies the most recently added listener first. A veto thrown by
        // one listener ends the loop, and listeners later in that order are not asked.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IDatelineModelListener.class) {
                ((IDatelineModelListener) listeners[i + 1]).datelineModelWillChange(evt);
            }
        }
    }

    protected void fireDatelineModelChangeEvent(DatelineModelEvent evt) {
        Object[] listeners = this.listenerList.getListenerList();

        // Same back-to-front walk as the will-change loop, but nothing here can veto.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IDatelineModelListener.class) {
                ((IDatelineModelListener) listeners[i + 1]).datelineModelChanged(evt);
            }
        }
    }

    /**
     * Subclasses compute datelineWidth from the current span, granularity, zoom and cell width;
     * throwing makes setTimeSpan, setZoom and setGranularity restore their previous value.
     */
    protected abstract void calculateDatelineWidth() throws DatelineModelException;

    public int getDatelineWidth() {
        // Truncates and never returns less than 1: 250.9 gives 250, and 0.4 or the initial 0 gives
        // 1.
        return Math.max(1, (int) this.datelineWidth);
    }
}
