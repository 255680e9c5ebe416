/*
 * Tree table selection model that keeps DefaultTreeSelectionModel's behaviour unchanged.
 */
package com.dlsc.flexgantt.swing.treetable;

import javax.swing.tree.DefaultTreeSelectionModel;

public class DefaultTreeTableSelectionModel extends DefaultTreeSelectionModel implements ITreeTableSelectionModel {

	public DefaultTreeTableSelectionModel() {
		super();
	}

}
