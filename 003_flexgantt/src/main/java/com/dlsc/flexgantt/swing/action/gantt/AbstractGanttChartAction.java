/*
 * Generic base for actions bound to a Gantt chart of type T. Subclasses get a ganttChart field
 * that setGanttChart validates during construction, plus a helper that locates the tree table
 * holding cell focus.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.action.AbstractFlexGanttAction;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.util.logging.Logger;

import javax.swing.Icon;

public abstract class AbstractGanttChartAction<T extends AbstractGanttChart> extends AbstractFlexGanttAction {

    private static final Logger logger = Logger.getLogger(AbstractGanttChartAction.class.getName());

    protected T ganttChart;

    protected AbstractGanttChartAction(T gantt, String name, Icon icon) {
        super(name, icon);
        setGanttChart(gantt);
    }

    protected AbstractGanttChartAction(T gantt, String name) {
        super(name);
        setGanttChart(gantt);
    }

    /**
     * Null is rejected with IllegalArgumentException after logging, leaving the previous chart
     * untouched.
     */
    public void setGanttChart(T ganttChart) {

        logger.fine("setting new Gantt chart = " + ganttChart + " on action");

        if (ganttChart == null)
            throw new IllegalArgumentException("gantt chart can not be NULL");

        this.ganttChart = ganttChart;
    }

    public T getGanttChart() {
        return ganttChart;
    }

    /**
     * Returns the first of the chart's tree tables, in getTreeTables order, whose cell focus
     * manager reports focus, or null when none has it.
     */
    protected TreeTable findFocusedTable() {
        for (TreeTable treeTable : ganttChart.getTreeTables())
            if (treeTable.getCellFocusManager().hasFocus())
                return treeTable;

        return null;
    }
}
