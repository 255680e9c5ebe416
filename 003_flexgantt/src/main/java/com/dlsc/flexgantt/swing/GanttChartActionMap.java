package com.dlsc.flexgantt.swing;

/**
 * Gantt chart action map.
 *
 * @param <T> Gantt chart
 *
 * @see GanttChart
 */
public class GanttChartActionMap<T extends GanttChart> extends AbstractGanttChartActionMap<T> {

    /**
     * Constructor.
     *
     * @param gc Gantt chart
     */
    public GanttChartActionMap(T gc) {
        // Adds no actions beyond those of the superclass.
        super(gc);
    }
}
