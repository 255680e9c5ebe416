/*
 * Renders a capacity object as a filled box whose height runs from the resource node's
 * zero-capacity level up to its used-capacity level. A caller first passes the layer, path, state
 * flags and row to getTimelineObjectRendererComponent, which stores them in fields and returns
 * this same panel. getTimelineObjectRendererInsets and paintComponent then read those fields, so
 * they must come after that call. The insets tell the caller how far to shrink the given area at
 * top and bottom, and paintComponent fills whatever area it is given. The validation, repaint and
 * property-change overrides are empty and isVisible returns false, so reconfiguring this instance
 * triggers no Swing layout, repaint or change events.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.ICapacityObject;
import com.dlsc.flexgantt.model.gantt.IResourceNode;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.JPanel;

/**
 * Capacity objects are rendered by default as a box that spans from the level
 * of zero capacity up to the level of the used capacity.
 */
public class DefaultCapacityObjectRenderer extends JPanel implements ITimelineObjectRenderer {
	
	/**
	 * Null until the first getTimelineObjectRendererComponent call; each later call overwrites it.
	 */
	private ICapacityObject capacityObject;

	/**
	 * One Insets object is mutated and returned by every getTimelineObjectRendererInsets call, so
	 * a caller holding an earlier result sees it change on the next call.
	 */
	private final Insets insets = new Insets(0, 0, 0, 0);

	private Color fillColor = new Color(180, 180, 235);
	private Color focusColor = Color.BLACK;
	private Color overallocationFillColor = new Color(255, 0, 0);
	private Color pastFillColor = Color.GRAY;
	private Color selectionFillColor = new Color(235, 180, 180);
	private Color highlightFillColor = new Color(235, 235, 180);
	
	private boolean selected;
	private boolean focused;
	private boolean highlighted;
	
	private int row;
	private TimelineObjectLayer layer;
	private IResourceNode resourceNode;

	private TimelineObjectPath timelineObjectPath;
	
	public DefaultCapacityObjectRenderer() {
		setLayout(null);
	}

	/**
	 * The casts require the last path component to be an IResourceNode and the timeline object to
	 * be an ICapacityObject; anything else throws ClassCastException. The same instance is
	 * returned each time, so the previous object's state is replaced.
	 */
	public Component getTimelineObjectRendererComponent(TimelineObjectLayer layer, TimelineObjectPath timelineObjectPath, boolean selected, boolean focused, boolean highlighted, int row) {
		this.timelineObjectPath = timelineObjectPath;
		this.resourceNode = (IResourceNode) timelineObjectPath.getLastPathComponent();
		this.layer = layer;
		this.selected = selected;
		this.focused = focused;
		this.highlighted = highlighted;
		this.capacityObject = (ICapacityObject) timelineObjectPath.getTimelineObject();
		this.row = row;
		return this;
	}

	/**
	 * Only height is used, and left and right stay 0. For example, if for a height of 100 the node
	 * maps the used capacity to y = 30 and zero capacity to y = 100, the insets become top 30 and
	 * bottom 0, leaving rows 30 to 100 for the box.
	 */
	public Insets getTimelineObjectRendererInsets(int x, int y, int width, int height) {
		int top = resourceNode.getCapacityLocation(height, capacityObject.getCapacityUsed());
		int bottom = resourceNode.getCapacityLocation(height, 0.0);
		insets.top = top;
		// The zero-capacity value is a y coordinate, so it is turned into a distance from the
		// lower edge.
		insets.bottom = height - bottom;
		return insets;
	}
	
	@Override
	protected void paintComponent(Graphics graphics) {
		int width = getWidth();
		int height = getHeight();
		
		Graphics2D graphics2D = (Graphics2D) graphics;
		
		// Highlighting takes precedence over selection when both flags are set.
		if( highlighted ) {
			graphics2D.setPaint(highlightFillColor);
		} else if( selected  ) {
			graphics2D.setPaint(selectionFillColor);
		} else {
			graphics2D.setPaint(fillColor);
		}
		
		double maximumCapacity = resourceNode.getMaximumCapacity();
		// Over-allocation overrides all three colors chosen above; the test is strict, so usage
		// exactly equal to the maximum keeps the normal color.
		if( capacityObject.getCapacityUsed() > maximumCapacity ) {
			graphics2D.setPaint(overallocationFillColor);
		}
		
		// The whole component is filled; the box's vertical extent comes from the insets the
		// caller applied, not from this method.
		graphics2D.fillRect(0, 0, width, height);
		
		if( focused ) {
			Composite oldComposite = graphics2D.getComposite();
			// Full opacity is forced so the focus border is not blended by a translucent composite
			// on the incoming graphics; the old composite and stroke are restored afterwards so
			// later painting with the same graphics is unaffected.
			graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
			Stroke oldStroke = graphics2D.getStroke();
			graphics2D.setStroke(new BasicStroke(2f));
			graphics2D.setColor(focusColor);
			// The 2-pixel stroke is centred on a rectangle inset by one pixel, keeping the border
			// inside the component's bounds.
			graphics2D.drawRect(1, 1, width-2, height-2);
			graphics2D.setStroke(oldStroke);
			graphics2D.setComposite(oldComposite);
		}
	}
	
	public Color getFillColor() {
		return fillColor;
	}
	
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public Color getFocusColor() {
		return focusColor;
	}

	public void setFocusColor(Color focusColor) {
		this.focusColor = focusColor;
	}

	public Color getHighlightFillColor() {
		return highlightFillColor;
	}

	public void setHighlightFillColor(Color highlightFillColor) {
		this.highlightFillColor = highlightFillColor;
	}

	public Color getPastFillColor() {
		return pastFillColor;
	}

	public void setPastFillColor(Color pastFillColor) {
		this.pastFillColor = pastFillColor;
	}

	public Color getSelectionFillColor() {
		return selectionFillColor;
	}

	public void setSelectionFillColor(Color selectionFillColor) {
		this.selectionFillColor = selectionFillColor;
	}

	@Override
	public boolean hasFocus() {
		// Reports the focused flag from the last configuration call, not actual keyboard focus.
		return focused;
	}
	
	protected ICapacityObject getCapacityObject() {
		return capacityObject;
	}

	protected boolean isSelected() {
		return selected;
	}

	protected boolean isHighlighted() {
		return highlighted;
	}

	protected int getRow() {
		return row;
	}
	
	protected TimelineObjectLayer getLayer() {
		return layer;
	}
	
	/**
	 * Validation calls do nothing, so setting state on this instance causes no layout work.
	 */
	@Override
	public void validate() {
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void revalidate() {
	}
	
	/**
	 * Property-change notifications are suppressed for every overload, so setters inherited from
	 * Swing fire no events.
	 */
	@Override
	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, byte oldValue,
			byte newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, char oldValue,
			char newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, double oldValue,
			double newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, float oldValue,
			float newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, long oldValue,
			long newValue) {
	}
	
	@Override
	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, short oldValue,
			short newValue) {
	}
	
	/**
	 * Repaint requests are ignored; the caller paints this component explicitly.
	 */
	@Override
	public void repaint() {
	}
	
	@Override
	public void repaint(int x, int y, int width, int height) {
	}
	
	@Override
	public void repaint(long tm) {
	}
	
	@Override
	public boolean isVisible() {
		// Always reports invisible.
		return false;
	}

	public Color getOverallocationFillColor() {
		return overallocationFillColor;
	}

	public void setOverallocationFillColor(Color overallocationFillColor) {
		this.overallocationFillColor = overallocationFillColor;
	}

	public TimelineObjectPath getTimelineObjectPath() {
		return timelineObjectPath;
	}
	
}
