/*
 * Keeps the standard Basic combo renderer but copies the list's component orientation onto the
 * label before each cell is rendered, so right-to-left lists get right-to-left cells.
 */
package de.gardarix.cezanne.swing.combobox;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

@CodeGroup("cezanne-core")
public class OrientedComboBoxRenderer extends BasicComboBoxRenderer.UIResource {

	private static final long serialVersionUID = 1L;

	public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		setComponentOrientation(list.getComponentOrientation());
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
