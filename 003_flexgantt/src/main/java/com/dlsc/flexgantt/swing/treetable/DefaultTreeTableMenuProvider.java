/*
 * Builds the popup for the tree table body from one reused instance. Each call clears it and adds
 * grouped actions for selection, expand and collapse, indent and outdent, and undo and redo on the
 * chart. It ends with insert and delete, where the insert action is bound to the clicked row.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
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
import com.dlsc.flexgantt.swing.util.MenuCleaner;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

public class DefaultTreeTableMenuProvider extends JPopupMenu implements ITreeTableMenuProvider {

	public DefaultTreeTableMenuProvider() {
		super(Messages.getString("DefaultTreeTableMenuProvider.MENU_TITLE"));
	}

	@Override
	public JPopupMenu getPopupMenu(TreeTable table, MouseEvent e, TreePath treePath, TreeTableColumn column) {
		removeAll();
		
		add(new SelectAllNodesAction(table));
		add(new ClearSelectionAction(table));
		add(new JSeparator());
		add(new ExpandNodeAction(table));
		add(new CollapseNodeAction(table));
		add(new JSeparator());
		add(new IndentNodeAction(table));
		add(new OutdentNodeAction(table));
		add(new JSeparator());
		add(new UndoActionLabeled(table.getGanttChart()));
		add(new RedoActionLabeled(table.getGanttChart()));
		add(new JSeparator());

		// If the path has no row, insertion targets the last row. With 5 rows that is row 4, and
		// with an empty table Math.max keeps it at 0.
		int row = table.getRowForPath(treePath);
		if (row == -1) {
			// no row for the path, fall back to the last row
			row = Math.max(0, table.getRowCount() - 1);
		}
		add(new InsertNodeAction(table, row));
		add(new DeleteNodeAction(table));

		MenuCleaner.clean(this);

		return this;
	}

}
