/*
 * Paints the row header beside a layer container and marks the pointer's vertical position there
 * with a small arrow. The constructor registers the header as a mouse and mouse motion listener on
 * the container. As a result, mouseMoved and mouseExited receive the container's events and keep
 * cursorLocation up to date, and paintComponent draws the arrow from that field after the rows.
 * The press, release, click and drag handlers pass only the header's own events to the superclass.
 * Its height follows the tree table and its width follows the chart's
 * layerContainerRowHeaderWidth, which propertyChange applies when it changes.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.gantt.DefaultResourceNode;
import com.dlsc.flexgantt.swing.AbstractRowHeader;
import com.dlsc.flexgantt.swing.layer.system.GridLayer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

public class LayerContainerRowHeader extends AbstractRowHeader<ILayerContainerRowHeaderRenderer> {

	/**
	 * Pointer position in the container's coordinates, or null when the pointer has left the
	 * container; only its y is used when painting.
	 */
	private Point cursorLocation;
	private Color cursorLineColor = Color.GRAY;
	private Color cursorFillColor1 = new Color(255,255,235);
	private Color cursorFillColor2 = new Color(255,255,155);
	/**
	 * Half the arrow's height in pixels and the width of each of its two horizontal steps.
	 */
	private int cursorSize = 5;
	private boolean cursorVisible = true;
	private LayerContainer layerContainer;

	public LayerContainerRowHeader(LayerContainer lc) {
		super(lc.getTreeTable());
		this.layerContainer = lc;
		setName("LayerContainerRowHeader");
		// Takes the grid line colour from the container's GridLayer, so that layer must already
		// exist when the header is built.
		GridLayer gl = lc.getSystemLayer(GridLayer.class);
		setGridColor(gl.getHorizontalLineColor());
		setRowHeaderRenderer(Object.class, new DefaultLayerContainerRowHeaderRenderer());
		setRowHeaderRenderer(DefaultResourceNode.class, new DefaultResourceNodeRowHeaderRenderer());
		// These registrations are why the mouse handlers below check the event source.
		layerContainer.addMouseListener(this);
		layerContainer.addMouseMotionListener(this);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension dim = new Dimension();
		dim.height = getTreeTable().getPreferredSize().height;
		dim.width = getGanttChart().getLayerContainerRowHeaderWidth();
		return dim;
	}
	
	public LayerContainer getLayerContainer() {
		return layerContainer;
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The arrow is drawn after the rows so that it lies on top of them.
		paintCursor(g, cursorLocation);
	}
	
	protected void paintUnusedRow(Graphics g, int y, int width, int height, int row) {
		TreeTable table = getTreeTable();
		g.setColor(table.getBackground(row));
		// Fills the full strip with the tree table's background colour for this row index.
		g.fillRect(0, y, width, height);
	}

	protected void paintCursor(Graphics g, Point location) {
		if (cursorVisible != true) {
			return;
		}
		if (location == null) {
			return;
		}

		int w = getWidth();
		
		Graphics2D g2d = (Graphics2D) g;
		
		// The arrow's tip sits 2 pixels inside the right edge. With w = 100 and cursorSize = 5,
		// the x values are 88, 93, 98, 93, 88, 88 and the y values run from y-5 to y+5. This gives
		// a 10-pixel-tall box with a pointed right side. The sixth point repeats the first one.
		int[] xx = {
				w - 2 - cursorSize - cursorSize,
				w - 2 - cursorSize,
				w - 2, 
				w - 2 - cursorSize,
				w - 2 - cursorSize - cursorSize, 
				w - 2 - cursorSize - cursorSize };
		int[] yy = { 
				location.y - cursorSize, 
				location.y - cursorSize,
				location.y, 
				location.y + cursorSize,
				location.y + cursorSize, 
				location.y - cursorSize };
		
		g2d.setPaint(new GradientPaint(0,0,cursorFillColor1,0,cursorSize,cursorFillColor2));
		g2d.fillPolygon(xx, yy, 6);
		g2d.setColor(cursorLineColor);
		g2d.drawPolygon(xx, yy, 6);
	}

	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
		// Only motion over the container moves the arrow; motion over the header itself leaves
		// cursorLocation as it is.
		if (e.getSource().equals(layerContainer)) {
			cursorLocation = e.getPoint();
			repaint();
		}
	}
	
	public void mouseExited(MouseEvent e) {
		super.mouseExited(e);
		if (e.getSource().equals(layerContainer)) {
			// Clearing the location makes paintCursor return early, which removes the arrow on the
			// next repaint.
			cursorLocation = null;
			repaint();
		}
	}

	// Presses, clicks and drags on the container are the container's own; only the header's own
	// ones select, resize or open the header's popup.
	public void mousePressed(MouseEvent e) {
		if (e.getSource() == this) {
			super.mousePressed(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.getSource() == this) {
			super.mouseReleased(e);
		}
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == this) {
			super.mouseClicked(e);
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (e.getSource() == this) {
			super.mouseDragged(e);
		}
	}

	public Point getCursorLocation() {
		return cursorLocation;
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		if (evt.getSource().equals(getGanttChart()) && 
				evt.getPropertyName().equals("layerContainerRowHeaderWidth")) {
			// The size is set directly because the width comes from the chart rather than from the
			// layout.
			setSize(getPreferredSize());
		}
	}
}
