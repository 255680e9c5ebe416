/*
 * Draws a dependency line between two timeline objects of a Gantt chart and puts an arrow head at
 * its end. drawRelationship maps both endpoint paths to tree-table rows and asks each endpoint's
 * timeline-object layer for its bounds. It hands those bounds to a PathCalculator picked by
 * relationship type, and the same calculator also decides the arrow direction. Stroke and paint
 * come from the settable style fields according to focus and selection. Each call stores its
 * focus, selection, relationship and model in fields, so subclasses that override the two
 * protected paint methods can read them through the getters.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.util.PathCalculator;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public class DefaultRelationshipRenderer implements IRelationshipRenderer {

	/**
	 * The constructor replaces this value with its argument; the arrow-head direction is read from
	 * this same instance, so the path and its arrow stay consistent.
	 */
	private PathCalculator calculator = new PathCalculator();
	
	private BasicStroke lineStroke;
	private BasicStroke selectedLineStroke;
	private BasicStroke focusedLineStroke;
	private Paint linePaint;
	private Paint focusedLinePaint;
	private Paint selectedLinePaint;

	/**
	 * Length of the arrow head in pixels; 0 draws no head, because the loops in paintArrowHead
	 * then never run.
	 */
	private int arrowSize = 4;
	
	/**
	 * State of the latest drawRelationship call, kept only for the protected getters; every call
	 * overwrites it, so it is meaningful only while painting.
	 */
	private IGanttChartModel model;
	private boolean selected;
	private boolean focused;
	private IRelationship relationship;

	public DefaultRelationshipRenderer(PathCalculator calculator) {
		if (calculator == null)
			throw new IllegalArgumentException("calculator can not be NULL");
		this.calculator = calculator;
		
		// Defaults are a 1px line, 2px when selected, and a 4px focus stroke that is drawn
		// underneath the regular one.
		lineStroke = new BasicStroke(1.0f);
		selectedLineStroke = new BasicStroke(2.0f);
		focusedLineStroke = new BasicStroke(4.0f);

		linePaint = Color.DARK_GRAY;
		focusedLinePaint = Color.ORANGE.brighter();
		selectedLinePaint = Color.RED;
	}

	public DefaultRelationshipRenderer() {
		this(new PathCalculator());
	}

	@Override
	public GeneralPath drawRelationship(RelationshipLayer layer, Graphics g, IRelationship relationship,
			boolean focused, boolean selected) {

		// The cast assumes a Java2D graphics context, which Swing supplies when painting.
		Graphics2D g2d = (Graphics2D) g;

		this.selected = selected;
		this.focused = focused;
		this.relationship = relationship;
		model = layer.getModel();

		// Returned empty, as is, when either endpoint is not in a displayed row.
		GeneralPath path = new GeneralPath();

		TimelineObjectPath sourcePath = relationship.getSourcePath();
		TimelineObjectPath targetPath = relationship.getTargetPath();

		TreeTable table = layer.getTreeTable();

		int sourceRow = table.getRowForPath(sourcePath);
		int targetRow = table.getRowForPath(targetPath);
		int rowCount = table.getRowCount();
		// Both endpoints must resolve to a row: neither index may be -1 and both must be below the
		// row count, otherwise nothing is painted.
		if (sourceRow != -1 && targetRow != -1 && sourceRow < rowCount && targetRow < rowCount) {

			ILayer sourceLayer = sourcePath.getLayer();
			LayerContainer layerContainer = layer.getLayerContainer();
			TimelineObjectLayer sourceLayerUI = layerContainer.getTimelineObjectLayer(sourceLayer);
			ILayer targetLayer = targetPath.getLayer();
			TimelineObjectLayer targetLayerUI = layerContainer.getTimelineObjectLayer(targetLayer);

			// determine the bounds of the start and end objects
			Rectangle sourceRect = sourceLayerUI.getObjectBounds(sourcePath);
			Rectangle targetRect = targetLayerUI.getObjectBounds(targetPath);

			// generate the relationship line
			switch (relationship.getType()) {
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

			// The current point after the path's last segment is its end at the target, which is
			// where the arrow head is drawn.
			int tx = (int)path.getCurrentPoint().getX();
			int ty = (int)path.getCurrentPoint().getY();

			g2d.setColor(Color.BLACK);

			// set alpha composite, if necessary 
			float alpha = Math.min(sourceLayerUI.getAlpha(), targetLayerUI.getAlpha());
			if (alpha < 1.0f) {
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			}
			
			// Focus is painted first with the wide stroke and then overdrawn by the regular or
			// selected stroke, which leaves a coloured halo, e.g. a 4px orange line under a 1px
			// dark gray one.
			if (focused) {
				g2d.setStroke(getFocusedLineStroke());
				g2d.setPaint(getFocusedLinePaint());
				paintRelationshipPath(g2d, relationship, path);
				paintArrowHead(g2d, relationship, tx, ty);
			}
			
			if (selected) {
				g2d.setStroke(getSelectedLineStroke());
				g2d.setPaint(getSelectedLinePaint());
			} else {
				g2d.setStroke(getLineStroke());
				g2d.setPaint(getLinePaint());
			}

			paintRelationshipPath(g2d, relationship, path);
			paintArrowHead(g2d, relationship, tx, ty);
		}
		
		return path;
	}

	/**
	 * Hook for subclasses; this version ignores rel and simply strokes the path with the current
	 * stroke and paint.
	 */
	protected void paintRelationshipPath(Graphics g, IRelationship rel, GeneralPath path) {
		Graphics2D g2d = (Graphics2D)g;
		g2d.draw(path);
	}

	/**
	 * The point is the location of the final movement, e.g. to where we draw the line.
	 * 
	 */
	protected void paintArrowHead(Graphics g, IRelationship rel, int x, int y) {
		
		// Builds a solid triangle out of vertical strokes: step i draws a segment from y-i to y+i,
		// i pixels back from the tip. With arrowSize 4 and RIGHT, the segments sit at x, x-1, x-2
		// and x-3, and the widest spans y-3 to y+3, so the tip points right at (x, y). LEFT
		// mirrors this, and any other direction draws no head.
		switch (calculator.getArrowDirection()) {
			case RIGHT:
				for (int i = 0; i < arrowSize; i++) {
					g.drawLine(x - i, y - i, x - i, y + i);
				}
				break;
			case LEFT:
				for (int i = 0; i < arrowSize; i++) {
					g.drawLine(x + i, y - i, x + i, y + i);
				}
				break;
		}
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	/**
	 * The style setters reject null so that drawRelationship never paints with a missing style; a
	 * new value applies from the next draw call.
	 */
	public void setLinePaint(Paint paint) {
        if (paint == null)
        	throw new IllegalArgumentException("paint object can not be null");
		linePaint = paint;
	}

	public BasicStroke getLineStroke() {
		return lineStroke;
	}

	public void setLineStroke(BasicStroke stroke) {
        if (stroke == null)
        	throw new IllegalArgumentException("stroke object can not be null");
		lineStroke = stroke;
	}
	
	public Paint getSelectedLinePaint() {
		return selectedLinePaint;
	}

	public void setSelectedLinePaint(Paint paint) {
        if (paint == null)
        	throw new IllegalArgumentException("paint object can not be null");
		selectedLinePaint = paint;
	}

	public Paint getFocusedLinePaint() {
		return focusedLinePaint;
	}

	public void setFocusedLinePaint(Paint paint) {
        if (paint == null)
        	throw new IllegalArgumentException("paint object can not be null");
		focusedLinePaint = paint;
	}

	public BasicStroke getFocusedLineStroke() {
		return focusedLineStroke;
	}

	public void setFocusedLineStroke(BasicStroke stroke) {
		if (stroke == null)
        	throw new IllegalArgumentException("stroke can not be NULL");
		focusedLineStroke = stroke;
	}
	
	public BasicStroke getSelectedLineStroke() {
		return selectedLineStroke;
	}

	public void setSelectedLineStroke(BasicStroke stroke) {
		if (stroke == null)
        	throw new IllegalArgumentException("stroke can not be NULL");
		selectedLineStroke = stroke;
	}

	public int getArrowSize() {
		return arrowSize;
	}

	/**
	 * Zero is allowed and suppresses the arrow head.
	 */
	public void setArrowSize(int arrowSize) {
		if (arrowSize < 0)
        	throw new IllegalArgumentException("arrow size can not be negative but was " + arrowSize);
		this.arrowSize = arrowSize;
	}

	/**
	 * These getters reflect only the most recent drawRelationship call.
	 */
	protected boolean isSelected() {
		return selected;
	}

	protected boolean isFocused() {
		return focused;
	}

	protected IGanttChartModel getModel() {
		return model;
	}

	public IRelationship getRelationship() {
		return relationship;
	}
}
