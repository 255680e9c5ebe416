package com.dlsc.flexgantt.msproject.renderer.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import net.sf.mpxj.View;

/**
 * Shows a project view by its name, e.g. in the header's view selection box.
 */
public class ViewListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The superclass sets colors, border and the toString text; only a View has its text
		// replaced by its name.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof View) {
			setText(((View) value).getName());
		}

		return this;
	}
}
