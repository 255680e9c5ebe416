package com.dlsc.flexgantt.swing;

import java.util.EventListener;

/**
 * This listener can be attached to a multi-gantt chart container. Whenever a
 * change occurs such as an additional gantt chart, or a gantt chart has been
 * removed -- in any case the listener will be called.
 */
public interface IMultiGanttChartContainerListener extends EventListener {

    /**
     * Called whenever the gantt chart container has been changed. The given
     * event specifies, what has happened.
     * 
     * @param evt
     *            event.
     */
    void containerChanged(MultiGanttChartContainerEvent evt);

}
