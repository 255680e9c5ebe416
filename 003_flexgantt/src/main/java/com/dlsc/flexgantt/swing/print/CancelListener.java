/*
 * Handles cancel by passing the dialog and true to PreviewDialog.access$000, then hiding the
 * preview dialog.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	private PreviewDialog dialog;

	CancelListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		PreviewDialog.access$000(dialog, true);
		dialog.setVisible(false);
	}
}
