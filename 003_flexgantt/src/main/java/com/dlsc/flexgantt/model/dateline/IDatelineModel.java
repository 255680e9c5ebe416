package com.dlsc.flexgantt.model.dateline;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.List;
import java.util.TimeZone;

/**
 * Dateline models provide the methods to calculate locations by their time
 * values and time values by their locations.
 *
 * @param <T>
 *            the dateline model's granularity type
 */

public interface IDatelineModel<T extends IGranularity> {
    /** Returns the displayed time span. */
    ITimeSpan getTimeSpan();

    /** Sets the displayed time span. */
    void setTimeSpan(ITimeSpan timeSpan) throws DatelineModelException;

    /** set the desired granularity */
    void setGranularity(T granularity) throws DatelineModelException;

    /** get the displayed granularity */
    T getGranularity();

    /** Returns the time zone which is used to display time values. */
    TimeZone getTimeZone();

    /** Sets the time zone which is to be used to display the time values. */
    void setTimeZone(TimeZone zone) throws DatelineModelException;

    /**
     * Width of the whole dateline in pixels, always at least 1 in the base model.
     */
    int getDatelineWidth();

    /** zoom factor must be 1 or larger */
    void setZoom(double zoom) throws DatelineModelException;

    double getZoom();

    void setSpreadsheetCellWidth(int width) throws DatelineModelException;

    int getSpreadsheetCellWidth();

    /**
     * Converts a time value into an x location on the dateline.
     */
    int getTimeLocation(long time);

    /**
     * Converts an x location back into a time value.
     */
    long getTimeAt(int x);

    ITimeSpan getTimeSpanAt(int x, boolean major);

    String getTimeString(long time);

    ITimeSpan getSelectedTimeSpan();

    void setSelectedTimeSpan(ITimeSpan timeSpan);

    /**
     * Returns the grid lines between x1 and x2: the major grid if major is true, otherwise the
     * minor grid, whose lines may carry a daylight saving change type.
     */
    List<GridLine> getGrid(int x1, int x2, boolean major);

    /** call this method to request a certain visible time span */
    void requestVisibleTimeSpan(ITimeSpan span) throws DatelineModelException;

    /**
     * Listeners are notified in reverse order of registration by the base model.
     */
    void addDatelineModelListener(IDatelineModelListener l);

    void removeDatelineModelListener(IDatelineModelListener l);
}
