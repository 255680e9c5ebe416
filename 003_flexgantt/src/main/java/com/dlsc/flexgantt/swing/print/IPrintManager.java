package com.dlsc.flexgantt.swing.print;

import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.swing.timeline.Timeline;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

/**
 * Prints a Gantt chart and exposes the printer job, page format, context and printable chart it
 * uses.
 */
public interface IPrintManager {

	/**
	 * Prints the Gantt chart.
	 * 
	 * @param parentComponent
	 *            the parent component.
	 * @param printContext
	 *            the print context to use for printing
	 * @param preview
	 *            whether to show a print preview dialog
	 */
	public void print(JComponent parentComponent,
			PrintContext printContext, boolean preview)
			throws DatelineModelException;

	/**
	 * In AbstractPrintManager, these getters return null until the first call to print.
	 */
	public PrinterJob getPrinterJob();

	public PageFormat getPageFormat();

	public void setPageFormat(PageFormat format);

	public PrintContext getPrintContext();

	public PrintGanttChart getPrintGanttChart();

	/**
	 * Creates a time line control to specify printing start and end time.
	 * 
	 * @param parentTimeline
	 *            parent timeline
	 * @return the time line control to specify printing start and end time
	 */
	public JComponent createTimelineControl(Timeline parentTimeline);
}
