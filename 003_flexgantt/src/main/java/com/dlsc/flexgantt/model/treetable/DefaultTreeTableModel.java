package com.dlsc.flexgantt.model.treetable;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The default implementation of the tree table model and also a mutable tree model.
 * 
 * @param <T>
 *            The root type.
 */
public class DefaultTreeTableModel<T extends ITreeTableNode> extends DefaultTreeModel implements ITreeTableModel<T> {

    /**
     * Creates a new instance.
     * 
     * @param root
     *            The root node of this model.
     */
    public DefaultTreeTableModel(T root) {
        super(root);
    }

    /**
     * Creates a new instance.
     * 
     * @param root
     *            The root node of this model.
     * @param asksAllowsChildren
     *            Flag which controls what kind of nodes this tree model will consider to be leaf nodes or inner nodes. If
     *            set to TRUE, it will call getAllowsChildren() on the node to determine if it is leaf or inner node. If set
     *            to FALSE it will call isLeaf()!
     */
    public DefaultTreeTableModel(T root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    // ITreeTableModel method implementations
    ////////////////////////////////////////////////////

    /**
     * Returns the key of the given node.
     * 
     * @param node
     *            The node whose key should be returned. May not be NULL.
     * 
     * @return The node key.
     */
    @Override
    public Object getKey(T node) {
        return node.getKey();
    }

    /**
     * Set s a new key on the given node.
     * 
     * @param node
     *            The node whose key should change. May not be NULL.
     * @param newKey
     *            The new node key.
     */
    @Override
    public void setKey(T node, Object newKey) {
        // The old key is read first so that the event can carry both values.
        Object oldKey = node.getKey();

        node.setKey(newKey);

        // The node must also be a TreeNode, otherwise the cast throws ClassCastException.
        TreeNode[] path = getPathToRoot((TreeNode) node);

        fireTreeNodeKeyChanged(path, oldKey, newKey);
    }

    /**
     * Returns the column value for the given node and model index.
     * 
     * @param node
     *            The node whose column value should be returned. May not be NULL.
     * @param index
     *            The model index of the column whose value should be reaturned.
     * 
     * @return The column value.
     */
    @Override
    public Object getColumnValue(T node, int index) {
        return node.getColumnValue(index);
    }

    /**
     * Sets a new value for the given node at the specified model column index in the tree table model.
     * 
     * @param node
     *            The node whose column value should change. May not be NULL.
     * @param newValue
     *            The new column value.
     * @param columnModelIndex
     *            The model index of the column whose value should be set.
     */
    @Override
    public void setColumnValue(T node, Object newValue, int columnModelIndex) {
        Object oldValue = node.getColumnValue(columnModelIndex);

        node.setColumnValue(newValue, columnModelIndex);

        TreeNode[] path = getPathToRoot((TreeNode) node);

        fireTreeNodeValuesChanged(path, oldValue, newValue, columnModelIndex);
    }

    /**
     * Returns the object for the row header cell - may return NULL to indicate that no object has been set.
     * 
     * @param node
     *            The node whose row header object should be returned. May not be NULL.
     * 
     * @return The object for the row header cell - may return NULL to indicate that no object has been set.
     */
    @Override
    public Object getRowHeaderValue(T node) {
        return node.getRowHeaderValue();
    }

    /**
     * Set the object to draw in the row header cell - a value of NULE will reset the cells use of the row header value.
     * 
     * @param node
     *            The node whose row header object should be set. May not be NULL.
     * @param value
     *            The object to draw in the row header cell.
     */
    public void setRowHeaderValue(T node, Object value) {
        node.setRowHeaderValue(value);
    }

    /**
     * Adds a {@link ITreeTableModelListener} to this model.
     * 
     * @param l
     *            The tree model listener.
     */
    @Override
    public void addTreeTableModelListener(ITreeTableModelListener l) {
        // The listener is registered twice: under the tree model listener key, for standard
        // structure events, and under ITreeTableModelListener, for key and value events. Removal
        // must undo both.
        super.addTreeModelListener(l);
        listenerList.add(ITreeTableModelListener.class, l);
    }

    /**
     * Removes a {@link ITreeTableModelListener} from this model.
     * 
     * @param l
     *            The tree model listener.
     */
    @Override
    public void removeTreeTableModelListener(ITreeTableModelListener l) {
        // Mirrors the double registration in addTreeTableModelListener.
        super.removeTreeModelListener(l);
        listenerList.remove(ITreeTableModelListener.class, l);
    }

    // TreeTable member methods
    ////////////////////////////////////////////////////

    /**
     * Notifies all {@link ITreeTableModelListener}s that the key value of a node in the tree table model has changed.
     * 
     * @param path
     *            The path to the target node.
     * @param oldKey
     *            The old key.
     * @param newKey
     *            The new key.
     */
    protected void fireTreeNodeKeyChanged(Object[] path, Object oldKey, Object newKey) {
        // Equal non-null keys suppress the event. If either key is NULL the event always fires,
        // even when both are NULL.
        if (oldKey != null && newKey != null) {
            if (oldKey.equals(newKey)) {
                return;
            }
        }

        Object[] listeners = listenerList.getListenerList();
        TreeTableModelEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The list also holds the same objects under the tree model listener key, so only
            // ITreeTableModelListener entries are notified here.
            if (listeners[i] == ITreeTableModelListener.class) {
                // Created once and shared by all listeners; without listeners no event is
                // allocated.
                if (e == null) {
                    // The column index -1 marks a key change.
                    e = new TreeTableModelEvent(this, path, oldKey, newKey, KeyColumn.MODEL_INDEX);
                }
                ((ITreeTableModelListener) listeners[i + 1]).treeNodeKeyChanged(e);
            }
        }
    }

