package com.dlsc.flexgantt.model.treetable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * The default implementation of the {@link IColumnModel} interface.
 */
public class DefaultColumnModel implements IColumnModel {

    private List<TreeTableColumn> columns;
    /**
     * A key column exists from construction on; only setKeyColumn(null) removes it.
     */
    protected KeyColumn keyColumn = new KeyColumn("Name", String.class);
    private EventListenerList listenerList;

    public DefaultColumnModel() {
        columns = new ArrayList<TreeTableColumn>();
        listenerList = new EventListenerList();
    }

    public DefaultColumnModel(TreeTableColumn[] cols) {
        this();
        setColumns(cols);
    }

    public DefaultColumnModel(String[] cols) {
        this();

        if (cols == null) {
            throw new IllegalArgumentException("array of column names can not be NULL");
        }

        for (int i = 0; i < cols.length; i++) {
            if (cols[i] == null) {
                throw new IllegalArgumentException("column name can not be NULL");
            }
            // During construction no listener can be registered yet, so the ADDED events fired
            // here reach nobody.
            TreeTableColumn col = new TreeTableColumn(cols[i], Object.class, i);
            addColumn(col);
        }
    }

    public DefaultColumnModel(Collection<TreeTableColumn> cols) {
        this();
        setColumns(cols);
    }

    /**
     * Sets the key column for this column model. Calling this method will trigger a {@link ColumnModelEvent}!
     * 
     * @param column
     *            The column. A value of NULL will remove the current key column and will not insert a new key
     *            column. In both cases, the current key column will be removed and a corresponding
     *            {@link ColumnModelEvent} will be send.
     */
    @Override
    public void setKeyColumn(KeyColumn column) {
        // The old column is kept because a removal event must carry it. ColumnModelEvent rejects a
        // null column, so null may only be passed while a key column is set. Replacing one key
        // column with another fires only COLUMN_ADDED.
        TreeTableColumn oldColumn = keyColumn;
        keyColumn = column;

        if (column == null) {
            fireColumnChanged(new ColumnModelEvent(this, oldColumn, ColumnModelEvent.ID.COLUMN_REMOVED));
        } else {
            fireColumnChanged(new ColumnModelEvent(this, keyColumn, ColumnModelEvent.ID.COLUMN_ADDED));
        }
    }

    /**
     * Returns the key column for this column model.
     * 
     * @return The key column of this column model.
     */
    @Override
    public KeyColumn getKeyColumn() {
        return keyColumn;
    }

    /**
     * Adds a column to the list of standard columns aka value columns. The column is added to the end of the list of columns.
     * Calling this method will trigger a {@link ColumnModelEvent}!
     * 
     * @param col
     *            The value column.
     */
    @Override
    public void addColumn(TreeTableColumn col) {
        if (col == null) {
            throw new IllegalArgumentException("column can not be NULL");
        }

        if (col instanceof KeyColumn) {
            throw new IllegalArgumentException("a key column can not be added as a standard column");
        }

        // Duplicates are found with equals, not identity.
        if (columns.contains(col)) {
            throw new IllegalArgumentException("column can not be added twice");
        }

        columns.add(col);

        fireColumnChanged(new ColumnModelEvent(this, col, ColumnModelEvent.ID.COLUMN_ADDED));
    }

    /**
     * Inserts a column to the list of standard columns aka value columns. If the index is equal to or larger than the size
     * of the current column list, this methods will behave just like a call to {@link #addColumn(TreeTableColumn)}.
     * Calling this method will trigger a {@link ColumnModelEvent}!
     * 
     * @param col
     *            The value column.
     * @param index
     *            The index where the new column should be inserted. This indexes the position inside the list of
     *            standard columns and does not return the resulting model index!
     */
    public void insertColumn(TreeTableColumn col, int index) {
        if (col == null) {
            throw new IllegalArgumentException("column can not be NULL");
        }

        if (col instanceof KeyColumn) {
            throw new IllegalArgumentException("key columns can not be inserted into the list of standard columns");
        }

        if (columns.contains(col)) {
            throw new IllegalArgumentException("column can not be added twice");
        }

        if (index < 0) {
            throw new IllegalArgumentException("column index can not be smaller than 0");
        }

        // Indices past the end append. Example: with 3 columns, index 10 inserts at position 3.
        int i = Math.min(columns.size(), index);

        columns.add(i, col);

        fireColumnChanged(new ColumnModelEvent(this, col, ColumnModelEvent.ID.COLUMN_INSERTED));
    }

    /**
     * Moves a column from a given index to a new index position. Calling this method will trigger a {@link ColumnModelEvent}!
     * 
     * @param indexFrom
     *            The source index.
     * @param indexTo
     *            The target index.
     */
    @Override
    public void moveColumn(int indexFrom, int indexTo) {
        if (indexFrom < 0) {
            throw new IllegalArgumentException("indexFrom can not be < 0 but was " + indexFrom);
        }

        // Bounds cover value columns only; the key column never takes part in a move. With no
        // value columns every call throws.
        if (indexFrom > getColumnCount() - 1) {
            throw new IllegalArgumentException("indexFrom can not be larger than column count - 1 but was " + indexFrom);
        }

        if (indexTo < 0) {
            throw new IllegalArgumentException("indexTo can not be < 0 but was " + indexTo);
        }

        if (indexTo > getColumnCount() - 1) {
            throw new IllegalArgumentException("indexTo can not be larger than column count - 1 but was " + indexTo);
        }

        if (indexFrom != indexTo) {
            TreeTableColumn column = columns.get(indexFrom);

            // Removal by object takes the first equal element. Because add and insert reject
            // duplicates, that is the one at indexFrom. The re-insert then uses the shortened
            // list. Example: [A, B, C], moving 0 to 2 gives [B, C] and then [B, C, A].
            columns.remove(column);
            columns.add(indexTo, column);

            fireColumnChanged(new ColumnModelEvent(this, column, ColumnModelEvent.ID.COLUMN_MOVED));
        }
    }

