package com.dlsc.flexgantt.model.treetable;

import com.dlsc.flexgantt.icons.IconRegistry;

import java.awt.dnd.DnDConstants;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * A generic implementation of a mutable tree node which implements all interface methods and thus can be used as the base for
 * other implementations.
 * 
 * @param <T>
 *            The type of the user object.
 */
public class DefaultMutableTreeTableNode<T> extends DefaultMutableTreeNode implements IMutableTreeTableNode, Comparator {

    /** The default value height in pixels. */
    private static int defaultRowHeight = 20;

    private Object key;
    /**
     * Values start empty and grow on demand in setColumnValue.
     */
    private Object[] values = new Object[0];

    private boolean selectable = true;
    private int dragActions = DnDConstants.ACTION_COPY_OR_MOVE;
    private boolean resizable = true;
    private boolean rowLineVisibleExpanded = true;
    private boolean rowLineVisibleCollapsed = true;
    private boolean deletable = true;
    private boolean[] editable = new boolean[0];
    /**
     * Evaluated once per instance. The height is at least the icon height plus 2, for example 20
     * for a 16 pixel icon and 26 for a 24 pixel icon. Changing the default later only affects
     * nodes created afterwards.
     */
    private int rowHeight = Math.max(defaultRowHeight, IconRegistry.getIconDimension().height + 2);
    private int rowHeightMinimum = 5;
    private int rowHeightMaximum = -1;
    private boolean keyEditable;
    private String ttt;
    private Object rowHeaderValue;
    private Comparator[] comparators;
    private int[] sortModelIndices;
    private boolean[] sortDirections;
    private Comparator keyComparator;
    private Object popupObject;
    private Object extendedPopupObject;
    private Object popupTitleObject;

