/*
 * Opens a print preview of only the secondary model, which is why the type bound is DualGanttChart
 * rather than AbstractGanttChart.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.DualGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Shows a print preview of the secondary model in the {@link DualGanttChart}.
 * 
 */
public class PreviewSecondaryGanttChartAction<T extends DualGanttChart> extends AbstractPrintAction<T> {

	public PreviewSecondaryGanttChartAction(T gc) {
		super(gc, Messages.getString("PreviewSecondaryGanttChartAction.NAME"), IconRegistry.getIcon(IconId.PRINT_PREVIEW)); //$NON-NLS-1$
		setToolTipText(Messages.getString("PreviewSecondaryGanttChartAction.TOOLTIP"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The true argument requests a preview; PrintSecondaryGanttChartAction passes false to
		// print directly.
		ganttChart.printSecondaryModel(true);
	}

}
