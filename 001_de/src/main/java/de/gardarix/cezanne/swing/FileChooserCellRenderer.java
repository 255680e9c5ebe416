package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.combobox.CezanneComboBoxRenderer;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JList;

/**
 * A modified CezanneComboBoxRenderer, which supports an indent for cell icons.
 */
@CodeGroup("cezanne-core")
public class FileChooserCellRenderer extends CezanneComboBoxRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Icon that encapsulates an existing Icon, but adds an indent.
	 */
	protected static class IndentedIcon implements Icon {

		/** The actual Icon */
		public Icon icon = null;
		/** The icon's indent, in units. */
		public int indent = 0;

		public void paintIcon(Component c, Graphics g, int x, int y) {
			if (icon != null) {
				if (c.getComponentOrientation().isLeftToRight()) {
					icon.paintIcon(c, g, x + indent * 10, y);
					if (ControlFlags.state == 0) {
						return;
					}
				}
				icon.paintIcon(c, g, x, y);
			}
		}

		public int getIconWidth() {
			return (icon == null ? 0 : icon.getIconWidth()) + indent * 10;
		}

		public int getIconHeight() {
			return (icon == null ? 0 : icon.getIconHeight());
		}
	}

	/** Reference to the UI implementation. */
	protected CezanneFileChooserUI fileChooserUI;
	/** The used Icon implementation. */
	protected IndentedIcon indentedIcon = new IndentedIcon();

	/**
	 * Constructor.
	 * 
	 * @param fileChooserUI
	 *            implementation
	 */
	public FileChooserCellRenderer(CezanneFileChooserUI fileChooserUI) {
		super(true);
		this.fileChooserUI = fileChooserUI;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
			boolean hasFocus) {
		super.getListCellRendererComponent(list, value, index, selected, hasFocus);
		if (value == null) {
			setText("");
			return this;
		}
		File dir = (File) value;
		setText(fileChooserUI.getJComponent().getName(dir));
		// the indent is carried by the icon
		Icon icon = fileChooserUI.getJComponent().getIcon(dir);
		indentedIcon.icon = icon;
		indentedIcon.indent = fileChooserUI.getDirectoryModel().getDepth(index);
		setIcon(indentedIcon);

		return this;
	}
}
