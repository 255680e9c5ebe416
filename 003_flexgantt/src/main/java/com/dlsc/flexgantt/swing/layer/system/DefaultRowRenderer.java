package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.ILinePolicy;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Default implementation for {@link IRowRenderer}s.
 */
public class DefaultRowRenderer extends JPanel implements IRowRenderer {
	
	protected IGanttChartModel model;
	protected Object node;
	private RowLayer rowLayer;
	private int row;
	private boolean selected;
	private ITimeSpan timeSpan;
	private boolean focused;
	/**
	 * The focus colors are made transparent once here; custom colors passed to the setters are
	 * used exactly as given.
	 */
	private Color focusForeground = ColorUtil.makeTransparent(ColorUtil.getFocusForeground());
	private Color focusBackground = ColorUtil.makeTransparent(ColorUtil.getFocusBackground());
	private boolean focusVisible;
	
	/**Specifies whether to paint the lines in this row, if existing.  Default value is <code>true</code>.*/
	private boolean paintingLines = true;
	
	/**Specifies the default color in which the lines are painted.*/
	private Color lineColor = Color.GRAY;
	
	/**
	 * Specifies whether to show the selection by filling the background with the selection background color
	 * of the tree table.  Default value is <code>true</code>.
	 */
	private boolean showingSelection = true;
	
	private boolean debug = false;
	
	public DefaultRowRenderer() {
		setOpaque(false);
		setLayout(null);
	}
	
	/**
	 * A single renderer instance is reused for many rows, so every row-specific field is
	 * overwritten here and opacity is reset to false before the focus and selection checks.
	 */
	public Component getRowRendererComponent(RowLayer rowLayer, Object node, boolean selected, int row, ITimeSpan timeSpan, boolean focused) {
		this.node = node;
		this.model = rowLayer.getModel();
		this.rowLayer = rowLayer;
		this.row = row;
		this.selected = selected;
		this.timeSpan = timeSpan;
		this.focused = focused;
		setOpaque(false);
		if (focusVisible && this.focused) {
			setOpaque(true);
			setForeground(focusForeground);
			setBackground(focusBackground);
		}
		// Checked after focus, so for a row that is both focused and selected the selection
		// background wins, while the foreground keeps the focus color.
		if (selected && isShowingSelection()) {
			setOpaque(true);
			setBackground(rowLayer.getTreeTable().getSelectionBackground());
		}
		return this;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintLines(g);
	}
	
	/**
	 * Paints the lines - if existing - in the <code>Graphics</code> object which is passed to this method.
	 * The method uses the {@link ILinePolicy} to find out if the row contains any lines.  If the
	 * <code>node</code> does not have more than one line, the method returns without doing anything.
	 * <p>The lines are painted in the color returned by {@link #getLineColor(int)}.  If you wish to have
	 * control over the color in which each line is painted, just override that method.
	 */
	protected void paintLines(Graphics g) {
		if (!isPaintingLines()) {
			return;
		}
		LayerContainer layerContainer = rowLayer.getLayerContainer();
		IPolicyProvider policyProvider = layerContainer.getPolicyProvider();
		ILinePolicy linePolicy = policyProvider.getPolicy(ILinePolicy.class);
		int lineCount = linePolicy.getLineCount(node, model);
		// A single line (or none) needs no separator, so nothing is painted and the debug markers
		// are skipped as well.
		if (lineCount <= 1) {
			return;
		}
		int rowHeight = getHeight();
		Rectangle clipBounds = g.getClipBounds();
		for (int i=0; i<lineCount; i++) {
			if (linePolicy.isLineVisible(node, model, i)) {
				int lineLocation = linePolicy.getLineLocation(node, model, i, rowHeight);
				g.setColor(getLineColor(i));
				// Line 0 starts at the top of the row, so only the boundaries of the following
				// lines get a separator; for three lines that is two horizontal rules.
				if (i > 0) {
					g.drawLine(clipBounds.x, lineLocation, clipBounds.x+clipBounds.width, lineLocation);
				}
				if (debug) {
					//mark the vertical extent of the line at an x-offset depending on the line index and label it
					int lineX = 20 + i*20;
					int lineHeight = linePolicy.getLineHeight(node, model, i, rowHeight);
					g.drawLine(lineX, lineLocation, lineX, lineLocation+lineHeight);
					// Draws small arrow heads, widening by one pixel per step over four steps, at
					// the top and bottom of the line extent.
					for (int j=0; j<4; j++) {
						g.drawLine(lineX-j, lineLocation+j, lineX+j, lineLocation+j);
						g.drawLine(lineX-j, lineLocation+lineHeight-j, lineX+j, lineLocation+lineHeight-j);
					}
					g.drawString("Line " + i, lineX+3, lineLocation+lineHeight/2 + g.getFontMetrics().getAscent());
				}
			}
		}
	}
	
