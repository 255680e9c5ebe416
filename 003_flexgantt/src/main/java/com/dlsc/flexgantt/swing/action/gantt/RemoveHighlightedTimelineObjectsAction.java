/*
 * Goes through the chart's layer container scroll panes and passes each container's selected
 * timeline objects to that container's removeHighlightedObjects. Each container is handled alone,
 * so it only ever receives its own selection.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Removes the highlighting of the selected timeline objects in every layer
 * container.
 * 
 */
public class RemoveHighlightedTimelineObjectsAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

	public RemoveHighlightedTimelineObjectsAction(T gc) {
		super(gc, Messages.getString("RemoveHighlightedTimelineObjectsAction.NAME")); //$NON-NLS-1$
		setToolTipText(Messages.getString("RemoveHighlightedTimelineObjectsAction.TOOLTIP"));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		LayerContainerScrollPane[] lcsps = ganttChart.getLayerContainerScrollPanes();
		for (LayerContainerScrollPane lcsp : lcsps) {
			LayerContainer layerContainer = lcsp.getLayerContainer();
			List<TimelineObjectPath> selection = layerContainer.getSelectedTimelineObjects();
			// A null or empty selection is skipped, so containers with nothing selected get no
			// call at all.
			if (selection != null && selection.size() > 0) {
				layerContainer.removeHighlightedObjects(selection);
			}
		}
	}
}
