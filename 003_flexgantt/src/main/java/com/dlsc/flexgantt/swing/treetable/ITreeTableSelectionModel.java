/*
 * Selection model type for tree tables, adding nothing to TreeSelectionModel.
 */
package com.dlsc.flexgantt.swing.treetable;

import javax.swing.tree.TreeSelectionModel;

public interface ITreeTableSelectionModel extends TreeSelectionModel {

}
