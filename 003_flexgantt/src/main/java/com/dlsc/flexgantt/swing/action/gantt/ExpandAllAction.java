/*
 * Action with an expand-all icon and tooltip that leaves the whole expansion to the chart's
 * expandAll; the base constructor guarantees the chart reference is non-null.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Action for expanding all nodes of the Gantt chart.
 */
public class ExpandAllAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public ExpandAllAction(T ganttChart) {
        super(ganttChart, Messages.getString("ExpandAllAction.NAME"), IconRegistry.getIcon(IconId.EXPAND_ALL));
        setToolTipText(Messages.getString("ExpandAllAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ganttChart.expandAll();
    }
}
