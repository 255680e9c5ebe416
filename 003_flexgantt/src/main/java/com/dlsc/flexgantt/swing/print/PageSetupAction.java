package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Action for the "Page Setup" button. Shows the page dialog and refreshes the
 * preview area.
 * 
 */
final class PageSetupAction implements ActionListener {
	/** dialog this action belongs to. */
	private PreviewDialog dialog;

	/**
	 * Creates a new action.
	 * 
	 * @param dialog
	 *            the dialog this action belongs to
	 */
	PageSetupAction(PreviewDialog dialog) {
		this.dialog = dialog;
	}

	/** {@inheritDoc} */
	public final void actionPerformed(ActionEvent e) {
		try {
			this.dialog.glassPane.setVisible(true);
			PrinterJob pj = this.dialog.printManager.getPrinterJob();
			// pageDialog returns null when the user cancels, which leaves the current page format
			// in place.
			PageFormat pf = pj.pageDialog(this.dialog.printManager
					.getPageFormat());
			if (pf != null) {
				// register the new page format for the print manager
				this.dialog.printManager.setPageFormat(pf);

				// refresh the preview area
				this.dialog.revalidatePages();
				// Refitting depends on the pages already rebuilt for the new format, so zoomFit
				// must follow revalidatePages.
				this.dialog.zoomFit();
				this.dialog.scrollPane.invalidate();
				this.dialog.scrollPane.validate();
				this.dialog.scrollPane.repaint();
			}
		} finally {
			// The glass pane is hidden in finally, so the dialog does not stay blocked if the page
			// dialog or the refresh throws.
			this.dialog.glassPane.setVisible(false);
		}
	}
}
