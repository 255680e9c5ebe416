/*
 * Unpins the popup of each selected timeline object, one path at a time, through the container's
 * popup system layer.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.util.List;

public class RemovePinnedPopupAction extends AbstractLayerContainerAction {

    public RemovePinnedPopupAction(LayerContainer lc) {
        super(lc, Messages.getString("RemovePinnedPopupAction.NAME"));
        setToolTipText(Messages.getString("RemovePinnedPopupAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<TimelineObjectPath> paths = layerContainer.getSelectedTimelineObjects();
        PopupLayer layer = layerContainer.getSystemLayer(PopupLayer.class);
        // An empty selection skips the loop; unlike pinning, this never changes whether the chart
        // shows popups.
        for (TimelineObjectPath path : paths) {
            layer.removePinnedPopup(path);
        }
    }

}
