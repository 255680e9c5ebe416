/*
 * Removes pinned popups across the chart by fetching each layer container's PopupLayer system
 * layer and clearing it; unlike the highlight actions, it iterates getLayerContainers directly
 * rather than going through scroll panes.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class ClearPinnedPopupsAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public ClearPinnedPopupsAction(T ganttChart) {
        super(ganttChart, Messages.getString("ClearPinnedPopupsAction.NAME"), IconRegistry.getIcon(IconId.POPUP_CLEAR));
        setToolTipText(Messages.getString("ClearPinnedPopupsAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionevent) {
        for (LayerContainer lc : ganttChart.getLayerContainers()) {
            // Each container is expected to supply a PopupLayer, since the result is used without
            // a null check.
            PopupLayer popupLayer = lc.getSystemLayer(PopupLayer.class);
            popupLayer.clearPinnedPopups();
        }
    }
}
