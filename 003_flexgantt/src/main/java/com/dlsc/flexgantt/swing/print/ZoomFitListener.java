/*
 * Delegates the zoom fit button's action straight to the preview dialog's zoomFit method, holding
 * no state.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomFitListener implements ActionListener {
	private PreviewDialog dialog;

	ZoomFitListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.zoomFit();
	}
}
