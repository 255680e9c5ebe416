/*
 * Removes every pinned popup from the container's popup system layer, whatever is currently
 * selected.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class ClearPinnedPopupsAction extends AbstractLayerContainerAction {

    public ClearPinnedPopupsAction(LayerContainer lc) {
        super(lc, Messages.getString("ClearPinnedPopupsAction.NAME"), IconRegistry.getIcon(IconId.POPUP_CLEAR));
        setToolTipText(Messages.getString("ClearPinnedPopupsAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The popup layer is looked up by class on each call instead of being kept in a field, so
        // the action always works on the layer the container holds at that moment.
        PopupLayer layer = layerContainer.getSystemLayer(PopupLayer.class);
        layer.clearPinnedPopups();
    }

}
