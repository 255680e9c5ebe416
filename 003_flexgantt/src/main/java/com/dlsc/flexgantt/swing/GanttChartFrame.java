package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/**
 * Gantt chart frame.
 *
 * @param <T> Gantt chart
 *
 * @see AbstractGanttChart
 * @see GanttChartStatusBar
 */
public class GanttChartFrame<T extends AbstractGanttChart> extends JFrame {

    /** Gantt chart. */
    private T ganttChart;

    /** Tool bar. */
    private JToolBar toolBar;

    /** Status bar. */
    private JComponent statusBar;

    /** Busy panel. */
    private GanttChartGlassPane busyPanel;

    /** Indicator whether to tear down gantt chart and status bar when the window is closed. */
    private boolean tearingDownWindowOnDispose = true;

    /**
     * Constructor.
     * @param title Title
     * @param gc Gantt chart
     * @param showStatusBar Show status bar
     * @param showToolBar Show tool bar
     */
    public GanttChartFrame(String title, T gc, boolean showStatusBar, boolean showToolBar) {
        super(title);

        ganttChart = gc;

        setLayout(new BorderLayout());

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add(ganttChart, BorderLayout.CENTER);
        add(p, BorderLayout.CENTER);

        if (showToolBar) {
            toolBar = createToolBar(gc);
            add(toolBar, BorderLayout.NORTH);
        }

        if (showStatusBar) {
            statusBar = createStatusBar(gc);
            add(statusBar, BorderLayout.SOUTH);
        }

        // The glass pane covers the frame while commands or sorting run.
        busyPanel = new GanttChartGlassPane(gc);
        getRootPane().setGlassPane(busyPanel);

        setIconImage(IconRegistry.getImage(IconId.FLEXGANTT_16));
        setSize(900, 700);

        // The chart must be focusable to receive the key strokes bound in its input map.
        ganttChart.setFocusable(true);
        ganttChart.requestFocusInWindow();
        // The root pane shares the chart's action map, so bindings at frame level reach the
        // chart's actions.
        getRootPane().setActionMap(ganttChart.getActionMap());

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Teardown on close happens only when the flag is set and the frame disposes on
                // close. With any other close operation, the chart is kept alive.
                if (isTearingDownWindowOnDispose() && getDefaultCloseOperation() == WindowConstants.DISPOSE_ON_CLOSE) {
                    T ganttChart = getGanttChart();
                    ganttChart.tearDown();
                    // The status bar factory may return any component; only a GanttChartStatusBar
                    // has tearDown.
                    if (statusBar != null && statusBar instanceof GanttChartStatusBar) {
                        ((GanttChartStatusBar) statusBar).tearDown();
                    }
                }
            }
        });
    }

    /**
     * Constructor.
     * @param title Title
     * @param gc Gantt chart
     */
    public GanttChartFrame(String title, T gc) {
        this(title, gc, true, true);
    }

    /**
     * @return Gantt chart
     */
    public T getGanttChart() {
        return ganttChart;
    }

    /**
     * @return Status bar
     */
    public JComponent getStatusBar() {
        return statusBar;
    }

    /**
     * @return Tool bar
     */
    public JToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Create new tool bar to be used with gantt chart.
     * @param gc Gantt chart
     * @return Tool bar
     */
    protected JToolBar createToolBar(T gc) {
        return new GanttChartToolBar<T>(Messages.getString("GanttChartFrame.TOOLBAR_NAME"), gc);
    }

    /**
     * Create new status bar to be used with gantt chart.
     * @param gc Gantt chart
     * @return Status bar
     */
    protected JComponent createStatusBar(T gc) {
        return new GanttChartStatusBar<T>(gc);
    }

    /**
     * Center this frame.
     */
    public void center() {
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 1920 pixel wide screen and a 900 pixel wide frame give x = 510.
        int xOffset = (size.width - getSize().width) / 2;
        int yOffset = (size.height - getSize().height) / 2;
        setLocation(xOffset, yOffset);
    }

    /**
     * Show busy panel.
     */
    public void showBusy() {
        busyPanel.setVisible(true);
    }

    /**
     * Hide busy panel.
     */
    public void showReady() {
        busyPanel.setVisible(false);
    }

    /**
     * @param tearDown Tear down
     */
    public void setTearingDownWindowOnDispose(boolean tearDown) {
        tearingDownWindowOnDispose = tearDown;
    }

    /**
     * @return Tear down
     */
    public boolean isTearingDownWindowOnDispose() {
        return tearingDownWindowOnDispose;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // Teardown here happens only when isTearingDownWindowOnDispose is set.
        if (isTearingDownWindowOnDispose()) {
            ganttChart.tearDown();
            if (statusBar != null && statusBar instanceof GanttChartStatusBar) {
                ((GanttChartStatusBar) statusBar).tearDown();
            }
        }
        super.dispose();
    }
}
