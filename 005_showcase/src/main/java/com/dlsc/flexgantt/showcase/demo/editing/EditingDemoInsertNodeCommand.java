/*
 * Extends the default insert-node command so that inserted rows are EditingDemoGanttChartNode
 * instances, like created rows.
 */
package com.dlsc.flexgantt.showcase.demo.editing;

import com.dlsc.flexgantt.command.treetable.DefaultInsertNodeCommand;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.IMutableTreeTableNode;

public class EditingDemoInsertNodeCommand extends DefaultInsertNodeCommand {

	public EditingDemoInsertNodeCommand(IMutableTreeTableNode parent, int childIndex, DefaultTreeTableModel model) {

		super(parent, childIndex, model);
		
	}

	/**
	 * Factory hook that the superclass uses when it builds the inserted node.
	 */
	protected IMutableTreeTableNode createNewNode() {

		return new EditingDemoGanttChartNode();
		
	}

}
