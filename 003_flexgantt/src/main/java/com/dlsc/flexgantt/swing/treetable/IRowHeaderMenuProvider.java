/*
 * Supplies the popup menu for a row header of type T, given the mouse event and the clicked row's
 * tree path.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.swing.AbstractRowHeader;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public interface IRowHeaderMenuProvider<T extends AbstractRowHeader> {

	public JPopupMenu getPopupMenu(T rowHeader, MouseEvent e, TreePath path);

}
