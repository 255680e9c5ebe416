/*
 * Renders file chooser list entries as the file's name, or its whole path when the name is empty.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.plaf.UIResource;

/**
 * Renders the files of a file chooser list by their names only, without icons.
 */
@CodeGroup("cezanne-core")
public class PlainListCellRenderer extends DefaultListCellRenderer implements UIResource {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The superclass call sets colours, selection and toString text; values that are not a
		// File keep that text.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof File) {
			File file = (File) value;
			// A root such as new File("/") has an empty name, so its path "/" is shown.
			setText(file.getName().length() > 0 ? file.getName() : file.getPath());
		}
		return this;
	}
}
