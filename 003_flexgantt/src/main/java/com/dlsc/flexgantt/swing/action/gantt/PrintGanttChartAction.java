/*
 * Prints the whole chart directly, with a localized name and tooltip and the print icon.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Prints the {@link AbstractGanttChart}.
 * 
 */
public class PrintGanttChartAction<T extends AbstractGanttChart> extends AbstractPrintAction<T> {

	public PrintGanttChartAction(T gc) {
		super(gc, Messages.getString("PrintGanttChartAction.NAME"), IconRegistry.getIcon(IconId.PRINT)); //$NON-NLS-1$
		setToolTipText(Messages.getString("PrintGanttChartAction.TOOLTIP"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// False requests printing without a preview; PreviewGanttChartAction makes the same call
		// with true.
		ganttChart.print(false);
	}

}
