/*
 * Renders the entries of a combo box list of file filters by their description text, keeping the
 * superclass rendering for everything else.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.combobox.CezanneComboBoxRenderer;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.filechooser.FileFilter;

/**
 * A CezanneComboBoxRenderer that shows file filters by their description.
 */
@CodeGroup("cezanne-core")
public class FileFilterCellRenderer extends CezanneComboBoxRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public FileFilterCellRenderer() {
		super(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
			boolean hasFocus) {
		// The superclass call sets colors and default text first; only a FileFilter value then has
		// its text replaced by its description.
		super.getListCellRendererComponent(list, value, index, selected, hasFocus);
		if (value != null && value instanceof FileFilter) {
			setText(((FileFilter) value).getDescription());
		}

		return this;
	}

}
