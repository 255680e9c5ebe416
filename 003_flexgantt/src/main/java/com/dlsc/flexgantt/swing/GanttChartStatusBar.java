/*
 * Builds and maintains a status bar for one Gantt chart at a time, or for whichever chart a
 * multi-chart container has selected. updateStatusBar rebuilds every item from the chart's
 * IStatusBarPolicy, moves this object's listeners from the previous chart to the new one, and
 * fills in the initial values. After that, listener callbacks keep the labels current: mouse
 * motion, lasso and drag events drive the time and status text, message events drive the severity
 * icon, and property and dateline model events drive the popup, crosshair, grid and time zone
 * labels. As an IProgressMonitor it shows a JProgressBar between beginTask and done. A daemon
 * MemoryThread refreshes the heap label about once a second until tearDown.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.eventline.IEventlineLabelPolicy;
import com.dlsc.flexgantt.policy.gantt.IStatusBarPolicy;
import com.dlsc.flexgantt.policy.gantt.StatusBarField;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.policy.layer.ILabelPolicy;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.layer.system.DragLayer;
import com.dlsc.flexgantt.swing.layer.system.DragLayerEvent;
import com.dlsc.flexgantt.swing.layer.system.IDragLayerListener;
import com.dlsc.flexgantt.swing.layer.system.ILassoLayerListener;
import com.dlsc.flexgantt.swing.layer.system.LassoLayer;
import com.dlsc.flexgantt.swing.layer.system.LassoLayerEvent;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.Selector;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.util.LabelType;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Status bar for Gantt chart.
 */
