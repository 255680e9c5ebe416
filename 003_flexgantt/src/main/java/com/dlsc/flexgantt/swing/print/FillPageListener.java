/*
 * Copies the fill-page check box state into the preview dialog.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class FillPageListener implements ActionListener {
	private PreviewDialog dialog;

	private final JCheckBox fillPageCheckBox;

	FillPageListener(PreviewDialog dialog, JCheckBox fillPageCheckBox) {
		this.dialog = dialog;
		this.fillPageCheckBox = fillPageCheckBox;
	}

	/**
	 * The scroll pane is repainted after the setter so the preview is drawn again with the new
	 * fill-page setting.
	 */
	public final void actionPerformed(ActionEvent evt) {
		dialog.setFillPage(fillPageCheckBox.isSelected());
		dialog.getScrollPane().repaint();
	}
}
