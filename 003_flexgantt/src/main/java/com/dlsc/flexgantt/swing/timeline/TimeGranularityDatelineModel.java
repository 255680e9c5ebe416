package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.AbstractDatelineModel;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.DatelineModelVetoException;
import com.dlsc.flexgantt.model.dateline.GridLine;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Font;
import java.awt.FontMetrics;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * An implementation of a dateline model that uses time granularities
 * (second, minute, month, year, decade, etc.) for positioning time lines. </p>
 * 
 * <p>
 * A certain time span can be made visible by calling
 * {@link #requestVisibleTimeSpan(com.dlsc.flexgantt.model.ITimeSpan)}. The
 * dateline model will then pick a granularity and a zoom factor such that the
 * provided time span fills the visible area of the dateline.
 * </p>
 * <p>
 * Times and pixel locations are converted into each other by the methods
 * {@link #getTimeAt} and {@link #getTimeLocation}.
 * </p>
 */
public class TimeGranularityDatelineModel extends AbstractDatelineModel<TimeGranularity> {

    private static final Logger LOGGER = Logger.getLogger(TimeGranularityDatelineModel.class.getName());

    private Dateline dateline;

    /**
     * Holds the minimum pixel width of one cell per granularity, measured from a sample label plus
     * a gap on each side. initWidths() rebuilds it whenever the gap or a label format changes.
     */
    private Map<TimeGranularity, Integer> widths;

    /**
     * Padding in pixels added on each side of every measured label. A cell is therefore 2 * gap
     * wider than its text.
     */
    private int gap = 5;


    /**
     * Reused by every getGrid() call and cleared at the start of each calculation. Callers get the
     * live list, so it is only valid until the next call for the same kind of grid.
     */
    private List<GridLine> minorGrid = new ArrayList<GridLine>();

    private List<GridLine> majorGrid = new ArrayList<GridLine>();


    private MessageFormat halfYearFormat = new MessageFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_HALF_YEAR")); //$NON-NLS-1$


    private MessageFormat quarterYearFormat = new MessageFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_QUARTER_YEAR")); //$NON-NLS-1$


    private Map<TimeGranularity, DateFormat> minorFormats;

    private Map<TimeGranularity, DateFormat> majorFormats;

    /**
     * Milliseconds per pixel. It is the time span duration divided by datelineWidth, and it is
     * recomputed only when that width changes.
     */
    private double mpp;

    /**
     * Creates a new instance of this class.
     * @param d the dateline
     * @param timeSpan the time span
     * @param tg (start) time granularity
     * @param zone the time zone to be used for date calculations
     * @throws DatelineModelException if thrown from the super class
     */
    public TimeGranularityDatelineModel(Dateline d, ITimeSpan timeSpan, TimeGranularity tg, TimeZone zone) throws DatelineModelException {
        // The formatters must exist before initWidths() runs, because the widths are measured from
        // formatted sample labels. The widths must exist before setGranularity() runs, since a
        // granularity change can recompute the dateline width from them.
        super(timeSpan, zone);
        this.dateline = d;
        initFormatters();
        initWidths();
        setGranularity(tg);
    }

    /**
     * Creates a new instance of this class that is initialized with the
     * default time zone.
     * 
     * @param d the dateline
     * @param timeSpan the time span
     * @param tg (start) time granularity
     * @throws DatelineModelException if thrown from the super class
     */
    public TimeGranularityDatelineModel(Dateline d, ITimeSpan timeSpan, TimeGranularity tg) throws DatelineModelException {
        this(d, timeSpan, tg, TimeZone.getDefault());
    }

    /**
     * Creates a new instance of this class with
     * {@link TimeGranularity#DAY_SHORT} as default time granularity,
     * initialized with the specified time zone.
     *
     * @param d the dateline
     * @param timeSpan the time span
     * @param zone a time zone
     * @throws DatelineModelException if thrown from the super class
     */
    public TimeGranularityDatelineModel(Dateline d, ITimeSpan timeSpan, TimeZone zone) throws DatelineModelException {

        this(d, timeSpan, TimeGranularity.DAY_SHORT, zone);

    }

    /**
     * Creates a new instance of this class with
     * {@link TimeGranularity#DAY_SHORT} as default time granularity, initialized
     * with the default time zone.
     *
     * @param d the dateline
     * @param timeSpan the time span
     * @throws DatelineModelException if thrown from the super class
     */
    public TimeGranularityDatelineModel(Dateline d, ITimeSpan timeSpan) throws DatelineModelException {
        this(d, timeSpan, TimeGranularity.DAY_SHORT, TimeZone.getDefault());
    }

    /**
     * Creates a new instance of this class with the default time span,
     * {@link TimeGranularity#DAY_TINY} as default time granularity and
     * initialized with the default time zone.
     *
     * @param d the dateline
     * @throws DatelineModelException if thrown from the super class
     */
    public TimeGranularityDatelineModel(Dateline d) throws DatelineModelException {
        this(d, TimeSpan.DEFAULT_TIME_SPAN, TimeGranularity.DAY_TINY, TimeZone.getDefault());
    }

    /**
     * Returns the space added on each side of a label when computing the
     * width of a time granularity cell.
     * @return the gap
     */
    public int getGap() {
        return gap;
    }

    /**
     * Sets the space added on each side of a label when computing the width
     * of a time granularity cell.
     * @param gap the new gap
     */
    public void setGap(int gap) {
        // Cell widths depend on the gap, so they are rebuilt here. The dateline width is not
        // recomputed until something else calls calculateDatelineWidth().
        this.gap = gap;
        initWidths();
    }

    @Override
    public List<GridLine> getGrid(int x1, int x2, boolean major) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.finest("getting grid x1 = " + x1 + " x2 = " + x2); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // The major and minor grids are built in separate lists, so asking for one does not
        // overwrite the other.
        if (major) {
            calculateMajorGrid(x1, x2);
            return majorGrid;
        } else {
            calculateMinorGrid(x1, x2);
            return minorGrid;
        }
    }

    /**
     * Returns the time granularity of the major time line with respect to the
     * current time granularity.
     * 
     * @return a time granularity
     */
    public TimeGranularity getMajorTimeGranularity() {
        // Maps each minor granularity to the coarser unit used for the header row above it.
        // Anything not listed, such as CENTURY or MILLENIUM itself, falls through to MILLENIUM.
        TimeGranularity granularity = getGranularity();
        switch (granularity) {
            case MILLISECOND:
            case TEN_MILLISECONDS:
            case HUNDRED_MILLISECONDS:
                return TimeGranularity.SECOND;
            case SECOND:
            case FIVE_SECONDS:
            case TEN_SECONDS:
            case FIFTEEN_SECONDS:
            case THIRTY_SECONDS:
                return TimeGranularity.MINUTE;
            case MINUTE:
            case FIVE_MINUTES:
            case TEN_MINUTES:
            case FIFTEEN_MINUTES:
            case THIRTY_MINUTES:
                return TimeGranularity.HOUR;
            case HOUR:
            case THREE_HOURS:
            case SIX_HOURS:
                return TimeGranularity.DAY_SHORT;
            case DAY_SHORT:
            case DAY_TINY:
                return TimeGranularity.WEEK;
            case WEEK:
                return TimeGranularity.MONTH_SHORT;
            case MONTH_SHORT:
            case MONTH_TINY:
                return TimeGranularity.YEAR;
            case QUARTER_YEAR:
            case HALF_YEAR:
                return TimeGranularity.YEAR;
            case YEAR:
                return TimeGranularity.DECADE;
            case DECADE:
                return TimeGranularity.CENTURY;
            default:
                return TimeGranularity.MILLENIUM;
        }
    }

    /**
     * Return a matching time granularity based on a timespan and a width.
     * @param span the time span
     * @param width the width in pixels
     * @return a time granularity
     */
    public TimeGranularity getTimeGranularity(ITimeSpan span, int width) {
        // Walks from the finest granularity to the coarsest and returns the first one where
        // (number of cells in the span) * (cell width) fits into the width. For example, a 2 hour
        // span has 120 minutes. With a MINUTE width of 30 px that needs 3600 px, so 1000 px fails.
        // It then tries 24 five-minute cells, and so on. Each count is derived from the one above
        // by integer division, so partial units round down. A span shorter than one unit yields a
        // count of 0, which always fits.
        LOGGER.fine("calculating time granularity"); //$NON-NLS-1$
        long st = span.getStartTime();
        long et = span.getEndTime();

        // A reversed span (end before start) gives a negative count, and the first test then
        // always passes.
        long millis = et - st; // milliseconds

        // MILLISECOND
        if (width >= millis * widths.get(TimeGranularity.MILLISECOND)) {
            return TimeGranularity.MILLISECOND;
        }

        // TEN_MILLISECONDS
        long tenMillis = millis / 10;
        if (width >= tenMillis * widths.get(TimeGranularity.TEN_MILLISECONDS)) {
            return TimeGranularity.TEN_MILLISECONDS;
        }

        // HUNDRED_MILLISECONDS
        long hundredMillis = tenMillis / 10;
        if (width >= hundredMillis * widths.get(TimeGranularity.HUNDRED_MILLISECONDS)) {
            return TimeGranularity.HUNDRED_MILLISECONDS;
        }

        long seconds = millis / 1000;

        // SECOND
        if (width >= seconds * widths.get(TimeGranularity.SECOND)) {
            return TimeGranularity.SECOND;
        }
        // FIVE_SECONDS
        long fiveSeconds = seconds / 5;
        if (width >= fiveSeconds * widths.get(TimeGranularity.FIVE_SECONDS)) {
            return TimeGranularity.FIVE_SECONDS;
        }
        // TEN_SECONDS
        long tenSeconds = seconds / 10;
        if (width >= tenSeconds * widths.get(TimeGranularity.TEN_SECONDS)) {
            return TimeGranularity.TEN_SECONDS;
        }
        // FIFTEEN_SECONDS
        long fifteenSeconds = seconds / 15;
        if (width >= fifteenSeconds * widths.get(TimeGranularity.FIFTEEN_SECONDS)) {
            return TimeGranularity.FIFTEEN_SECONDS;
        }
        // THIRTY_SECONDS
        long thirtySeconds = seconds / 30;
        if (width >= thirtySeconds * widths.get(TimeGranularity.THIRTY_SECONDS)) {
            return TimeGranularity.THIRTY_SECONDS;
        }

        long minutes = seconds / 60;

        // MINUTE
        if (width >= minutes * widths.get(TimeGranularity.MINUTE)) {
            return TimeGranularity.MINUTE;
        }
        // FIVE_MINUTES
        long fiveMinutes = minutes / 5;
        if (width >= fiveMinutes * widths.get(TimeGranularity.FIVE_MINUTES)) {
            return TimeGranularity.FIVE_MINUTES;
        }
        // TEN_MINUTES
        long tenMinutes = minutes / 10;
        if (width >= tenMinutes * widths.get(TimeGranularity.TEN_MINUTES)) {
            return TimeGranularity.TEN_MINUTES;
        }
        // FIFTEEN_MINUTES
        long fifteenMinutes = minutes / 15;
        if (width >= fifteenMinutes * widths.get(TimeGranularity.FIFTEEN_MINUTES)) {
            return TimeGranularity.FIFTEEN_MINUTES;
        }
        // THIRTY_MINUTES
        long thirtyMinutes = minutes / 30;
        if (width >= thirtyMinutes * widths.get(TimeGranularity.THIRTY_MINUTES)) {
            return TimeGranularity.THIRTY_MINUTES;
        }

        long hours = minutes / 60;

        // HOUR
        if (width >= hours * widths.get(TimeGranularity.HOUR)) {
            return TimeGranularity.HOUR;
        }
        // THREE_HOURS
        long threeHours = hours / 3;
        if (width >= threeHours * widths.get(TimeGranularity.THREE_HOURS)) {
            return TimeGranularity.THREE_HOURS;
        }

        // SIX_HOURS
        long sixHours = threeHours / 2;
        if (width >= sixHours * widths.get(TimeGranularity.SIX_HOURS)) {
            return TimeGranularity.SIX_HOURS;
        }

        // Counts from here on are integer divisions of the previous count, so any rounding error
        // in a finer unit carries into the coarser ones.
        long days = sixHours / 4;

        // DAY_SHORT
        if (width >= days * widths.get(TimeGranularity.DAY_SHORT)) {
            // DAY_SHORT and DAY_TINY share the same count. The wider label is tried first, so the
            // narrower one is only chosen when the wider one does not fit. The same pattern is
            // used for the two month granularities.
            return TimeGranularity.DAY_SHORT;
        }
        // DAY_TINY
        if (width >= days * widths.get(TimeGranularity.DAY_TINY)) {
            return TimeGranularity.DAY_TINY;
        }

        long weeks = days / 7;

        // WEEK
        if (width >= weeks * widths.get(TimeGranularity.WEEK)) {
            return TimeGranularity.WEEK;
        }

        long months = days / 31;

        // MONTH_SHORT
        if (width >= months * widths.get(TimeGranularity.MONTH_SHORT)) {
            return TimeGranularity.MONTH_SHORT;
        }
        // MONTH_TINY
        if (width >= months * widths.get(TimeGranularity.MONTH_TINY)) {
            return TimeGranularity.MONTH_TINY;
        }

        long quarters = months / 3;

        // QUARTER_YEAR
        if (width >= quarters * widths.get(TimeGranularity.QUARTER_YEAR)) {
            return TimeGranularity.QUARTER_YEAR;
        }

        long halfs = quarters / 2;

        // HALF_YEAR
        if (width >= halfs * widths.get(TimeGranularity.HALF_YEAR)) {
            return TimeGranularity.HALF_YEAR;
        }

        long years = quarters / 4;

        // YEAR
        if (width >= years * widths.get(TimeGranularity.YEAR)) {
            return TimeGranularity.YEAR;
        }

        long decades = years / 10;

        // DECADE
        if (width >= decades * widths.get(TimeGranularity.DECADE)) {
            return TimeGranularity.DECADE;
        }

        long centuries = decades / 10;

        // CENTURY
        if (width >= centuries * widths.get(TimeGranularity.CENTURY)) {
            return TimeGranularity.CENTURY;
        }

        // else
        return TimeGranularity.MILLENIUM;
    }

    /**
     * Fills majorGrid with one line per major unit from x1 up to x2. One extra line is added past
     * x2, so the last cell has a right edge.
     */
    private void calculateMajorGrid(int x1, int x2) {
        majorGrid.clear();
        // construct major time line
        TimeGranularity level = getMajorTimeGranularity();
        Calendar c = Calendar.getInstance(timeZone);
        c.setFirstDayOfWeek(TimeGranularity.getFirstDayOfWeek());
        // Starts from the time under x1 and snaps it back to the start of the enclosing major
        // unit. The first line may therefore lie left of x1.
        c.setTimeInMillis(getTimeAt(x1));

        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("level = " + level); //$NON-NLS-1$
            LOGGER.finer("calendar c = " + c.getTime()); //$NON-NLS-1$
        }

        // adjust calendar
        level.adjustCalendar(c);

        int currentX = getTimeLocation(c.getTimeInMillis());

        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("calendar c (adjusted) = " + c.getTime()); //$NON-NLS-1$
            LOGGER.finer("currentX = " + currentX); //$NON-NLS-1$
        }

        // Each line is placed one pixel left of its unit boundary. The loop stops at the first
        // boundary at or beyond x2, and that boundary is appended after the loop.
        while(currentX < x2) {                        
            majorGrid.add(new GridLine(currentX - 1, c.getTimeInMillis()));
            level.increment(c);

            currentX = getTimeLocation(c.getTimeInMillis());

            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.finer("calendar c (incremented) = " + c.getTime()); //$NON-NLS-1$
                LOGGER.finer("currentX = " + currentX); //$NON-NLS-1$
            }
        }        
        // Closing line for the last visible cell. Without it, the rightmost cell would have no
        // right edge.
        majorGrid.add(new GridLine(currentX - 1, c.getTimeInMillis()));
    }

    /**
     * Fills minorGrid like calculateMajorGrid(). It runs one cell width (lw) past x2 so that a
     * partly visible label at the right edge still gets its cell. Each line also records whether
     * the step that led to it crossed a daylight saving change.
     */
    private void calculateMinorGrid(int x1, int x2) {
        minorGrid.clear();
        TimeGranularity level = getGranularity();            
        Calendar c = Calendar.getInstance(timeZone);    
        c.setFirstDayOfWeek(TimeGranularity.getFirstDayOfWeek());
        c.setTimeInMillis(getTimeAt(x1));

        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("level = " + level); //$NON-NLS-1$
            LOGGER.finer("calendar c = " + c.getTime()); //$NON-NLS-1$
        }

        // adjust calendar
        level.adjustCalendar(c);

        // A granularity with no entry in widths would fail here during unboxing, so every
        // granularity the model can be set to needs a width.
        int lw = widths.get(level);            

        int currentX = getTimeLocation(c.getTimeInMillis());

        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("calendar c (adjusted) = " + c.getTime()); //$NON-NLS-1$
            LOGGER.finer("level width = " + lw); //$NON-NLS-1$
            LOGGER.finer("currentX = " + currentX); //$NON-NLS-1$
        }

        // The first line never carries a DST change. Each later line carries the change detected
        // while stepping to it.
        GridLine.DstChangeType changeType = GridLine.DstChangeType.NO_CHANGE;
        while (currentX < x2 + lw) {
            GridLine gridLine = new GridLine(currentX - 1, c.getTimeInMillis());
            gridLine.setDstChangeType(changeType);
            minorGrid.add(gridLine);


            // DST_OFFSET is compared before and after each step so that a daylight saving
            // transition inside the step is noticed.
            long dstBefore = c.get(Calendar.DST_OFFSET);
            level.increment(c);
            long dstAfter = c.get(Calendar.DST_OFFSET);

            long dstDelta = dstAfter - dstBefore;

            // For three and six hour steps, the DST shift is subtracted back out, so the lines
            // stay at fixed wall-clock hours instead of drifting by the offset.
            if (level.isInside(TimeGranularity.THREE_HOURS, TimeGranularity.SIX_HOURS)) {
                // adjust time value
                c.setTimeInMillis(c.getTimeInMillis() - dstDelta);
            }

            // A rising DST offset between steps is labelled WINTER_TIME_TO_SUMMER_TIME, and a
            // falling one SUMMER_TIME_TO_WINTER_TIME. The line for the next boundary carries this
            // type.
            if (dstDelta > 0) {
                changeType = GridLine.DstChangeType.WINTER_TIME_TO_SUMMER_TIME;
            } else if (dstDelta < 0) {
                changeType = GridLine.DstChangeType.SUMMER_TIME_TO_WINTER_TIME;
            } else {
                changeType = GridLine.DstChangeType.NO_CHANGE;
            }

            currentX = getTimeLocation(c.getTimeInMillis());

            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.finer("calendar c (incremented) = " + c.getTime()); //$NON-NLS-1$
                LOGGER.finer("currentX = " + currentX); //$NON-NLS-1$
                LOGGER.finer("gridLine = " + gridLine); //$NON-NLS-1$
            }
        }
        // Closing line past the extended right edge. It does not carry a DST change type.
        minorGrid.add(new GridLine(currentX - 1, c.getTimeInMillis()));
    }


    @Override
    public int getTimeLocation(long time) {

        ITimeSpan span = getTimeSpan();

        long startTime = span.getStartTime();

        // With mpp = 60000 (one minute per pixel), a time 90 seconds after the start gives x =
        // 1.5, which becomes pixel 1.
        double x = (time - startTime) / mpp;

        if (x > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (x < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else {
            return (int) x;
        }

    }

    @Override
    public long getTimeAt(int x) {
        // get time span
        ITimeSpan span = getTimeSpan();

        long millis = (long) (x * mpp);

        return span.getStartTime() + millis;

    }

    @Override
    public ITimeSpan getTimeSpanAt(int x, boolean major) {
        TimeGranularity tg = getGranularity();
        if (major) {
            tg = getMajorTimeGranularity();
        }
        long time1 = getTimeAt(x);
        
        Calendar c = Calendar.getInstance(timeZone);
        c.setTimeInMillis(time1);
        c.setFirstDayOfWeek(TimeGranularity.getFirstDayOfWeek());
        
        // The DST offset from before the snap is restored after adjustCalendar(). Snapping back
        // across a transition then keeps the offset of the time under the cursor.
        int offset = c.get(Calendar.DST_OFFSET);
        
        tg.adjustCalendar(c);
        c.set(Calendar.DST_OFFSET, offset);
        time1 = c.getTimeInMillis();
        
        tg.increment(c);
        long time2 = c.getTimeInMillis();
        
        return new TimeSpan(time1, time2);
    }

    /**
     * Return the time duration for a specific distance.
     * @param width the distance in pixels 
     * @return the duration
     */
    public long getTimeDuration(int width) {
        // Truncates toward zero. With mpp = 60000, 10 pixels give 600000 ms.
        return (long) (width * mpp);
    }

    /**
     * datelineWidth is kept above zero by calculateDatelineWidth(), so this division does not
     * divide by zero.
     */
    private void calculateMPP() {
        ITimeSpan span = getTimeSpan();
        mpp = span.getDuration() / datelineWidth;
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("mpp = " + mpp); //$NON-NLS-1$
        }
    }

    @Override
    protected void calculateDatelineWidth() throws DatelineModelException {
        LOGGER.entering(TimeGranularityDatelineModel.class.getName(), "calculateDatelineWidth"); //$NON-NLS-1$
        ITimeSpan span = getTimeSpan();
        TimeGranularity timeGranularity = getGranularity();
        LOGGER.fine("granularity = " + timeGranularity); //$NON-NLS-1$
        
        // part 1: determine the minimum width of one granularity unit
        double lw = widths.get(timeGranularity) * zoom;
        
        // A positive spreadsheetCellWidth takes precedence over both the measured width and zoom.
        if (spreadsheetCellWidth > 0) {
            lw = spreadsheetCellWidth;
        }

        LOGGER.fine("width (pixel) of one unit of " + timeGranularity + " = " + lw); //$NON-NLS-1$ //$NON-NLS-2$

        // part 2: determine time granularity count
        LOGGER.fine("current time span = " + span); //$NON-NLS-1$

        Calendar s = Calendar.getInstance(timeZone);
        s.setFirstDayOfWeek(TimeGranularity.getFirstDayOfWeek());
        s.setTimeInMillis(span.getStartTime());

        Calendar e = Calendar.getInstance(timeZone);
        e.setFirstDayOfWeek(TimeGranularity.getFirstDayOfWeek());
        e.setTimeInMillis(span.getEndTime());

        // getDelta() may return a fractional count, so partial units at either end add a
        // proportional width.
        double count = timeGranularity.getDelta(s, e);

        LOGGER.fine("time granularity count = " + count + "(" + timeGranularity + ")"); //$NON-NLS-1$ //$NON-NLS-2$

        // part 3: determine new width
        if (!(count * lw <= Integer.MAX_VALUE)) {
            LOGGER.fine("throwing dateline model veto exception"); //$NON-NLS-1$
            throw new DatelineModelException("width of dateline is larger than Integer.MAX_VALUE", DatelineModelException.ID.MAXIMUM_WIDTH_EXCEEDED); //$NON-NLS-1$
        }

        // part 4: assign new value
        double newWidth = Math.max(Double.MIN_VALUE, count * lw);

        // The listeners and mpp are only updated when the width actually changes, so repeated
        // calls with the same result fire no event.
        if (newWidth != datelineWidth) {
            // mpp has to be recomputed before the event fires. Listeners reacting to the change
            // read positions through getTimeLocation() and getTimeAt(), which depend on it.
            datelineWidth = newWidth;
            calculateMPP();
            fireDatelineModelChangeEvent(new DatelineModelEvent(this, DatelineModelEvent.ID.DATELINE_WIDTH_CHANGED));
        }

        LOGGER.fine("datelineWidth = " + datelineWidth); //$NON-NLS-1$
        LOGGER.exiting(TimeGranularityDatelineModel.class
                .getName(), "calculateDatelineWidth", datelineWidth); //$NON-NLS-1$
    }

    /**
     * The minor formats are used both for drawing labels and for measuring cell widths in
     * initWidths(). The major formats for DAY_SHORT, HOUR, MINUTE and SECOND are also needed
     * there. Removing any of these entries makes initWidths() fail.
     */
    private void initFormatters() {
        majorFormats = new HashMap<TimeGranularity, DateFormat>(TimeGranularity.values().length);
        minorFormats = new HashMap<TimeGranularity, DateFormat>(TimeGranularity.values().length);

        // major date formats 
        majorFormats.put(TimeGranularity.MILLENIUM,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_MILLENIUM"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.CENTURY,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_CENTURY"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.DECADE,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_DECADE"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.YEAR,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_YEAR"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.MONTH_SHORT,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_MONTH_SHORT"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.MONTH_TINY,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_MONTH_TINY"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.WEEK,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_WEEK"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.DAY_SHORT,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_DAY_SHORT"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.DAY_TINY,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_DAY_TINY"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.HOUR,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_HOUR"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.MINUTE,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_MINUTE"))); //$NON-NLS-1$
        majorFormats.put(TimeGranularity.SECOND,
                new SimpleDateFormat(Messages.getString("TimeGranularityDatelineModel.MAJOR_SECOND"))); //$NON-NLS-1$

        // minor date formats
        minorFormats.put(TimeGranularity.MILLENIUM,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_MILLENIUM"), TimeGranularity.MILLENIUM)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.CENTURY,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_CENTURY"), TimeGranularity.CENTURY)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.DECADE,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_DECADE"), TimeGranularity.DECADE)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.YEAR,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_YEAR"), TimeGranularity.YEAR)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.MONTH_TINY,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_MONTH_TINY"), TimeGranularity.MONTH_TINY)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.MONTH_SHORT,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_MONTH_SHORT"), TimeGranularity.MONTH_SHORT)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.WEEK,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_WEEK"), TimeGranularity.WEEK)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.DAY_SHORT,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_DAY_SHORT"), TimeGranularity.DAY_SHORT)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.DAY_TINY,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_DAY_TINY"), TimeGranularity.DAY_TINY)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.SIX_HOURS,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_SIX_HOURS"), TimeGranularity.SIX_HOURS)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.THREE_HOURS,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_THREE_HOURS"), TimeGranularity.THREE_HOURS)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.HOUR,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_HOUR"), TimeGranularity.HOUR)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.THIRTY_MINUTES,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_THIRTY_MINUTES"), TimeGranularity.THIRTY_MINUTES)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.FIFTEEN_MINUTES,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_FIFTEEN_MINUTES"), TimeGranularity.FIFTEEN_MINUTES)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.TEN_MINUTES,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_TEN_MINUTES"), TimeGranularity.TEN_MINUTES)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.FIVE_MINUTES,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_FIVE_MINUTES"), TimeGranularity.FIVE_MINUTES)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.MINUTE,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_MINUTE"), TimeGranularity.MINUTE)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.SECOND,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_SECOND"), TimeGranularity.SECOND)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.THIRTY_SECONDS,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_THIRTY_SECONDS"), TimeGranularity.THIRTY_SECONDS)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.FIFTEEN_SECONDS,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_FIFTEEN_SECONDS"), TimeGranularity.FIFTEEN_SECONDS)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.TEN_SECONDS,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_TEN_SECONDS"), TimeGranularity.TEN_SECONDS)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.FIVE_SECONDS,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_FIVE_SECONDS"), TimeGranularity.FIVE_SECONDS)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.SECOND,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_SECOND"), TimeGranularity.SECOND)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.TEN_MILLISECONDS,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_TEN_MILLISECONDS"), TimeGranularity.TEN_MILLISECONDS)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.HUNDRED_MILLISECONDS,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_HUNDRED_MILLISECONDS"), TimeGranularity.HUNDRED_MILLISECONDS)); //$NON-NLS-1$
        minorFormats.put(TimeGranularity.MILLISECOND,
                new MinorDateFormat(Messages.getString("TimeGranularityDatelineModel.MINOR_MILLISECOND"), TimeGranularity.MILLISECOND)); //$NON-NLS-1$
    }

    /**
     * Measures each granularity's label on a prototype date chosen to give long renderings: last
     * millisecond of the day, late December, year 9999. The measured text is therefore close to
     * the widest label any real date will produce.
     */
    private void initWidths() {

        widths = new HashMap<TimeGranularity, Integer>();

        // Requires the dateline to be set and able to report font metrics. This runs from the
        // constructor, before the model is otherwise usable.
        Font font = dateline.getFont();

        FontMetrics fm = dateline.getFontMetrics(font);

        // get prototype date
        Calendar c = Calendar.getInstance(timeZone);
        c.setFirstDayOfWeek(TimeGranularity.getFirstDayOfWeek());
        c.set(Calendar.MILLISECOND, 999);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.DAY_OF_MONTH, 29);
        c.set(Calendar.MONTH, Calendar.DECEMBER);
        c.set(Calendar.YEAR, 9999);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date prototype = c.getTime();

        // examples
        String milleniumString = getMinorDateFormat(TimeGranularity.MILLENIUM).format(prototype);
        String centuryString = getMinorDateFormat(TimeGranularity.CENTURY).format(prototype);
        String decadeString = getMinorDateFormat(TimeGranularity.DECADE).format(prototype);
        String yearString = getMinorDateFormat(TimeGranularity.YEAR).format(prototype);
        // hard-coded.
        String halfYearString = halfYearFormat.format(new String[]{"2"});
        // hard-coded.
        String quarterYearString = quarterYearFormat.format(new String[]{"4"});
        String monthShortString = getMinorDateFormat(TimeGranularity.MONTH_SHORT).format(prototype);
        String monthTinyString = getMinorDateFormat(TimeGranularity.MONTH_TINY).format(prototype);
        String weekString = getMinorDateFormat(TimeGranularity.WEEK).format(prototype);
        String shortDayString = getMinorDateFormat(TimeGranularity.DAY_SHORT).format(prototype);
        String tinyDayString = getMinorDateFormat(TimeGranularity.DAY_TINY).format(prototype);
        String sixHoursString = getMinorDateFormat(TimeGranularity.SIX_HOURS).format(prototype);
        String threeHoursString = getMinorDateFormat(TimeGranularity.THREE_HOURS).format(prototype);
        String hourString = getMinorDateFormat(TimeGranularity.HOUR).format(prototype);
        String thirtyMinuteString = getMinorDateFormat(TimeGranularity.THIRTY_MINUTES).format(prototype);
        String fifteenMinuteString = getMinorDateFormat(TimeGranularity.FIFTEEN_MINUTES).format(prototype);
        String tenMinuteString = getMinorDateFormat(TimeGranularity.TEN_MINUTES).format(prototype);
        String fiveMinuteString = getMinorDateFormat(TimeGranularity.FIVE_MINUTES).format(prototype);
        String minuteString = getMinorDateFormat(TimeGranularity.MINUTE).format(prototype);
        String thirtySecondString = getMinorDateFormat(TimeGranularity.THIRTY_SECONDS).format(prototype);
        String fifteenSecondString = getMinorDateFormat(TimeGranularity.FIFTEEN_SECONDS).format(prototype);
        String tenSecondString = getMinorDateFormat(TimeGranularity.TEN_SECONDS).format(prototype);
        String fiveSecondString = getMinorDateFormat(TimeGranularity.FIVE_SECONDS).format(prototype);
        String secondString = getMinorDateFormat(TimeGranularity.SECOND).format(prototype);
        String hundredMilliString = getMinorDateFormat(TimeGranularity.HUNDRED_MILLISECONDS).format(prototype);
        String tenMilliString = getMinorDateFormat(TimeGranularity.TEN_MILLISECONDS).format(prototype);
        String milliString = getMinorDateFormat(TimeGranularity.MILLISECOND).format(prototype);

        LOGGER.finer("milleniumString = " + milleniumString); //$NON-NLS-1$
        LOGGER.finer("centuryString = " + centuryString); //$NON-NLS-1$
        LOGGER.finer("decadeString = " + decadeString); //$NON-NLS-1$
        LOGGER.finer("yearString = " + yearString); //$NON-NLS-1$
        LOGGER.finer("halfYearString = " + halfYearString); //$NON-NLS-1$
        LOGGER.finer("quarterYearString = " + quarterYearString); //$NON-NLS-1$
        LOGGER.finer("monthShortString = " + monthShortString); //$NON-NLS-1$
        LOGGER.finer("monthTinyString = " + monthTinyString); //$NON-NLS-1$
        LOGGER.finer("weekString = " + weekString); //$NON-NLS-1$
        LOGGER.finer("shortDayString = " + shortDayString); //$NON-NLS-1$
        LOGGER.finer("tinyDayString = " + tinyDayString); //$NON-NLS-1$
        LOGGER.finer("sixHoursString = " + sixHoursString); //$NON-NLS-1$
        LOGGER.finer("threeHoursString = " + threeHoursString); //$NON-NLS-1$
        LOGGER.finer("hourString = " + hourString); //$NON-NLS-1$
        LOGGER.finer("thirtyMinuteString = " + thirtyMinuteString); //$NON-NLS-1$
        LOGGER.finer("fifteenMinuteString = " + fifteenMinuteString); //$NON-NLS-1$
        LOGGER.finer("tenMinuteString = " + tenMinuteString); //$NON-NLS-1$
        LOGGER.finer("fiveMinuteString = " + fiveMinuteString); //$NON-NLS-1$
        LOGGER.finer("minuteString = " + minuteString); //$NON-NLS-1$
        LOGGER.finer("thirtySecondString = " + thirtySecondString); //$NON-NLS-1$
        LOGGER.finer("fifteenSecondString = " + fifteenSecondString); //$NON-NLS-1$
        LOGGER.finer("tenSecondString = " + tenSecondString); //$NON-NLS-1$
        LOGGER.finer("fiveSecondString = " + fiveSecondString); //$NON-NLS-1$
        LOGGER.finer("secondString = " + secondString); //$NON-NLS-1$
        LOGGER.finer("hundredMilliString = " + hundredMilliString); //$NON-NLS-1$
        LOGGER.finer("tenMilliString = " + tenMilliString); //$NON-NLS-1$
        LOGGER.finer("milliString = " + milliString); //$NON-NLS-1$
        // major
        String majorDayString = getMajorDateFormat(TimeGranularity.DAY_SHORT).format(prototype);
        String majorHourString = getMajorDateFormat(TimeGranularity.HOUR).format(prototype);
        String majorMinuteString = getMajorDateFormat(TimeGranularity.MINUTE).format(prototype);
        String majorSecondString = getMajorDateFormat(TimeGranularity.SECOND).format(prototype);

        // The gap is added on both sides of each label.
        int space = 2 * gap;
        int milleniumWidth = fm.stringWidth(milleniumString) + space;
        int centuryWidth = fm.stringWidth(centuryString) + space;
        int decadeWidth = fm.stringWidth(decadeString) + space;
        int yearWidth = fm.stringWidth(yearString) + space;
        int halfYearWidth = fm.stringWidth(halfYearString) + space;
        int quarterYearWidth = fm.stringWidth(quarterYearString) + space;
        int monthShortWidth = fm.stringWidth(monthShortString) + space;
        int monthTinyWidth = fm.stringWidth(monthTinyString) + space;
        int weekWidth = fm.stringWidth(weekString) + space;
        int shortDayWidth = fm.stringWidth(shortDayString) + space;
        int tinyDayWidth = fm.stringWidth(tinyDayString) + space;
        // A sub-day cell must also be at least a fraction of the major day label's width, so that
        // the major label fits over its group. Six-hour cells get 1/4 of it, because four of them
        // make a day. Three-hour cells get 1/8 and hour cells 1/24 on the same basis.
        int sixHoursWidth = Math.max(fm.stringWidth(sixHoursString), fm.stringWidth(majorDayString) / 4) + space;
        int threeHoursWidth = Math.max(fm.stringWidth(threeHoursString), fm.stringWidth(majorDayString) / 8) + space;
        int hourWidth = Math.max(fm.stringWidth(hourString), fm.stringWidth(majorDayString) / 24) + space;
        // The same rule relative to the major hour label: two 30-minute, four 15-minute, or six
        // 10-minute cells together must be as wide as the hour label.
        int thirtyMinuteWidth = Math.max(fm.stringWidth(thirtyMinuteString), fm.stringWidth(majorHourString) / 2) + space;
        int fifteenMinuteWidth = Math.max(fm.stringWidth(fifteenMinuteString), fm.stringWidth(majorHourString) / 4) + space;
        int tenMinuteWidth = Math.max(fm.stringWidth(tenMinuteString), fm.stringWidth(majorHourString) / 6) + space;
        int fiveMinuteWidth = fm.stringWidth(fiveMinuteString) + space;
        int minuteWidth = fm.stringWidth(minuteString) + space;
        // The same rule relative to the major minute label, for the second-based steps.
        int thirtySecondWidth = Math.max(fm.stringWidth(thirtySecondString), fm.stringWidth(majorMinuteString) / 2) + space;
        int fifteenSecondWidth = Math.max(fm.stringWidth(fifteenSecondString), fm.stringWidth(majorMinuteString) / 4) + space;
        int tenSecondWidth = Math.max(fm.stringWidth(tenSecondString), fm.stringWidth(majorMinuteString) / 6) + space;
        int fiveSecondWidth = Math.max(fm.stringWidth(fiveSecondString), fm.stringWidth(majorMinuteString) / 12) + space;
        int secondWidth = fm.stringWidth(secondString) + space;
        // The same rule relative to the major second label, for the millisecond steps.
        int hundredMilliWidth = Math.max(fm.stringWidth(hundredMilliString), fm.stringWidth(majorSecondString) / 10) + space;
        int tenMilliWidth = Math.max(fm.stringWidth(tenMilliString), fm.stringWidth(majorSecondString) / 100) + space;
        int milliWidth = fm.stringWidth(milliString) + space;

        widths.put(TimeGranularity.MILLENIUM, milleniumWidth);
        widths.put(TimeGranularity.CENTURY, centuryWidth);
        widths.put(TimeGranularity.DECADE, decadeWidth);
        widths.put(TimeGranularity.YEAR, yearWidth);
        widths.put(TimeGranularity.HALF_YEAR, halfYearWidth);
        widths.put(TimeGranularity.QUARTER_YEAR, quarterYearWidth);
        widths.put(TimeGranularity.MONTH_SHORT, monthShortWidth);
        widths.put(TimeGranularity.MONTH_TINY, monthTinyWidth);
        widths.put(TimeGranularity.WEEK, weekWidth);
        widths.put(TimeGranularity.DAY_SHORT, shortDayWidth);
        widths.put(TimeGranularity.DAY_TINY, tinyDayWidth);
        widths.put(TimeGranularity.SIX_HOURS, sixHoursWidth);
        widths.put(TimeGranularity.THREE_HOURS, threeHoursWidth);
        widths.put(TimeGranularity.HOUR, hourWidth);
        widths.put(TimeGranularity.THIRTY_MINUTES, thirtyMinuteWidth);
        widths.put(TimeGranularity.FIFTEEN_MINUTES, fifteenMinuteWidth);
        widths.put(TimeGranularity.TEN_MINUTES, tenMinuteWidth);
        widths.put(TimeGranularity.FIVE_MINUTES, fiveMinuteWidth);
        widths.put(TimeGranularity.MINUTE, minuteWidth);
        widths.put(TimeGranularity.THIRTY_SECONDS, thirtySecondWidth);
        widths.put(TimeGranularity.FIFTEEN_SECONDS, fifteenSecondWidth);
        widths.put(TimeGranularity.TEN_SECONDS, tenSecondWidth);
        widths.put(TimeGranularity.FIVE_SECONDS, fiveSecondWidth);
        widths.put(TimeGranularity.SECOND, secondWidth);
        widths.put(TimeGranularity.HUNDRED_MILLISECONDS, hundredMilliWidth);
        widths.put(TimeGranularity.TEN_MILLISECONDS, tenMilliWidth);
        widths.put(TimeGranularity.MILLISECOND, milliWidth);

        if (LOGGER.isLoggable(Level.FINER)) {
            for (TimeGranularity tg : TimeGranularity.values()) {
                LOGGER.finer(tg + " width = " + widths.get(tg)); //$NON-NLS-1$
            }
        }
    }

    /**
     * Converts an absolute date given by a time stamp for a major time line
     * into a string that will be displayed on the major time line.
     * 
     * @param level the time granularity level for which the conversion will be
     *            performed
     * @param date the time stamp to be converted into a string
     * @return a string for display of the given time stamp, or "???" if no
     *         format exists for the level
     */
    public String getMajorDateString(TimeGranularity level, long date) {
        // The shared DateFormat instance is given this model's zone on each call. DateFormat is
        // not thread-safe, so calls must stay on one thread.
        DateFormat dateFormat = majorFormats.get(level);
        if (dateFormat != null) {
            dateFormat.setTimeZone(timeZone);
            return dateFormat.format(new Date(date));
        } else {
            return "???"; //$NON-NLS-1$
        }
    }

    /**
     * Converts a relative date given by a time stamp for a minor time line into
     * a string that will be displayed on the minor time line.
     * 
     * @param level the time granularity level for which the conversion will be
     *            performed
     * @param date the time stamp to be converted into a string
     * @return a string for display of the given time stamp, or an empty
     *         string if no format exists for the level
     */
    public String getMinorDateString(TimeGranularity level, long date) {
        Calendar c = Calendar.getInstance(timeZone);
        c.setFirstDayOfWeek(TimeGranularity.getFirstDayOfWeek());
        c.setTimeInMillis(date);
        switch (level) {
            // Quarter and half year labels are derived from the calendar month in the model's time
            // zone, not from minorFormats. The format is filled with the index as a string.
            case QUARTER_YEAR:                
                switch(c.get(Calendar.MONTH)) {
                    case Calendar.JANUARY:
                    case Calendar.FEBRUARY:
                    case Calendar.MARCH:
                        return quarterYearFormat.format(new String[] {"1"});
                    case Calendar.APRIL:
                    case Calendar.MAY:
                    case Calendar.JUNE:
                        return quarterYearFormat.format(new String[] {"2"});
                    case Calendar.JULY:
                    case Calendar.AUGUST:
                    case Calendar.SEPTEMBER:
                        return quarterYearFormat.format(new String[] {"3"});
                    case Calendar.OCTOBER:
                    case Calendar.NOVEMBER:
                    case Calendar.DECEMBER:
                        return quarterYearFormat.format(new String[] {"4"});
                }
                // Not reached for a valid month, but it keeps the method returning a value.
                return "";
                    
            case HALF_YEAR:                
                switch(c.get(Calendar.MONTH)) {
                    case Calendar.JANUARY:
                    case Calendar.FEBRUARY:
                    case Calendar.MARCH:
                    case Calendar.APRIL:
                    case Calendar.MAY:
                    case Calendar.JUNE:
                        return halfYearFormat.format(new String[] {"1"});
                    case Calendar.JULY:
                    case Calendar.AUGUST:
                    case Calendar.SEPTEMBER:
                    case Calendar.OCTOBER:
                    case Calendar.NOVEMBER:
                    case Calendar.DECEMBER:
                        return halfYearFormat.format(new String[] {"2"});
                }
                return "";
                
        }        
        DateFormat dateFormat = minorFormats.get(level);
        if (dateFormat != null) {
            dateFormat.setTimeZone(timeZone);
            return dateFormat.format(new Date(date));
        } else {
            return "";
        }
    }

    /**
     * Returns the current quarter-year format.
     * @return the current format
     */
    public MessageFormat getQuarterYearFormat() {
        return quarterYearFormat;
    }

    /**
     * Sets a new quarter-year format for this dateline.
     * 
     * @param format new quarter-year format
     */
    public void setQuarterYearFormat(MessageFormat format) {
        // Does not re-measure widths, so a longer quarter label may overflow cells sized for the
        // previous format until initWidths() runs again.
        this.quarterYearFormat = format;
    }

    /**
     * Returns the current half-year format.
     * @return the current format
     */
    public MessageFormat getHalfYearFormat() {
        return halfYearFormat;
    }

    /**
     * Set a new half-year format for this dateline.
     * 
     * @param format new half-year format
     */
    public void setHalfYearFormat(MessageFormat format) {
        // Same as for the quarter format: cell widths are not recomputed here.
        this.halfYearFormat = format;
    }

    /**
     * Returns the date format for a certain time granularity.
     * @param granularity the time granularity
     * @return a date format
     */
    public DateFormat getMajorDateFormat(TimeGranularity granularity) {
        return majorFormats.get(granularity);
    }

    /**
     * Changes the major date format for a certain time granularity.
     * @param granularity a time granularity
     * @param format the new date format to be used for major time granularity
     *            labels.
     * @throws DatelineModelException if thrown when the new format triggers
     *             a subsequent change in dateline width, which, in turn, is
     *             responding with a throw for some reason.
     */
    public void setMajorDateFormat(TimeGranularity granularity, DateFormat format) throws DatelineModelException {
        // Cell widths depend partly on the major day, hour, minute and second labels. The widths
        // and the dateline width are therefore both recomputed after the new format is stored.
        majorFormats.put(granularity, format);
        initWidths();
        calculateDatelineWidth();
    }

    /**
     * Returns the date format for a certain time granularity.
     * @param granularity a time granularity
     * @return a date format
     */
    public DateFormat getMinorDateFormat(TimeGranularity granularity) {
        return minorFormats.get(granularity);
    }

    /**
     * Changes the minor date format for a certain time granularity.
     * @param granularity a time granularity
     * @param format the new date format to be used for minor time granularity
     *            labels
     * @throws DatelineModelException if thrown when the new format triggers
     *             a subsequent change in dateline width, which, in turn, is
     *             responding with a throw for some reason.
     */
    public void setMinorDateFormat(TimeGranularity granularity, DateFormat format) throws DatelineModelException {
        // The widths are measured from the minor labels. Both are recomputed, so cells grow or
        // shrink to fit the new format.
        minorFormats.put(granularity, format);
        initWidths();
        calculateDatelineWidth();
    }


    @Override
    public void requestVisibleTimeSpan(ITimeSpan span) throws DatelineModelException {

        TimeGranularity oldGranularity = granularity;
        double oldZoom = zoom;

        IZoomPolicy zoomPolicy = dateline.getPolicyProvider().getPolicy(IZoomPolicy.class);

        int visibleWidth = dateline.getVisibleRect().width;
        // A component that has not yet been laid out may report a width of 0. Clamping to 1 keeps
        // the fit test and the zoom calculation finite.
        if (visibleWidth < 1) {
            visibleWidth = 1;
        }

        TimeGranularity tg = getTimeGranularity(span, visibleWidth);

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("current time span = " + timeSpan); //$NON-NLS-1$
            LOGGER.fine("requested visible time span = " + span); //$NON-NLS-1$
            LOGGER.fine("total dateline width = " + dateline.getWidth()); //$NON-NLS-1$
            LOGGER.fine("currently visible width = " + visibleWidth); //$NON-NLS-1$
            LOGGER.fine("new granularity = " + tg); //$NON-NLS-1$
        }

        Integer width = widths.get(tg);

        // The chosen granularity must be one the zoom policy allows and must have a measured
        // width. Otherwise the request is refused without changing the model.
        if (zoomPolicy.getGranularityIndex(tg) != -1 && width != null) {

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("new time granularity fits within smallest and largest time granularity"); //$NON-NLS-1$
            }

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("union = " + timeSpan); //$NON-NLS-1$
            }

            // number of granularity units in the requested span
            double delta = tg.getDelta(span, timeZone);
            // calculate the actual used width

            long usedWidth = (long)(delta * width);

            // zoom so that the requested span fills the visible width
            zoom = visibleWidth / (double) usedWidth;

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("time granularity delta = " + delta); //$NON-NLS-1$
                LOGGER.fine("used width without zooming = " + usedWidth); //$NON-NLS-1$
            }

            // Set before the width is recalculated, because calculateDatelineWidth() reads the
            // current granularity.
            granularity = tg;

            try {
                DatelineModelEvent event = new DatelineModelEvent(
                    this,
                    DatelineModelEvent.ID.REQUESTED_VISIBLE_TIME_SPAN_CHANGED,
                    span);
                try {
                    fireDatelineModelWillChangeEvent(event);
                    calculateDatelineWidth();
                    fireDatelineModelChangeEvent(event);
                } catch (DatelineModelException ex) {
                    // Listeners may have seen the will-change event by this point. Only the
                    // granularity is rolled back here. zoom keeps its new value.
                    granularity = oldGranularity;
                    throw ex;
                }
            } catch (DatelineModelVetoException ex) {
                // A veto from a will-change listener is reported as a plain DatelineModelException
                // with the VETO_EXCEPTION id.
                granularity = oldGranularity;
                zoom = oldZoom;
                throw new DatelineModelException("the change was rejected by a listener", DatelineModelException.ID.VETO_EXCEPTION); //$NON-NLS-1$
            }
        } else {
            granularity = oldGranularity;
            throw new DatelineModelException("granularity not supported: " + tg, DatelineModelException.ID.REQUESTED_TIME_SPAN_UNSATISFIED); //$NON-NLS-1$
        }

    }

    @Override
    public String getTimeString(long time) {
        // A new formatter is created on each call, so this method shares no formatter state
        // between calls.
        DateFormat format1 =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        format1.setTimeZone(timeZone);
        return format1.format(time);
    }


}
