package com.dlsc.flexgantt.model.treetable;

import javax.swing.tree.TreeModel;

/**
 * T is the node type the model works with. The tree shape comes from the inherited TreeModel
 * methods; this interface adds per-node keys, column values, a row header value and multi-column
 * sorting. Listeners registered through addTreeTableModelListener are ITreeTableModelListener
 * instances, so they receive the TreeModelListener callbacks as well as key and value changes.
 */
public interface ITreeTableModel<T> extends TreeModel {

    /**
     * <p>
     * Returns the unique identifier of a given node. In the standard case this will be a
     * numeric value. This value is used by the used underlying sorting mechanisms to
     * maintain the order of objects.
     * </p>
     *
     * @param node the node for which a unique identifier should be returned.
     * @return the unique identifier of the given node.
     */
    public Object getKey(T node);

    /**
     * <p>
     * Update the key of the given node. In the standard case this will be a
     * numeric value. This value is used by the used underlying sorting mechanisms to
     * maintain the order of objects.
     * </p>
     *
     * @param node the node for which a unique identifier should be returned.
     * @param key the new identifier.
     */
    public void setKey(T node, Object key);

    /**
     * <p>
     * Returns a value at the specific column in a given node.
     * </p>
     *
     * @param node the node.
     * @param columnIndex the column index of the value.
     * @return a value.
     */
    public Object getColumnValue(T node, int columnIndex);

    /**
     * <p>
     * Update a value at the specific column in a given node.
     * </p>
     *
     * @param node the node.
     * @param value the new value.
     * @param columnIndex the column index of the value.
     */
    public void setColumnValue(T node, Object value, int columnIndex);

    /**
     * <p>
     * Returns an object which is used by the row header to display the value.
     * </p>
     *
     * @param node the table tree node.
     * @return an object which is used by the row header to display the value.
     */
    public Object getRowHeaderValue(T node);

    /**
     * <p>
     * Method to perform several sorting operations at once. This allows the
     * model to sort by multiple columns.
     * </p>
     *
     * @param node the node to sort.
     * @param columnIndex an int array with model indices of the sort columns. 
     * @param ascending and array of bool values for ascending or descending
     * sort direction.
     */
    public void sort(T node, int[] columnIndex, boolean[] ascending);

    /**
     * <p>
     * Adds a tree model listener.
     * </p>
     *
     * @param listener the treetable model listener..
     */
    public void addTreeTableModelListener(ITreeTableModelListener listener);

    /**
     * <p>
     * Removes a tree model listener.
     * </p>
     *
     * @param listener the treetable model listener..
     */
    public void removeTreeTableModelListener(ITreeTableModelListener listener);
}