	/**
	 * Returns whether to paint the lines in this row, if existing.  The value of this property only
	 * has effect if the method is not overridden.  Default value is <code>true</code>.
	 */
	public boolean isPaintingLines() {
		return paintingLines;
	}
	
	/**
	 * Specifies whether to paint the lines in this row, if existing.  The value of this property only
	 * has effect if the method is not overridden.  Default value is <code>true</code>.
	 */
	public void setPaintingLines(boolean paintingLines) {
		this.paintingLines = paintingLines;
	}
	
	/**Returns the color by which the line at the given index is painted by {@link #paintLines(Graphics)}.*/
	@SuppressWarnings("unused")
	protected Color getLineColor(int index) {
		return lineColor;
	}
	
	/**
	 * Returns the color by which lines are painted, if {@link #isPaintingLines()} returns <code>true</code>.
	 * The value of this property has only effect if the {@link #getLineColor(int)} method is not overridden.
	 * Default as well as initial value is <code>GRAY</code>.
	 */
	public Color getLineColor() {
		return lineColor;
	}
	
	/**
	 * Sets the color by which lines are painted.  If {@link #getLineColor(int)} is overridden this property
	 * has no effect.
	 */
	public void setLineColor(Color lineColor) {
		if (lineColor == null) {
			throw new IllegalArgumentException("line color can not be NULL");
		}
		this.lineColor = lineColor;
	}
	
	/**
	 * Returns the model of the GanttChart to which the RowLayer belongs that is currently
	 * using this renderer.
	 */
	protected IGanttChartModel getModel() {
		return model;
	}
	
	/**
	 * Returns the object (resp. node) for which this renderer renders.
	 */
	protected Object getNode() {
		return node;
	}
	
	protected RowLayer getRowLayer() {
		return rowLayer;
	}
	
	@Override
	public boolean hasFocus() {
		// Reports the focus flag passed into getRowRendererComponent rather than real keyboard
		// focus, since this component is only used as a paint stamp.
		return focused;
	}
	
	protected int getRow() {
		return row;
	}
	
	protected boolean isSelected() {
		return selected;
	}
	
	protected ITimeSpan getTimeSpan() {
		return timeSpan;
	}
	
	public Color getFocusBackground() {
		return focusBackground;
	}
	
	public void setFocusBackground(Color focusBackground) {
		if (focusBackground == null) {
			throw new IllegalArgumentException("color can not be NULL");
		}
		this.focusBackground = focusBackground;
	}
	
	public Color getFocusForeground() {
		return focusForeground;
	}
	
	public void setFocusForeground(Color focusForeground) {
		if (focusForeground == null) {
			throw new IllegalArgumentException("color can not be NULL");
		}
		this.focusForeground = focusForeground;
	}
	
	public boolean isFocusVisible() {
		return focusVisible;
	}
	
	public void setFocusVisible(boolean focusVisible) {
		this.focusVisible = focusVisible;
	}

	public boolean isShowingSelection() {
		return showingSelection;
	}

	public void setShowingSelection(boolean showingSelection) {
		this.showingSelection = showingSelection;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	//no-op overrides: this component is only used for painting rows
	
	@Override
	public void validate() {
		
	}
	
	/**
	 * These no-ops keep stamping a row from triggering layout, property events or repaint requests
	 * each time it is configured and painted.
	 */
	@Override
	public void invalidate() {
		
	}
	
	@Override
	public void revalidate() {
		
	}
	
	@Override
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		
	}
	
	@Override
	public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
		
	}
	
	@Override
	public void firePropertyChange(String propertyName, char oldValue, char newValue) {
		
	}
	
	@Override
	public void firePropertyChange(String propertyName, double oldValue, double newValue) {
		
	}
	
	@Override
	public void firePropertyChange(String propertyName, float oldValue, float newValue) {
		
	}
	
	@Override
	public void firePropertyChange(String propertyName, long oldValue, long newValue) {
		
	}
	
	@Override
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		
	}
	
	@Override
	public void firePropertyChange(String propertyName, short oldValue, short newValue) {
		
	}
	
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
		// Reported as invisible because the component is painted on demand and never shown as a
		// live child.
		return false;
	}
	
}
