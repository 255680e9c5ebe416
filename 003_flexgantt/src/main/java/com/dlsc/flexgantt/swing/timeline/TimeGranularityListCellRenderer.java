/*
 * Shows each TimeGranularity in a Swing list by its name, keeping the default label's selection
 * and focus colours.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.dateline.TimeGranularity;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class TimeGranularityListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
				index, isSelected, cellHasFocus);
		// Runs after the superclass call so this text replaces the default toString text; every
		// list value must be a TimeGranularity for the cast.
		label.setText(((TimeGranularity) value).getName());
		return label;
	}

}
