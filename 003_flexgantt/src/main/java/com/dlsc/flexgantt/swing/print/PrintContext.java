package com.dlsc.flexgantt.swing.print;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;

/**
 * Collects all necessary Swing components before a {@link PrintGanttChart} is
 * generated.
 * 
 */
public class PrintContext {

	/** context's gantt chart instance. */
	private AbstractGanttChart ganttChart;

	/** context's tree table instance. */
	private TreeTable treeTable;

	/** context's tree table header instance. */
	private TreeTableHeader treeTableHeader;

	/** context's row header instance. */
	private TreeTableRowHeader rowHeader;

	/** context's layer container instance. */
	private LayerContainer layerContainer;

	/** context's timeline instance. */
	private Timeline timeline;

	/** context's current time span instance. */
	private ITimeSpan timeSpan;

	/** context's print setup (header and footer settings). */
	private PrintSetup printSetup;

	/**
	 * Returns the value of ganttChart.
	 * 
	 * @return the ganttChart
	 */
	public AbstractGanttChart getGanttChart() {
		return ganttChart;
	}

	/**
	 * Sets the value for ganttChart.
	 * 
	 * @param ganttChart
	 *            the ganttChart to set
	 */
	public void setGanttChart(AbstractGanttChart ganttChart) {
		this.ganttChart = ganttChart;
	}

	/**
	 * Returns the value of layerContainer.
	 * 
	 * @return the layerContainer
	 */
	public LayerContainer getLayerContainer() {
		return layerContainer;
	}

	/**
	 * Sets the value for layerContainer.
	 * 
	 * @param layerContainer
	 *            the layerContainer to set
	 */
	public void setLayerContainer(LayerContainer layerContainer) {
		this.layerContainer = layerContainer;
	}

	/**
	 * Returns the value of rowHeader.
	 * 
	 * @return the rowHeader
	 */
	public TreeTableRowHeader getRowHeader() {
		return rowHeader;
	}

	/**
	 * Sets the value for rowHeader.
	 * 
	 * @param rowHeader
	 *            the rowHeader to set
	 */
	public void setRowHeader(TreeTableRowHeader rowHeader) {
		this.rowHeader = rowHeader;
	}

	/**
	 * Returns the value of timeline.
	 * 
	 * @return the timeline
	 */
	public Timeline getTimeline() {
		return timeline;
	}

	/**
	 * Sets the value for timeline.
	 * 
	 * @param timeline
	 *            the timeline to set
	 */
	public void setTimeline(Timeline timeline) {
		this.timeline = timeline;
	}

	/**
	 * Returns the value of treeTable.
	 * 
	 * @return the treeTable
	 */
	public TreeTable getTreeTable() {
		return treeTable;
	}

	/**
	 * Sets the value for treeTable.
	 * 
	 * @param treeTable
	 *            the treeTable to set
	 */
	public void setTreeTable(TreeTable treeTable) {
		this.treeTable = treeTable;
	}

	/**
	 * Returns the value of treeTableHeader.
	 * 
	 * @return the treeTableHeader
	 */
	public TreeTableHeader getTreeTableHeader() {
		return treeTableHeader;
	}

	/**
	 * Sets the value for treeTableHeader.
	 * 
	 * @param treeTableHeader
	 *            the treeTableHeader to set
	 */
	public void setTreeTableHeader(TreeTableHeader treeTableHeader) {
		this.treeTableHeader = treeTableHeader;
	}

	/**
	 * Validates this instance to illustrate if all necessary components for
	 * printing are registered and not <code>NULL</code>.
	 * 
	 * @throws IllegalStateException
	 *             illustrates that a component is missing
	 */
	public void validate() throws IllegalStateException {
		// The fields are checked in a fixed order, and the exception names the first null field
		// only.
		if (this.ganttChart == null) {
			throw new IllegalStateException("Gantt chart is NULL");
		}
		if (this.treeTable == null) {
			throw new IllegalStateException("tree table is NULL");
		}
		if (this.treeTableHeader == null) {
			throw new IllegalStateException("tree table header is NULL");
		}
		if (this.rowHeader == null) {
			throw new IllegalStateException("row header is NULL");
		}
		if (this.timeline == null) {
			throw new IllegalStateException("timeline is NULL");
		}
		if (this.layerContainer == null) {
			throw new IllegalStateException("layer container is NULL");
		}
		if (this.timeSpan == null) {
			throw new IllegalStateException("time span is NULL");
		}
	}

	/**
	 * Returns the value of timeSpan.
	 * 
	 * @return the timeSpan
	 */
	public ITimeSpan getTimeSpan() {
		return timeSpan;
	}

	/**
	 * Sets the value for timeSpan.
	 * 
	 * @param timeSpan
	 *            the timeSpan to set
	 */
	public void setTimeSpan(ITimeSpan timeSpan) {
		this.timeSpan = timeSpan;
	}

	/**
	 * Returns the value of printSetup.
	 * 
	 * @return the printSetup
	 */
	public PrintSetup getPrintSetup() {
		return printSetup;
	}

	/**
	 * Sets the value for printSetup.
	 * 
	 * @param printSetup
	 *            the printSetup to set
	 */
	public void setPrintSetup(PrintSetup printSetup) {
		this.printSetup = printSetup;
	}

	/**
	 * Creates a new instance of a printable gantt chart with the contents of this
	 * context.
	 * 
	 * @return a new instance of a printable gantt chart
	 */
	public PrintGanttChart createPrintableGanttChart() {
		// Creation is handed to the gantt chart, passing this context; validate is not called
		// here, so callers should call it first.
		return this.ganttChart.createPrintableGanttChart(this);
	}
}
