package com.dlsc.emirates.swing.renderer.list;

import com.dlsc.emirates.swing.View;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a view by its primary title, e.g. in the header's view selection box.
 */
public class ViewListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// Other values keep the text the default renderer gave them.
		if (value instanceof View) {
			setText(((View) value).getPrimaryTitle());
		}

		return this;
	}
}
