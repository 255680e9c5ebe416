/*
 * Fired with a delete icon and tooltip, the action walks every scroll pane the chart reports and
 * asks its layer container to delete that container's selected timeline objects.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Action for deleting the selected timeline objects of each {@link LayerContainer}.
 */
public class DeleteTimelineObjectAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public DeleteTimelineObjectAction(T ganttChart) {
        super(ganttChart, Messages.getString("DeleteTimelineObjectAction.NAME"), IconRegistry.getIcon(IconId.DELETE));
        setToolTipText(Messages.getString("DeleteTimelineObjectAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent e) {
        // Unlike the add-highlight action, no selection check is made here, so each container is
        // asked whether or not anything is selected.
        for (LayerContainerScrollPane lcsp : ganttChart.getLayerContainerScrollPanes()) {

            LayerContainer lc = lcsp.getLayerContainer();
            lc.deleteSelectedTimelineObjects();
        }
    }
}
