/*
 * Maps milliseconds to pixels for a dateline whose times are plain numbers rather than calendar
 * dates. Each granularity gets a pixel width from its formatted millisecond count in the dateline
 * font. The current granularity's width times zoom, set against its millis, yields mpp, which
 * getTimeLocation and getTimeAt use to convert in both directions. calculateDatelineWidth and
 * requestVisibleTimeSpan compute the total width and pass it through applyNewWidth, which fires
 * the width event and refreshes mpp. getGrid rebuilds the minor grid from the current granularity
 * and the major grid from the next one.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.AbstractDatelineModel;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.DatelineModelVetoException;
import com.dlsc.flexgantt.model.dateline.GridLine;
import com.dlsc.flexgantt.model.dateline.SimpleGranularity;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;

import java.awt.Font;
import java.awt.FontMetrics;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A simple dateline model, one that shows two levels of greatly varying
 * granularity, an upper, major level, and a lower minor level. 
 * 
 */
public class SimpleGranularityDatelineModel extends AbstractDatelineModel<SimpleGranularity> {

    private static final Logger LOGGER = Logger.getLogger(SimpleGranularityDatelineModel.class.getName());

    /** The number of milliseconds per pixel. */
    private double mpp;
    private final Dateline dateline;
    /**
     * Pixel width of each granularity's label, measured by initWidths. Every width, zoom and mpp
     * calculation multiplies by it.
     */
    private HashMap<SimpleGranularity, Integer> widths;
    /**
     * Both grid lists are reused: getGrid clears and refills the same instance on every call, so a
     * caller holding an earlier result sees it change.
     */
    private final List<GridLine> minorGrid = new ArrayList<GridLine>();
    private final List<GridLine> majorGrid = new ArrayList<GridLine>();
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    /**
     * Padding in pixels on each side of a label, so it is added twice per width in initWidths.
     */
    private int gap = 5;

    public SimpleGranularityDatelineModel(Dateline dateline,
        ITimeSpan timeSpan, SimpleGranularity sg, TimeZone timeZone) throws DatelineModelException {

        super(timeSpan, timeZone);
        if (dateline == null) {
            throw new IllegalArgumentException("dateline can not be NULL");
        }
        if (sg == null) {
            throw new IllegalArgumentException("granularity can not be NULL");
        }
        this.dateline = dateline;

        // initWidths reads the dateline's font, so it must follow the assignment to this.dateline
        // and come before setGranularity.
        initWidths();

        setGranularity(sg);
    }

    public SimpleGranularityDatelineModel(Dateline dateline,
        ITimeSpan timeSpan, SimpleGranularity sg) throws DatelineModelException {

        this(dateline, timeSpan, sg, TimeZone.getDefault());
    }

    public SimpleGranularityDatelineModel(Dateline dateline, SimpleGranularity sg) throws DatelineModelException {
        // The shorter constructors default to the span 0 to 1000 ms and the default time zone.
        this(dateline, new TimeSpan(0L, 1000L), sg, TimeZone.getDefault());
    }

    public SimpleGranularityDatelineModel(Dateline dateline) throws DatelineModelException {
        this(dateline, new TimeSpan(0L, 1000L), SimpleGranularity.ONE, TimeZone.getDefault());
    }

    /**
     * The major level is the granularity after the current one. It can be null, which
     * calculateMajorGrid and getTimeSpanAt handle by falling back to the current granularity.
     */
    public SimpleGranularity getMajorSimpleGranularity() {
        return getGranularity().next();
    }

    @Override
    protected void calculateDatelineWidth() throws DatelineModelException {
        // Total width is label width times the steps across the model's span times zoom, for
        // example 40 px × 10 × 1.5 = 600 px. It is computed as a long so a result past
        // Integer.MAX_VALUE can be detected.
        SimpleGranularity simpleGranularity = getGranularity();
        double delta = simpleGranularity.getDelta(timeSpan);
        int width = widths.get(simpleGranularity);
        long newWidth = (long) (width * delta * zoom);
        if (newWidth > Integer.MAX_VALUE) {
            // The clamped width is applied, with its event and mpp update, before the exception is
            // thrown, so the model is left at the maximum width.
            applyNewWidth(Integer.MAX_VALUE);
            throw new DatelineModelException(
                "the maximum width of the dateline has been exceeded, width is limited by Integer.MAX_VALUE!", 
                DatelineModelException.ID.MAXIMUM_WIDTH_EXCEEDED);
        } else {
            applyNewWidth((int) newWidth);
        }
    }

