/*
 * Renders a tree table column header with one reused label. getColumnHeaderRendererComponent
 * copies the font and colours onto it, sets the header value or the column name as its content,
 * and stores the sort direction, the sort position and whether more than one column is sorted.
 * paintComponent reads that stored state to draw an up or down triangle near the right edge, plus
 * the sort position when several columns are sorted, so it depends on the configure call having
 * run first.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.SortDirection;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Simple default implementation of {@link IColumnHeaderRenderer}.
 * 
 */
public class DefaultColumnHeaderRenderer extends JLabel implements IColumnHeaderRenderer {

	private static final Logger logger = Logger.getLogger(DefaultColumnHeaderRenderer.class.getName());

	/**
	 * Null until getColumnHeaderRendererComponent stores the direction that paintComponent
	 * switches on.
	 */
	protected SortDirection sortDirection;
	protected Color focusForeground;
	protected Color focusBackground;
	protected Font sortOrderFont;
	/**
	 * Drawn as text only when multiColumnSort is true and the direction is not NONE.
	 */
	protected int sortPosition;
	protected boolean multiColumnSort;
	

	public DefaultColumnHeaderRenderer() {
		sortDirection = null;

		focusForeground = ColorUtil.getFocusForeground();
		focusBackground = ColorUtil.getFocusBackground();
		sortOrderFont = new Font("courier", Font.PLAIN, 8);

		setHorizontalAlignment(JLabel.CENTER);
	}

	@Override
	public Component getColumnHeaderRendererComponent(TreeTableHeader header, TreeTableColumn column, boolean selected, boolean focus, SortDirection sortDirection, int sortPosition) {
		this.sortDirection = sortDirection;
		this.sortPosition = sortPosition;
		this.multiColumnSort = header.getSortCount() > 1;

		setFont(header.getFont());
		// Only a focused header is opaque, so the focus background fills it; otherwise no
		// background is painted.
		setOpaque(focus);
		setEnabled(header.isEnabled());
		if (focus) {
			setForeground(focusForeground);
			setBackground(focusBackground);
		} else {
			setForeground(header.getForeground());
			setBackground(header.getBackground());
		}

		// The debug message is built only when FINER is enabled; direction stays UNKNOWN for an
		// unmatched value.
		if (logger.isLoggable(Level.FINER)) {
			String direction = "UNKNOWN";
			switch (sortDirection) {
				case ASCENDING:
					direction = "SORTED_ASCENDING";
					break;
				case DESCENDING:
					direction = "SORTED_DESCENDING";
					break;
				case NONE:
					direction = "SORTED_NONE";
					break;
			}
			logger.log(Level.FINER, new StringBuilder()
				.append("column = ").append(column)
				.append(" selected = ").append(selected)
				.append(" focus = ").append(focus)
				.append(" sortDirection = ").append(direction)
				.toString()
			);
		}

		Object value = null;
		// An Icon value is shown alone with empty text, any other value through toString, and null
		// falls back to the column name.
		if ((value = column.getHeaderValue()) != null) {
			if (value instanceof Icon) {
				setIcon((Icon) value);
				setText("");
			} else {
				setIcon(null);
				setText(value.toString());
			}
		} else {
			setIcon(null);
			setText(column.getName());
		}

		return this;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// draw sorting direction arrow
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON
		);

		g.setColor(getForeground());

		// The arrow is centred 10 pixels from the right edge: for a 100 by 20 header, width is 90
		// and middle is 10, so the triangle spans x 86 to 94 and y 6 to 14.
		int width = getWidth() - 10;
		int height = getHeight();
		int middle = height / 2;
		
		switch (sortDirection) {
			case ASCENDING:
				// The base is at middle + 4 with the apex above, so the triangle points up;
				// DESCENDING swaps them so it points down.
				g.fillPolygon(
					new int[]{width - 4, width + 4, width},
					new int[]{middle + 4, middle + 4, middle - 4},
					3
				);
				break;
			case DESCENDING:
				g.fillPolygon(
					new int[]{width - 4, width + 4, width},
					new int[]{middle - 4, middle - 4, middle + 4},
					3
				);
				break;
			case NONE:
				break;
		}

		// draw position of this column if we are sorting by multiple
		// columns at a time
		g2d.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_DEFAULT
		);

		// The number is centred on the arrow's x, with its baseline at middle + 6 + ascent, so its
		// top sits just under the triangle.
		if (multiColumnSort && !sortDirection.equals(SortDirection.NONE)) {
			// draw position
			g2d.setFont(sortOrderFont);
			FontMetrics fm;
			int ascent = (fm = g2d.getFontMetrics()).getAscent();
			String positionString = Integer.toString(sortPosition);
			g2d.drawString(
				positionString,
				width - fm.stringWidth(positionString) / 2,
				middle + 6 + ascent);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Adds 32 pixels to the label's own width, leaving room beside the text for the arrow.
		size.width += 32;
		return size;
	}

	public Color getFocusBackground() { return focusBackground; }
	public void setFocusBackground(Color newColour) { focusBackground = newColour; }
	public Color getFocusForeground() { return focusForeground; }
	public void setFocusForeground(Color newColour) { focusForeground = newColour; }

	/**
	 * Layout, repaint and property-change calls do nothing, so reconfiguring this label for every
	 * header does no layout and fires no events.
	 */
	@Override public void validate() {}
	@Override public void invalidate() {}
	@Override public void revalidate() {}
	@Override public void firePropertyChange(String s, byte b, byte b2) {}
	@Override public void firePropertyChange(String s, char c, char c2) {}
	@Override public void firePropertyChange(String s, double v, double v2) {}
	@Override public void firePropertyChange(String s, float v, float v2) {}
	@Override public void firePropertyChange(String s, long l, long l2) {}
	@Override public void firePropertyChange(String s, short i, short i2) {}
	@Override protected void firePropertyChange(String s, Object o, Object o2) {}
	@Override public void firePropertyChange(String s, boolean b, boolean b2) {}
	@Override public void repaint() {}
	@Override public void repaint(int x, int y, int width, int height) {}
	@Override public void repaint(long tm) {}
	@Override public boolean isVisible() { return false; }
	
}
