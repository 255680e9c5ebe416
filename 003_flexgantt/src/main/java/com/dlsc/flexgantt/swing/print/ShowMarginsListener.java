/*
 * Copies the margins check box state into the preview dialog.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ShowMarginsListener implements ActionListener {
	private PreviewDialog dialog;

	private final JCheckBox marginsCheckBox;

	ShowMarginsListener(PreviewDialog dialog, JCheckBox marginsCheckBox) {
		this.dialog = dialog;
		this.marginsCheckBox = marginsCheckBox;
	}

	/**
	 * The scroll pane is repainted after the setter so the preview is drawn again with margins
	 * shown or hidden.
	 */
	public final void actionPerformed(ActionEvent evt) {
		dialog.setShowMargins(marginsCheckBox.isSelected());
		dialog.getScrollPane().repaint();
	}
}
