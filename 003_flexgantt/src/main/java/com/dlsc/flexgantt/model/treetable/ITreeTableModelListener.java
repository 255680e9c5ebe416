package com.dlsc.flexgantt.model.treetable;

import javax.swing.event.TreeModelListener;

/**
 *
 * This is the listener class for the tree table model.
 *
 */
public interface ITreeTableModelListener extends TreeModelListener {

    /**
     *
     * This method gets called if the key of a node in the model has changed. A node can be
     * identified via it's key. So the old key must be retrieved from the event and marked to
     * be removed from the model. For a correct rendering the client must repaint the GUI component
     * of the old node (if there is one).
     *
     * @param event
     * An event containing the old node value and the new node value.
     */
    public void treeNodeKeyChanged(TreeTableModelEvent event);

    /**
     *
     * This method gets called if the value of a node in the model has changed. A node can be
     * identified via it's key. For a correct rendering the client must repaint the GUI component
     * of the changed node (if there is one).
     *
     * @param event
     * An event containing the old node value and the new node value.
     */
    public void treeNodeValueChanged(TreeTableModelEvent event);
}
