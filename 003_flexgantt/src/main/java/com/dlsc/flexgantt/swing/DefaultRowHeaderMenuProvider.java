/*
 * Supplies the row header context menu by reusing this one popup. Each request clears it and fills
 * it with new selection, expand/collapse, indent/outdent, undo/redo, insert and delete actions.
 * These are bound to the row header's tree table and its chart, and the menu passes through
 * MenuCleaner before it is returned.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.swing.action.gantt.RedoActionLabeled;
import com.dlsc.flexgantt.swing.action.gantt.UndoActionLabeled;
import com.dlsc.flexgantt.swing.action.treetable.ClearSelectionAction;
import com.dlsc.flexgantt.swing.action.treetable.CollapseNodeAction;
import com.dlsc.flexgantt.swing.action.treetable.DeleteNodeAction;
import com.dlsc.flexgantt.swing.action.treetable.ExpandNodeAction;
import com.dlsc.flexgantt.swing.action.treetable.IndentNodeAction;
import com.dlsc.flexgantt.swing.action.treetable.InsertNodeAction;
import com.dlsc.flexgantt.swing.action.treetable.OutdentNodeAction;
import com.dlsc.flexgantt.swing.action.treetable.SelectAllNodesAction;
import com.dlsc.flexgantt.swing.treetable.IRowHeaderMenuProvider;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.util.MenuCleaner;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

/**
 * The DefaultRowHeaderMenuProvider is used by default to create a context menu for a row header.
 * The DefaultRowHeaderMenuProvider can be replaced by providing another implementation
 * of a IRowHeaderMenuProvider.
 */
public class DefaultRowHeaderMenuProvider<T extends AbstractRowHeader> extends JPopupMenu implements
		IRowHeaderMenuProvider<T> {

	public DefaultRowHeaderMenuProvider() {
		// The localized title becomes the popup's label.
		super(Messages.getString("DefaultRowHeaderMenuProvider.MENU_TITLE")); //$NON-NLS-1$
	}

	@Override
	public JPopupMenu getPopupMenu(T treeTableRowHeader, MouseEvent e, TreePath treePath) {
		// clean menu first
		removeAll();

		// All actions are created anew on each request, so they act on the table of the row header
		// that asked.
		TreeTable table = treeTableRowHeader.getTreeTable();
		add(new SelectAllNodesAction(table));
		add(new ClearSelectionAction(table));
		add(new JSeparator());
		add(new ExpandNodeAction(table));
		add(new CollapseNodeAction(table));
		add(new IndentNodeAction(table));
		add(new OutdentNodeAction(table));
		add(new JSeparator());
		add(new UndoActionLabeled(table.getGanttChart()));
		add(new RedoActionLabeled(table.getGanttChart()));
		add(new JSeparator());
		// Insert receives the row of the clicked tree path; it is the only action here that
		// depends on where the user clicked.
		add(new InsertNodeAction(table, table.getRowForPath(treePath)));
		add(new DeleteNodeAction(table));
		MenuCleaner.clean(this);
		return this;
	}
}
