package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.dateline.GridLine;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IGridLinePolicy;
import com.dlsc.flexgantt.policy.treetable.IRowPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.swing.util.ColorUtil;
import com.dlsc.flexgantt.util.GridLineMode;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * The layer is drawing the grid lines of the dateline and the lines between
 * the rows.
 * 
 */
public class GridLayer extends AbstractSystemLayer implements
		PropertyChangeListener {

	/** Property name for the major grid color. */
	public static final String PROPERTY_MAJOR_GRID_COLOR = "majorGridColor";

	/** Property name for the minor grid color. */
	public static final String PROPERTY_MINOR_GRID_COLOR = "minorGridColor";

	/** Property name for the horizontal line color. */
	public static final String PROPERTY_HORIZONTAL_LINE_COLOR = "horizontalLineColor";

	/** The color of the major grid lines. */
	private Color majorGridColor = ColorUtil.getGridColor().darker();

	/** The color of the minor grid lines. */
	private Color minorGridColor = ColorUtil.getGridColor();

	/** If true the major grid lines are drawn thick. */
	private boolean thickMajorGridLines = true;

	/** If true the vertical lines are layouted on top off the horizontal lines. */
	private boolean verticalLinesOnTop = true;

	/** The color of the line between rows. */
	private Color horizontalLineColor = ColorUtil.getGridColor();

	/** If true the lines between rows are visible. */
	private boolean horizontalLinesVisible = true;

	/**
	 * Creates a new grid layer.
	 * 
	 * @param lc
	 *            the layer container to add this layer to
	 */
	public GridLayer(LayerContainer lc) {
		super("Grid", lc);
		getGanttChart().addPropertyChangeListener(this);
	}

	protected void paintLayer(Graphics g) {
		// The superclass paints first, so the grid is drawn over it.
		super.paintLayer(g);

		Graphics2D g2d = (Graphics2D) g;
		Composite comp = g2d.getComposite();
		// Both line sets are drawn with the layer alpha; the previous composite is restored at the
		// end.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				alpha));
		// The set painted second lies on top, so vertical lines on top means horizontal lines are
		// painted first.
		if (verticalLinesOnTop) {
			paintHorizontalLines(g);
			paintVerticalLines(g);
		} else {
			paintVerticalLines(g);
			paintHorizontalLines(g);
		}
		g2d.setComposite(comp);
	}

	/**
	 * Paints the vertical lines.
	 * 
	 * @param g
	 *            the graphics to draw on
	 */
	protected void paintVerticalLines(Graphics g) {
		Rectangle clip = g.getClipBounds();
		Dateline dateline = getDateline();
		IDatelineModel gridModel = dateline.getModel();
		List<GridLine> majorGrid = null;
		List<GridLine> minorGrid = null;
		GridLineMode mode = ganttChart.getGridLineMode();
		// The mode decides which grids are fetched for the clip's x range; any other mode, such as
		// NO_GRID_LINES, fetches none and nothing is drawn.
		switch (mode) {
		case MAJOR_GRID_LINES:
			majorGrid = gridModel.getGrid(clip.x, clip.x + clip.width, true);
			break;
		case MINOR_GRID_LINES:
			minorGrid = gridModel.getGrid(clip.x, clip.x + clip.width, false);
			break;
		case COMBINED_GRID_LINES:
			majorGrid = gridModel.getGrid(clip.x, clip.x + clip.width, true);
			minorGrid = gridModel.getGrid(clip.x, clip.x + clip.width, false);
			break;
		default:
			break;
		}
		IPolicyProvider pp = layerContainer.getPolicyProvider();
		IGridLinePolicy gp = pp.getPolicy(IGridLinePolicy.class);
		IDatelineModel datelineModel = ganttChart.getDatelineModel();
		// Even a fetched grid is only drawn if the grid line policy allows it for the current
		// dateline model and mode.
		if (minorGrid != null
				&& gp.isMinorGridLinesVisible(datelineModel, mode)) {
			// Draw the minor grid
			g.setColor(getMinorGridColor());
			for (GridLine gl : minorGrid) {
				int x = gl.getLocation();
				g.drawLine(x, clip.y, x, clip.y + clip.height);
			}
		}

		// The major grid is drawn after the minor grid, so it covers minor lines at the same
		// location.
		if (majorGrid != null
				&& gp.isMajorGridLinesVisible(datelineModel, mode)) {
			// Draw the major grid
			g.setColor(getMajorGridColor());
			for (GridLine gl : majorGrid) {
				int x = gl.getLocation();
				// Clip the grid lines at 0!
				if (x >= 0) {
					g.drawLine(x, clip.y, x, clip.y + clip.height);
					// The thick variant adds a second line at x + 1, making major lines two pixels
					// wide.
					if (thickMajorGridLines) {
						g.drawLine(x + 1, clip.y, x + 1, clip.y + clip.height);
					}
				}
			}
		}
	}

	/**
	 * Paints the horizontal lines.
	 * 
	 * @param g
	 *            the graphics to draw on
	 */
	protected void paintHorizontalLines(Graphics g) {
		if (isHorizontalLinesVisible()) {
			Rectangle clip = g.getClipBounds();
			int y = 0;

			// Clip nodes give the actual row heights; rows after them are filled with lines at the
			// default row height.
			if (layerContainer.hasClipNodes()) {
				IPolicyProvider pp = getTreeTablePolicyProvider();
				IRowPolicy rp = pp.getPolicy(IRowPolicy.class);
				IGanttChartModel model = getModel();
				int clipLine = 0;
				for (TreeTableNode node : layerContainer.getClipNodes()) {
					// The first clip node sets the starting y, so the lines begin at the top of
					// the first visible row.
					if (y == 0) {
						y = node.getY();
					}
					g.setColor(horizontalLineColor);
					// Clipping to max(clipLine, y) keeps lines of rows that follow an animated
					// node from showing above the point where that node ended.
					g.clipRect(0, Math.max(clipLine, y), getWidth(),
							getHeight());
					int rowHeight = node.getHeight();
					// The row policy can hide the line below a single row; the line sits on the
					// row's last pixel, y + rowHeight - 1.
					if (rp.isRowLineVisible(node.getModelNode(), node
							.isExpanded(), model)) {
						g.drawLine(clip.x, y + rowHeight - 1, clip.x
								+ clip.width - 1, y + rowHeight - 1);
					}
					g.setClip(clip);
					y += node.getHeight();

					// In case the current node gets animated all successors
					// need to be drawn below the line. Otherwise they are
					// not hidden.
					TreeTable table = getTreeTable();
					// While a node expands or collapses, following rows are shifted up by the
					// hidden part of its children. For example, a children height of 100 at 0.25
					// progress gives y -= 75.
					if (node == table.getAnimationNode()) {
						clipLine = y;
						y -= (int) (node.getTotalChildrenHeight() * (1.0 - table
								.getAnimationPercentage()));
					}
				}
			}

			// The leftover area is filled with lines at the default row height. For example, with
			// y = 100 and a row height of 20, lines go at 99, 119 and so on until past the clip
			// bottom.
			g.setClip(clip);
			int defaultRowHeight = getTreeTable().getDefaultRowHeight();
			g.setColor(horizontalLineColor);
			while (y < clip.y + clip.height + 1) {
				g.drawLine(clip.x, y - 1, clip.x + clip.width, y - 1);
				y += defaultRowHeight;
			}
		}
	}

	/**
	 * Returns the thickMajorGridLines.
	 * 
	 * @return the thickMajorGridLines
	 */
	public boolean isThickMajorGridLines() {
		return thickMajorGridLines;
	}

	/**
	 * Sets the thickMajorGridLines.
	 * 
	 * @param thickMajorGridLines
	 *            the thickMajorGridLines to set
	 */
	public void setThickMajorGridLines(boolean thickMajorGridLines) {
		// Neither this setter nor the two other boolean setters fire a property change or repaint;
		// the value takes effect on the next paint.
		this.thickMajorGridLines = thickMajorGridLines;
	}

	/**
	 * Returns the drawVerticalLinesOnTop.
	 * 
	 * @return the drawVerticalLinesOnTop
	 */
	public boolean isVerticalLinesOnTop() {
		return verticalLinesOnTop;
	}

	/**
	 * Sets the drawVerticalLinesOnTop.
	 * 
	 * @param verticalLinesOnTop
	 *            the drawVerticalLinesOnTop to set
	 */
	public void setVerticalLinesOnTop(boolean verticalLinesOnTop) {
		this.verticalLinesOnTop = verticalLinesOnTop;
	}

	/**
	 * Sets the major grid color.
	 * 
	 * @param color
	 *            the majorGridColor to set
	 */
	public void setMajorGridColor(Color color) {
		Color oldColor = majorGridColor;
		majorGridColor = color;
		// Color changes are announced through changeSupport under the PROPERTY_ constants; the
		// setter does not repaint.
		changeSupport.firePropertyChange(PROPERTY_MAJOR_GRID_COLOR, oldColor,
				majorGridColor);
	}

	/**
	 * Returns the major grid color.
	 * 
	 * @return the majorGridColor
	 */
	public Color getMajorGridColor() {
		return majorGridColor;
	}

	/**
	 * Sets the minor grid color.
	 * 
	 * @param color
	 *            the minorGridColor to set
	 */
	public void setMinorGridColor(Color color) {
		Color oldColor = minorGridColor;
		minorGridColor = color;
		changeSupport.firePropertyChange(PROPERTY_MINOR_GRID_COLOR, oldColor,
				minorGridColor);
	}

	/**
	 * Returns the minor grid color.
	 * 
	 * @return the minorGridColor
	 */
	public Color getMinorGridColor() {
		return minorGridColor;
	}

	/**
	 * Returns the lineColor.
	 * 
	 * @return the lineColor
	 */
	public Color getHorizontalLineColor() {
		return horizontalLineColor;
	}

	/**
	 * Sets the lineColor.
	 * 
	 * @param color
	 *            the lineColor to set
	 */
	public void setHorizontalLineColor(Color color) {
		Color oldColor = horizontalLineColor;
		horizontalLineColor = color;
		changeSupport.firePropertyChange(PROPERTY_HORIZONTAL_LINE_COLOR,
				oldColor, horizontalLineColor);
	}

	/**
	 * Returns the horizontalLinesVisible.
	 * 
	 * @return the horizontalLinesVisible
	 */
	public boolean isHorizontalLinesVisible() {
		return horizontalLinesVisible;
	}

	/**
	 * Sets the horizontalLinesVisible.
	 * 
	 * @param visible
	 *            the horizontalLinesVisible to set
	 */
	public void setHorizontalLinesVisible(boolean visible) {
		this.horizontalLinesVisible = visible;
	}

	/**
	 * Listens to the grid line mode property of the gantt chart and sets the
	 * visibility depending on its value. Which means if the grid line mode is
	 * NO_GRID_LINES no grid will be painted.
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		AbstractGanttChart gc = getGanttChart();
		// Only "gridLineMode" changes from this layer's own gantt chart are handled; the whole
		// layer is hidden for NO_GRID_LINES.
		if (evt.getSource().equals(gc)
				&& evt.getPropertyName().equals("gridLineMode")) {
			setVisible(gc.getGridLineMode() != GridLineMode.NO_GRID_LINES);
			repaint();
		}
	}

}
