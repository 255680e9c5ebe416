package com.dlsc.flexgantt.swing;

/**
 * This interface defines a container which in turn can contain multiple gantt
 * chart components, made up as a subclass from
 * {@link AbstractGanttChart}.
 * <p>
 * Such container is used in every case, where it is reasonable to display more
 * than one gantt chart in a single window. For example, an application with
 * user settings for gantt charts may use such container in order for
 * independent management of each chart.
 * 
 * @see AbstractGanttChart
 */
public interface IMultiGanttChartContainer<T extends AbstractGanttChart> {

    /**
     * Returns the selected gantt chart.
     * 
     * @return The selected gantt chart.
     */
    T getSelectedGanttChart();

    /**
     * Gets the number of gantt charts contained in this pane.
     * 
     * @return Number of contained gantt charts.
     */
    int getGanttChartCount();

    /**
     * Gets the gantt chart at a given index.
     * 
     * @param index
     *            index of the gantt chart to return. Valid values range from 0
     *            to getGanttChartCount() - 1.
     * @return The gantt chart at a given index.
     */
    T getGanttChart(int index);

    /**
     * Returns the zero-based index of the passed gantt chart, or -1.
     * 
     * @param gc
     *            The gantt chart to analyze.
     * @return Index of the gantt chart (zero-based), or -1 if not found.
     */
    int getGanttChartIndex(T gc);

    /**
     * Adds a multi-gantt chart container listener.
     * 
     * @param l
     *            the listener to add.
     */
    void addMultiGanttChartContainerListener(IMultiGanttChartContainerListener l);

    /**
     * Removes a multi-gantt chart container listener.
     * 
     * @param l
     *            the listener to remove.
     */
    void removeMultiGanttChartContainerListener(IMultiGanttChartContainerListener l);
    
}
