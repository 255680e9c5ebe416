/*
 * Toggles the chart's relationship lines on and off; the action carries a localized name, tooltip
 * and icon.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Toggles the visibility of the relationship lines.
 * 
 */
public class RelationshipsAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

	/**
	 * Constructs a new RelationshipsAction instance.
	 */
	public RelationshipsAction(T gc) {
		super(gc, Messages.getString("RelationshipsAction.NAME"), IconRegistry.getIcon(IconId.RELATIONSHIPS)); //$NON-NLS-1$
		setToolTipText(Messages.getString("RelationshipsAction.TOOLTIP"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Flips the current flag, so each call switches the lines between shown and hidden.
		ganttChart.setRelationsVisible(!ganttChart.isRelationsVisible());
	}
}
