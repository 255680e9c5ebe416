/*
 * Action with a collapse-all icon and tooltip; firing it leaves the whole collapse to the chart's
 * collapseAll, so this class keeps no tree state of its own.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Action for collapsing all nodes of the Gantt chart.
 */
public class CollapseAllAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public CollapseAllAction(T ganttChart) {
        super(ganttChart, Messages.getString("CollapseAllAction.NAME"), IconRegistry.getIcon(IconId.COLLAPSE_ALL));
        setToolTipText(Messages.getString("CollapseAllAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ganttChart.collapseAll();
    }
}
