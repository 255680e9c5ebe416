/*
 * Removes all highlighting from the layer container's timeline objects in a single call. It takes
 * nothing from the current selection and has no enabled check of its own.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class ClearHighlightedTimelineObjectsAction extends AbstractLayerContainerAction {

    public ClearHighlightedTimelineObjectsAction(LayerContainer lc) {
        super(lc, Messages.getString("ClearHighlightedTimelineObjectsAction.NAME"));
        setToolTipText(Messages.getString("ClearHighlightedTimelineObjectsAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        layerContainer.clearHighlightedObjects();
    }

}
