package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.GanttChartControl;
import com.dlsc.flexgantt.swing.IComponentFactory;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.util.CustomizableLineBorder;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The timeline contains both a dateline and an eventline. It is used in a Gantt
 * chart.
 */
public class Timeline extends GanttChartControl implements MouseListener, MouseMotionListener {

    /**
     * The cursor pointing to an undefined point.
     */
    public static final Point UNDEF_CURSOR = new Point(-1, -1);
    private Dateline dateline;
    private Eventline eventline;
    /**
     * Handlers replace this reference with a fresh Point from the event before adjusting y, so the
     * shared UNDEF_CURSOR constant is never modified.
     */
    private Point cursor = UNDEF_CURSOR;
    private IGranularity cursorGranularity;
    private IGridPolicy cursorGridPolicy;

    /**
     * Creates a new timeline for a given Gantt chart.
     *
     * @param ganttChart The Gantt chart that this object is associated with.
     */
    public Timeline(AbstractGanttChart ganttChart) {
        super(ganttChart);

        setName("Timeline");
        setFocusable(false);
        setLayout(new BorderLayout(0, 0));
        setBorder(new CustomizableLineBorder(true, false, true, false));

        IComponentFactory compFactory = ganttChart.getComponentFactory();
        dateline = compFactory.createDateline(this);
        // The eventline is created after the dateline because it is given the dateline.
        eventline = compFactory.createEventline(this, dateline);

        // The timeline listens on both children. Events therefore arrive in each child's
        // coordinates and are translated below.
        dateline.addMouseListener(this);
        dateline.addMouseMotionListener(this);
        eventline.addMouseListener(this);
        eventline.addMouseMotionListener(this);

        // The dateline sits above the eventline, which is why eventline coordinates are shifted by
        // the dateline's height.
        add("South", eventline);
        add("North", dateline);
    }

    /**
     * Returns the dateline which is one part of the timeline.
     *
     * @return The dateline.
     */
    public Dateline getDateline() {
        return dateline;
    }

    /**
     * Returns the eventline which is one part of the timeline.
     *
     * @return The eventline.
     */
    public Eventline getEventline() {
        return eventline;
    }

    /**
     * Returns the exact cursor location (UNDEF_CURSOR if not defined).
     *
     * @return The cursor's location.
     */
    public Point getCursorLocation() {
        return cursor;
    }

    /**
     * Returns the cursor's granularity (can be NULL).
     *
     * @return The granularity.
     */
    public IGranularity getCursorGranularity() {
        return cursorGranularity;
    }

    /**
     * Returns the exact cursor's grid policy (can be NULL).
     *
     * @return The grid policy.
     */
    public IGridPolicy getCursorGridPolicy() {
        return cursorGridPolicy;
    }

    /**
     * Called when the mouse was pressed over the timeline.
     *
     * @param e The event.
     */
    @Override
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Called when the mouse was released over the timeline.
     *
     * @param e The event.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Called when the mouse was clicked over the timeline.
     *
     * @param e The event.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Called when the mouse exited the timeline.
     *
     * @param e The event.
     */
    @Override
    public void mouseExited(MouseEvent e) {
        cursor = UNDEF_CURSOR;
        repaint();
    }

    /**
     * Called when the mouse entered the timeline.
     *
     * @param e The event.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        cursor = e.getPoint();
        if (e.getSource() == eventline) {
            // Converts eventline coordinates to timeline coordinates. For example, with a dateline
            // 40 px high, y = 5 in the eventline becomes y = 45.
            cursor.y += dateline.getHeight();
        }
        repaint();
    }

    /**
     * {@inheritDoc}
     *
     * @param e {@inheritDoc}
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        cursor = e.getPoint();
        if (e.getSource() == eventline) {
            cursor.y += dateline.getHeight();
        } else if (e.getSource() instanceof LayerContainer) {
            // LayerContainer coordinates are shifted by the whole timeline's height, placing them
            // below the timeline.
            cursor.y += getHeight();
        }

        //repaint the dateline if the mouse moved over it.
        if (e.getSource() == dateline) {
            dateline.repaint();
        }

        //only repaint the event line if its visible.
        if (eventline.isVisible()) {
            eventline.repaint();
        }

        //store granularity and grid policy of the cursor.
        if (e.getSource() instanceof IGridComponent) {
            IGridComponent comp = (IGridComponent) e.getSource();
            cursorGridPolicy = comp.getGridPolicy();

            // An automatic grid follows the dateline model's granularity; otherwise the
            // component's own granularity is used.
            if (comp.isGridAutomatic()) {
                cursorGranularity = dateline.getModel().getGranularity();
            } else {
                cursorGranularity = comp.getGridGranularity();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param e {@inheritDoc}.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        cursor = e.getPoint();
        if (e.getSource() == eventline) {
            cursor.y += dateline.getHeight();
        }
        // Repaints the whole timeline, whereas mouseMoved repaints only the dateline and the
        // visible eventline.
        repaint();
    }

    /**
     * Returns the duration of a scrolling operation.
     *
     * @param fast If `true`, returns the duration of a fast scrolling operation.
     * @return The duration.
     */
    private long getScrollDuration(boolean fast) {
        IDatelineModel model = dateline.getModel();
        // One scroll step is the duration of the span the model returns at 0 for the requested
        // speed.
        ITimeSpan ts = model.getTimeSpanAt(0, fast);
        return ts.getDuration();
    }

    /**
     * Scrolls the Gantt chart's time span to the left.
     *
     * @param fast If `true` perform a fast scrolling operation.
     */
    public void scrollLeft(boolean fast) {
        scroll(fast, true);
    }

    /**
     * Scrolls the Gantt chart's time span to the right.
     *
     * @param fast If `true` perform a fast scrolling operation.
     */
    public void scrollRight(boolean fast) {
        scroll(fast, false);
    }

    private void scroll(boolean fast, boolean left) {
        long d = getScrollDuration(fast);
        AbstractGanttChart gc = getGanttChart();
        ITimeSpan ts = dateline.getVisibleTimeSpan();

        if (left) {
            // Scrolling left moves the span earlier. For example, with a step of 3,600,000 ms, a
            // start at t becomes t − 3,600,000.
            ts = ts.move(-d);
        } else {
            ts = ts.move(d);
        }

        // Only the shifted start time is passed on.
        gc.showTime(ts.getStartTime(), false);
    }
}
