package com.dlsc.flexgantt.swing;

import java.util.EventObject;

/**
 * Data class for an event to be fired from the
 * {@link MultiGanttChartContainer}.
 */
public class MultiGanttChartContainerEvent extends EventObject {

    // --- INNER TYPES -------------------------------------------------------

    public enum ID {

        /**
         * If a gantt chart has been added.
         */
        GANTT_CHART_ADDED,

        /**
         * If a gantt chart has been removed.
         */
        GANTT_CHART_REMOVED,

        /**
         * If the currently shown gantt chart has been changed.
         */
        GANTT_CHART_CHANGED,
        
        /**
         * If a gantt chart has been inserted.
         */
        GANTT_CHART_INSERTED;

    }

    // --- INSTANCE VARIABLES ------------------------------------------------

    /**
     * The event id.
     */
    private ID id;
    /**
     * The gantt chart.
     */
    private AbstractGanttChart ganttChart;

    // --- CONSTRUCTORS ------------------------------------------------------

    /**
     * Creates a new event.
     * 
     * @param source
     *            the source of the event.
     * @param id
     *            the event id. Neither NULL nor modifiable.
     * @param gc
     *            the affected gantt chart.
     */
    public MultiGanttChartContainerEvent(IMultiGanttChartContainer source, ID id, AbstractGanttChart gc) {
        // EventObject rejects a NULL source, so every event has a container.
        super(source);
        // The ID and the chart are both required. A removed event therefore still carries the
        // chart that left the container.
        if (id == null) {
            throw new IllegalArgumentException("id can not be NULL");
        }
        if (gc == null) {
            throw new IllegalArgumentException("ganttChart can not be NULL");
        }
        this.id = id;
        this.ganttChart = gc;
    }

    // --- GETTERS/SETTERS ---------------------------------------------------

    /**
     * Returns the container which fired the event.
     * 
     * @return The container.
     */
    public IMultiGanttChartContainer getContainer() {
        // The cast always holds, because the constructor accepts only an IMultiGanttChartContainer
        // as source.
        return (IMultiGanttChartContainer) getSource();
    }

    /**
     * Returns the event id.
     * 
     * @return The event id.
     */
    public ID getId() {
        return id;
    }

    /**
     * Returns the affected gantt chart.
     * 
     * @return The affected gantt chart.
     */
    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }

}
