/*
 * Delegates the zoom in button's action straight to the preview dialog's zoomIn method, holding no
 * state.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomInListener implements ActionListener {
	private PreviewDialog dialog;

	ZoomInListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.zoomIn();
	}
}
