/*
 * Moves keyboard focus one step in a fixed direction, either inside a focused spreadsheet layer or
 * inside the chart's tree tables, and can also cycle focus between tables. The direction is set at
 * construction and also picks the action's localized name. Each call first asks whether a
 * spreadsheet layer holds focus. If one does, the step goes to that layer; otherwise it goes to
 * the table whose cell focus manager has focus, or to the first table. After a table move, the
 * focused row becomes the selection when the node edit policy allows it, and switching tables
 * wraps around while keeping the focused column.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.treetable.INodeEditPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.DualGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer;
import com.dlsc.flexgantt.swing.treetable.CellFocusManager;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

/**
 * Moves the focus through the tables.
 *
 */
public class MoveFocusAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

	/**
	 * NEXT_TABLE and PREVIOUS_TABLE move focus across tables; the other constants step within the
	 * focused table or spreadsheet.
	 */
	public static enum Direction {
		ABOVE, BELOW, PREVIOUS, NEXT, HOME, BOTTOM, PAGE_DOWN, PAGE_UP, NEXT_TABLE, PREVIOUS_TABLE;
	}

	/**
	 * Set only in the constructor, so one instance always moves the same way.
	 */
	private Direction dir;

	public MoveFocusAction(T gc, Direction dir) {
		// The empty name is replaced by the switch below; every constant has a case, so the name
		// is always set.
		super(gc, "");
		this.dir = dir;
		switch (dir) {
		// table
		case BELOW:
			putValue(NAME, Messages.getString("MoveFocusAction.FOCUS_ON_TABLE_CELL_BELOW"));
			break;
		case ABOVE:
			putValue(NAME, Messages.getString("MoveFocusAction.FOCUS_ON_TABLE_CELL_ABOVE"));
			break;
		case PREVIOUS:
			putValue(NAME, Messages.getString("MoveFocusAction.FOCUS_ON_PREVIOUS_TABLE_CELL"));
			break;
		case NEXT:
			putValue(NAME, Messages.getString("MoveFocusAction.FOCUS_ON_NEXT_TABLE_CELL"));
			break;
		case HOME:
			putValue(NAME, Messages.getString("MoveFocusAction.FOCUS_ON_FIRST_TABLE_CELL"));
			break;
		case BOTTOM:
			putValue(NAME, Messages.getString("MoveFocusAction.FOCUS_ON_LAST_TABLE_CELL"));
			break;
		case PAGE_UP:
			putValue(NAME, Messages.getString("MoveFocusAction.PAGE_UP"));
			break;
		case PAGE_DOWN:
			putValue(NAME, Messages.getString("MoveFocusAction.PAGE_DOWN"));
			break;
		case NEXT_TABLE:
			putValue(NAME, Messages.getString("MoveFocusAction.NEXT_TABLE"));
			break;
		case PREVIOUS_TABLE:
			putValue(NAME, Messages.getString("MoveFocusAction.PREVIOUS_TABLE"));
			break;
		}
	}

	public void actionPerformed(ActionEvent evt) {
		// Spreadsheet focus takes precedence; a table is used only when no spreadsheet layer
		// reports focus.
		if (isSpreadsheetFocusOwner()) { 
			updateFocusInSpreadsheet();
		} else {
		    updateFocusInTable();
		}
	}

    private boolean isSpreadsheetFocusOwner() {
    	// Without an active spreadsheet, the layer containers are never scanned.
    	if (ganttChart.getActiveSpreadsheet() != null) {
    		SpreadsheetLayer layer = findFocusedSpreadsheet(ganttChart.getLayerContainers());
    		return layer != null;
    	}
    	return false;
    }
    
    private void updateFocusInSpreadsheet() {
    	// The layer is looked up again and is expected to be non-null, because actionPerformed
    	// only comes here after isSpreadsheetFocusOwner found a focused layer.
    	SpreadsheetLayer layer = findFocusedSpreadsheet(ganttChart.getLayerContainers());
		switch (dir) {
		// table
		case BELOW:
			layer.focusOnCellBelow();
			break;
		case ABOVE:
			layer.focusOnCellAbove();
			break;
		case PREVIOUS:
			layer.focusOnCellPrevious();
			break;
		case NEXT:
			layer.focusOnCellNext();
			break;
		case HOME:
			layer.focusOnFirstCell();
			break;
		case BOTTOM:
			layer.focusOnLastCell();
			break;
		case PAGE_UP:
			layer.focusOnPageUp();
			break;
		case PAGE_DOWN:
			layer.focusOnPageDown();
			break;
		// Table switching searches the tree tables rather than the spreadsheet, so nothing moves
		// when no table's cell focus manager has focus.
		case NEXT_TABLE:
			nextTable();
			break;
		case PREVIOUS_TABLE:
			previousTable();
			break;
		}
    }

	/**
	 * Works on the focused table, or on the first table when none has focus (see findTable).
	 */
	private void updateFocusInTable() {
		TreeTable[] tables = ganttChart.getTreeTables();
		TreeTable table = findTable(tables);
		CellFocusManager mgr = table.getCellFocusManager();
		// Relative moves need an existing focus; without one, the first visible cell is focused,
		// whatever the direction.
		if (mgr.hasFocus()) {
			switch (dir) {
			// table
			case BELOW:
				mgr.focusOnCellBelow();
				break;
			case ABOVE:
				mgr.focusOnCellAbove();
				break;
			case PREVIOUS:
				mgr.focusOnCellPrevious();
				break;
			case NEXT:
				mgr.focusOnCellNext();
				break;
			case HOME:
				mgr.focusOnFirstCell();
				break;
			case BOTTOM:
				mgr.focusOnLastCell();
				break;
			case PAGE_UP:
				mgr.focusOnPageUp();
				break;
			case PAGE_DOWN:
				mgr.focusOnPageDown();
				break;
			case NEXT_TABLE:
				nextTable();
				break;
			case PREVIOUS_TABLE:
				previousTable();
				break;
			}
		} else {
			mgr.focusOnFirstVisibleCell();
		}
		
		// Syncs the selection with the focus. A selectable node replaces the whole selection, and
		// an unselectable one clears it so no stale row stays selected. A null path leaves the
		// selection as it is.
		TreePath focusedPath = mgr.getFocusedPath();
		if (focusedPath != null) {
			Object node = focusedPath.getLastPathComponent();
			IPolicyProvider pp = table.getPolicyProvider();
			INodeEditPolicy nep = pp.getPolicy(INodeEditPolicy.class);
			if (nep.isSelectable(node, table.getModel())) {
				table.setSelectionPath(focusedPath);
			} else {
				table.clearSelection();
			}
		}
	}

	/**
	 * Wraps backwards. With three tables, focus in index 2 goes to 1 and focus in index 0 goes to
	 * 2. With one table, focus is transferred to that same table, and with no focused table
	 * nothing happens.
	 */
	private void previousTable() {
		TreeTable[] tables = ganttChart.getTreeTables();
		int count = tables.length;
		for (int i = 0; i < count; i++) {
			TreeTable table = tables[i];
			CellFocusManager mgr = table.getCellFocusManager();
			if (mgr.hasFocus()) {
				if (i > 0) {
					transferFocus(table, tables[i - 1]);
				} else {
					transferFocus(table, tables[count - 1]);
				}
				break;
			}
		}
	}

	/**
	 * Wraps forwards. With three tables, index 0 goes to 1 and index 2 goes to 0. The break makes
	 * sure only the first focused table found is moved.
	 */
	private void nextTable() {
		TreeTable[] tables = ganttChart.getTreeTables();
		int count = tables.length;
		for (int i = 0; i < count; i++) {
			TreeTable table = tables[i];
			CellFocusManager mgr = table.getCellFocusManager();
			if (mgr.hasFocus()) {
				if (i < count - 1) {
					transferFocus(table, tables[i + 1]);
				} else {
					transferFocus(table, tables[0]);
				}
				break;
			}
		}
	}

	/**
	 * The focused column is read before the old manager drops focus, so the new table focuses its
	 * first visible row in that same column and then selects that row.
	 */
	private void transferFocus(TreeTable oldTable, TreeTable newTable) {
		CellFocusManager oldMgr = oldTable.getCellFocusManager();
		TreeTableColumn focusedColumn = oldMgr.getFocusedColumn();
		// unfocus old table
		oldMgr.looseFocus();
		// focus on new table
		CellFocusManager newMgr = newTable.getCellFocusManager();
		newMgr.setFocusedColumn(focusedColumn);
		newMgr.focusOnFirstVisibleCell();

		TreePath path = newMgr.getFocusedPath();
		if (path != null) {
			newTable.setSelectionPath(path);
		}
		// if in dual chart -> make secondary model visible
		T gc = getGanttChart();
		// The secondary part of a dual chart is set visible on every transfer, whichever table
		// receives focus.
		if (gc instanceof DualGanttChart) {
			DualGanttChart dual = (DualGanttChart) gc;
			dual.setSecondaryVisible(true);
		}
	}

	/**
	 * Returns the first table whose cell focus manager has focus, or else the first table; callers
	 * need at least one table, or tables[0] throws ArrayIndexOutOfBoundsException.
	 */
	private TreeTable findTable(TreeTable[] tables) {
		for (TreeTable table : tables) {
			CellFocusManager mgr = table.getCellFocusManager();
			if (mgr.hasFocus()) {
				return table;
			}
		}
		// fallback
		return tables[0];
	}
	
	/**
	 * Returns the first spreadsheet system layer that has focus, in container order. Containers
	 * whose getSystemLayer returns null are skipped, and null comes back when no layer is focused.
	 */
	private SpreadsheetLayer findFocusedSpreadsheet(LayerContainer[] layerContainers) {
		for (LayerContainer table : layerContainers) {
			SpreadsheetLayer layer = table.getSystemLayer(SpreadsheetLayer.class);
			if (layer != null && layer.hasFocus()) {
				return layer;
			}
		}
		// fallback
		return null;
	}
}
