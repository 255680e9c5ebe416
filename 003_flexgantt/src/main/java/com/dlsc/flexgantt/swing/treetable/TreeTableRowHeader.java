/*
 * Row header for a tree table that takes its height from the table and its width from the chart,
 * and turns left clicks on a renderer's toggle area into animated expand or collapse. mouseMoved
 * sets a hand cursor over toggle areas, and mouseClicked only toggles while that cursor is
 * showing; other clicks go to the base class.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.swing.AbstractRowHeader;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * The row header for the treetable. This provides the row header, as well as a mouseClicked implementation to
 * handle node collapse.
 */
public class TreeTableRowHeader extends AbstractRowHeader<ITreeTableRowHeaderRenderer> {

	// the cursor showing when hovering above a toggle element
	private static final Cursor CURSOR_TOGGLE = new Cursor(Cursor.HAND_CURSOR);

	/**
	 * Creates a new {@link TreeTableRowHeader}.
	 *
	 * @param table the tree table for which to create a new row header
	 */
	public TreeTableRowHeader(TreeTable table) {
		super(table);
		// Registers this header with the table it serves.
		table.setRowHeader(this);

		setRowHeaderRenderer(Object.class, new DefaultTreeTableRowHeaderRenderer());
		setName("TreeTableRowHeader");
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension dim = new Dimension();
		// Height follows the table so each header row lines up with its table row.
		dim.height = getTreeTable().getPreferredSize().height;
		dim.width = getGanttChart().getTreeTableRowHeaderWidth();
		return dim;
	}

	private boolean isToggleLocation(MouseEvent e, int row) {
		TreeTable table = getTreeTable();
		List<TreeTableNode> nodes = table.getTreeTableNodes();
		// Rows outside the node list yield false, so no toggle is ever hit there.
		if (row >= 0 && row < nodes.size()) {
			TreeTableNode node = nodes.get(row);
			Object modelNode = node.getModelNode();
			Object rowHeaderValue = table.getModel().getRowHeaderValue(modelNode);
			ITreeTableRowHeaderRenderer renderer = getRowHeaderRenderer(rowHeaderValue.getClass());
			if (!renderer.isDisplayedAsLeaf(table.getModel(), modelNode)) {
				// The toggle rectangle spans the full header width at the node's y and height.
				Rectangle rect = renderer.getRowHeaderToggleBounds(this, 0, node.getY(), getWidth(), node.getHeight());
				return rect.contains(e.getPoint());
			}
		}
		return false;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (isEnabled() && !maybeShowPopup(e) && SwingUtilities.isLeftMouseButton(e)) {
			TreeTable table = getTreeTable();
			int row = table.getRowAt(e.getY());
			if (row != -1) {
				List<TreeTableNode> nodes = table.getTreeTableNodes();
				// The cursor set in mouseMoved doubles as the flag that the pointer last sat over
				// a toggle.
				if (getCursor().equals(CURSOR_TOGGLE)) {
					if (isToggleLocation(e, row)) {
						TreeTableNode node = nodes.get(row);
						TreePath path = node.getPath();

						// The node's current state picks the direction: expanded collapses,
						// collapsed expands.
						if (node.isExpanded()) {
							table.collapsePathAnimated(path);
						} else {
							table.expandPathAnimated(path);
						}
					}
				} else {
					super.mouseClicked(e);
				}
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		TreeTable table = getTreeTable();
		int row = table.getRowAt(e.getY());
		if (row != -1 && isToggleLocation(e, row)) {
			setCursor(CURSOR_TOGGLE);
			// Returning here keeps the base class from handling this move.
			return;
		}
		super.mouseMoved(e);
	}

	/* (non-Javadoc)
	 * @see com.dlsc.flexgantt.swing.AbstractRowHeader#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		if (evt.getSource().equals(getGanttChart())) {
			if (evt.getPropertyName().equals("treeTableRowHeaderWidth")) {
				// Resizes at once so a new header width takes effect.
				setSize(getPreferredSize());
			}
		}
	}

}
