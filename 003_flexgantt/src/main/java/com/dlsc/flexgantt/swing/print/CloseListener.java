/*
 * Hides the preview dialog when its action fires, and does nothing else, unlike the cancel
 * listener.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {
	private PreviewDialog dialog;

	CloseListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.setVisible(false);
	}
}
