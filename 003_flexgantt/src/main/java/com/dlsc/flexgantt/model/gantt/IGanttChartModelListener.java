package com.dlsc.flexgantt.model.gantt;

import java.util.EventListener;

/**
 * Listener interface for changes on a {@link IGanttChartModel}.
 *
 */
public interface IGanttChartModelListener extends EventListener {

    /**
     * Called after the gantt chart model has changed.
     *
     * @param e the event describing the change
     */
    void ganttChartChanged(GanttChartModelEvent e);

}
