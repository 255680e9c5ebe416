package com.dlsc.flexgantt.model.treetable;

import javax.swing.tree.TreeNode;

/**
 *
 * A node in the tree table. It implements the basic functionality needed
 * for the Layouter and other important methods.
 *
 */
public interface ITreeTableNode extends TreeNode{
   
    /**
     *
     * This method returns the key of this node.
     *
     * @return
     * The key of this node or <code>null</code> if this node
     * does not have a key.
     */
    public Object getKey();

    /**
     *
     * This method sets the key of this node.
     *
     * @param newKey
     * The new key.
     */
    public void setKey(Object newKey);


    /**
     *
     * This method returns the value of this nodes column with
     * index <code>modelIndex</code>.
     *
     * @param modelIndex
     * The index of the column for which the value must
     * be returned.
     *
     * @return
     * The value of this nodes column with index <code>modelIndex</code>
     * or <code>null</code> if the column does not have a value.
     */
    public Object getColumnValue(int modelIndex);

    /**
     *
     * This method sets the value for the column with the index
     * <code>modelIndex</code>.
     *
     * @param newValue
     * The new value for the column with index <code>modelIndex</code>.
     *
     * @param modelIndex
     * The index on the column for which the new value must be set.
     */
    public void setColumnValue(Object newValue, int modelIndex);

    /**
     *
     * This method controls if a node can be selected by the user or not.
     *
     * @return
     * <code>true</code> if this node can be selected.
     * <code>false</code> if the node can not be selected.
     */
    public boolean isSelectable();

    /**
     *
     * @return
     * <code>true</code> if a node can be resized via the resize controller.
     * This is usually <code>false</code> so jump to the endpoint of an appointment
     * is not possible. If it is <code>true</code> the node dimension
     * can be changed using the resize controler.
     */
    public boolean isResizable();

    /**
     *
     * This method sets if the bottom line of the current line should be painted or not.
     *
     * @param last
     * <code>true</code> if the current row is the last row.
     * <code>false</code> if the current row is not the last row.
     *
     * @return
     * <code>true</code> if the bottom line of the current line should be painted.
     * <code>false</code> if the bottom line of the current line should not be painted.
     */
    public boolean isRowLineVisible(boolean last);
    
    /**
     * 
     * This method returns the tool tip text for the given column.
     * 
     * @param column
     * The column for which to return the tool tip text.
     * 
     * @return 
     * The tool tip text or <code>null</code> if this object has no tool tip text.
     */
    public String getToolTipText(TreeTableColumn column);

    /**
     *
     * This method is used to check if the calendar node can be edited or not.
     *
     * @return
     * <code>true</code> if the calendar node can be edited.
     * <code>false</code> if the calendar node can not be edited and the text
     * can not be accessible.
     */
    public boolean isKeyEditable();

    /**
     *
     * This method checks if the showed node is editable or not.
     *
     * @param modelIndex
     * The index of the column at which to change the value
     *
     * @return
     * <code>true</code> if the node is editable.
     * <code>false</code> if the node is not editable.
     */
    public boolean isValueEditable(int modelIndex);

    /**
     *
     * This method sets if the object can be deleted via keystroke or not.
     * For example, aggregated nodes can not be deleted.
     *
     * @return
     * <code>true</code> if the object or data can will be deleted depending
     * on the keystroke.
     * <code>false</code> if the object or data can not be deleted
     * whatever keystroke the user did to delete the data or object.
     */
    public boolean isDeletable();

    /**
     * This method returns the row height of this node.
     *
     * @return
     * An int value indicating the row height of this node.
     */
    public int getRowHeight();

    /**
     *
     * This method returns the minimum row height between this node
     * and all nodes beneath this node inside of the subtree.
     *
     * @return
     * The minimum row height of this subtree.
     */
    public int getRowHeightMinimum();

    /**
     *
     * This method returns the maximum row height between this node
     * and all nodes beneath this node inside of the subtree.
     *
     * @return
     * The maximum row height of this subtree.
     */
    public int getRowHeightMaximum();

    /**
     *
     * This method sets the new row height of this node.
     *
     * @param rowHeight
     * The new height of this row.
     */
    public void setRowHeight(int rowHeight);

    /**
     *
     * This method returns the row header value. This is not necessarily
     * equals to the key of a node. Some nodes don't need a key but they
     * can have a row header value when they are shown, e.g., in an activity
     * list.
     *
     * @return
     * The row header value.
     */
    public Object getRowHeaderValue();

    /**
     *
     * This method sets the row header value of this node. This value
     * is not necessarily equals to the key. Instead of a key, this value
     * is only shown in the row header of a treetable.
     *
     * @param row
     * The row header value of this node.
     */
    public void setRowHeaderValue(Object row);

    /**
     *
     * This method sorts the child nodes of this node by multiple columns.
     *
     * @param columns
     * An int array of the columns, by which the child nodes will be sorted.
     *
     * @param ascending
     * A boolean array of the orders in which the child nodes will be sorted by which
     * column.
     */
    public void sort(int[] columns, boolean[] ascending);
    
    /**
     * This method returns the possible drag-actions that a node can execute
     * for drag-and-drop.
     * 
     * @return 
     * An <code>int</code> value representing the possible drag-actions for
     * drag-and-drop that this node can execute. If this node not points 
     * any drop-actions, then <code>DnDConstants.ACTION_NONE</code> will be returned.
     */
    public int getDragActions();

    /**
     * This method returns the possible drop-actions that this node can execute
     * on a given transferable.
     * 
     * @param node
     * The calendar node from which this node will be dragged to.
     * 
     * @return 
     * An <code>int</code> value representing the possible drop-actions that
     * this node can execute for drag-and-drop. If this node not points
     * any drop-actions, then <code>DnDConstants.ACTION_NONE</code> will be returned.
     */
    public int getDropActions(ITreeTableNode node);

    /**
     * This method checks if node has changed its row because only nodes
     * are allowed to be moved, in which the row was changed by the user.
     * The row can't be changed if the row value of <code>node</code> 
     * is the same as this node.
     * 
     * @param node
     * The object containing the information about the row
     * which will be checked.
     * 
     * @return 
     * <code>true</code> if the row was changed.
     */
    public boolean isReassignable(Object node);

    /**
     * Returns TRUE if this node can be indented, i.e. moved under its preceding sibling.
     *
     * @return <code>true</code> if the node can be indented.
     */
    public boolean isIndentable();

    /**
     * Returns TRUE if this node can be outdented, i.e. moved up to the level of its parent.
     *
     * @return <code>true</code> if the node can be outdented.
     */
    public boolean isOutdentable();
    
    /**
     * This method returns an object which is shown in a popup menu at a given mouse position.
     * 
     * @param isCellSelected
     * Indicates if the popup menu item was selected.
     * 
     * @return 
     * An object representing the popup menu object or
     * <code>null</code> if no object from this node should be shown in a popup menu.
     */
    public Object getPopupObject(boolean isCellSelected);
    
    /**
     * This method returns the title object which is shown in a popup menu at a given mouse position.
     * 
     * @return 
     * An object representing the tile of the popup menu object 
     * or <code>null</code> if no title from this node should be shown in a popup menu.
     */
    public Object getPopupTitleObject(); 
}
