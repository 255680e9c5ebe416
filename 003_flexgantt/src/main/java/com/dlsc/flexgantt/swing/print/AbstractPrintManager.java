/*
 * Prints a Gantt chart on request. Each call validates the given print context and, on the first
 * call only, builds the printable chart and printer job. It then copies the context's settings
 * into the chart and asks the user to confirm through a preview dialog or the system print dialog.
 * Unless cancelled, the job prints on a daemon thread, so the caller does not wait for it. Chart,
 * job, page format and the lazily created preview dialog are kept across calls.
 */
package com.dlsc.flexgantt.swing.print;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public abstract class AbstractPrintManager implements IPrintManager {

	private static final Logger LOGGER = Logger
			.getLogger(AbstractPrintManager.class.getName());

	private PreviewDialog previewDialog;
	private PrinterJob printerJob;
	private PageFormat pageFormat;
	private PrintContext printContext;
	private PrintGanttChart printGanttChart;
	/**
	 * Set after the first print call; guards the one-time creation of the chart, job and page
	 * format.
	 */
	private boolean initialized;

	@Override
	public void print(final JComponent parentComponent,
			final PrintContext printContext, boolean preview) {

		this.printContext = printContext;
		this.printContext.validate();

		if (!initialized) {
			printGanttChart = printContext.createPrintableGanttChart();
			// On the first call previewDialog is still null here; the preview branch below
			// attaches the real dialog.
			printGanttChart.setPreviewDialog(previewDialog);

			printerJob = PrinterJob.getPrinterJob();
			printerJob.setJobName("Gantt Chart");
			pageFormat = printerJob.defaultPage();
			// This overwrites any format given to setPageFormat before the first print; formats
			// set later are used by later prints.
			pageFormat.setOrientation(PageFormat.LANDSCAPE);

			initialized = true;
		}

		// Runs on every call, so the current context's settings reach the chart built on the first
		// call.
		printGanttChart.copySettings(printContext);
		printGanttChart.updateState();

		boolean cancelled = false;
		if (preview) {
			if (previewDialog == null) {
				previewDialog = createPreviewDialog(parentComponent);
			}
			printGanttChart.setPreviewDialog(previewDialog);
			previewDialog.setVisible(true);
			cancelled = previewDialog.isCancelled();
		} else {
			// printDialog returns false when the user dismisses the dialog, so its negation marks
			// the job cancelled.
			cancelled = !printerJob.printDialog();
		}

		if (!cancelled) {

			// Uses the current pageFormat field, including one set through setPageFormat after
			// initialization.
			printerJob.setPrintable(printGanttChart, pageFormat);
			// The print runs on a separate thread, so print returns without waiting for the job to
			// finish.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						printerJob.print();
					} catch (PrinterException ex) {
						// Failures are only printed and logged; the caller has already returned
						// and is not told.
						ex.printStackTrace();
						LOGGER.throwing(getClass().getName(), "print()", ex);
					}
				}
			};
			thread.setName("FlexGanttPrintThread");
			// Daemon, so an unfinished print job does not keep the JVM alive on exit.
			thread.setDaemon(true);
			thread.start();
		} else {
			LOGGER.fine("print job was cancelled");
		}

	}

	/**
	 * The owner is the nearest window ancestor of parentComponent. Only Frame or Dialog owners
	 * work; any other window, or no ancestor at all, throws IllegalStateException.
	 */
	protected PreviewDialog createPreviewDialog(JComponent parentComponent) {
		Window window = SwingUtilities.getWindowAncestor(parentComponent);
		if (window instanceof Frame) {
			return new PreviewDialog((Frame) window, this);
		} else if (window instanceof Dialog) {
			return new PreviewDialog((Dialog) window, this);
		} else {
			throw new IllegalStateException("unable to create preview dialog, "
					+ "window ancestor is not an instance of Frame or Dialog");
		}
	}

	@Override
	public PageFormat getPageFormat() {
		return pageFormat;
	}

	@Override
	public PrinterJob getPrinterJob() {
		return printerJob;
	}

	@Override
	public PrintContext getPrintContext() {
		return printContext;
	}

	@Override
	public void setPageFormat(PageFormat format) {
		this.pageFormat = format;
	}

	@Override
	public PrintGanttChart getPrintGanttChart() {
		return printGanttChart;
	}
}
