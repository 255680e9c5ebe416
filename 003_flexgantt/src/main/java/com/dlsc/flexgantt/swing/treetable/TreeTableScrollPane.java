package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.GanttChartControl;
import com.dlsc.flexgantt.swing.IComponentFactory;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

/**
 * This scrollpane is used to display the treetable and the row header. The
 * TreeTableColumnHeader is only used in the primary scrollpane.
 * <p>
 * The widget consists of 3 panes :
 * <ul>
 * <li>The left pane is the TreeTableRowHeader</li>
 * <li>The top pane is the TreeTableColumnHeader (only in primary scroll pane).</li>
 * <li>The center pane is the TreeTable itself</li>
 * </ul>
 */
public class TreeTableScrollPane extends JScrollPane {

	/**
	 * whether this scrollpane is the primary scrollpane
	 */
	private boolean primary;

	/**
	 * the chart control associated with this scrollpane
	 */
	private AbstractGanttChart ganttChart;

	/**
	 * Creates a new {@link TreeTableScrollPane}
	 *
	 * @param table the table widget to display in the center
	 * @param treeTableRowHeader the row header to display on the left hand side
	 * @param treeTableHeader the header to display on top (only applicable for the primary scrollpane)
	 * @param primary whether this is the primary scrollpane
	 */
	public TreeTableScrollPane(TreeTable table, TreeTableRowHeader treeTableRowHeader, GanttChartControl treeTableHeader, boolean primary) {
		this.primary = primary;
		this.ganttChart = table.getGanttChart();

		setViewportView(table);
		if (primary) {
			setColumnHeaderView(treeTableHeader);
		}
		setRowHeaderView(treeTableRowHeader);

		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// No vertical scroll bar is ever shown, while the horizontal one always is, so its height
		// is the minimum height of a non-primary pane.
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		setWheelScrollingEnabled(true);
		setDoubleBuffered(true);
		getViewport().setDoubleBuffered(true);

		IComponentFactory compFactory = ganttChart.getComponentFactory();
		String[] corners = new String[] { ScrollPaneConstants.UPPER_LEFT_CORNER, ScrollPaneConstants.UPPER_RIGHT_CORNER, ScrollPaneConstants.LOWER_LEFT_CORNER,
										  ScrollPaneConstants.LOWER_RIGHT_CORNER };
		for (String corner : corners) {
			// The corner key is passed so the factory can create a different component for each
			// corner.
			setCorner(corner, compFactory.createTreeTableCorner(table, corner));
		}

		// Blit mode copies the already painted pixels when scrolling and repaints only the newly
		// exposed strip.
		getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		// Only the primary pane has a column header viewport.
		if (getColumnHeader() != null) {
			getColumnHeader().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		}
		getRowHeader().setScrollMode(JViewport.BLIT_SCROLL_MODE);
	}

	/**
	 *
	 * @return whether this is the primary scroll pane of the attached tree table
	 */
	public boolean isPrimary() {
		return primary;
	}

	/**
	 *
	 * @return the tree table actually contained in the viewport of this scrollpane
	 */
	public TreeTable getTreeTable() {
		// The casts assume the views set in the constructor have not been replaced.
		return (TreeTable) getViewport().getView();
	}

	/**
	 *
	 * @return the tree table column header actually contained in the viewport of this scroll pane
	 */
	public GanttChartControl getTreeTableColumnHeader() {
		return (GanttChartControl) getColumnHeader().getView();
	}

	/**
	 *
	 * @return the tree table row header actually contained in the viewport of this scroll pane
	 */
	public TreeTableRowHeader getTreeTableRowHeader() {
		return (TreeTableRowHeader) getRowHeader().getView();
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getMinimumSize()
	 */
	@Override
	public Dimension getMinimumSize() {
		int width = getTreeTableRowHeader().getPreferredSize().width;
		int height = 0;
		// Minimum height is the column header height for the primary pane, else the scroll bar
		// height. Example: a 24 pixel header with a border inset of 1 on top and bottom gives 26.
		if (primary) {
			height = columnHeader.getPreferredSize().height;
		} else {
			height = getHorizontalScrollBar().getPreferredSize().height;
		}

		Border border = getBorder();
		if (border != null) {
			Insets insets = getBorder().getBorderInsets(this);
			width += insets.right + insets.left;
			height += insets.top + insets.bottom;
		}

		return new Dimension(width, height);
	}

	@Override
	public Dimension getMaximumSize() {
		Dimension rowHeaderSize = getTreeTableRowHeader().getPreferredSize();
		// Only the primary pane has a column header viewport.
		Dimension columnHeaderSize = getColumnHeader() != null ? getTreeTableColumnHeader().getPreferredSize() : new Dimension();
		// Maximum width is the sum of both header widths; the height is the larger of the two
		// preferred heights.
		return new Dimension(rowHeaderSize.width + columnHeaderSize.width, Math.max(rowHeaderSize.height, columnHeaderSize.height));
	}

	/**
	 *
	 * @return the gantt chart associated with this scroll pane
	 */
	public AbstractGanttChart getGanttChart() {
		return ganttChart;
	}

}
