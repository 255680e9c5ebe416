/*
 * Builds the popup for a tree table column header. One instance is reused: each call clears it and
 * rebuilds a Columns submenu of check boxes, items to format all columns or the clicked column,
 * and a sort item for sortable columns. Checking or unchecking a column moves it between the
 * chart's column model and its list of available columns.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.util.MenuCleaner;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class DefaultTreeTableHeaderMenuProvider extends JPopupMenu implements ITreeTableHeaderMenuProvider {

	public DefaultTreeTableHeaderMenuProvider() {
		super(Messages.getString("DefaultTreeTableHeaderMenuProvider.MENU_TITLE"));
	}

	@Override
	public JPopupMenu getPopupMenu(final TreeTableHeader header, MouseEvent e, TreeTableColumn column) {
		final AbstractGanttChart ganttChart = header.getGanttChart();
		
		// The same popup instance serves every call, so the old items must be removed first.
		removeAll();

		JMenu columnsMenu = new JMenu(Messages.getString("DefaultTreeTableHeaderMenuProvider.COLUMNS"));
		columnsMenu.setIcon(IconRegistry.getIcon(IconId.TABLE));
		add(columnsMenu);
		fillColumnsMenu(columnsMenu, header.getGanttChart());

		add(new JSeparator());

		JMenuItem formatAllItem = new JMenuItem(Messages.getString("DefaultTreeTableHeaderMenuProvider.FORMAT_ALL_COLUMNS"));
		add(formatAllItem);
		final TreeTableHeader fHeader = header; 
		formatAllItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ganttChart.optimizeColumnWidth();
			}
		});
				
		JMenuItem formatCurrentItem = new JMenuItem(Messages.getString("DefaultTreeTableHeaderMenuProvider.FORMAT_COLUMN"));
		// Disabled when no column was hit, or when minimum, maximum and current width are all
		// equal, which leaves no width to optimize.
		formatCurrentItem.setEnabled(column != null);
		if (column != null) {
			// column must have a user resizable width to use the optimal column width action
			int min = column.getMinimumWidth(); 
			int max = column.getMaximumWidth();
			int width = column.getWidth();
			if (min == width && max == width) {
				formatCurrentItem.setEnabled(false);
			}
		}
		add(formatCurrentItem);
		// Takes the column index under the mouse at menu-build time; the action later formats that
		// index.
		final int index = header.getColumnIndexAt(e.getX());
		formatCurrentItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ganttChart.optimizeColumnWidth(index);
			}
		});

		if (column != null && column.isSortable()) {
			add(new JSeparator());
			JMenuItem sortItem = new JMenuItem(Messages.getString("DefaultTreeTableHeaderMenuProvider.SORT_COLUMN"));
			add(sortItem);
			final TreeTableColumn fColumn = column; 
			sortItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fHeader.sortColumn(fColumn, true);
				}
			});
		}

		MenuCleaner.clean(this);

		return this;
	}

	private void fillColumnsMenu(JMenu columnsMenu, final AbstractGanttChart ganttChart) {
		// Collects the key column, the model's columns and the available columns into one list,
		// sorted by the columns' natural ordering.
		List<TreeTableColumn> list = new LinkedList<TreeTableColumn>();
		IColumnModel model = ganttChart.getColumnModel();
		KeyColumn keyColumn = model.getKeyColumn();
		if (keyColumn != null) {
			list.add(keyColumn);
		}
		int count = model.getColumnCount();
		for (int i = 0; i < count; i++) {
			list.add(model.getColumn(i));
		}
		List<TreeTableColumn> available = ganttChart.getAvailableColumns();
		list.addAll(available);
		Collections.sort(list);

		for (final TreeTableColumn col : list) {
			final JCheckBoxMenuItem item = new JCheckBoxMenuItem(col.getName());			
			if (col instanceof KeyColumn) {
				item.setIcon(IconRegistry.getIcon(IconId.KEY_COLUMN));
			} else {
				item.setIcon(IconRegistry.getIcon(IconId.COLUMN));
			}
			columnsMenu.add(item);
			// Checked means the column is not in the available list, so it is shown.
			item.setSelected(!available.contains(col));
			final TreeTableColumn fCol = col;
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Checking removes the column from the available list and installs it, the key
					// column through setKeyColumn. Unchecking does the reverse, with
					// setKeyColumn(null) for the key column.
					if (item.isSelected()) {
						if (fCol instanceof KeyColumn) {
							ganttChart.getColumnModel().setKeyColumn((KeyColumn)fCol);
							ganttChart.removeAvailableColumn(fCol);
						} else {
							ganttChart.removeAvailableColumn(fCol);
							ganttChart.getColumnModel().addColumn(fCol);
						}
					} else {
						if (fCol instanceof KeyColumn) {
							ganttChart.getColumnModel().setKeyColumn(null);
							ganttChart.addAvailableColumn(fCol);
						} else {
							ganttChart.getColumnModel().removeColumn(fCol);
							ganttChart.addAvailableColumn(fCol);
						}
					}
				}
			});
		}

	}

}
