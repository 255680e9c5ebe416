/*
 * Opens a print preview of the whole chart through the shared print action base, with a localized
 * name and tooltip and the preview icon.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Shows a print preview of the {@link AbstractGanttChart}.
 * 
 */
public class PreviewGanttChartAction<T extends AbstractGanttChart> extends AbstractPrintAction<T> {

	public PreviewGanttChartAction(T gc) {
		super(gc, Messages.getString("PreviewGanttChartAction.NAME"), IconRegistry.getIcon(IconId.PRINT_PREVIEW)); //$NON-NLS-1$
		setToolTipText(Messages.getString("PreviewGanttChartAction.TOOLTIP"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The true argument requests the preview; PrintGanttChartAction makes the same call with
		// false to print directly.
		ganttChart.print(true);
	}

}
