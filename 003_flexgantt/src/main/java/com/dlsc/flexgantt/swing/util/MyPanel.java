/*
 * Interactive panel for trying out connector paths. Two rectangles, red as source and blue as
 * target, can be dragged with the mouse. Every repaint asks the PathCalculator for a path matching
 * the relationship type, draws it with an optional arrow head at its end and prints the
 * calculator's target location.
 */
package com.dlsc.flexgantt.swing.util;

import com.dlsc.flexgantt.model.gantt.RelationshipType;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

class MyPanel extends JPanel implements MouseListener, MouseMotionListener {

	/**
	 * Shared size for both rectangles, 60x20.
	 */
	private static final Dimension dim = new Dimension(60, 20);

	private RelationshipType relationshipType = RelationshipType.END_TO_START;
	private PathCalculator calculator = new PathCalculator();

	private Rectangle sourceRect;
	private Rectangle targetRect;
	private Rectangle draggedRect;

	private Point dragLocation;

	private boolean drawArrowHead = true;

	public MyPanel() {
		setBackground(Color.WHITE);

		sourceRect = new Rectangle(50, 50, dim.width, dim.height);
		targetRect = new Rectangle(350, 250, dim.width, dim.height);

		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void setDrawArrowHead(boolean drawArrowHead) {
		this.drawArrowHead = drawArrowHead;
		repaint();
	}

	public void setPathCalculator(PathCalculator c) {
		this.calculator = c;
		repaint();
	}

	public void setRelationshipType(RelationshipType relationshipType) {
		this.relationshipType = relationshipType;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Drawing on a copy keeps the wide stroke and antialiasing off the caller's Graphics; the
		// copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setStroke(new BasicStroke(2.0f));
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.setColor(Color.RED);
		g2d.fillRect(sourceRect.x, sourceRect.y, sourceRect.width, sourceRect.height);

		g2d.setColor(Color.BLUE);
		g2d.fillRect(targetRect.x, targetRect.y, targetRect.width, targetRect.height);

		GeneralPath path = null;
		switch (relationshipType) {
			case END_TO_START:
				path = calculator.calculatePathEndToStart(sourceRect, targetRect);
				break;
			case START_TO_END:
				path = calculator.calculatePathStartToEnd(sourceRect, targetRect);
				break;
			case START_TO_START:
				path = calculator.calculatePathStartToStart(sourceRect, targetRect);
				break;
			case END_TO_END:
				path = calculator.calculatePathEndToEnd(sourceRect, targetRect);
				break;
		}
		g2d.setColor(Color.GRAY);
		g2d.draw(path);

		if (drawArrowHead) {
			// The path's current point is its last point, where the arrow head goes.
			int x = (int) path.getCurrentPoint().getX();
			int y = (int) path.getCurrentPoint().getY();

			switch (calculator.getArrowDirection()) {
				case RIGHT: {
					// For i from 0 to 4, a vertical line at x-i runs from y-i to y+i; at i=4 it
					// spans y-4 to y+4, forming a triangle whose tip is at (x,y) and points right.
					for (int i = 0; i < 5; i++) {
						g2d.drawLine(x - i, y - i, x - i, y + i);
					}
				}
					break;
				case LEFT: {
					// This is the mirror of the right-pointing head: columns at x+i make the tip
					// point left. Other directions draw no head.
					for (int i = 0; i < 5; i++) {
						g2d.drawLine(x + i, y - i, x + i, y + i);
					}
				}
					break;
			}
		}

		PathCalculator.TargetLocation location = calculator.getTargetLocation();
		g2d.drawString(location.toString(), 20, 20);

		g2d.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The source rectangle is tested first, so where both overlap the source is the one
		// dragged.
		if (sourceRect.contains(e.getPoint())) {
			draggedRect = sourceRect;
		} else if (targetRect.contains(e.getPoint())) {
			draggedRect = targetRect;
		}
		// The press point is stored even when no rectangle was hit, but then draggedRect stays
		// null and drags do nothing.
		dragLocation = e.getPoint();
		repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		draggedRect = null;
		repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (draggedRect != null) {
			Point p = e.getPoint();
			// Moves by the change since the last event; e.g. from (60,55) to (70,58) it shifts by
			// (10,3). Because the stored rectangle itself is shifted, the next paint shows it
			// moved.
			draggedRect.translate(p.x - dragLocation.x, p.y - dragLocation.y);
			dragLocation = p;
			repaint();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}
}
