/*
 * Row renderer for resource rows that draws horizontal capacity lines over the inherited row
 * background. getRowRendererComponent must run before painting, because it records the node whose
 * capacity lines paintLines asks for. Minor lines are painted before major ones, so where both
 * fall on the same y the major colour shows.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.CapacityLine;
import com.dlsc.flexgantt.model.gantt.IResourceNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

/**
 * Resource row renderer for resource nodes.<br>
 * Paints the plan level capacity-lines in the background.
 * 
 * 
 */
public class DefaultResourceRowRenderer extends DefaultRowRenderer {

	/**
	 * Set by each getRowRendererComponent call and dereferenced by paintLines, so painting before
	 * the first call fails.
	 */
	private IResourceNode resourceNode;

	private Color majorCapacityLineColor = Color.GRAY;
	private Color minorCapacityLineColor = Color.LIGHT_GRAY;

	private boolean paintMajorCapacityLines = true;
	private boolean paintMinorCapacityLines = true;

	/**
	 * Default constructor.
	 */
	public DefaultResourceRowRenderer() {
		super();
		// Transparent by default, so whatever lies beneath shows through rows that are neither
		// focused nor selected.
		setOpaque(false);
		setFocusVisible(true);
	}

	public Color getMajorCapacityLineColor() {
		return majorCapacityLineColor;
	}

	public void setMajorCapacityLineColor(Color color) {
		if (color == null)
			throw new IllegalArgumentException("major capacity line color can not be NULL");
		majorCapacityLineColor = color;
	}

	public Color getMinorCapacityLineColor() {
		return minorCapacityLineColor;
	}

	public void setMinorCapacityLineColor(Color color) {
		if (color == null)
			throw new IllegalArgumentException("minor capacity line color can not be NULL");
		minorCapacityLineColor = color;
	}

	@Override
	public Component getRowRendererComponent(RowLayer layer, Object node, boolean selected, int row, ITimeSpan span, boolean hasFocus) {
		super.getRowRendererComponent(layer, node, selected, row, span, hasFocus);
		// The cast requires a resource node; any other node type throws ClassCastException.
		resourceNode = (IResourceNode)node;
		// set opaqueness
		setOpaque(hasFocus() || (selected && isShowingSelection()));
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {

		// first paint the background
		super.paintComponent(g);

		// paint the minor capacity lines
		if (isPaintMinorCapacityLines()) {
			g.setColor(minorCapacityLineColor);
			paintLines(g, false);
		}

		// paint the major capacity lines
		if (isPaintMajorCapacityLines()) {
			g.setColor(majorCapacityLineColor);
			paintLines(g, true);
		}
	}

	protected void paintLines(Graphics g, boolean major) {
		Rectangle bounds = g.getClipBounds();
		// One less than the component height; the node receives this value both to choose the
		// lines and to turn each capacity into a y offset.
		int height = getHeight()-1;
		List<CapacityLine> capLines = resourceNode.getCapacityLines(height, major);
		int xx = bounds.x;
		for (CapacityLine line : capLines) {
			int y = resourceNode.getCapacityLocation(height, line.getCapacity());
			if (major) {
				g.setColor(majorCapacityLineColor);
			} else {
				g.setColor(minorCapacityLineColor);
			}
			// Each line spans only the clip's horizontal range, from bounds.x to bounds.x + width,
			// so a partial repaint draws no more than that area.
			g.drawLine(xx, y, bounds.x + bounds.width, y);
		}
	}

	protected IResourceNode getResourceNode() {
		return resourceNode;
	}

	public boolean isPaintMajorCapacityLines() {
		return paintMajorCapacityLines;
	}

	public void setPaintMajorCapacityLines(boolean paintMajorCapacityLines) {
		this.paintMajorCapacityLines = paintMajorCapacityLines;
	}

	public boolean isPaintMinorCapacityLines() {
		return paintMinorCapacityLines;
	}

	public void setPaintMinorCapacityLines(boolean paintMinorCapacityLines) {
		this.paintMinorCapacityLines = paintMinorCapacityLines;
	}
}
