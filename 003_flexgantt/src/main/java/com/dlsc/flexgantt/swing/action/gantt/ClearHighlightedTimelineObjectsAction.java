/*
 * Clears the highlighted objects of every layer container reached through the chart's scroll
 * panes, without any check, so containers that have no highlights are visited too; it has a label
 * and tooltip but no icon.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class ClearHighlightedTimelineObjectsAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public ClearHighlightedTimelineObjectsAction(T ganttChart) {
        super(ganttChart, Messages.getString("ClearHighlightedTimelineObjectsAction.NAME"));
        setToolTipText(Messages.getString("ClearHighlightedTimelineObjectsAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionevent) {
        for (LayerContainerScrollPane lcsp : ganttChart.getLayerContainerScrollPanes()) {
            LayerContainer lc = lcsp.getLayerContainer();
            lc.clearHighlightedObjects();
        }
    }

}
