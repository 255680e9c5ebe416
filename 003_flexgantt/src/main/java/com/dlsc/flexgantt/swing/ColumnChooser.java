/*
 * Lets the user choose and order the columns of a Gantt chart's tree table through two lists. The
 * left list mirrors the chart's available columns; the right one shows the columns in the chart's
 * column model, with the key column inserted at the chart's key column position. The button
 * actions change the chart and its column model directly, then call updateLists, which rebuilds
 * both list models from that state instead of editing them in place. Selection listeners enable or
 * disable the four buttons. The chooser listens to the column model for changes, and to the chart
 * for a new model, so it can move its listener.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.treetable.ColumnModelEvent;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.model.treetable.IColumnModelListener;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The ColumnChooser displays two lists showing all columns that are currently available and all columns that are
 * currently used. Columns can be added or removed and moved around.
 */
public class ColumnChooser extends JPanel implements IColumnModelListener, PropertyChangeListener {

	private JList availableList;
	private JList usedList;
	/**
	 * Chart whose available columns, column model and key column position are read and changed;
	 * the lists hold only what updateLists copies from it.
	 */
	private AbstractGanttChart ganttChart;
	private JButton upButton;
	private JButton downButton;
	private JButton removeButton;
	private JButton addButton;
	private JScrollPane availableListScrollPane;
	private JScrollPane usedListScrollPane;

