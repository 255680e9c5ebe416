/*
 * Row header renderer for TreeTableRowHeader that also reports the bounds of a row's toggle area
 * and whether a model node is drawn as a leaf.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.ITreeTableModel;

import java.awt.Rectangle;

public interface ITreeTableRowHeaderRenderer extends IRowHeaderRenderer<TreeTableRowHeader> {

	public Rectangle getRowHeaderToggleBounds(TreeTableRowHeader header, int row, int y, int width, int height);

	public boolean isDisplayedAsLeaf(ITreeTableModel model, Object node);
	
}
