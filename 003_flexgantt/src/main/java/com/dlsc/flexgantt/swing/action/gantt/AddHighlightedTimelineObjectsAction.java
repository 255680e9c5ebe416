/*
 * Labelled and tooltipped but without an icon, the action walks every scroll pane the chart
 * reports, unwraps its layer container and adds that container's selection to its highlights.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Action adding the selected timeline objects of each {@link LayerContainer} to its highlighted objects.
 */
public class AddHighlightedTimelineObjectsAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public AddHighlightedTimelineObjectsAction(T ganttChart) {
        super(ganttChart, Messages.getString("AddHighlightedTimelineObjectsAction.NAME"));
        setToolTipText(Messages.getString("AddHighlightedTimelineObjectsAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent e) {
        for (LayerContainerScrollPane lcsp : ganttChart.getLayerContainerScrollPanes()) {

            LayerContainer lc = lcsp.getLayerContainer();
            List selectedTimelineObjects = lc.getSelectedTimelineObjects();

            // Containers with a null or empty selection are skipped, so addHighlightedObjects only
            // ever receives at least one object; with two panes where only the second has a
            // selection, only the second is updated.
            if (selectedTimelineObjects != null && selectedTimelineObjects.size() > 0)
                lc.addHighlightedObjects(selectedTimelineObjects);
        }
    }

}
