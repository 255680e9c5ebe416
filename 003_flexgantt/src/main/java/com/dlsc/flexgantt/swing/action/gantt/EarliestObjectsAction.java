/*
 * Action with an earliest-objects icon and tooltip that calls the chart's showEarliestObjects
 * through getGanttChart; what is shown or scrolled to is decided by the chart.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class EarliestObjectsAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public EarliestObjectsAction(T ganttChart) {
        super(ganttChart, Messages.getString("EarliestObjectsAction.NAME"), IconRegistry.getIcon(IconId.EARLIEST_OBJECTS));
        setToolTipText(Messages.getString("EarliestObjectsAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionevent) {
        getGanttChart().showEarliestObjects();
    }
}
