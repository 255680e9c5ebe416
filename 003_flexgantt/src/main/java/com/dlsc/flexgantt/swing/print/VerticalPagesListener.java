/*
 * Forwards the number chosen in a combo box to the preview dialog as its vertical page count.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class VerticalPagesListener implements ActionListener {
	private PreviewDialog dialog;

	private final JComboBox verticalPagesCombo;

	VerticalPagesListener(PreviewDialog dialog, JComboBox verticalPagesCombo) {
		this.dialog = dialog;
		this.verticalPagesCombo = verticalPagesCombo;
	}

	/**
	 * The combo must hold Integer items or this cast throws ClassCastException; with no selection,
	 * null is passed on.
	 */
	public final void actionPerformed(ActionEvent evt) {
		Integer verticalPages = (Integer) this.verticalPagesCombo
				.getSelectedItem();
		dialog.setVerticalPages(verticalPages);
	}
}
