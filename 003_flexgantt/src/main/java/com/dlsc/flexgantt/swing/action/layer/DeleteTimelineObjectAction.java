/*
 * Deletes the layer container's selected timeline objects; the action counts as enabled only while
 * that selection is not empty.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class DeleteTimelineObjectAction extends AbstractLayerContainerAction {

    public DeleteTimelineObjectAction(LayerContainer lc) {
        super(lc, Messages.getString("DeleteTimelineObjectAction.NAME"), IconRegistry.getIcon(IconId.DELETE));
        setToolTipText(Messages.getString("DeleteTimelineObjectAction.TOOLTIP"));
    }

    @Override
    public boolean isEnabled() {
        // Worked out on each call from the live selection, so no listener is needed; the selection
        // list must not be null here.
        return !layerContainer.getSelectedTimelineObjects().isEmpty();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        layerContainer.deleteSelectedTimelineObjects();
    }

}
