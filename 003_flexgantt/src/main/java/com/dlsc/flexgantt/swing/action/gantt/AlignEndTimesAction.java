/*
 * Action shown with a right-align icon that hands all of its work to the chart's alignEndTimes;
 * which objects are aligned, and how, is decided by the chart, not here.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Action for aligning end times via the Gantt chart.
 */
public class AlignEndTimesAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public AlignEndTimesAction(T ganttChart) {
        super(ganttChart, Messages.getString("AlignEndTimesAction.NAME"), IconRegistry.getIcon(IconId.ALIGN_RIGHT));
        setToolTipText(Messages.getString("AlignEndTimesAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent e) {
        ganttChart.alignEndTimes();
    }
}
