/*
 * Prints only the secondary model of a dual chart, without first showing a preview.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.DualGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Prints the secondary model.
 * 
 */
public class PrintSecondaryGanttChartAction<T extends DualGanttChart> extends AbstractPrintAction<T> {

	public PrintSecondaryGanttChartAction(T gc) {
		super(gc, Messages.getString("PrintSecondaryGanttChartAction.NAME"), IconRegistry.getIcon(IconId.PRINT)); //$NON-NLS-1$
		setToolTipText(Messages.getString("PrintSecondaryGanttChartAction.TOOLTIP"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// False skips the preview; PreviewSecondaryGanttChartAction makes the same call with true.
		ganttChart.printSecondaryModel(false);
	}

}
