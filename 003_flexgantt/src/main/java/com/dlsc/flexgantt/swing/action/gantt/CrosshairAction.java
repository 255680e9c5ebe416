/*
 * Toggles the chart's crosshair by reading isCrosshairVisible and writing its negation, so each
 * firing flips the current state, whether it was last set here or elsewhere.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class CrosshairAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public CrosshairAction(T ganttChart) {
        super(ganttChart, Messages.getString("CrosshairAction.NAME"), IconRegistry.getIcon(IconId.CROSSHAIR));
        setToolTipText(Messages.getString("CrosshairAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ganttChart.setCrosshairVisible(!ganttChart.isCrosshairVisible());
    }
}