    private void applyNewWidth(int width) {
        datelineWidth = width;
        LOGGER.fine("datelineWidth = " + datelineWidth);
        // Listeners get DATELINE_WIDTH_CHANGED before mpp is recalculated, so conversions made
        // inside a listener still use the previous mpp.
        fireDatelineModelChangeEvent(new DatelineModelEvent(
            this, DatelineModelEvent.ID.DATELINE_WIDTH_CHANGED));
        calculateMPPAndPPM();
    }

    @Override
    public List<GridLine> getGrid(int x1, int x2, boolean major) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.finest("getting grid x1 = " + x1 + " x2 = " + x2);
        }
        if (major) {
            return getMajorGrid(x1, x2);
        } else {
            return getMinorGrid(x1, x2);
        }
    }

    private List<GridLine> getMinorGrid(int x1, int x2) {
        calculateMinorGrid(x1, x2);
        return minorGrid;
    }

    private List<GridLine> getMajorGrid(int x1, int x2) {
        calculateMajorGrid(x1, x2);
        return majorGrid;
    }

    private void calculateMajorGrid(int x1, int x2) {
        if (x1 > x2) {
            throw new IllegalArgumentException("the start x-coordinate can not be larger than the end x-coordinate");
        }

        majorGrid.clear();
        
        SimpleGranularity major = getMajorSimpleGranularity();
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finer("major = " + major);
        }
        if (major == null) {
            major = getGranularity();
        }

        long time = getTimeAt(x1);
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finer("time (raw) at x1 = " + time);
        }
        time = major.adjust(time);
        int currentX = getTimeLocation(time);
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finer("time (adjusted) at x1 = " + time);
            LOGGER.finer("currentX = " + currentX);
        }

        // Each line sits one pixel left of its boundary. The loop stops at the first boundary at
        // or past x2, and the add after it records that boundary too, closing the last cell. For
        // example, boundaries 200, 300, 400 and 500 with x2 = 500 give lines at 199, 299, 399 and
        // 499.
        while (currentX < x2) {
            majorGrid.add(new GridLine(currentX - 1, time));
            time = major.increment(time);
            currentX = getTimeLocation(time);
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.finer("time (incremented) = " + time);
                LOGGER.finer("currentX = " + currentX);
            }
        }

        majorGrid.add(new GridLine(currentX - 1, time));
    }

    private void calculateMinorGrid(int x1, int x2) {
        minorGrid.clear();

        SimpleGranularity minor = getGranularity();
        SimpleGranularity major = getMajorSimpleGranularity();
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finer("minor = " + minor);
            LOGGER.finer("major = " + major);
        }

        long time = getTimeAt(x1);
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finer("time (raw) at x1 = " + time);
        }
        time = minor.adjust(time);
        // lw is one minor step in pixels at the current zoom. The loop runs to x2 + lw, so the
        // grid reaches one step past the right edge, plus the closing line.
        int lw = (int) (widths.get(minor) * zoom);
        int currentX = getTimeLocation(time);
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finer("time (adjusted) at x1 = " + time);
            LOGGER.finer("level width = " + lw);
            LOGGER.finer("currentX = " + currentX);
        }

        while (currentX < x2 + lw) {
            minorGrid.add(new GridLine(currentX - 1, time));
            time = minor.increment(time);
            currentX = getTimeLocation(time);
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.finer("time (incremented) = " + time);
                LOGGER.finer("currentX = " + currentX);
            }
        }

        minorGrid.add(new GridLine(currentX - 1, time));
    }

    @Override
    public int getTimeLocation(long time) {
        // The pixel is (time − span start) / mpp, truncated and clamped to the int range; with
        // start 0 and mpp 12.5, time 1000 maps to x 80.
        long startTime = timeSpan.getStartTime();
        double x = (double) (time - startTime)
            / mpp;
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finest("time span start time = " + startTime);
            LOGGER.finest("x = " + x);
        }
        if (x > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (x < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) x;
    }

    @Override
    public long getTimeAt(int x) {
        ITimeSpan span = getTimeSpan();
        // Inverse of getTimeLocation: x × mpp is truncated to whole milliseconds and added to the
        // span start, so x 80 at mpp 12.5 gives 1000. Because both directions truncate, a round
        // trip can land one pixel off.
        long millis = (long) (x * mpp);
        return span.getStartTime() + millis;
    }

    @Override
    public ITimeSpan getTimeSpanAt(int x, boolean major) {
        // The span runs from the time at x, adjusted to a boundary, to the next increment,
        // adjusted the same way. A major request falls back to the current granularity when there
        // is no next one.
        SimpleGranularity tg = getGranularity();
        if (major && getMajorSimpleGranularity() != null) {
            tg = getMajorSimpleGranularity();
        }
        long time1 = getTimeAt(x);
        long time2 = time1;
        time1 = tg.adjust(time1);
        time2 = tg.increment(time2);
        time2 = tg.adjust(time2);

        return new TimeSpan(time1, time2);
    }

    /**
     * Calculate mpp (milliseconds per pixel) 
     */
    private void calculateMPPAndPPM() {
        ITimeSpan span = getTimeSpan();
        SimpleGranularity simpleGranularity = getGranularity();
        // mpp = granularity millis / (label width × zoom), so one step spans exactly its zoomed
        // label width; 1000 ms with a 40 px label at zoom 2 gives 1000 / 80 = 12.5 ms per pixel.
        // The span is read only for logging.
        int width = (int) (widths.get(simpleGranularity) * zoom);
        long millis = simpleGranularity.getMillis();
        // calculate mpp
        mpp = (double) millis / width;
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("granularity width = " + width);
            LOGGER.fine("span duration = " + span.getDuration());
            LOGGER.fine("mpp = " + mpp);
        }
    }

    /**
     * Picks the granularity that fits the requested time span into the
     * currently visible width and recalculates the zoom level and the
     * dateline width accordingly.
     * 
     * @param span the requested visible time span
     * 
     * @throws DatelineModelException
     */
    @Override
    public void requestVisibleTimeSpan(ITimeSpan span) throws DatelineModelException {
        LOGGER.fine("requested time span = " + span);

        // The old granularity, zoom and width are kept so a veto can restore them.
        SimpleGranularity oldGranularity = granularity;
        double oldZoom = zoom;
        int oldDatelineWidth = (int) datelineWidth;
        // check if new granularity is supported by policy
        IZoomPolicy dp = dateline.getPolicyProvider()
            .getPolicy(IZoomPolicy.class);
        int visibleWidth = dateline.getVisibleRect().width;
        // The granularity is chosen from the requested span and the visible width, not the full
        // dateline width.
        SimpleGranularity sg = getSimpleGranularity(span, visibleWidth);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("current time span = " + timeSpan);
            LOGGER.fine("requested visible time span = " + span);
            LOGGER.fine("total dateline width = " + dateline.getWidth());
            LOGGER.fine("currently visible width = " + visibleWidth);
            LOGGER.fine("new granularity = " + sg);
        }

        // An index of -1 means the zoom policy does not list the granularity, and the request
        // fails before any state has changed.
        if (dp.getGranularityIndex(sg) != -1) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("new time granularity is supported");
            }

            // new granularity is supported by the zoom policy
            // find the delta (delta = number of increments from the start to the end time using the new granularity)
            double delta = sg.getDelta(span);

            // now calculate the dateline width if there was no zoom
            int usedWidth = (int) (delta * widths.get(sg));

            // visible width / used width (no zoom) = zoom
            zoom = (double) visibleWidth / usedWidth;

            // Worked example: 8 steps with a 50 px label use 400 px unzoomed, so a 600 px visible
            // width gives zoom 1.5. calculateDatelineWidth then scales the whole model span, not
            // the requested one, so the requested span fills the visible width.
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("delta = " + delta);
                LOGGER.fine("used width without zooming = " + usedWidth);
                LOGGER.fine("zoom = " + zoom);
            }

            // new granularity conforms to policy; can set the new granularity
            granularity = sg;

            // recalculate the new dateline width using the new granularity
            calculateDatelineWidth();

            // fire dateline model event
            DatelineModelEvent event = new DatelineModelEvent(
                this, DatelineModelEvent.ID.REQUESTED_VISIBLE_TIME_SPAN_CHANGED, span);
            // Either event can be vetoed. Granularity and zoom are restored first because
            // applyNewWidth recomputes mpp from them while refiring the width event.
            try {
                fireDatelineModelWillChangeEvent(event);
                fireDatelineModelChangeEvent(event);
            } catch (DatelineModelVetoException ex) {
                granularity = oldGranularity;
                zoom = oldZoom;
                applyNewWidth(oldDatelineWidth);
                throw new DatelineModelException("the change was rejected by a listener", DatelineModelException.ID.VETO_EXCEPTION);
            }

        } else // fail
        {
            throw new DatelineModelException("granularity not supported: " + sg, DatelineModelException.ID.REQUESTED_TIME_SPAN_UNSATISFIED);
        }
    }

    /**
     * Loop through the enums until we find the first one that fits.
     */
    private SimpleGranularity getSimpleGranularity(ITimeSpan span, int width) {
        LOGGER.fine("calculating simple granularity");
        long st = span.getStartTime();
        long et = span.getEndTime();
        long millis = et - st; // total milliseconds for the span
        // values() is in declaration order, so the enum's order decides which fitting granularity
        // wins. Steps use integer division: a 5000 ms span over 1000 ms steps with 40 px labels
        // needs 5 × 40 = 200 px and fits in 600 px.
        for (SimpleGranularity sg : SimpleGranularity.values()) {
            int w = widths.get(sg);
            if (millis / sg.getMillis() * w < width) {
                return sg;
            }
        }
        return SimpleGranularity.TRILLION;
    }

    private void initWidths() {
        widths = new HashMap<SimpleGranularity, Integer>();
        Font font = dateline.getFont();
        FontMetrics fm = dateline.getFontMetrics(font);
        // Each width is the locale-formatted millisecond count measured in the dateline font, plus
        // the gap on both sides; for example, 30 px of text with gap 5 gives 40 px.
        for (SimpleGranularity sg : SimpleGranularity.values()) {
            String str = numberFormat.format(sg.getMillis());
            int width = fm.stringWidth(str) + 2 * gap;
            widths.put(sg, width);
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("granularity = " + sg + " width = " + width + " millis = " + sg.getMillis());
            }
        }
    }

    public String getMajorDateString(SimpleGranularity granularity, long time) {
        // The granularity argument is ignored, and the raw time is formatted with locale grouping.
        return numberFormat.format(time);
    }

    public String getMinorDateString(SimpleGranularity granularity, long time) {
        // The minor label is the time modulo the next granularity's millis, so labels restart at
        // each major boundary; with a 1000 ms major step, time 3250 shows 250. The last
        // granularity uses itself as major, so its labels are always 0.
        int ordinal = granularity.ordinal();
        SimpleGranularity majorGranularity = granularity;
        if (ordinal < SimpleGranularity.values().length - 1) {
            majorGranularity = SimpleGranularity.values()[ordinal + 1];
        }
        return numberFormat.format(time % majorGranularity.getMillis());
    }

    public int getGap() {
        return gap;
    }

    /**
     * initWidths runs only in the constructor, so a new gap does not change widths already
     * measured.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    @Override
    public String getTimeString(long time) {
        return numberFormat.format(time);
    }
}
