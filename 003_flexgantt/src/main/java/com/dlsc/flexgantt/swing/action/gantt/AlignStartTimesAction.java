/*
 * Action shown with a left-align icon that hands all of its work to the chart's alignStartTimes;
 * which objects are aligned, and how, is decided by the chart, not here.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Action for aligning start times via the Gantt chart.
 */
public class AlignStartTimesAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public AlignStartTimesAction(T ganttChart) {
        super(ganttChart, Messages.getString("AlignStartTimesAction.NAME"), IconRegistry.getIcon(IconId.ALIGN_LEFT));
        setToolTipText(Messages.getString("AlignStartTimesAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent e) {
        ganttChart.alignStartTimes();
    }
}
