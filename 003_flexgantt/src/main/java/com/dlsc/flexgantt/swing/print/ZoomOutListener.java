/*
 * Delegates the zoom out button's action straight to the preview dialog's zoomOut method, holding
 * no state.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomOutListener implements ActionListener {
	private PreviewDialog dialog;

	ZoomOutListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.zoomOut();
	}
}