    /**
     * Creates a new instance.
     * 
     * @param userObject
     *            The user object.
     * @param allowsChildren
     *            Flag which indicates if this node can have child nodes.
     */
    public DefaultMutableTreeTableNode(T userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    /**
     * Creates a new instance.
     * 
     * @param userObject
     *            The user object.
     */
    public DefaultMutableTreeTableNode(T userObject) {
        super(userObject);
    }

    /**
     * Creates a new instance.
     * 
     * @param allowsChildren
     *            A flag indicating if this node can have child nodes or not.
     */
    public DefaultMutableTreeTableNode(boolean allowsChildren) {
        super(null, allowsChildren);
    }

    /**
     * Creates a new instance.
     */
    public DefaultMutableTreeTableNode() {
    }

    /**
     * Returns the row height.
     * 
     * @return The row height.
     */
    @Override
    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Set s a new row height. The value must be larger than zero but otherwise has no limitations.
     * 
     * @param rowHeight
     *            The new row height.
     */
    @Override
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * Returns the maximum row height.
     * 
     * @return The maximum row height.
     */
    @Override
    public int getRowHeightMaximum() {
        return rowHeightMaximum;
    }

    /**
     * Sets a new maximum row height.
     * 
     * @param max
     *            The new maximum row height.
     */
    public void setRowHeightMaximum(int max) {
        rowHeightMaximum = max;
    }

    /**
     * Returns the minimum row height.
     * 
     * @return The minimum row height.
     */
    @Override
    public int getRowHeightMinimum() {
        return rowHeightMinimum;
    }

    /**
     * Sets a new minimum row height.
     * 
     * @param min
     *            The minimum row height.
     */
    public void setRowHeightMinimum(int min) {
        rowHeightMinimum = min;
    }

    /**
     * Returns the value object at the given index.
     * 
     * @param modelIndex
     *            The model index of the column. A value of -1 returns the key. The implementation returns NULL if no value
     *            has been set at the model index.
     * @return The value object at the given index.
     */
    @Override
    public Object getColumnValue(int modelIndex) {

        //return key value in case column index is -1
        if (modelIndex == KeyColumn.MODEL_INDEX) {
            return getKey();
        }

        // Negative indices other than -1 are not guarded and throw ArrayIndexOutOfBoundsException.
        if (modelIndex < values.length) {
            return values[modelIndex];
        }

        return null;
    }

    /**
     * Sets the column value at the specified model index.
     * 
     * @param value
     *            The value of the column.
     * @param modelIndex
     *            The model index of the column.
     */
    @Override
    public void setColumnValue(Object value, int modelIndex) {
        // The array grows to exactly modelIndex + 1, with new slots left NULL. Example: length 2
        // and index 5 give length 6 with slots 2 to 4 empty. Index -1 does not set the key; it
        // throws.
        if (modelIndex >= values.length) {
            Object[] newValues = new Object[modelIndex + 1];
            System.arraycopy(values, 0, newValues, 0, values.length);
            values = newValues;
        }

        values[modelIndex] = value;
    }

    /**
     * Returns TRUE if this node is selectable and can be selected by a mouse click.
     * 
     * @return TRUE if this node is selectable and can be selected by a mouse click.
     */
    @Override
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Sets a flag which indicates if this node is selectable and can be selected by a mouse click.
     * 
     * @param b
     *            A flag which indicates if this node is selectable and can be selected by a mouse click.
     */
    public void setSelectable(boolean b) {
        selectable = b;
    }

    /**
     * Indicates whether this node can be resized vertically by user interaction or not. This value is TRUE by default.
     * 
     * @return TRUE if this node can be resized vertically by user interaction.
     */
    @Override
    public boolean isResizable() {
        return resizable;
    }

    /**
     * Sets a flag which indicates if this node can be resized vertically by user interaction.
     * 
     * @param resizable
     *            A flag which indicates if this node can be resized vertically by user interaction.
     */
    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    /**
     * Returns TRUE if the horizontal row divider line should be drawn for this node in its current state. The line is drawn
     * below the tree table column cells.
     * 
     * @param expanded
     *            Flag which indicates if the current state is expanded. A value of FALSE indicates that the current state is
     *            collapsed.
     * 
     * @return TRUE if the horizontal row divider line should be drawn for this node in its current state.
     */
    @Override
    public boolean isRowLineVisible(boolean expanded) {
        if (expanded) {
            return rowLineVisibleExpanded;
        }

        return rowLineVisibleCollapsed;
    }

    /**
     * Sets a flag to indicate if the horizontal row divider line should be drawn for this node in its current state. The
     * line is drawn below the tree table column cells.
     * 
     * @param visibleExpanded
     *            The flag for the expanded state.
     * @param visibleCollapsed
     *            The flag for the collapsed state.
     */
    public void setRowLineVisible(boolean visibleExpanded, boolean visibleCollapsed) {
        rowLineVisibleCollapsed = visibleCollapsed;
        rowLineVisibleExpanded = visibleExpanded;
    }

    /**
     * Checks if the value at the given index is editable. Value editing can be prevented for individual cells by setting
     * this flag to FALSE. This will override the other editability settings in the tree table model as well in the tree
     * table column. The cell editors call this method to find out if a cell should be editable or not. If the column index
     * is larger then the max number of values set on this node, this method will return FALSE!
     * 
     * @param modelIndex
     *            The model index of the column.
     * @return TRUE if the value at the given index can be edited by the user interface.
     */
    @Override
    public boolean isValueEditable(int modelIndex) {
        // Indices that were never set count as not editable.
        if (modelIndex < editable.length) {
            return editable[modelIndex];
        }

        return false;
    }

    /**
     * Sets if the value at the given column index is editable. Value editing can be prevented for individual cells by
     * setting this flag to FALSE. The editable array starts empty and is increased in size whenever a model index beyond
     * its current length is set. Values that are not defined will be set to FALSE.
     * 
     * @param modelIndex
     *            The model index of the column.
     * @param b
     *            TRUE if the value at the given index can be edited by the user interface.
     */
    public void setValueEditable(int modelIndex, boolean b) {
        if (modelIndex >= editable.length) {
            // New slots default to false, so unset cells stay non-editable.
            boolean[] newEditable = new boolean[modelIndex + 1];
            System.arraycopy(editable, 0, newEditable, 0, editable.length);
            editable = newEditable;
        }

        editable[modelIndex] = b;
    }

    /**
     * Checks whether the key value of this node should be editable or not. The cell editors call this method to find out
     * if a cell should be editable or not.
     * 
     * @return TRUE if the key value can be edited by the user interface.
     */
    @Override
    public boolean isKeyEditable() {
        return keyEditable;
    }

    /**
     * Sets if the key value of this node should be editable or not.
     * 
     * @param b
     *            TRUE if the key value can be edited by the user interface.
     */
    public void setKeyEditable(boolean b) {
        keyEditable = b;
    }

    /**
     * Sets the tool tip text for this node.
     * 
     * @param ttt
     *            The tool tip text.
     */
    public void setToolTipText(String ttt) {
        this.ttt = ttt;
    }

    /**
     * Returns the tool tip for the indicated location.
     * 
     * @param modelIndex
     *            The model index of the column for which the tool tip should be returned. A value of NULL indicates the
     *            key column.
     * @return The tool tip for the indicated location.
     */
    @Override
    public String getToolTipText(TreeTableColumn modelIndex) {
        // The column argument is ignored; every column gets the same text.
        return ttt;
    }

    /**
     * Sets the key value of the row.
     * 
     * @param key
     *            The key value.
     */
    @Override
    public void setKey(Object key) {
        this.key = key;
    }

    /**
     * Returns the key value of this row.
     * 
     * @return The key value of this row.
     */
    @Override
    public Object getKey() {
        return key;
    }

    /**
     * Return TRUE if this node can be deleted by the user via a commant that is connected to the {@link ITreeTableModel}
     * bound to the node. If this node is part of a {@link ITreeTableSelectionModel} passed to a command they should be
     * ignored by the command when calling {@link ITreeTableModel#removeNode(ITreeTableNode, IMutableTreeTableNode)}.
     * 
     * @return TRUE if this node can be deleted, else FALSE. Default is TRUE.
     */
    @Override
    public boolean isDeletable() {
        return deletable;
    }

    /**
     * Sets whether this node can be deleted by the user via a commant that is connected to the {@link ITreeTableModel}
     * bound to the node. If this node is part of a {@link ITreeTableSelectionModel} passed to a command they should be
     * ignored by the command when calling {@link ITreeTableModel#removeNode(ITreeTableNode, IMutableTreeTableNode)}.
     * 
     * @param b
     *            Set to TRUE if this node can be deleted, else set to FALSE. Default is TRUE. There is no check for inner
     *            nodes here. Inner nodes should not support deleting of their child-nodes here.
     * 
     */
    public void setDeletable(boolean b) {
        deletable = b;
    }

    /**
     * Returns the value that should be drawn in the row header column cell for this row.
     * 
     * @return The value that should be drawn in the row header column cell for this row.
     */
    @Override
    public Object getRowHeaderValue() {
        if (rowHeaderValue != null) {
            return rowHeaderValue;
        }

        // no value set, return the node itself
        return this;
    }

    /**
     * Set s the value that should be drawn in the row header column cell for this row.
     * 
     * @param value
     *            The value that should be drawn in the row header column cell for this row.
     */
    @Override
    public void setRowHeaderValue(Object value) {
        this.rowHeaderValue = value;
    }

    // Instance field and method overrides
    ////////////////////////////////////////////////////

    /**
     * This method should not be used, use {@link #setTypedUserObject(Object)} instead.
     * 
     * @param userObject
     *            The user object.
     */
    @Override
    @Deprecated
    public final void setUserObject(Object userObject) {
        super.setUserObject(userObject);
    }

    /**
     * This method should not be used, use {@link #getTypedUserObject()} instead.
     * 
     * @return The user object.
     */
    @Override
    @Deprecated
    public final Object getUserObject() {
        return super.getUserObject();
    }

    /**
     * Sets the user object.
     * 
     * @param userObject
     *            The user object.
     */
    public void setTypedUserObject(T userObject) {
        super.setUserObject(userObject);
    }

    /**
     * Returns the typed user object.
     * 
     * @return The typed user object.
     */
    @SuppressWarnings("unchecked")
    public T getTypedUserObject() {
        // The cast is unchecked. A value stored through the deprecated setUserObject(Object) that
        // is not a T only fails where the caller uses it.
        return (T) getUserObject();
    }

    // Sorting of child nodes
    ////////////////////////////////////////////////////

    /**
     * Sorts the nodes based on the given model index and sort direction. The call is passed on to all children, which
     * must be of the type {@link ITreeTableNode}.
     * 
     * @param modelIndices
     *            The array of model indices to use to sort this node and all of its child nodes. A value of -1 indicates a
     *            sorting based on the key value. The number of elements in the array defines the priority for sorting the
     *            child nodes! A mdoel index at index 0 has the highest priority, values at higher indices have decreasing
     *            priority and only have an influence when the sort order of elements at lower indices is not enough to
     *            establish a sort order.
     * @param sortDirections
     *            The array of sort directions for the corresponding model indices.
     */
    @Override
    public void sort(int[] modelIndices, boolean[] sortDirections) {
        // save the model indices and sort direction
        sortModelIndices = modelIndices;
        // compare reads these fields, so they must be stored before Collections.sort runs. They
        // also drive the resort in add and insert.
        this.sortDirections = sortDirections;

        // only if this node has child nodes
        if (children != null) {
            // This node acts as the comparator, so its own comparators and key comparator decide
            // the order of its children. The children's comparators do not. Collections.sort is
            // stable, so children that compare equal keep their relative order.
            Collections.sort(children, this);

            // sort all children
            for (Object obj : children) {
                ITreeTableNode child = (ITreeTableNode) obj;
                // Every child must be an ITreeTableNode, otherwise the cast throws
                // ClassCastException. Each child stores the same criteria and sorts its own
                // children in turn.
                child.sort(modelIndices, sortDirections);
            }
        }
    }

    /**
     * Returns TRUE if this node has received a sort command at least once. The following methods then also use resorting:
     * {@link #add(MutableTreeNode)} and {@link #insert(MutableTreeNode, int)}.
     * 
     * @return TRUE if this node has received a sort command at least once.
     */
    public boolean isSorting() {
        // An empty index array counts as not sorting, so add and insert then keep the given
        // position.
        return sortModelIndices != null && sortModelIndices.length > 0;
    }

    /**
     * Adds the given node to the {@link #children} list and triggers a resort if {@link #isSorting()} returns TRUE.
     * 
     * @param newChild
     *            The new child node.
     */
    @Override
    public void add(MutableTreeNode newChild) {
        super.add(newChild);

        if (isSorting()) {
            // Every add resorts the whole subtree below this node, not only the new child.
            sort(sortModelIndices, sortDirections);
        }
    }

    /**
     * Inserts a new node at the given index into the list of child nodes and triggers a resort if {@link #isSorting()}
     * returns TRUE.
     * 
     * @param newChild
     *            The new child node.
     * @param childIndex
     *            The index where to insert the new child.
     */
    @Override
    public void insert(MutableTreeNode newChild, int childIndex) {
        super.insert(newChild, childIndex);

        if (isSorting()) {
            // While sorting is active the requested childIndex is not preserved; the sort decides
            // the final position.
            sort(sortModelIndices, sortDirections);
        }
    }

    /**
     * Sets the comparator to use for comparing two key values when sorting.
     * 
     * @param comparator
     *            The comparator to use for comparing two key values when sorting.
     */
    public void setKeyComparator(Comparator comparator) {
        keyComparator = comparator;
    }

    /**
     * Returns the comparator to use for comparing two key values when sorting.
     * 
     * @return The comparator to use for comparing two key values when sorting.
     */
    public Comparator getKeyComparator() {
        return keyComparator;
    }

    /**
     * Sets a comparator to use when sorting a give model index. If no comparator is available for a model index, the values
     * for that column must implement the {@link Comparable} interface, otherwise sorting fails with an
     * {@link IllegalArgumentException}.
     * 
     * @param modelIndex
     *            The model index.
     * @param comp
     *            The comparator.
     * 
     * @throws IllegalArgumentException
     *             Thrown if the model index is < 0.
     */
    public void setComparator(int modelIndex, Comparator comp) {
        if (modelIndex < 0) {
            throw new IllegalArgumentException("invalid model index, modelIndex = " + modelIndex);
        }

        // Allocated lazily and grown to modelIndex + 1. Example: length 2 and index 4 give length
        // 5 with slots 2 and 3 NULL.
        if (comparators == null) {
            comparators = new Comparator[modelIndex + 1];
        } else if (comparators.length - 1 < modelIndex) {
            Comparator[] newComps = new Comparator[modelIndex + 1];
            System.arraycopy(comparators, 0, newComps, 0, comparators.length);
            comparators = newComps;
        }

        comparators[modelIndex] = comp;
    }

    /**
     * Returns the comparator that has been set for a given column index.
     * 
     * @param modelIndex
     *            The model index.
     * 
     * @return The comparator or NULL if no comparator has been set for a given column index.
     */
    public Comparator getComparator(int modelIndex) {
        // Index -1 must not reach here while comparators exist, since comparators[-1] throws.
        // compare routes the key column to the key comparator instead.
        if (comparators != null && modelIndex < comparators.length) {
            return comparators[modelIndex];
        }

        return null;
    }

    /**
     * Compares two children of this node.
     * 
     * @param o1
     *            The first child.
     * @param o2
     *            The second child.
     * 
     * @return A negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than
     *         the specified object.
     */
    @Override
    public int compare(Object o1, Object o2) {
        // Both children must be ITreeTableNode instances.
        ITreeTableNode node1 = (ITreeTableNode) o1;
        ITreeTableNode node2 = (ITreeTableNode) o2;

        // sort on all requested columns
        // go through all model indices - the model indices are sorted so that
        // sorting is perfomed on the column with the highest priority first

        for (int i = 0; i < sortModelIndices.length; i++) {
            // Both arrays are read with the same index. Only DefaultTreeTableModel.sort checks
            // that their lengths match; a shorter direction array throws here.
            int modelIndex = sortModelIndices[i];
            boolean ascending = sortDirections[i];

            Object value1 = null;
            Object value2 = null;

            // special key column sorting
            if (modelIndex == KeyColumn.MODEL_INDEX) {
                value1 = node1.getKey();
                value2 = node2.getKey();
            } else {
                value1 = node1.getColumnValue(modelIndex);
                value2 = node2.getColumnValue(modelIndex);
            }

            // The first criterion that differs decides; equal values fall through to the next
            // model index.
            int result = compare(modelIndex, value1, value2, ascending);

            if (result != 0) {
                return result;
            }
        }

        // all sort criteria are equal
        return 0;
    }

    /**
     * Internal helper method that compares two objects - this method can be overridden in sub-classes which need additional
     * comparing logic.
     * 
     * @param modelIndex
     *            The model index.
     * @param value1
     *            The first object.
     * @param value2
     *            The second object.
     * @param ascending
     *            The sort direction.
     * 
     * @return A negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than
     *         the specified object.
     */
    protected int compare(int modelIndex, Object value1, Object value2, boolean ascending) {
        // special null checking

        if (value1 == null && value2 == null) {
            return 0;
        }

        // NULL returns before the direction is applied, so NULL values sort first in both
        // ascending and descending order.
        if (value1 == null) {
            return -1;
        }

        if (value2 == null) {
            return 1;
        }

        Comparator comparator = null;

        if (modelIndex == KeyColumn.MODEL_INDEX) {
            comparator = getKeyComparator();
        } else {
            comparator = getComparator(modelIndex);
        }

        // now we have the values to sort for and have to use the value type
        // as the criteria to sort for
        int result = 0;

        if (comparator != null) {
            result = comparator.compare(value1, value2);
        } else {
            if (value1 instanceof Comparable) {
                // Only value1 is checked. compareTo with a value2 of another type may throw
                // ClassCastException.
                result = ((Comparable) value1).compareTo(value2);
            } else {
                throw new IllegalArgumentException("unable to sort model index " + modelIndex
                        + " - no comparator has been specified and the column value does not implement the Comparable interface, value type was = " + value1.getClass().getName());
            }
        }

        if (!ascending) {
            if (result != 0) {
                // Comparators must not return Integer.MIN_VALUE. Its negation overflows to itself,
                // so descending order would not reverse it.
                result = -result;
            }
        }

        return result;
    }

    // Drag and drop
    ////////////////////////////////////////////////////

    /**
     * Returns a bitmask of drag actions allowed from this drag source. Allows copy and move by default; a node without a
     * parent only allows copy.
     * 
     * @return A bitmask of drag actions allowed from this drag source.
     */
    @Override
    public int getDragActions() {
        // A node without a parent only allows copy, whatever setDragActions stored.
        if (getParent() == null) {
            return DnDConstants.ACTION_COPY;
        }

        return dragActions;
    }

    /**
     * Sets the allowed drag actions.
     * 
     * @param actions
     *            The allowed drag actions.
     */
    public void setDragActions(int actions) {
        this.dragActions = actions;
    }

    /**
     * Returns a bitmask of drop actions supported by this drop current. The implementation should check if the drop
     * candidate is a child of this node and if so return {@link DnDConstants#ACTION_NONE} or if the source of the drop
     * candidate is equal to this node and return {@link DnDConstants#ACTION_NONE} as well. In all other cases it should
     * return {@link DnDConstants#ACTION_COPY_OR_MOVE} or {@link DnDConstants#ACTION_LINK}.
     * 
     * @param dropCandidate
     *            The drop candidate.
     * 
     * @return A bitmask of drop actions supported by this drop target.
     */
    @Override
    public int getDropActions(ITreeTableNode dropCandidate) {
        // isNodeAncestor is also true for this node itself. A node therefore cannot be dropped
        // onto itself or onto one of its own descendants. A NULL candidate is not an ancestor and
        // allows copy or move.
        if (!isNodeAncestor(dropCandidate)) {
            return DnDConstants.ACTION_COPY_OR_MOVE;
        }

        return DnDConstants.ACTION_NONE;
    }

    /**
     * Returns TRUE if this node can be reassigned to another parent node. This implementation returns TRUE if the new
     * parent is a {@link MutableTreeNode} that allows children, otherwise FALSE.
     * 
     * @param parent
     *            The reassignment target parent for this node.
     * 
     * @return TRUE if this node can be reassigned to the given parent node.
     */
    @Override
    public boolean isReassignable(Object parent) {
        if (parent == null) {
            return false;
        }

        // Only mutable nodes can accept a reassigned child.
        if (!(parent instanceof MutableTreeNode)) {
            return false;
        }

        MutableTreeNode node = (MutableTreeNode) parent;
        return node.getAllowsChildren();
    }

    /**
     * Returns TRUE if this node has a preceding sibling that can become its new parent.
     * 
     * @return TRUE if this node can be indented.
     */
    @Override
    public boolean isIndentable() {
        return isReassignable(getPreviousSibling());
    }

    /**
     * Returns TRUE if this node has a grandparent that can become its new parent.
     * 
     * @return TRUE if this node can be outdented.
     */
    @Override
    public boolean isOutdentable() {
        return getParent() != null && isReassignable(getParent().getParent());
    }

    // Popup object
    ////////////////////////////////////////////////////

    /**
     * Returns the popup object for this node. Return NULL if the node does not require a popup menu.
     * 
     * @param extended
     *            TRUE if the standard or extended version of the popup object is required. For many cases the extended
     *            version will be the default version.
     * @return The popup object for this node.
     */
    @Override
    public Object getPopupObject(boolean extended) {
        if (extended) {
            return extendedPopupObject;
        }

        return popupObject;
    }

    /**
     * Sets the standard or extended popup object.
     * 
     * @param object
     *            The popup object.
     * @param extended
     *            TRUE if the extended version of the popup object should be set, FALSE for the standard version.
     */
    public void setPopupObject(Object object, boolean extended) {
        if (extended) {
            extendedPopupObject = object;
        } else {
            popupObject = object;
        }
    }

    /**
     * Returns the popup title object for this node. Return NULL if you don't want to show a title at all and no separator
     * between title and standard popup object.
     * 
     * @return The popup title object for this node.
     */
    @Override
    public Object getPopupTitleObject() {
        return popupTitleObject;
    }

    /**
     * Sets the popup title object.
     * 
     * @param object
     *            The popup title object.
     */
    public void setPopupTitleObject(Object object) {
        popupTitleObject = object;
    }

    // Utility methods
    ////////////////////////////////////////////////////

    /**
     * Sets the default row height in pixels. The value must be larger than zero.
     * 
     * @param height
     *            The default row height in pixels.
     */
    public static void setDefaultRowHeight(int height) {
        if (height < 1) {
            throw new IllegalArgumentException("default row height must be larger than 0");
        }

        // Affects only nodes created after this call, because the row height is fixed in the field
        // initializer.
        defaultRowHeight = height;
    }
}
