/*
 * Adds the container's currently selected timeline objects to its highlighted objects, leaving
 * earlier highlights as they are.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.util.List;

public class AddHighlightedTimelineObjectsAction extends AbstractLayerContainerAction {

    public AddHighlightedTimelineObjectsAction(LayerContainer lc) {
        super(lc, Messages.getString("AddHighlightedTimelineObjectsAction.NAME"));
        setToolTipText(Messages.getString("AddHighlightedTimelineObjectsAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        List<TimelineObjectPath> selection = layerContainer.getSelectedTimelineObjects();
        // A null or empty selection does nothing, so addHighlightedObjects only ever receives at
        // least one path.
        if (selection != null && selection.size() > 0) {
            layerContainer.addHighlightedObjects(selection);
        }
    }

}
