package com.dlsc.flexgantt.swing.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Action for the "Printer Setup" button. Shows the printer dialog and refreshes
 * the preview area.
 * 
 */
final class PrinterSetupAction implements ActionListener {
	/** dialog this action belongs to. */
	private PreviewDialog dialog;

	/**
	 * Creates a new action instance.
	 * 
	 * @param dialog
	 *            the dialog this action belongs to
	 */
	PrinterSetupAction(PreviewDialog dialog) {
		this.dialog = dialog;
	}

	/** {@inheritDoc} */
	public final void actionPerformed(ActionEvent e) {
		PrinterJob pj = this.dialog.printManager.getPrinterJob();
		// printDialog returns false when the user cancels; in that case the page format, title and
		// preview stay unchanged.
		if (pj.printDialog()) {
			// initialize the page format of the base print manager
			this.dialog.setTitle(PreviewDialog
					.buildTitle(this.dialog.printManager));
			// validatePage clones the current format and adjusts it to the printer just chosen, so
			// paper size and imageable area follow the new printer.
			PageFormat pf = pj.validatePage(this.dialog.printManager
					.getPageFormat());
			this.dialog.printManager.setPageFormat(pf);

			// refresh the preview area
			this.dialog.revalidatePages();
			// The zoom is refitted only after the pages are rebuilt, so that it is computed from
			// the new page size.
			this.dialog.zoomFit();
			this.dialog.scrollPane.invalidate();
			this.dialog.scrollPane.validate();
			this.dialog.scrollPane.repaint();
		}
	}
}
