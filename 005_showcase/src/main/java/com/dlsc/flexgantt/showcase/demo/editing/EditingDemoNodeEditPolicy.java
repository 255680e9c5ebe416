/*
 * Node edit policy that replaces the default create and insert commands with the demo's own. Each
 * method checks the node and model types and then casts them. It returns a new command built from
 * the casts, so the framework gets an EditingDemoCreateNodeCommand or an
 * EditingDemoInsertNodeCommand rather than the default ones.
 */
package com.dlsc.flexgantt.showcase.demo.editing;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.treetable.DefaultMutableTreeTableNode;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.treetable.DefaultNodeEditPolicy;

public class EditingDemoNodeEditPolicy extends DefaultNodeEditPolicy {

	public EditingDemoNodeEditPolicy() {
		
	}
	
	public ICommand getCreateNodeCommand(Object node, ITreeTableModel model, Object key, Object[] values) {

		// Type checks run before the casts on the return line, so the casts only see arguments
		// that have passed assertClass.
		assertClass("getCreateNodeCommand", "node", DefaultMutableTreeTableNode.class, node);
		assertClass("getCreateNodeCommand", "model", DefaultTreeTableModel.class, model);
		return new EditingDemoCreateNodeCommand((DefaultMutableTreeTableNode)node, (DefaultTreeTableModel)model, key, values);
		
	}
	
	public ICommand getInsertNodeCommand(Object node, int childIndex, ITreeTableModel model) {

		assertClass("getInsertNodeCommand", "node", DefaultMutableTreeTableNode.class, node);
		assertClass("getInsertNodeCommand", "model", DefaultTreeTableModel.class, model);
		// The child index is passed through unchanged; placement is handled by the insert command.
		return new EditingDemoInsertNodeCommand((DefaultMutableTreeTableNode)node, childIndex, (DefaultTreeTableModel)model);
		
	}

}
