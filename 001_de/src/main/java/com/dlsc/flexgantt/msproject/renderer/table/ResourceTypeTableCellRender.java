package com.dlsc.flexgantt.msproject.renderer.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.mpxj.ResourceType;

/**
 * Shows the type of a resource as a word: "Work", "Material" or "Cost".
 */
public class ResourceTypeTableCellRender extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Non-type values keep the text the superclass set.
		if (value instanceof ResourceType) {
			String name = ((ResourceType) value).name();
			// Only the first letter of the constant name stays upper case: WORK gives "Work",
			// MATERIAL gives "Material".
			setText(name.charAt(0) + name.substring(1).toLowerCase());
		}

		return this;
	}
}
