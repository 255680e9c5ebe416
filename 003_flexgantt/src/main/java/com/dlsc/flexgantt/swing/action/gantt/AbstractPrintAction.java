/*
 * Base for Gantt chart print actions; the name-only constructor delegates with a null icon, so
 * both forms reach the same non-null chart check.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.swing.AbstractGanttChart;

import javax.swing.Icon;

public abstract class AbstractPrintAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    protected AbstractPrintAction(T ganttChart, String name, Icon icon) {
        super(ganttChart, name, icon);
    }

    protected AbstractPrintAction(T ganttChart, String name) {
        this(ganttChart, name, null);
    }
}
