/*
 * Joins the tree table node contract with Swing's MutableTreeNode, adding nothing.
 */
package com.dlsc.flexgantt.model.treetable;

import javax.swing.tree.MutableTreeNode;

public interface IMutableTreeTableNode extends ITreeTableNode, MutableTreeNode{

}
