package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Default renderer of the rows of a {@link LayerContainerRowHeader}. It fills
 * the row with the row's background (the selection background for selected
 * rows) and marks the focused row with a frame.
 */
public class DefaultLayerContainerRowHeaderRenderer extends JComponent implements ILayerContainerRowHeaderRenderer {

	private LayerContainerRowHeader rowHeader;

	private boolean paintingFocus = true;

	private boolean focus;

	public DefaultLayerContainerRowHeaderRenderer() {
		setOpaque(true);
	}

	/**
	 * One instance stamps every row, so the header and the focus flag are set anew on each call.
	 */
	public Component getRowHeaderRendererComponent(LayerContainerRowHeader header, Object node,
			Object rowHeaderValue, int depth, boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus, boolean newNode) {
		this.rowHeader = header;
		this.focus = hasFocus;
		TreeTable table = header.getTreeTable();
		if (selected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(table.getBackground(row));
			setForeground(header.getForeground());
		}
		return this;
	}

	/**
	 * @return the row header of the row being rendered
	 */
	public LayerContainerRowHeader getRowHeader() {
		return rowHeader;
	}

	/**
	 * Sets whether the focused row is marked with a frame.
	 */
	public void setPaintingFocus(boolean paintingFocus) {
		this.paintingFocus = paintingFocus;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (paintingFocus && focus) {
			Color c = getForeground();
			// Without a foreground colour the frame is gray.
			g.setColor(c != null ? c : Color.GRAY);
			// The frame stops one pixel short of the bottom, leaving the last pixel row to the
			// grid line that the header draws there.
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 2);
		}
	}
}
