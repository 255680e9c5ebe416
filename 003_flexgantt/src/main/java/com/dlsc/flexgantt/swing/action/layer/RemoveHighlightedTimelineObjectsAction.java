/*
 * Removes the container's currently selected timeline objects from its highlighted objects,
 * leaving every other highlight untouched.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.util.List;

public class RemoveHighlightedTimelineObjectsAction extends AbstractLayerContainerAction {

    public RemoveHighlightedTimelineObjectsAction(LayerContainer lc) {
        super(lc, Messages.getString("RemoveHighlightedTimelineObjectsAction.NAME"));
        setToolTipText(Messages.getString("RemoveHighlightedTimelineObjectsAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        List<TimelineObjectPath> selection = layerContainer.getSelectedTimelineObjects();
        // A null or empty selection does nothing, so removeHighlightedObjects only ever receives
        // at least one path.
        if (selection != null && selection.size() > 0) {
            layerContainer.removeHighlightedObjects(selection);
        }
    }

}
