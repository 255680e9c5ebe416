/*
 * Supplies the popup for a tree table header; the parameter named table is the header itself.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public interface ITreeTableHeaderMenuProvider {

	public JPopupMenu getPopupMenu(TreeTableHeader table, MouseEvent e, TreeTableColumn column);
	
}
