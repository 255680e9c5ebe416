package com.dlsc.flexgantt.swing;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Gantt chart internal frame.
 *
 * @param <T> Gantt chart
 *
 * @see AbstractGanttChart
 * @see GanttChartStatusBar
 */
public class GanttChartInternalFrame<T extends AbstractGanttChart> extends JInternalFrame {

    /** Gantt chart. */
    private T ganttChart;

    /** Tool bar. */
    private GanttChartToolBar toolBar;

    /** Status bar. */
    private GanttChartStatusBar statusBar;

    /**
     * Constructor.
     * @param gc Gantt chart
     */
    public GanttChartInternalFrame(T gc) {
        // Every constructor sets its frame options first and then builds the same content through
        // createContent.
        createContent(gc);
    }

    /**
     * Constructor.
     * @param title Title
     * @param gc Gantt chart
     */
    public GanttChartInternalFrame(String title, T gc) {
        super(title);
        createContent(gc);
    }

    /**
     * Constructor.
     * @param title Title
     * @param gc Gantt chart
     * @param resizable Resizable
     */
    public GanttChartInternalFrame(String title, T gc, boolean resizable) {
        super(title, resizable);
        createContent(gc);
    }

    /**
     * Constructor.
     * @param title Title
     * @param gc Gantt chart
     * @param resizable Resizable
     * @param closable Closable
     */
    public GanttChartInternalFrame(String title, T gc, boolean resizable, boolean closable) {
        super(title, resizable, closable);
        createContent(gc);
    }

    /**
     * Constructor.
     * @param title Title
     * @param gc Gantt chart
     * @param resizable Resizable
     * @param closable Closable
     * @param maximizable Maximizable
     */
    public GanttChartInternalFrame(String title, T gc, boolean resizable, boolean closable, boolean maximizable) {
        super(title, resizable, closable, maximizable);
        createContent(gc);
    }

    /**
     * Constructor.
     * @param title Title
     * @param gc Gantt chart
     * @param resizable Resizable
     * @param closable Closable
     * @param maximizable Maximizable
     * @param iconifiable Iconifiable
     */
    public GanttChartInternalFrame(String title, T gc, boolean resizable, boolean closable, boolean maximizable,
        boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);
        createContent(gc);
    }

    /**
     * Create the frame content: tool bar, gantt chart and status bar.
     * @param gc gantt chart
     */
    protected void createContent(T gc) {
        // This runs from the constructors, so overrides of it, or of the factory methods, execute
        // before subclass fields are initialized.
        ganttChart = gc;
        toolBar = createToolBar(gc);
        statusBar = createStatusBar(gc);

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add(ganttChart, BorderLayout.CENTER);
        // Gives a 5-pixel empty margin around a lowered bevel border.
        p.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new BevelBorder(BevelBorder.LOWERED)));

        getContentPane().setLayout(new BorderLayout());
        // Unlike GanttChartFrame, the tool bar and status bar are always added, so both factory
        // methods must return a component.
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(p, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        // The glass pane blocks input to the frame while commands or sorting run.
        GanttChartGlassPane busyPanel = new GanttChartGlassPane(gc);
        getRootPane().setGlassPane(busyPanel);

        setSize(900, 700);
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
    public GanttChartStatusBar getStatusBar() {
        return statusBar;
    }

    /**
     * @return Tool bar
     */
    public GanttChartToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Create new tool bar to be used with gantt chart.
     * @param gc Gantt chart
     * @return Tool bar
     */
    protected GanttChartToolBar createToolBar(T gc) {
        return new GanttChartToolBar<T>(gc);
    }

    /**
     * Create new status bar to be used with gantt chart.
     * @param gc Gantt chart
     * @return Status bar
     */
    protected GanttChartStatusBar createStatusBar(T gc) {
        return new GanttChartStatusBar<T>(gc);
    }
}
