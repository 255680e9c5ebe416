/*
 * Keeps the preview dialog's zoom controls in step with the auto-fit check box. When auto-fit is
 * on, the zoom in, zoom out and zoom fit buttons are disabled, and the dialog refits the pages.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

final class AutoFitListener implements ActionListener {
	private PreviewDialog dialog;

	private final JButton zoomInButton;

	private final JCheckBox autoFitCheckBox;

	private final JButton zoomOutButton;

	private final JButton zoomFitButton;

	AutoFitListener(PreviewDialog dialog, JButton zoomInButton,
			JCheckBox autoFitCheckBox, JButton zoomOutButton,
			JButton zoomFitButton) {
		this.dialog = dialog;
		this.zoomInButton = zoomInButton;
		this.autoFitCheckBox = autoFitCheckBox;
		this.zoomOutButton = zoomOutButton;
		this.zoomFitButton = zoomFitButton;
	}

	/**
	 * The check box is read on each event, so this listener keeps no state of its own. zoomFit
	 * runs only when the box is now checked; unchecking just re-enables the buttons.
	 */
	public final void actionPerformed(ActionEvent evt) {
		zoomInButton.setEnabled(!autoFitCheckBox.isSelected());
		zoomOutButton.setEnabled(!autoFitCheckBox.isSelected());
		zoomFitButton.setEnabled(!autoFitCheckBox.isSelected());
		dialog.setAutoFitPages(autoFitCheckBox.isSelected());

		if (autoFitCheckBox.isSelected()) {
			dialog.zoomFit();
		}
	}
}
