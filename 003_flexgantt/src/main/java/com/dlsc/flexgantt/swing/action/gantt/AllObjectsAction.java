/*
 * Action with an all-objects icon and tooltip that calls the chart's showAllObjects through
 * getGanttChart; the chart is non-null because the base constructor rejects null.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class AllObjectsAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public AllObjectsAction(T ganttChart) {
        super(ganttChart, Messages.getString("AllObjectsAction.NAME"), IconRegistry.getIcon(IconId.ALL_OBJECTS));
        setToolTipText(Messages.getString("AllObjectsAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionevent) {
        getGanttChart().showAllObjects();
    }
}
