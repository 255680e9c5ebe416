package com.dlsc.flexgantt.model.treetable;

/**
 * A column model holds all informations about the columns in a tree table. Both, value column and a key column may exist in
 * a column model but the key column is not allowed to be added to the list of standard columns aka value columns! The model
 * index -1 is for the key column. All other value columns are stored using their model index which is equal the position in
 * the list of value columns. The position of the key column is considered to be model index -1 and this can be -1 before the
 * first row, or any row up to the total number of columns. Therefore the visual index of the key column can be different
 * than its model index (-1) and the visual index will start with 0 for model index 0 or 1 for model index 1 etc.
 * 
 */
public interface IColumnModel {

    /**
     * Sets a new key column for the tree table model - calling this method will trigger a {@link ColumnModelEvent}!
     * 
     * @param column
     *            The new key column.
     */
    public void setKeyColumn(KeyColumn column);

    /**
     * Return the key column of the column model.
     * 
     * @return The key column of the column model.
     */
    public KeyColumn getKeyColumn();

    /**
     * Returns the value column for a given model index.
     * 
     * @param index
     *            The model index of the column.
     * @return The value column or NULL.
     */
    public TreeTableColumn getColumn(int index);

    /**
     * Returns the number of value columns of this model, not counting the key column.
     * 
     * @return The number of value columns of this model.
     */
    public int getColumnCount();

    /**
     * Returns the model index of the given column.
     * 
     * @param column
     *            The column.
     * @return The model index of the given column.
     */
    public int getColumnIndex(TreeTableColumn column);

    /**
     * Adds a (new) column to the tree table model - calling this method will trigger a {@link ColumnModelEvent}!
     * 
     * @param column
     *            The new column.
     */
    public void addColumn(TreeTableColumn column);

    /**
     * Removes the given column from the tree table model - calling this method will trigger a {@link ColumnModelEvent}!
     * 
     * @param column
     *            The column to remove.
     */
    public void removeColumn(TreeTableColumn column);

    /**
     * Moves the current column at indexFrom position to indexTo position.
     * 
     * @param indexFrom
     *            The current index of the affected column.
     * @param indexTo
     *            The new target index of the affected column.
     */
    public void moveColumn(int indexFrom, int indexTo);

    /**
     * Adds an {@link IColumnModelListener} to this column model.
     * 
     * @param listener
     *            The listener to add.
     */
    public void addColumnModelListener(IColumnModelListener listener);

    /**
     * Removes an {@link IColumnModelListener} from this column model.
     * 
     * @param listener
     *            The listener to remove.
     */
    public void removeColumnModelListener(IColumnModelListener listener);

    /**
     * Calculates and returns the total width of the tree table. This value is reflecting the total value of all column
     * widths added together, independent from the actual control size of the tree table.
     * 
     * @return The total width of the tree table.
     */
    public int getTotalColumnWidth();

}
