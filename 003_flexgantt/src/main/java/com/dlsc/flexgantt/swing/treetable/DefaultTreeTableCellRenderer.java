/*
 * Renders tree table cells with one reused label that getTreeTableCellRendererComponent
 * reconfigures for each cell from the table's font, row foreground and enabled state. The column
 * argument selects the style. A value of -1 is the tree column, which is indented by level and
 * gets a node icon. Integer.MIN_VALUE marks a dragged cell, which is drawn boxed over a
 * half-transparent fill. Any other value is a plain padded text cell. Subclasses can change the
 * shown text and icon by overriding getText and getIcon.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Simple default implementation of {@link ITreeTableCellRenderer}.
 * 
 */
public class DefaultTreeTableCellRenderer extends JLabel implements ITreeTableCellRenderer {

	/**
	 * Painted at 50% alpha behind a dragged cell.
	 */
	private Color dragBackgroundColor = Color.WHITE;
	private Icon collapsedIcon = IconRegistry.getIcon(IconId.FOLDER_CLOSED);
	private Icon expandedIcon = IconRegistry.getIcon(IconId.FOLDER_OPEN);
	private Icon leafIcon = IconRegistry.getIcon(IconId.LEAF);

	/**
	 * Set on each configure call and read by paintComponent to decide whether to draw the drag
	 * fill.
	 */
	private boolean dragged;

	private Color focusColor = Color.BLACK;

	public DefaultTreeTableCellRenderer() {
		// Not opaque, so the label paints no background of its own; the drag fill is the only
		// thing drawn under the text.
		setDoubleBuffered(true);
		setOpaque(false);
	}

	@Override
	public Component getTreeTableCellRendererComponent(TreeTable treeTable, Object nodeValue, Object value, int treeLevel, boolean selected, boolean expanded, boolean leaf, int row, int column, boolean focus) {
		setFont(treeTable.getFont());
		setForeground(treeTable.getForeground(row, true));
		setEnabled(treeTable.isEnabled());

		dragged = (column == Integer.MIN_VALUE);

		if (column == -1) {
			// The left padding grows with depth: level 2 with an inset of 16 gives 4 + 2 * 16 = 36
			// pixels.
			setBorder(new EmptyBorder(2, 4 + treeLevel * treeTable.getInset(), 2, 4));
		} else if (column == Integer.MIN_VALUE) {
			setBorder(new CompoundBorder(new LineBorder(Color.BLACK), new EmptyBorder(2, 4, 2, 4)));
		} else {
			setBorder(new EmptyBorder(2, 4, 2, 4));
		}
		setText(getText(nodeValue, value));
		setIcon(getIcon(nodeValue, value, column, leaf, expanded));
		return this;
	}

	protected Icon getIcon(Object nodeValue, Object value, int column, boolean leaf, boolean expanded) {
		// Only the tree column and dragged cells get an icon, and none when the value is null; a
		// leaf gets the leaf icon before expanded is checked.
		if (column != -1 && column != Integer.MIN_VALUE) {
			return null;
		}
		if (value == null) {
			return null;
		}
		if (leaf) {
			return leafIcon;
		} else if (expanded) {
			return expandedIcon;
		}
		return collapsedIcon;
	}

	protected String getText(Object nodeValue, Object value) {
		// A null value shows as empty text rather than the word null.
		if (value != null) {
			return value.toString();
		}
		return "";
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The fill is drawn before super.paintComponent so the text and icon land on top. The old
		// composite is restored so later painting with this Graphics is not translucent.
		if (dragged) {
			final Graphics2D g2d = (Graphics2D) g;
			Composite oldComposite = g2d.getComposite();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			g2d.setColor(dragBackgroundColor);
			g2d.fillRect(0, 0, getWidth(), getHeight());
			g2d.setComposite(oldComposite);
		}
		super.paintComponent(g);
	}

	protected boolean isDragged() {
		return dragged;
	}

	public Color getFocusColor() { return focusColor; }
	public void setFocusColor(Color color) { 
		if (color == null) throw new IllegalArgumentException("color can not be NULL");
		focusColor = color; 
	}

	/**
	 * These no-op overrides stop each per-cell reconfiguration from triggering layout, repaints or
	 * property-change events.
	 */
	@Override public void validate() {}
	@Override public void revalidate() {}
	@Override public void invalidate() {}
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

	public Icon getCollapsedIcon() { return collapsedIcon; }
	/**
	 * This and the other icon and colour setters throw on null, so a null icon or colour cannot be
	 * set through them.
	 */
	public void setCollapsedIcon(Icon icon) { 
		if (icon == null) throw new IllegalArgumentException("icon can not be NULL");
		collapsedIcon = icon; 
	}

	public Icon getExpandedIcon() { return expandedIcon; }
	public void setExpandedIcon(Icon icon) {
		if (icon == null) throw new IllegalArgumentException("icon can not be NULL");
		expandedIcon = icon; 
	}

	public Icon getLeafIcon() { return leafIcon; }
	public void setLeafIcon(Icon icon) {
		if (icon == null) throw new IllegalArgumentException("icon can not be NULL");
		leafIcon = icon; 
	}

	public Color getDragBackgroundColor() {
		return dragBackgroundColor;
	}

	public void setDragBackgroundColor(Color color) {
		if (color == null) throw new IllegalArgumentException("color can not be NULL");
		this.dragBackgroundColor = color;
	}

}
