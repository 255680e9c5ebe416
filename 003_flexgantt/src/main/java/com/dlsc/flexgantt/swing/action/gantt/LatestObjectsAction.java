/*
 * Action with an icon and a tooltip that, when triggered, asks the Gantt chart to show its latest
 * objects.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class LatestObjectsAction<T extends AbstractGanttChart> extends
		AbstractGanttChartAction<T> {

	public LatestObjectsAction(T ganttChart) {
		super(ganttChart, Messages.getString("LatestObjectsAction.NAME"), //$NON-NLS-1$
				IconRegistry.getIcon(IconId.LATEST_OBJECTS));
		setToolTipText(Messages.getString("LatestObjectsAction.TOOLTIP")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event and any selection are ignored, so the chart's showLatestObjects alone decides
		// what is shown.
		ganttChart.showLatestObjects();
	}

}
