/*
 * Supplies the popup for the tree table body, given the mouse event, the clicked row's tree path
 * and the column.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public interface ITreeTableMenuProvider {

	public JPopupMenu getPopupMenu(TreeTable table, MouseEvent e, TreePath path, TreeTableColumn column);
	
}
