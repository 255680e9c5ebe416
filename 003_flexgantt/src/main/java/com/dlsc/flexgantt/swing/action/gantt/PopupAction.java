/*
 * Toggles whether the chart's popup is shown; the action carries a localized name, icon and
 * tooltip.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Toggles the visibility of the popup of the {@link AbstractGanttChart}.
 * 
 */
public class PopupAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

	public PopupAction(T gc) {
		super(gc, Messages.getString("PopupAction.NAME"), IconRegistry.getIcon(IconId.POPUP)); //$NON-NLS-1$
		setToolTipText(Messages.getString("PopupAction.TOOLTIP"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The current state is read on each call, so the toggle stays correct even when the popup
		// is shown or hidden elsewhere.
		ganttChart.setPopupVisible(!ganttChart.isPopupVisible());
	}
}