    /**
     * Notifies all {@link ITreeTableModelListener}s that the value of a column of a node in the tree table model has
     * changed.
     * 
     * @param path
     *            The path to the target node.
     * @param oldValue
     *            The old value.
     * @param newValue
     *            The new value.
     * @param columnModelIndex
     *            The model index of the changed column.
     */
    protected void fireTreeNodeValuesChanged(Object[] path, Object oldValue, Object newValue, int columnModelIndex) {
        if (oldValue != null && newValue != null) {
            if (oldValue.equals(newValue)) {
                return;
            }
        }

        Object[] listeners = listenerList.getListenerList();
        TreeTableModelEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ITreeTableModelListener.class) {
                if (e == null) {
                    e = new TreeTableModelEvent(this, path, oldValue, newValue, columnModelIndex);
                }
                ((ITreeTableModelListener) listeners[i + 1]).treeNodeValueChanged(e);
            }
        }
    }

    // Sort
    ////////////////////////////////////////////////////

    /**
     * Sorts all nodes in the tree ascending based on the key value.
     */
    public void sort() {
        // A NULL root makes sort(T) throw.
        sort(getRoot());
    }

    /**
     * Sorts the given nodes and all children in the tree ascending based on the key value.
     * 
     * @param node
     *            The node to sort.
     */
    public void sort(T node) {
        if (node == null) {
            throw new IllegalArgumentException("node can not be NULL");
        }

        // A single -1 sorts ascending by key only.
        sort(node, new int[] { -1 });
    }

    /**
     * Sorts the given nodes and all children.
     * 
     * @param node
     *            The node to sort.
     * @param modelIndices
     *            The array of model indices to use for sorting. A value of -1 indicates sorting based on the key value.
     */
    public void sort(T node, int[] modelIndices) {
        if (node == null) {
            throw new IllegalArgumentException("node can not be NULL");
        }

        if (modelIndices == null) {
            throw new IllegalArgumentException("model indices can not be NULL");
        }

        // create sort direction array
        boolean[] sortDirection = new boolean[modelIndices.length];
        for (int i = 0; i < sortDirection.length; i++) {
            // Every criterion sorts ascending.
            sortDirection[i] = true;
        }

        // sort the node ascending
        sort(node, modelIndices, sortDirection);
    }

    /**
     * Sorts the given nodes and all children.
     * 
     * @param node
     *            The node to sort.
     * @param modelIndices
     *            The array of model indices to use for sorting. A value of -1 indicates sorting based on the key value.
     *            This array has a higher priority than the sort direction array. When comparing two nodes, first the values
     *            for the first model index in this array are compared. If they are different, the sort result is returned.
     *            If the values are equal, the next model index is used for the comparision and so on until all model
     *            indices have been considered in order.
     * @param sortDirection
     *            the sort directions corresponding to the model indices. Both arrays must have the same number of elements
     *            and are linked via index! If a value is TRUE, then the sort direction is ascending, else the sort
     *            direction is descending for the given model index.
     */
    @Override
    public void sort(T node, int[] modelIndices, boolean[] sortDirection) {
        // The node itself is not checked; a NULL node throws NullPointerException at node.sort.
        if (modelIndices == null) {
            throw new IllegalArgumentException("model indices can not be NULL");
        }

        if (sortDirection == null) {
            throw new IllegalArgumentException("sort directions can not be NULL");
        }

        // Both arrays are read by the same index during comparison, so their lengths must match.
        if (modelIndices.length != sortDirection.length) {
            throw new IllegalArgumentException("the length of the model indices array is different than the length of the sort direction array");
        }

        // sort the node and all of its children
        node.sort(modelIndices, sortDirection);

        // Read after sorting, so indices 0 to count - 1 describe the new child order.
        int count = node.getChildCount();
        int[] childIndices = new int[count];
        Object[] children = new Object[count];

        for (int i = 0; i < count; i++) {
            childIndices[i] = i;
            children[i] = node.getChildAt(i);
        }

        // notify listeners that the whole sub-tree has changed
        fireTreeStructureChanged(node, getPathToRoot((TreeNode) node), childIndices, children);
    }

    /**
     * The implementation of the method defined in {@link ITreeTableModel} for convenience of the developer.
     * 
     * @param node
     *            The new root node.
     */
    @Override
    @Deprecated
    public void setRoot(TreeNode node) {
        // Accepts any TreeNode. getRoot then casts without checking, so a root that is not a T
        // only fails where the caller uses it.
        super.setRoot(node);
    }

    /**
     * The implementation of the method defined in {@link ITreeTableModel} for convenience of the developer.
     * 
     * @param root
     *            The new root node.
     */
    public void setRoot(T root) {
        super.setRoot(root);
    }

    /**
     * The implementation of the method defined in {@link ITreeTableModel} for convenience of the developer.
     * 
     * @return The root node.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T getRoot() {
        // The cast is unchecked; see setRoot(TreeNode).
        return (T) super.getRoot();
    }

}
