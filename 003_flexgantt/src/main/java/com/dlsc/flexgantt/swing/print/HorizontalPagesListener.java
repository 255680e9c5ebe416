/*
 * Forwards the number chosen in a combo box to the preview dialog as its horizontal page count.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class HorizontalPagesListener implements ActionListener {
	private PreviewDialog dialog;

	private final JComboBox horizontalPagesCombo;

	HorizontalPagesListener(PreviewDialog dialog, JComboBox horizontalPagesCombo) {
		this.dialog = dialog;
		this.horizontalPagesCombo = horizontalPagesCombo;
	}

	/**
	 * The combo must hold Integer items or this cast throws ClassCastException; with no selection,
	 * null is passed on.
	 */
	public final void actionPerformed(ActionEvent evt) {
		Integer horizontalPages = (Integer) horizontalPagesCombo
				.getSelectedItem();
		dialog.setHorizontalPages(horizontalPages);
	}
}
