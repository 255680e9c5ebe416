/*
 * Action that steps the Gantt chart's grid line display through four modes, one step per
 * invocation, by reading the chart's current mode and writing back the next one.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.GridLineMode;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class GridAction<T extends AbstractGanttChart> extends
		AbstractGanttChartAction<T> {

	public GridAction(T ganttChart) {
		super(ganttChart, Messages.getString("GridAction.NAME"), //$NON-NLS-1$
				IconRegistry.getIcon(IconId.GRID));
		setToolTipText(Messages.getString("GridAction.TOOLTIP")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cycle runs major, minor, combined, none, then back to major. For example, starting
		// from combined, one call hides all grid lines and the next call brings back the major
		// lines only.
		switch (ganttChart.getGridLineMode()) {
		case MAJOR_GRID_LINES:
			ganttChart.setGridLineMode(GridLineMode.MINOR_GRID_LINES);
			break;
		case MINOR_GRID_LINES:
			ganttChart.setGridLineMode(GridLineMode.COMBINED_GRID_LINES);
			break;
		case COMBINED_GRID_LINES:
			ganttChart.setGridLineMode(GridLineMode.NO_GRID_LINES);
			break;
		case NO_GRID_LINES:
			ganttChart.setGridLineMode(GridLineMode.MAJOR_GRID_LINES);
			break;
		}
	}

}
