/*
 * Deletes the layer container's selected relationships, and reports itself enabled only while the
 * relationship system layer has at least one relationship selected.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;

import java.awt.event.ActionEvent;

public class DeleteRelationshipAction extends AbstractLayerContainerAction {

    public DeleteRelationshipAction(LayerContainer lc) {
        super(lc, "Delete Link", IconRegistry.getIcon(IconId.DELETE));
        setToolTipText("Delete Link");
    }

    @Override
    public boolean isEnabled() {
        // Enabled is worked out on each query from the live selection rather than stored, so it
        // follows the selection without any listener.
        RelationshipLayer rl = layerContainer.getSystemLayer(RelationshipLayer.class);
        return !rl.getSelectedRelationships().isEmpty();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        layerContainer.deleteSelectedRelationships();
    }

}