    /**
     * Removes a column from the list of standard columns aka value columns. Calling this method will trigger a
     * {@link ColumnModelEvent}!
     * 
     * @param col
     *            The value column.
     */
    @Override
    public void removeColumn(TreeTableColumn col) {
        if (col == null) {
            throw new IllegalArgumentException("column can not be NULL");
        }

        if (col instanceof KeyColumn) {
            throw new IllegalArgumentException("a key column can not be removed from the list of value columns");
        }

        // A column that is not in the list still produces a COLUMN_REMOVED event.
        columns.remove(col);

        fireColumnChanged(new ColumnModelEvent(this, col, ColumnModelEvent.ID.COLUMN_REMOVED));
    }

    /**
     * Sets a collection of value columns for this column model. Any existing columns will be replaced and corresponding
     * {@link ColumnModelEvent}s will be send.
     * 
     * @param cols
     *            The collection of value columns.
     */
    public void setColumns(Collection<TreeTableColumn> cols) {
        if (cols == null) {
            throw new IllegalArgumentException("colums can not be NULL");
        }

        // remove all columns first
        for (int i = columns.size() - 1; i >= 0; i--) {
            // Removing from the end keeps the remaining indices valid. Each removal fires its own
            // event before any ADDED event.
            removeColumn(columns.get(i));
        }

        for (TreeTableColumn element : cols) {
            // addColumn validates each element. A null or duplicate entry throws partway, leaving
            // the old columns removed and only the earlier new ones added.
            addColumn(element);
        }
    }

    /**
     * Sets an array of value columns for this column model. Any existing columns will be replaced and corresponding
     * {@link ColumnModelEvent}s will be send.
     * 
     * @param cols
     *            The array of value columns.
     */
    public void setColumns(TreeTableColumn[] cols) {
        if (cols == null) {
            throw new IllegalArgumentException("colums can not be NULL");
        }

        // Null elements are not filtered here; addColumn rejects them later.
        List<TreeTableColumn> list = new ArrayList<TreeTableColumn>();
        for (TreeTableColumn col : cols) {
            list.add(col);
        }

        setColumns(list);
    }

    /**
     * Returns the number of value columns. This value is never smaller then zero. The key column is not counted.
     * 
     * @return The number of value columns.
     */
    @Override
    public int getColumnCount() {
        return columns.size();
    }

    /**
     * Returns the value column with the given index or NULL.
     * 
     * @param index
     *            The model index of the column.
     * @return The value column with the given index or NULL, if column index is out of bounds.
     */
    @Override
    public TreeTableColumn getColumn(int index) {
        // Only indices at or beyond the size yield NULL. A negative index still reaches List.get
        // and throws IndexOutOfBoundsException.
        if (index < columns.size()) {
            return columns.get(index);
        }

        return null;
    }

    /**
     * Returns the index of the requested column or Integer.MAX_VALUE, if the column cannot be found.
     * 
     * @param column
     *            The column whose index to search.
     * 
     * @return The model index of the column or -1 if the supplied column is the key column or Integer.MAX_VALUE, if the
     *         model does not contain the given column.
     */
    @Override
    public int getColumnIndex(TreeTableColumn column) {
        if (column == null) {
            throw new IllegalArgumentException("column can not be NULL");
        }

        // The key column is checked first and reported as -1, matching the model index convention
        // of the key column.
        if (column.equals(keyColumn)) {
            return -1;
        }

        int index = columns.indexOf(column);
        if (index == -1) {
            // Integer.MAX_VALUE keeps "not found" distinct from -1, which means the key column.
            return Integer.MAX_VALUE;
        }

        return index;
    }

    /**
     * Adds an {@link IColumnModelListener} to this model. May not be NULL.
     * 
     * @param l
     *            The listener to add.
     */
    @Override
    public void addColumnModelListener(IColumnModelListener l) {
        if (l == null) {
            throw new IllegalArgumentException("listener can not be NULL");
        }
        listenerList.add(IColumnModelListener.class, l);
    }

    /**
     * Removes an {@link IColumnModelListener} from this model. May not be NULL.
     * 
     * @param l
     *            The listener to remove.
     */
    @Override
    public void removeColumnModelListener(IColumnModelListener l) {
        if (l == null) {
            throw new IllegalArgumentException("listener can not be NULL");
        }
        listenerList.remove(IColumnModelListener.class, l);
    }

    /**
     * Notifies all {@link IColumnModelListener}s that this model has changed.
     * 
     * @param evt
     *            The event.
     */
    protected void fireColumnChanged(ColumnModelEvent evt) {
        if (evt == null) {
            throw new IllegalArgumentException("event can not be NULL");
        }

        Object[] listeners = listenerList.getListenerList();

        // EventListenerList stores class/listener pairs, so the loop steps by two and reads the
        // listener at i + 1. Walking from the end notifies the most recently added listener first.
        // The cast holds because only IColumnModelListener instances are ever registered.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            ((IColumnModelListener) listeners[i + 1]).columnModelChanged(evt);
        }
    }

    /**
     * Returns the total width of all columns added together, including the key column.
     * 
     * @return The total width of all columns added together.
     */
    @Override
    public int getTotalColumnWidth() {
        int width = 0;

        // The key column width is counted only while a key column is set.
        if (keyColumn != null) {
            width = keyColumn.getWidth();
        }

        int count = getColumnCount();

        for (int i = 0; i < count; i++) {
            TreeTableColumn column = getColumn(i);
            width += column.getWidth();
        }

        return width;
    }

}
