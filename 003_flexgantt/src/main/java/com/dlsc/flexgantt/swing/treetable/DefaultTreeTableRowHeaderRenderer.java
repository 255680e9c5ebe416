package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.swing.util.ColorUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Simple default implementation of {@link ITreeTableRowHeaderRenderer}. It shows either the row
 * number or the row header value of the model object, and a toggle for expanding and collapsing
 * nodes that have children.
 */
public class DefaultTreeTableRowHeaderRenderer extends JLabel implements ITreeTableRowHeaderRenderer {

	/**
	 * What the renderer shows in the row header.
	 */
	public enum Type {
		/** the row header value of the model object */
		MODEL_OBJECT,
		/** the number of the row, starting with 1 */
		ROW_NUMBER
	}

	// the size of the expand / collapse toggle
	private static final int TOGGLE_SIZE = 9;

	// the distance of the toggle to the left border
	private static final int TOGGLE_GAP = 3;

	private Type type;

	private boolean showingSelection = true;
	private boolean showingFocus = true;

	// the state of the row being rendered, read by paintComponent
	private boolean toggleVisible;
	private boolean expanded;
	private boolean focus;

	public DefaultTreeTableRowHeaderRenderer() {
		this(Type.ROW_NUMBER);
	}

	public DefaultTreeTableRowHeaderRenderer(Type type) {
		if (type == null) {
			throw new IllegalArgumentException("type can not be NULL");
		}
		this.type = type;
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.RIGHT);
		setBorder(new EmptyBorder(0, TOGGLE_GAP + TOGGLE_SIZE + 2, 0, 4));
	}

	@Override
	public Component getRowHeaderRendererComponent(TreeTableRowHeader header, Object node, Object rowHeaderValue,
			int depth, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus, boolean newNode) {
		TreeTable table = header.getTreeTable();
		setFont(header.getFont());
		setEnabled(header.isEnabled());
		if (selected && showingSelection) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(header.getBackground());
			setForeground(header.getForeground());
		}

		if (newNode) {
			setText("*");
		} else if (type == Type.ROW_NUMBER) {
			setText(table.isRowNumbersVisible() ? Integer.toString(row + 1) : "");
		} else {
			setText(rowHeaderValue != null ? rowHeaderValue.toString() : "");
		}

		this.toggleVisible = !isDisplayedAsLeaf(table.getModel(), node);
		this.expanded = expanded;
		this.focus = hasFocus && showingFocus;
		return this;
	}

	@Override
	public Rectangle getRowHeaderToggleBounds(TreeTableRowHeader header, int row, int y, int width, int height) {
		return new Rectangle(TOGGLE_GAP, y + (height - TOGGLE_SIZE) / 2, TOGGLE_SIZE, TOGGLE_SIZE);
	}

	@Override
	public boolean isDisplayedAsLeaf(ITreeTableModel model, Object node) {
		return model.isLeaf(node);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (toggleVisible) {
			int y = (getHeight() - TOGGLE_SIZE) / 2;
			g.setColor(getBackground());
			g.fillRect(TOGGLE_GAP, y, TOGGLE_SIZE, TOGGLE_SIZE);
			g.setColor(getForeground());
			g.drawRect(TOGGLE_GAP, y, TOGGLE_SIZE - 1, TOGGLE_SIZE - 1);
			int middle = TOGGLE_SIZE / 2;
			g.drawLine(TOGGLE_GAP + 2, y + middle, TOGGLE_GAP + TOGGLE_SIZE - 3, y + middle);
			if (!expanded) {
				g.drawLine(TOGGLE_GAP + middle, y + 2, TOGGLE_GAP + middle, y + TOGGLE_SIZE - 3);
			}
		}
		if (focus) {
			g.setColor(ColorUtil.getFocusBorderColor());
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 2);
		}
	}

	/**
	 * Sets whether selected rows are painted with the selection colours.
	 */
	public void setShowingSelection(boolean showing) {
		this.showingSelection = showing;
	}

	/**
	 * Sets whether the row with the focused cell is marked.
	 */
	public void setShowingFocus(boolean showing) {
		this.showingFocus = showing;
	}

	/**
	 * Suppressed as in the cell renderer: the component is only stamped, never shown.
	 */
	@Override public void validate() {}
	@Override public void revalidate() {}
	@Override public void invalidate() {}
	@Override public void repaint() {}
	@Override public void repaint(int x, int y, int width, int height) {}
	@Override public void repaint(long tm) {}
}
