/*
 * Tracks one focused cell of a TreeTable as a row index plus a column object, and moves it for
 * clicks, step-by-step navigation and paging. The constructor registers the manager as the table's
 * mouse and property listener, so a click moves the focus and a change of the enabled property
 * clears it. Each move and each setter ends in updateTable, which scrolls the focused cell into
 * view and repaints. Focus counts as present only when the row is not -1 and the column is not
 * null.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.ColumnModelIterator;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.swing.AbstractGanttChart;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class CellFocusManager implements MouseListener, PropertyChangeListener {

	private static final Logger LOGGER = Logger.getLogger(CellFocusManager.class.getName());

	private TreeTable table;

	/**
	 * -1 means no focused row; with a null focusedColumn, hasFocus() is false.
	 */
	private int focusedRow = -1;

	private TreeTableColumn focusedColumn;

	/**
	 * Position before the last navigation move, printed by the fine-level log in updateTable;
	 * Integer.MIN_VALUE until the first move.
	 */
	private int oldRow = Integer.MIN_VALUE;
	private int oldCol = Integer.MIN_VALUE;

	public CellFocusManager(TreeTable table) {
		super();
		this.table = table;
		this.table.addMouseListener(this);
		this.table.addPropertyChangeListener(this);
	}

	public int getFocusedRow() {
		return focusedRow;
	}

	/**
	 * The index is looked up from the table on each call; Integer.MIN_VALUE is the sentinel for no
	 * focused column.
	 */
	public int getFocusedColumnIndex() {
		if (focusedColumn != null) {
			return table.getColumnIndex(focusedColumn);
		}
		return Integer.MIN_VALUE;
	}

	public boolean hasFocus(int row, int column) {
		// Index -1 passes this range check and is looked up like any other index, and the column
		// match uses equals.
		if (column >= -1 && column < table.getColumnCount()) {
			TreeTableColumn c = table.getColumn(column);
			if (c != null) {
				if (focusedRow != -1 && focusedColumn != null) {
					return focusedRow == row && c.equals(focusedColumn);
				}
			}
		}
		return false;
	}

	public boolean hasFocus() {
		if (focusedColumn != null && focusedRow != -1) {
			return true;
		}
		return false;
	}

	public void looseFocus() {
		focusedColumn = null;
		focusedRow = -1;
		table.repaint();
	}

	public void focusOnCell(int row, int col) {		
		focusOnCell(row, table.getColumn(col));
	}
	
	public void focusOnCell(int row, TreeTableColumn column) {
		LOGGER.fine("row = " + row + " col = " + column);
		
		oldRow = getFocusedRow();
		oldCol = getFocusedColumnIndex();
		
		focusedRow = row;
		focusedColumn = column;
		
		updateTable();
	}

	public void focusOnFirstCell() {
		focusOnCell(0, -1);
	}

	public void focusOnLastCell() {
		// With an empty table this focuses row -1, which hasFocus() treats as no focus.
		focusOnCell(table.getRowCount() - 1, -1);
	}

	public void focusOnPageUp() {
		Rectangle rect = table.getVisibleRect();
		JViewport view = getViewport();
				
		Point p = view.getViewPosition();
		// Goes one visible height above the view top, clamped at 0: with the view at y=300 and a
		// visible height of 200, the row at y=100 is focused. A miss falls back to row 0.
		int y = Math.max(0, p.y - rect.height);
		int newRow = table.getRowAt(y);
		if (newRow == -1)
			newRow = 0; // first row visible

		// Keeps an empty table from getting row 0 as its focus.
		if (newRow < table.getRowCount()) {
			setFocusedRow(newRow);
		}
	}

	public void focusOnPageDown() {
		Rectangle rect = table.getVisibleRect();
		JViewport view = getViewport();
		
		Point p = view.getViewPosition();
		// Samples two visible heights below the view top, clamped to the table's last pixel: a
		// view at y=100 with height 200 gives y=500. A miss falls back to the last row, which is
		// -1 only for an empty table.
		int y = Math.min(table.getHeight() - 1, p.y + 2 * rect.height);
		int newRow = table.getRowAt(y);
		if (newRow == -1)
			newRow = table.getRowCount() - 1; // last row
											// visible
		if (newRow != -1) {
			setFocusedRow(newRow);
		}
	}

	public void focusOnFirstVisibleCell() {		
		JViewport view = getViewport();
			
		Point p = view.getViewPosition();
		int y = Math.min(table.getHeight() - 1, p.y);

		int newRow = table.getRowAt(y);
		if (newRow == -1)
			newRow = table.getRowCount() - 1; // last row
											// visible
		if (newRow != -1) {
			setFocusedRow(newRow);
		}
	}
	
	/**
	 * Walks up the parent chain to the nearest JViewport; the paging methods and
	 * focusOnFirstVisibleCell throw IllegalStateException when there is none.
	 */
	private JViewport getViewport() {
		Component parent = table.getParent();
		while (parent != null) {
			if (parent instanceof JViewport) {
				return (JViewport) parent;
			}
			parent = parent.getParent();
		}
		throw new IllegalStateException("tree table must be located inside a viewport");
	}

	public void focusOnCellNext() {
		LOGGER.fine("focus on NEXT cell");
		
		oldRow = getFocusedRow();
		oldCol = getFocusedColumnIndex();
		
		IColumnModel model = table.getColumnModel();
		AbstractGanttChart ganttChart = table.getGanttChart();
		int kp = ganttChart.getKeyColumnPosition();
		// Column order comes from ColumnModelIterator over the model and the chart's key column
		// position, the same order focusOnCellPrevious uses.
		ColumnModelIterator iter = new ColumnModelIterator(model, kp);

		if (focusedColumn != null) {
			TreeTableColumn firstColumn = null;
			while (iter.hasNext()) {
				TreeTableColumn c = iter.next();
				
				if (firstColumn == null)
					firstColumn = c;
				
				// Compared by identity; if the focused column is never matched, the loop ends and
				// the focus stays put.
				if (c == focusedColumn) {
					try {
						focusedColumn = iter.next(); // column after current column
					} catch (NoSuchElementException e) {
						focusedColumn = null; // current column must have been the last column
					}
					break;
				}
			}
			// Wrap: the last column of row 3 becomes the first column of row 4. On the last row
			// only the column wraps, because calculateCellBelow does not go past it.
			if (focusedColumn == null) {
				focusedColumn = firstColumn;
				calculateCellBelow();
			}
		}
		else {
			focusedColumn = iter.next(); // first column
		}
		
		updateTable();
	}

	public void focusOnCellPrevious() {	
		LOGGER.fine("focus on PREVIOUS cell");
		
		oldRow = getFocusedRow();
		oldCol = getFocusedColumnIndex();
		
		IColumnModel model = table.getColumnModel();
		AbstractGanttChart ganttChart = table.getGanttChart();
		int kp = ganttChart.getKeyColumnPosition();
		ColumnModelIterator iter = new ColumnModelIterator(model, kp);

		if (focusedColumn != null) {
			TreeTableColumn lastColumn = null;
			while (iter.hasNext()) {
				TreeTableColumn c = iter.next();
				if (c.equals(focusedColumn)) {
					// column before current column
					focusedColumn = lastColumn;
					break;
				}
				lastColumn = c;
			}
			// Reached when the first column was focused: it moves to the last column of the row
			// above. On row 0 it stays on the first column.
			if (focusedColumn == null) { // this is the first cell of the row
				iter = new ColumnModelIterator(model, kp);
				if (focusedRow != 0) {
					while (iter.hasNext()) {
						TreeTableColumn c = iter.next();
						if (!iter.hasNext()) {
							// last column in this row																
							focusedColumn = c;
							break;
						}
					}
				} else {
					// first row - go to first cell
					focusedColumn = iter.next();
				}
				
				calculateCellAbove();
			}
		}
		else {
			focusedColumn = iter.next(); // first column
		}
		
		updateTable();
	}
	
	public void focusOnCellAbove() {		
		LOGGER.fine("focus on ABOVE cell");
		
		oldRow = getFocusedRow();
		oldCol = getFocusedColumnIndex();
		
		calculateCellAbove();
		updateTable();
	}
	
	public void focusOnCellBelow() {		
		LOGGER.fine("focus on BELOW cell");
		
		oldRow = getFocusedRow();
		oldCol = getFocusedColumnIndex();
		
		calculateCellBelow();
		updateTable();		
	}
	
	private void calculateCellAbove() {
		// From no focus, both directions start at the first visible row with the column at index
		// -1, instead of stepping.
		if (focusedRow == -1) { // no row was focused, so keyboard events will focus to the first visible row
			focusedRow = table.getFirstVisibleRow();
			focusedColumn = table.getColumn(-1);
		}
		else if (focusedRow > 0) {
			focusedRow--;
		}
	}
	
	private void calculateCellBelow() {		
		if (focusedRow == -1) { // no row was focused, so keyboard events will focus to the first visible row
			focusedRow = table.getFirstVisibleRow();
			focusedColumn = table.getColumn(-1);
		}
		else if (focusedRow < table.getRowCount() - 1) {
			focusedRow++;					
		}
	}
	
	private void updateTable() {
		updateTable(null);
	}
	
	private void updateTable(MouseEvent e) {
		int newRow = getFocusedRow();
		int newCol = getFocusedColumnIndex();
		
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("oldRow = " + oldRow + " oldCol = " + oldCol + " newRow = " + newRow + " newCol = " + newCol);
		}
		table.scrollFocusToVisible();
		table.repaint();
	}

	public TreeTableColumn getFocusedColumn() {
		return focusedColumn;
	}

	public void setFocusedColumn(TreeTableColumn column) {
		this.focusedColumn = column;
		updateTable();
	}

	public TreePath getFocusedPath() {
		if (focusedRow != -1) {
			return table.getTreePath(focusedRow);
		}
		return null;
	}

	public void setFocusedPath(TreePath path) {
		setFocusedRow(table.getRowForPath(path));
	}

	public void setFocusedRow(int row) {
		this.focusedRow = row;
		updateTable();
	}

	public TreeTable getTreeTable() {
		return table;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (table.isEnabled() && SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger()) {
			int row = table.getRowAt(e.getY());
			int column = table.getColumnIndexAt(e.getX());

			LOGGER.fine("row = " + row + " focusedColumn = " + column);
			// A click below the last row keeps the previous focusedRow and takes the column at
			// index -1.
			if (row == -1) {
				column = -1;
			}
			if (row != -1) {
				focusedRow = row;
			}
			LOGGER.fine("focusedRow = " + focusedRow);
			// An index of Integer.MIN_VALUE from getColumnIndexAt selects the table's key column.
			if (column == Integer.MIN_VALUE) {
				focusedColumn = table.getKeyColumn();
			} else {
				focusedColumn = table.getColumn(column);
			}
			LOGGER.fine("focusedColumn = " + focusedColumn);

			updateTable(e);

			// loose focus from other tree tables displayed in the gantt chart
			AbstractGanttChart gc = table.getGanttChart();
			// After the click, only this table of the chart keeps a focused cell.
			for (TreeTable tt : gc.getTreeTables()) {
				if (tt != table) {
					CellFocusManager otherMgr = tt.getCellFocusManager();
					otherMgr.looseFocus();
				}
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Either direction of an enabled change on this table clears the focus.
		if (evt.getSource().equals(table) && evt.getPropertyName().equals("enabled")) {
			looseFocus();
		}
	}

}