public class GanttChartStatusBar<T extends AbstractGanttChart> extends StatusBar implements IMessageListener,
        PropertyChangeListener, IDatelineModelListener, MouseMotionListener, IMultiGanttChartContainerListener,
        IProgressMonitor, ILassoLayerListener, IDragLayerListener {

    /**
     * Used only by MemoryThread to log an interrupted sleep.
     */
    private static final Logger LOGGER = Logger.getLogger(GanttChartStatusBar.class.getName());

    private JLabel gridLabel;
    private JLabel popupLabel;
    private JLabel crosshairLabel;
    private JLabel timeNowLabel;
    private JLabel timeNowLockLabel;
    private JLabel timeZoneLabel;
    private JLabel messagesLabel;
    private JLabel memoryLabel;
    private JLabel timeLabel;
    private JLabel actionSelectorLabel;

    /**
     * Chart currently shown. It is replaced on each updateStatusBar call, and the anonymous mouse
     * listeners read it at click time, so they act on the latest chart.
     */
    private T ganttChart;

    /**
     * Dateline of the current chart. propertyChange uses it to recognise events from it, and
     * mouseMoved and setStatusTime use it to turn x positions into times and to reach the dateline
     * model.
     */
    private Dateline dateline;

    /**
     * Stays null until a rebuild shows the MEMORY field; a later rebuild that shows the field
     * stops this thread before starting a new one.
     */
    private MemoryThread memoryThread;

    /**
     * Chart from the previous updateStatusBar call. It is set at the end of that call so that the
     * next call can remove this object's listeners from it.
     */
    private T previousGantt;

    /**
     * Created again on each rebuild even when the PROGRESS_BAR field is hidden; in that case the
     * monitor methods update a bar that is never added to the status bar.
     */
    private JProgressBar progressBar;

    /**
     * Only stored and returned through the IProgressMonitor methods; nothing in this class acts on
     * it.
     */
    private boolean cancelled;

    /**
     * Builds all items for the given chart right away.
     */
    public GanttChartStatusBar(T gc, boolean separatorsVisible) {
        super(separatorsVisible);
        updateStatusBar(gc);
    }

    public GanttChartStatusBar(T gc) {
        updateStatusBar(gc);
    }

    /**
     * If the container has no selected chart yet, the bar stays empty until the container reports
     * GANTT_CHART_CHANGED.
     */
    public GanttChartStatusBar(IMultiGanttChartContainer<T> container, boolean separatorsVisible) {
        super(separatorsVisible);
        T gc = container.getSelectedGanttChart();
        if (gc != null) {
            updateStatusBar(container.getSelectedGanttChart());
        }
        // Registered after the first build, so later chart switches reach containerChanged, which
        // calls updateStatusBar again.
        container.addMultiGanttChartContainerListener(this);
    }

    public GanttChartStatusBar(IMultiGanttChartContainer<T> container) {
        T gc = container.getSelectedGanttChart();
        if (gc != null) {
            updateStatusBar(container.getSelectedGanttChart());
        }
        container.addMultiGanttChartContainerListener(this);
    }

    /**
     * Rebuilds the bar from scratch for gc and rewires listeners. The steps are: clear the items,
     * attach listeners to gc, detach them from previousGantt, create fresh labels, add the items
     * the policy allows, then initialise the time-now and grid labels.
     */
    protected void updateStatusBar(T gc) {

        // clear status bar
        removeAllItems();
        setName("GanttChartStatusBar");

        // The new chart's policy decides which fields appear, so charts with different policies
        // give different bars.
        IPolicyProvider pp = gc.getPolicyProvider();
        IStatusBarPolicy sbp = pp.getPolicy(IStatusBarPolicy.class);

        // Assigned before the labels are created, because updateTimeNow, updateGrid and the click
        // handlers read the field rather than the parameter.
        ganttChart = gc;
        ganttChart.addPropertyChangeListener(this);
        ganttChart.getEventline().addMouseMotionListener(this);

        // Each layer container reports pointer moves for mouseMoved, and its drag and lasso layers
        // report time spans for the time label.
        for (LayerContainerScrollPane sp : gc.getLayerContainerScrollPanes()) {

            LayerContainer lc = sp.getLayerContainer();

            lc.addMouseMotionListener(this);

            DragLayer dragLayer = lc.getSystemLayer(DragLayer.class);
            dragLayer.addDragLayerListener(this);

            LassoLayer lassoLayer = lc.getSystemLayer(LassoLayer.class);
            lassoLayer.addLassoLayerListener(this);
        }

        // Stops events from a chart that is no longer shown from overwriting this bar's labels.
        if (previousGantt != null) {

            for (LayerContainerScrollPane sp : previousGantt.getLayerContainerScrollPanes()) {

                LayerContainer lc = sp.getLayerContainer();

                lc.removeMouseMotionListener(this);

                DragLayer dragLayer = lc.getSystemLayer(DragLayer.class);
                dragLayer.removeDragLayerListener(this);

                LassoLayer lassoLayer = lc.getSystemLayer(LassoLayer.class);
                lassoLayer.removeLassoLayerListener(this);
            }
        }

        dateline = gc.getDateline();
        dateline.addPropertyChangeListener(this);
        dateline.addMouseMotionListener(this);
        // The model listener delivers time zone and selected time span changes to
        // datelineModelChanged.
        dateline.getModel().addDatelineModelListener(this);

        if (previousGantt != null) {
            Dateline previousDateline = previousGantt.getDateline();
            previousDateline.removePropertyChangeListener(this);
            previousDateline.removeMouseMotionListener(this);
            previousDateline.getModel().removeDatelineModelListener(this);
        }

        // New label instances are made on every rebuild, so the getters return different objects
        // after a chart switch.
        timeLabel = new JLabel("");
        timeLabel.setIcon(IconRegistry.getIcon(IconId.TIME));
        timeLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_SELECTED_TIME"));

        timeNowLabel = new JLabel("");
        timeNowLabel.setIcon(IconRegistry.getIcon(IconId.TIME_NOW));
        timeNowLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_TIME_NOW"));

        timeNowLockLabel = new JLabel("");

        // The initial lock icon mirrors the chart's current time-now scrolling state; the click
        // handler added further down keeps it in step afterwards.
        if (gc.isTimeNowScrolling()) {
            timeNowLockLabel.setIcon(IconRegistry.getIcon(IconId.SCROLLING_LOCKED));
        } else {
            timeNowLockLabel.setIcon(IconRegistry.getIcon(IconId.SCROLLING_UNLOCKED));
        }

        timeNowLockLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_LOCK_TIME_NOW"));

        timeZoneLabel = new JLabel("");
        timeZoneLabel.setIcon(IconRegistry.getIcon(IconId.TIME_ZONE));
        timeZoneLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_TIME_NOW"));
        // The selector is created on the first click and reused after that; each click toggles
        // whether it is visible.
        timeZoneLabel.addMouseListener(new MouseAdapter() {

            private Selector timeZoneSelector;

            @Override
            public void mouseClicked(MouseEvent e) {

                // create selector if necessary
                if (timeZoneSelector == null) {
                    ISelectorFactory sf = ganttChart.getSelectorFactory();
                    timeZoneSelector = sf.createSelector(ganttChart, timeZoneLabel, ISelectorFactory.SelectorID.TIMEZONE);
                }

                // toggle visiblity of the selector
                timeZoneSelector.setVisible(!timeZoneSelector.isVisible());
            }
        });

        // Starts blank; updateGrid near the end of this method sets the real icon and tooltip.
        gridLabel = new JLabel("");
        gridLabel.setIcon(IconRegistry.getIcon(IconId.BLANK));
        gridLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_GRID_LINES"));

        popupLabel = new JLabel("");
        popupLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_ANNOTATIONS"));
        if (ganttChart.isPopupVisible()) {
            popupLabel.setIcon(IconRegistry.getIcon(IconId.POPUP));
        } else {
            popupLabel.setIcon(IconRegistry.getIcon(IconId.BLANK));
        }

        crosshairLabel = new JLabel("");
        crosshairLabel.setIcon(IconRegistry.getIcon(IconId.BLANK));
        crosshairLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_CROSSHAIR"));

        messagesLabel = new JLabel("");
        messagesLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_MESSAGES"));

        memoryLabel = new JLabel("");
        memoryLabel.setIcon(IconRegistry.getIcon(IconId.MEMORY));
        memoryLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_MEMORY"));

        // A click shows the garbage-collection icon and text, then requests a collection. The
        // memory thread's next tick puts back the memory icon and the usage figures.
        memoryLabel.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                memoryLabel.setIcon(IconRegistry.getIcon(IconId.GARBAGE_COLLECTION));
                memoryLabel.setText(Messages.getString("GanttChartStatusBar.GARBAGE_COLLECTION"));

                System.gc();
            }
        });

        // Opens the key stroke action selector, created lazily and toggled like the time zone
        // selector.
        actionSelectorLabel = new JLabel();
        actionSelectorLabel.setIcon(IconRegistry.getIcon(IconId.HELP));
        actionSelectorLabel.setToolTipText(Messages.getString("GanttChartStatusBar.KEY_STROKES_TOOLTIP"));
        actionSelectorLabel.addMouseListener(new MouseAdapter() {

            private Selector actionSelector;

            @Override
            public void mouseClicked(MouseEvent e) {

                // create selector if necessary
                if (actionSelector == null) {

                    ISelectorFactory sf = ganttChart.getSelectorFactory();
                    actionSelector = sf.createSelector(ganttChart, actionSelectorLabel, ISelectorFactory.SelectorID.ACTIONS);
                }

                // toggle visiblity of the selector
                actionSelector.setVisible(!actionSelector.isVisible());
            }
        });

        progressBar = new JProgressBar();
        // Keeps the bar at least 60 by 10 pixels so that it stays visible when the status bar is
        // narrow.
        progressBar.setMinimumSize(new Dimension(60, 10));

        // Placed first and hidden; beginTask makes it visible and done hides it again.
        if (sbp.isStatusBarFieldVisible(StatusBarField.PROGRESS_BAR)) {
            addItem(progressBar);
            progressBar.setVisible(false);
        }

        // setup status bar items
        if (sbp.isStatusBarFieldVisible(StatusBarField.TIME)) {
            addSeparator();
            addItem(timeLabel);
        }

        if (sbp.isStatusBarFieldVisible(StatusBarField.TIME_NOW)) {
            addSeparator();
            addItem(timeNowLabel);
        }

        // Has no separator of its own, so it sits next to the time-now label. Its click handler is
        // attached only when the field is shown.
        if (sbp.isStatusBarFieldVisible(StatusBarField.TIME_NOW_LOCK)) {
            addItem(timeNowLockLabel);
            timeNowLockLabel.addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent e) {

                    // Flips scrolling on the chart, then reads the state back to choose the icon,
                    // so the icon follows what the chart actually holds.
                    ganttChart.setTimeNowScrolling(!ganttChart.isTimeNowScrolling());

                    if (ganttChart.isTimeNowScrolling()) {
                        timeNowLockLabel.setIcon(IconRegistry.getIcon(IconId.SCROLLING_LOCKED));
                    } else {
                        timeNowLockLabel.setIcon(IconRegistry.getIcon(IconId.SCROLLING_UNLOCKED));
                    }
                }
            });
        }

        if (sbp.isStatusBarFieldVisible(StatusBarField.TIME_ZONE)) {
            addSeparator();
            addItem(timeZoneLabel);
            // Fills the label at once; later changes arrive through datelineModelChanged.
            updateTimeZoneStatus(gc.getTimeline().getDateline().getTimeZone());
        }

        if (sbp.isStatusBarFieldVisible(StatusBarField.MEMORY)) {

            addSeparator();
            addItem(memoryLabel);

            // Stops the old updater before starting a new one, so only one thread writes to a
            // memory label.
            if (memoryThread != null) {
                memoryThread.stopThread();
            }

            memoryThread = new MemoryThread(memoryLabel);
            memoryThread.start();
        }

        // Grid and popup share one leading separator, which is added once if either of them is
        // shown. The crosshair follows them with no separator of its own.
        if (sbp.isStatusBarFieldVisible(StatusBarField.GRID) || sbp.isStatusBarFieldVisible(StatusBarField.POPUP)) {
            addSeparator();
        }

        if (sbp.isStatusBarFieldVisible(StatusBarField.GRID)) {
            addItem(gridLabel);
        }

        if (sbp.isStatusBarFieldVisible(StatusBarField.POPUP)) {
            addItem(popupLabel);
        }

        if (sbp.isStatusBarFieldVisible(StatusBarField.CROSSHAIR)) {
            addItem(crosshairLabel);
        }

        if (sbp.isStatusBarFieldVisible(StatusBarField.MESSAGE)) {
            addSeparator();
            addItem(messagesLabel);
        }

        if (sbp.isStatusBarFieldVisible(StatusBarField.KEY_STROKES)) {
            addSeparator();
            addItem(actionSelectorLabel);
        }

        // Reacts only to the eventline's timeNow property and re-renders the time-now text.
        gc.getEventline().addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                if (evt.getPropertyName().equals("timeNow")) {
                    updateTimeNow();
                }
            }
        });

        // Only the primary mouse button opens the chart's message view.
        messagesLabel.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                if (e.getButton() == MouseEvent.BUTTON1) {
                    ganttChart.showMessages();
                }
            }
        });

        ganttChart.addMessageListener(this);

        if (previousGantt != null) {
            previousGantt.removeMessageListener(this);
        }

        // Gives the labels their values now instead of waiting for the first change event.
        updateTimeNow();
        updateGrid();

        // Recorded last, so the detaching steps above still see the chart from the previous call.
        previousGantt = gc;
    }

    @Override
    public void datelineModelWillChange(DatelineModelEvent evt) {
    }

    @Override
    public void datelineModelChanged(DatelineModelEvent e) {

        if (e.getId().equals(DatelineModelEvent.ID.TIME_ZONE_CHANGED)) {

            IDatelineModel model = e.getModel();
            // The label takes both its text and its tooltip from the model's new time zone.
            updateTimeZoneStatus(model.getTimeZone());

        } else if (e.getId() == DatelineModelEvent.ID.SELECTED_TIME_SPAN_CHANGED) {

            // Reads the span from the dateline, not from the event; a null span clears the time
            // label.
            setStatusTimeSpan(dateline.getSelectedTimeSpan());
        }
    }

    /**
     * Gets the Gantt chart associated with this status bar.
     * 
     * @return The Gantt chart.
     */
    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }

    /**
     * Takes the eventline's current time and renders it with the status bar policy against the
     * chart's dateline model.
     */
    private void updateTimeNow() {
        long timeNow = ganttChart.getTimeline().getEventline().getTimeNow();
        IPolicyProvider pp = ganttChart.getPolicyProvider();
        IStatusBarPolicy sp = pp.getPolicy(IStatusBarPolicy.class);
        String str = sp.getTimeNowString(ganttChart.getDatelineModel(), timeNow);
        timeNowLabel.setText(str);
    }

    /**
     * Maps each grid line mode to an icon and tooltip. NO_GRID_LINES shows the blank icon, so the
     * label looks empty but still has a tooltip.
     */
    private void updateGrid() {

        switch (ganttChart.getGridLineMode()) {

            case NO_GRID_LINES:
                gridLabel.setIcon(IconRegistry.getIcon(IconId.BLANK));
                gridLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_GRID_DISABLED"));
                break;

            case MINOR_GRID_LINES:
                gridLabel.setIcon(IconRegistry.getIcon(IconId.MINOR_GRID));
                gridLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_GRID_ENABLED_FINE"));
                break;

            case MAJOR_GRID_LINES:
                gridLabel.setIcon(IconRegistry.getIcon(IconId.MAJOR_GRID));
                gridLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_GRID_ENABLED"));
                break;

            case COMBINED_GRID_LINES:
                gridLabel.setIcon(IconRegistry.getIcon(IconId.COMBINED_GRID));
                gridLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_GRID_ENABLED_COMBINED"));
                break;
        }
    }

    public JLabel getGridLabel() {
        return gridLabel;
    }

    public JLabel getPopupLabel() {
        return popupLabel;
    }

    public JLabel getCrosshairLabel() {
        return crosshairLabel;
    }

    public JLabel getMemoryLabel() {
        return memoryLabel;
    }

    public JLabel getMessagesLabel() {
        return messagesLabel;
    }

    public JLabel getTimeLabel() {
        return timeLabel;
    }

    public JLabel getTimeNowLabel() {
        return timeNowLabel;
    }

    public JLabel getTimeZoneLabel() {
        return timeZoneLabel;
    }

    /**
     * Shows the zone's display name as text and appends the zone ID to the localised tooltip
     * prefix.
     */
    private void updateTimeZoneStatus(TimeZone timeZone) {

        timeZoneLabel.setText(timeZone.getDisplayName());
        timeZoneLabel.setToolTipText(Messages.getString("GanttChartStatusBar.TOOLTIP_TIME_ZONE_ID") + timeZone.getID());
    }

    /**
     * Looks up the policy on every call, so the format follows the current chart's policy and
     * dateline model.
     */
    protected String format(long time) {

        IPolicyProvider pp = ganttChart.getPolicyProvider();
        IStatusBarPolicy sp = pp.getPolicy(IStatusBarPolicy.class);

        return sp.getTimeString(ganttChart.getDatelineModel(), time);
    }

    /**
     * Null is rejected here; setStatusTimeSpan checks for null before it calls this method.
     */
    protected String format(ITimeSpan span) {

        if (span == null) {
            throw new IllegalArgumentException("span can not be NULL");
        }

        IPolicyProvider pp = ganttChart.getPolicyProvider();
        IStatusBarPolicy sp = pp.getPolicy(IStatusBarPolicy.class);

        return sp.getTimeSpanString(ganttChart.getDatelineModel(), span);
    }

    /**
     * Wraps a time zone; entries are ordered by the time zone ID.
     */
    static class TimeZoneEntry implements Comparable<TimeZoneEntry> {

        /**
         * Never null, because the constructor rejects null.
         */
        private TimeZone timeZone;

        public TimeZoneEntry(TimeZone tz) {

            if (tz == null) {
                throw new IllegalArgumentException("time zone can not be NULL");
            }

            this.timeZone = tz;
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }

        @Override
        public String toString() {
            return timeZone.getID();
        }

        @Override
        public int hashCode() {
            // Both hashCode and equals delegate to the wrapped TimeZone, so they agree with each
            // other.
            return timeZone.hashCode();
        }

        @Override
        public boolean equals(Object obj) {

            if (obj != null && (obj instanceof TimeZoneEntry)) {

                TimeZoneEntry entry = (TimeZoneEntry) obj;
                return (timeZone.equals(entry.getTimeZone()));

            } else {
                return false;
            }
        }

        @Override
        public int compareTo(TimeZoneEntry entry) {
            // Orders entries by their zone ID strings, for example "America/Chicago" before
            // "Europe/Berlin".
            return toString().compareTo(entry.toString());
        }
    }

    /**
     * Memory thread updating the status bar in a regular interval.
     */
    static class MemoryThread extends Thread {

        private JLabel label;
        /**
         * Loop flag. stopThread clears it, and the loop then ends after its current sleep.
         */
        private boolean running;

        /**
         * Shows megabyte values with exactly one decimal digit, for example 12.3.
         */
        private NumberFormat format;

        public MemoryThread(JLabel label) {

            super("Status Bar Memory Thread");

            running = true;

            // A daemon thread does not keep the JVM alive once the application's other threads
            // have ended.
            setDaemon(true);

            this.label = label;

            format = NumberFormat.getNumberInstance();
            format.setMinimumFractionDigits(1);
            format.setMaximumFractionDigits(1);
        }

        @Override
        public void run() {

            while (running) {

                // The label is a Swing component, so each update is queued on the event dispatch
                // thread instead of being made from this thread.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {

                        label.setIcon(IconRegistry.getIcon(IconId.MEMORY));
                        // Produces used then total, each followed by the localised megabyte unit,
                        // for example "12.3 <unit> / 64.0 <unit>".
                        label.setText(getMemoryUsed() + " " + Messages.getString("GanttChartStatusBar.MEGABYTE") + " / " + getMemoryAvailable() + "  "
                                + Messages.getString("GanttChartStatusBar.MEGABYTE"));
                    }
                });

                try {
                    // Sleeps one second between updates, which sets the refresh rate.
                    sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop goes on; only stopThread ends it.
                    LOGGER.log(Level.WARNING, "error in memory thread", e);
                }
            }
        }

        public void stopThread() {
            running = false;
        }

        /**
         * Used heap is the allocated heap minus its free part, divided by 1024 * 1024. For
         * example, total 134217728 minus free 81788928 gives 52428800 bytes, shown as 50.0.
         */
        private String getMemoryUsed() {

            long total = Runtime.getRuntime().totalMemory();
            long free = Runtime.getRuntime().freeMemory();
            long used = total - free;
            double mb = (double) used / (double) (1024 * 1024);

            return format.format(mb);
        }

        /**
         * Reports the heap currently allocated by the JVM, not the maximum it may grow to.
         */
        private String getMemoryAvailable() {

            long total = Runtime.getRuntime().totalMemory();
            double mb = (double) total / (double) (1024 * 1024);

            return format.format(mb);
        }
    }

    /* Interface method */

    @Override
    public void messageAdded(IMessage msg) {

        // The icon never drops to a lower severity. An information message leaves a warning or
        // error icon in place, and a warning leaves an error icon. The test compares by reference,
        // so it matches only when IconRegistry returns the same instance for an id.
        Icon currentIcon = messagesLabel.getIcon();

        switch (msg.getMessageTypeId()) {

            case INFORMATION:

                if (currentIcon != IconRegistry.getIcon(IconId.ERROR) && currentIcon != IconRegistry.getIcon(IconId.WARNING)) {
                    updateMessageIcon(MessageTypeId.INFORMATION);
                }

                break;

            case WARNING:

                if (currentIcon != IconRegistry.getIcon(IconId.ERROR)) {
                    updateMessageIcon(MessageTypeId.WARNING);
                }

                break;

            case ERROR:

                updateMessageIcon(MessageTypeId.ERROR);

                break;
        }
    }

    /* Interface method */

    @Override
    public void messageRemoved(IMessage msg) {

        // check if there are still messages left
        Collection<IMessage> messages = ganttChart.getMessages();

        // Recomputes the highest severity still present, because the removed message may have been
        // the one that set the icon.
        if (messages.size() > 0) {

            // update icon
            MessageTypeId id = MessageTypeId.INFORMATION;

            // Information messages leave id unchanged because it starts at INFORMATION. For
            // example, [INFORMATION, WARNING, INFORMATION] gives WARNING, and any ERROR gives
            // ERROR.
            for (IMessage m : messages) {

                switch (m.getMessageTypeId()) {
                    case WARNING:
                        // an error outranks a warning
                        if (id != MessageTypeId.ERROR) {
                            id = MessageTypeId.WARNING;
                        }
                        break;

                    case ERROR:
                        id = MessageTypeId.ERROR;
                        break;
                }
            }

            updateMessageIcon(id);

        } else {
            // With no messages left, the label goes blank.
            messagesCleared();
        }
    }

    /* Interface method */

    @Override
    public void messagesCleared() {
        messagesLabel.setIcon(IconRegistry.getIcon(IconId.BLANK));
    }

    /**
     * Any id not listed, including null-free unknown values, falls through to the blank icon.
     */
    private void updateMessageIcon(MessageTypeId id) {

        switch (id) {
            case INFORMATION:
                messagesLabel.setIcon(IconRegistry.getIcon(IconId.INFORMATION));
                break;

            case WARNING:
                messagesLabel.setIcon(IconRegistry.getIcon(IconId.WARNING));
                break;

            case ERROR:
                messagesLabel.setIcon(IconRegistry.getIcon(IconId.ERROR));
                break;

            default:
                messagesLabel.setIcon(IconRegistry.getIcon(IconId.BLANK));
                break;
        }
    }

    /* Interface method */

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        String propName = evt.getPropertyName();

        // The source decides the meaning: chart properties control the indicator icons, and
        // dateline properties control which model this object listens to.
        if (evt.getSource().equals(ganttChart)) {

            if (propName.equals("popupVisible")) {

                if (ganttChart.isPopupVisible()) {
                    popupLabel.setIcon(IconRegistry.getIcon(IconId.POPUP));
                } else {
                    popupLabel.setIcon(IconRegistry.getIcon(IconId.BLANK));
                }

            } else if (propName.equals("crosshairVisible")) {

                if (ganttChart.isCrosshairVisible()) {
                    crosshairLabel.setIcon(IconRegistry.getIcon(IconId.CROSSHAIR));
                } else {
                    crosshairLabel.setIcon(IconRegistry.getIcon(IconId.BLANK));
                }

            } else if (propName.equals("gridLineMode")) {
                updateGrid();
            }

        } else if (evt.getSource().equals(dateline)) {

            // When the dateline gets a new model, the model listener moves to it, so time zone and
            // selection events keep arriving.
            if (propName.equals("datelineModel")) {

                IDatelineModel oldModel = (IDatelineModel) evt.getOldValue();
                IDatelineModel newModel = (IDatelineModel) evt.getNewValue();

                oldModel.removeDatelineModelListener(this);
                newModel.addDatelineModelListener(this);
            }
        }
    }

    public JLabel getActionSelectorLabel() {
        return actionSelectorLabel;
    }

    /* Interface method */

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    /* Interface method */

    @Override
    public void mouseMoved(MouseEvent e) {

        // The source component decides what is shown: layer containers show objects, relationships
        // or a snapped time; the dateline shows the raw time; the eventline shows event objects or
        // a snapped time.
        Object source = e.getSource();

        if (source instanceof LayerContainer) {

            LayerContainer lc = (LayerContainer) source;
            // An object under the pointer takes precedence over a relationship, and a relationship
            // over empty space.
            ObjectBounds activeBounds = lc.getObjectBoundsAt(e.getX(), e.getY());
            RelationshipLayer rl = lc.getSystemLayer(RelationshipLayer.class);
            List<IRelationship> relationships = rl.getRelationshipsAt(e.getX(), e.getY());
            IGanttChartModel model = lc.getModel();
            IPolicyProvider pp = lc.getPolicyProvider();
            ILabelPolicy lp = pp.getPolicy(ILabelPolicy.class);

            if (activeBounds != null) {

                // The status text depends on the label policy, but the object's time span is
                // always shown.
                if (lp.isLabelTypeVisible(activeBounds.getPath(), model, LabelType.STATUS)) {
                    String status = lp.getLabel(activeBounds.getPath(), model, LabelType.STATUS);
                    setStatus(status);
                }

                setStatusTimeSpan(activeBounds.getTimeSpan());

            } else if (!relationships.isEmpty()) {

                // display status of the first relationship
                setStatus(lp.getLabel(relationships.get(0), model, LabelType.STATUS));

            } else {

                // Over empty space the status text is cleared and the time label shows the pointer
                // time snapped to the container's grid.
                setStatus("");

                long time = dateline.getTimeAt(e.getX());
                setStatusTime(time, lc);
            }

        } else if (source instanceof Dateline) {

            setStatusTime(dateline.getTimeAt(e.getX()));

        } else if (source instanceof Eventline) {

            Eventline eventline = (Eventline) source;
            // When several event objects overlap, only the first one is reported.
            Object[] eventlineObjects = eventline.getEventlineObjectsAt(e.getX(), e.getY());

            if (eventlineObjects != null && eventlineObjects.length > 0) {

                Object first = eventlineObjects[0];
                IEventlineModel model = eventline.getModel();
                ITimeSpan span = model.getTimeSpan(first);

                setStatusTimeSpan(span);

                IPolicyProvider pp = eventline.getPolicyProvider();
                IEventlineLabelPolicy lp = pp.getPolicy(IEventlineLabelPolicy.class);

                String name = lp.getLabel(first, model, LabelType.STATUS);
                setStatus(name);

            } else {
                setStatusTime(dateline.getTimeAt(e.getX()), eventline);
            }
        }
    }

    /**
     * Snaps time to the start of its grid interval through the component's grid policy, using that
     * component's granularity and automatic-grid setting, then shows the result.
     */
    protected void setStatusTime(long time, IGridComponent gridComp) {

        boolean autoGrid = gridComp.isGridAutomatic();
        IGranularity granularity = gridComp.getGridGranularity();

        IGridPolicy gp = gridComp.getGridPolicy();
        IDatelineModel datelineModel = dateline.getModel();

        long adjustedTime = gp.getGridAdjustedStartTime(granularity, time, datelineModel, autoGrid);
        setStatusTime(adjustedTime);
    }

    protected void setStatusTime(long time) {
        timeLabel.setText(format(time));
    }

    /**
     * A zero-length span is shown as a single point in time, a longer span through the policy's
     * span format, and null clears the label.
     */
    protected void setStatusTimeSpan(ITimeSpan span) {

        if (span != null) {

            if (span.getDuration() == 0) {
                setStatusTime(span.getStartTime());
            } else {
                timeLabel.setText(format(span));
            }

        } else {
            timeLabel.setText("");
        }
    }

    @Override
    public void containerChanged(MultiGanttChartContainerEvent evt) {

        // Only GANTT_CHART_CHANGED is handled; other container events leave the bar as it is.
        switch (evt.getId()) {

            case GANTT_CHART_CHANGED:
                // Rebuilds the whole bar for the newly selected chart.
                updateStatusBar((T) evt.getGanttChart());
                break;
        }

    }

    /**
     * Sets the range to 0 through totalWork, starts at 0, shows the bar, and puts the task name in
     * the status text.
     */
    @Override
    public void beginTask(String name, int totalWork) {
        setStatus(name);
        progressBar.setMinimum(0);
        progressBar.setMaximum(totalWork);
        progressBar.setValue(0);
        progressBar.setVisible(true);
    }

    @Override
    public void done() {
        // Hides the bar and clears the status text; the bar's value is reset by the next
        // beginTask.
        progressBar.setVisible(false);
        setStatus("");
    }

    /**
     * Ignored; only worked() moves the bar.
     */
    @Override
    public void internalWorked(double work) {
    }

    @Override
    public boolean isCanceled() {
        return cancelled;
    }

    @Override
    public void setCanceled(boolean value) {
        cancelled = value;
    }

    @Override
    public void setTaskName(String name) {
        setStatus(name);
    }

    @Override
    public void subTask(String name) {
        setStatus(name);
    }

    @Override
    public void worked(int work) {
        // Adds to the current value. For example, with totalWork 10, two calls to worked(3) give a
        // value of 6, which is 60 percent.
        progressBar.setValue(progressBar.getValue() + work);
    }

    @Override
    public void lassoChanged(LassoLayerEvent evt) {
        // The lasso's current time span replaces the time label's contents while the lasso
        // changes.
        setStatusTimeSpan(evt.getTimeSpan());
    }

    @Override
    public void dragging(DragLayerEvent evt) {
        // During a drag the time label follows the dragged time span.
        setStatusTimeSpan(evt.getTimeSpan());
    }

    /**
     * Call this when the status bar is discarded; the memory thread exits after its current
     * one-second sleep.
     */
    public void tearDown() {
        // no thread runs when the memory field is hidden
        if (memoryThread != null) {
            memoryThread.stopThread();
        }
    }

}
