/*
 * Pins a popup to each selected timeline object through the container's popup system layer. It
 * then switches popups on for the Gantt chart.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.util.List;

public class AddPinnedPopupAction extends AbstractLayerContainerAction {

    public AddPinnedPopupAction(LayerContainer lc) {
        super(lc, Messages.getString("AddPinnedPopupAction.NAME"), IconRegistry.getIcon(IconId.PIN));
        setToolTipText(Messages.getString("AddPinnedPopupAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<TimelineObjectPath> paths = layerContainer.getSelectedTimelineObjects();
        PopupLayer layer = layerContainer.getSystemLayer(PopupLayer.class);
        // Each selected path gets its own pinned popup; an empty selection simply skips the loop.
        for (TimelineObjectPath path : paths) {
            layer.addPinnedPopup(path);
        }
        // Popups are switched on only when at least one path was pinned, so an empty selection
        // leaves the chart's popup visibility unchanged.
        if (paths.size() > 0) {
            layerContainer.getGanttChart().setPopupVisible(true);
        }
    }

}