	public ColumnChooser(AbstractGanttChart gc) {
		this.ganttChart = gc;

		setBorder(new EmptyBorder(10, 10, 10, 10));

		JPanel availablePanel = new JPanel();
		JPanel usedPanel = new JPanel();
		availablePanel.setOpaque(false);
		availablePanel.setBorder(createTitledBorder(Messages.getString("ColumnChooser.LIST_AVAILABLE_COLUMNS"))); //$NON-NLS-1$
		usedPanel.setOpaque(false);
		usedPanel.setBorder(createTitledBorder(Messages.getString("ColumnChooser.LIST_USED_COLUMNS"))); //$NON-NLS-1$
		availablePanel.setLayout(new BorderLayout());
		usedPanel.setLayout(new BorderLayout());
		// Both lists must exist before createButtonPanel and createUpDownPanel run below, because
		// those methods attach selection listeners to them.
		availableList = new JList(new DefaultListModel());
		availableList.setVisibleRowCount(10);
		// A prototype value makes the list size every cell from this one string, so the preferred
		// width does not follow the longest column name; together with ten visible rows it fixes
		// the list's preferred size.
		availableList.setPrototypeCellValue("Prototype Column Name"); //$NON-NLS-1$
		availableList.setCellRenderer(new ColumnListCellRenderer());
		usedList = new JList(new DefaultListModel());
		usedList.setPrototypeCellValue("Prototype Column Name"); //$NON-NLS-1$
		usedList.setVisibleRowCount(10);
		usedList.setCellRenderer(new ColumnListCellRenderer());
		availableListScrollPane = new JScrollPane(availableList);
		// Keeping the vertical scroll bar always shown stops the available width from changing as
		// entries are added or removed.
		availableListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		usedListScrollPane = new JScrollPane(usedList);
		usedListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		availablePanel.add("Center", availableListScrollPane); //$NON-NLS-1$
		usedPanel.add("Center", usedListScrollPane); //$NON-NLS-1$

		JPanel buttonPanel = createButtonPanel();
		buttonPanel.setOpaque(false);

		JPanel upDownPanel = createUpDownPanel();
		upDownPanel.setOpaque(false);

		// dynamic layout of the two lists
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		// Four cells in one row: available list, add/remove buttons, used list, up/down buttons.
		// The two lists have weightx 1 and share extra width equally, while the button panels have
		// weightx 0, keep their preferred width and only stretch vertically.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(availablePanel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.weightx = 0;
		gbc.weighty = 1;
		add(buttonPanel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(usedPanel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.weightx = 0;
		gbc.weighty = 1;
		add(upDownPanel, gbc);

		// Fills both lists from the chart's current state; later refreshes come from the button
		// actions and from columnModelChanged.
		updateLists();

		// register listener
		gc.addPropertyChangeListener(this);
		// Registers only on the current column model; propertyChange moves this registration when
		// the chart gets a new column model.
		gc.getColumnModel().addColumnModelListener(this);

	}

	private JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		panel.setOpaque(false);

		// add button
		addButton = new JButton(Messages.getString("ColumnChooser.ADD_TO_USED_COLUMNS")); //$NON-NLS-1$
		addButton.setOpaque(false);
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addColumns();
			}
		});
		// Starts disabled because nothing is selected yet; the selection listener below keeps it
		// in step with the available list.
		addButton.setEnabled(false);

		// remove button
		removeButton = new JButton(Messages.getString("ColumnChooser.REMOVE_FROM_USED_COLUMNS")); //$NON-NLS-1$
		removeButton.setOpaque(false);
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeColumns();
			}
		});
		removeButton.setEnabled(false);

		availableList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// getSelectedIndex returns -1 when nothing is selected, so the add button is
				// enabled for any non-empty selection, including several entries.
				addButton.setEnabled(ColumnChooser.this.availableList.getSelectedIndex() != -1);
			}
		});
		usedList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				removeButton.setEnabled(ColumnChooser.this.usedList.getSelectedIndex() != -1);

				// Down needs a following entry and up a preceding one: for a used list of three
				// entries, index 2 enables only up, index 0 only down, index 1 both. Both this
				// listener and the one in createUpDownPanel set these two buttons on each
				// selection change of the used list.
				int index = usedList.getSelectedIndex();
				if (index != -1 && index < usedList.getModel().getSize() - 1) {
					downButton.setEnabled(true);
				} else {
					downButton.setEnabled(false);
				}

				if (index != 0 && index != -1) {
					upButton.setEnabled(true);
				} else {
					upButton.setEnabled(false);
				}
			}
		});

		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.SOUTH;
		// With fill HORIZONTAL both buttons take the width of the wider one; as no row or column
		// has weight, GridBagLayout keeps the pair centred in the panel.
		gbc.insets = new Insets(5, 5, 5, 5);
		panel.add(addButton, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(5, 5, 5, 5);
		panel.add(removeButton, gbc);

		return panel;
	}

	private JPanel createUpDownPanel() {
		JPanel panel = new JPanel();
		panel.setOpaque(false);

		// up button
		upButton = new JButton(Messages.getString("ColumnChooser.MOVE_COLUMN_UP")); //$NON-NLS-1$
		upButton.setOpaque(false);
		upButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				upColumn();
			}

		});
		upButton.setEnabled(false);

		// down button
		downButton = new JButton(Messages.getString("ColumnChooser.MOVE_COLUMN_DOWN")); //$NON-NLS-1$
		downButton.setOpaque(false);
		downButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				downColumn();
			}

		});

		downButton.setEnabled(false);

		usedList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Moving is enabled only for a single selected entry, since move works on
				// getSelectedIndex alone.
				upButton.setEnabled(ColumnChooser.this.usedList.getSelectedIndex() != -1
						&& ColumnChooser.this.usedList.getSelectedIndices().length == 1);
				downButton.setEnabled(ColumnChooser.this.usedList.getSelectedIndex() != -1
						&& ColumnChooser.this.usedList.getSelectedIndices().length == 1);
			}
		});

		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.insets = new Insets(5, 5, 5, 5);
		panel.add(upButton, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(5, 5, 5, 5);
		panel.add(downButton, gbc);

		return panel;
	}

	/**
	 * Adds all the columns selected in the left list to the right list.
	 */
	private void addColumns() {
		// Each selected column leaves the available set and joins the column model; a KeyColumn
		// goes into the model's single key column slot instead of the ordinary column list.
		for (Object obj : availableList.getSelectedValues()) {
			TreeTableColumn col = (TreeTableColumn) obj;
			ganttChart.removeAvailableColumn(col);
			IColumnModel colModel = ganttChart.getColumnModel();
			if (col instanceof KeyColumn) {
				colModel.setKeyColumn((KeyColumn) col);
			} else {
				colModel.addColumn(col);
			}
		}
		// Both lists are rebuilt once, after all selected columns have been moved.
		updateLists();
	}

	/**
	 * Removes all the columns selected in the right list from the right list.
	 */
	private void removeColumns() {
		// Inverse of addColumns: a KeyColumn clears the model's key column slot, any other column
		// is removed from the model, and each one is put back into the chart's available columns.
		for (Object obj : usedList.getSelectedValues()) {
			TreeTableColumn col = (TreeTableColumn) obj;
			IColumnModel colModel = ganttChart.getColumnModel();
			if (col instanceof KeyColumn) {
				colModel.setKeyColumn(null);
			} else {
				colModel.removeColumn(col);
			}
			ganttChart.addAvailableColumn(col);
		}
		updateLists();
	}

	/**
	 * Moves the currently selected column up one entry.
	 */
	private void upColumn() {
		move(true);
	}

	/**
	 * Moves the currently selected column down one entry.
	 */
	private void downColumn() {
		move(false);
	}

	/**
	 * Move the selected column by one
	 * 
	 * @param up true to move the column up, false to move it down
	 */
	private void move(boolean up) {
		// The list index and the column model index can differ because the key column is only in
		// the list, inserted at the chart's key column position; a plain column is therefore
		// located through getColumnIndex, and stepping across the key column changes the key
		// position instead of the model order.
		int oldIndex = usedList.getSelectedIndex();
		int newIndex = -1;
		IColumnModel colModel = ganttChart.getColumnModel();
		if (up) {
			newIndex = Math.max(0, oldIndex - 1);
		} else {
			newIndex = Math.min(usedList.getModel().getSize(), Math.max(0, oldIndex + 1));
		}

		int newSelectedIndex = newIndex;
		// A selected key column only changes its stored position; updateLists then inserts it at
		// that index.
		if (usedList.getSelectedValue() instanceof KeyColumn) {
			// just move the key column position as there is only one
			ganttChart.setKeyColumnPosition(newIndex);
		} else {
			// the selected column and the column that currently has the target position
			TreeTableColumn selectedColumn = (TreeTableColumn) usedList.getSelectedValue();
			TreeTableColumn column = (TreeTableColumn) usedList.getModel().getElementAt(newIndex);

			// Example: used list [A, K, B] with key column K at position 1. Moving B up gives
			// newIndex 1, which holds K, so the key position becomes 2 and the list reads [A, B,
			// K] while the model order A, B stays. Moving A down instead lowers the key position
			// to 0, giving [K, A, B].
			if (column instanceof KeyColumn) {
				// if we are moving over the KeyColumn, then the position of it needs updating
				int pos = ganttChart.getKeyColumnPosition();
				if (up) {
					ganttChart.setKeyColumnPosition(pos + 1);
				} else {
					ganttChart.setKeyColumnPosition(pos - 1);
				}
			} else {
				// just move the column one step
				int index = colModel.getColumnIndex(selectedColumn);
				if (up) {
					colModel.moveColumn(index, index - 1);
				} else {
					colModel.moveColumn(index, index + 1);
				}
			}
		}

		// Rebuilding empties the list model and with it the selection, so the moved column is
		// selected again at its new index, which also updates the buttons.
		updateLists();
		usedList.setSelectedIndex(newSelectedIndex);
	}

	/**
	 * Rebuilds both models from the chart: available columns in the chart's order, then the
	 * model's columns in model order, then the key column, if any, inserted at the key column
	 * position. A position at or past the end appends it; with two model columns and position 5
	 * the key column becomes entry 2.
	 */
	public void updateLists() {
		// refill the available model
		DefaultListModel availableModel = (DefaultListModel) availableList.getModel();
		availableModel.removeAllElements();
		for (TreeTableColumn column : ganttChart.getAvailableColumns()) {
			availableModel.addElement(column);
		}
		DefaultListModel usedModel = (DefaultListModel) usedList.getModel();
		usedModel.removeAllElements();

		// fill columns into the used model
		IColumnModel colModel = ganttChart.getColumnModel();
		int count = colModel.getColumnCount();
		for (int i = 0; i < count; i++) {
			TreeTableColumn column = colModel.getColumn(i);
			usedModel.addElement(column);
		}

		int pos = ganttChart.getKeyColumnPosition();
		KeyColumn keyColumn = colModel.getKeyColumn();
		if (keyColumn != null) {
			if (pos < usedModel.size()) {
				usedModel.insertElementAt(keyColumn, pos);
			} else {
				usedModel.addElement(keyColumn);
			}
		}
	}

	public JList getAvailableList() {
		return availableList;
	}

	public AbstractGanttChart getGanttChart() {
		return ganttChart;
	}

	public JList getUsedList() {
		return usedList;
	}

	public JButton getAddButton() {
		return addButton;
	}

	public JButton getDownButton() {
		return downButton;
	}

	public JButton getRemoveButton() {
		return removeButton;
	}

	public JButton getUpButton() {
		return upButton;
	}

	/**
	 * Titled frame with five pixels of padding between the title border and its content.
	 */
	protected Border createTitledBorder(String title) {
		return new CompoundBorder(new TitledBorder(title), new EmptyBorder(5, 5, 5, 5));
	}

	public JScrollPane getAvailableListScrollPane() {
		return availableListScrollPane;
	}

	public JScrollPane getUsedListScrollPane() {
		return usedListScrollPane;
	}

	/**
	 * Renders each column with the default label text and colours plus an icon that sets the key
	 * column apart from ordinary columns.
	 */
	class ColumnListCellRenderer extends DefaultListCellRenderer {

		public ColumnListCellRenderer() {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object,
		 * int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The superclass call sets text, colours and border on this label, which returns
			// itself, so one renderer instance serves every cell.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof KeyColumn) {
				setIcon(IconRegistry.getIcon(IconId.KEY_COLUMN));
			} else {
				setIcon(IconRegistry.getIcon(IconId.COLUMN));
			}
			return this;
		}
	}

	/**
	 * Invoked whenever the column model has changed.
	 */
	@Override
	public void columnModelChanged(ColumnModelEvent evt) {
		updateLists();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// When the chart replaces its column model, the listener moves from the old model to the
		// new one so later model changes keep refreshing the lists.
		if (evt.getPropertyName().equals("columnModel")) { //$NON-NLS-1$
			IColumnModel oldColumnModel = (IColumnModel) evt.getOldValue();
			IColumnModel newColumnModel = (IColumnModel) evt.getNewValue();

			oldColumnModel.removeColumnModelListener(this);
			newColumnModel.addColumnModelListener(this);
		}
	}
}
