package com.dlsc.flexgantt.swing;

/**
 * Gantt chart input map.
 *
 * @param <T> Gantt chart
 *
 * @see GanttChart
 */
public class GanttChartInputMap<T extends GanttChart> extends AbstractGanttChartInputMap<T> {

    /**
     * Constructor.
     *
     * @param gc Gantt chart
     */
    public GanttChartInputMap(T gc) {
        // Adds no bindings beyond those of the superclass.
        super(gc);
    }
}
