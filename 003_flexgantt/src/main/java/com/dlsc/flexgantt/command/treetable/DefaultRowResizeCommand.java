package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.command.SubProgressMonitor;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.util.Messages;

/**
 * Command used to change the row height of a row (tree table node).
 */
public class DefaultRowResizeCommand extends AbstractCommand {

	/**
	 * The node to change the row height of.
	 */
	private ITreeTableNode node;

	/**
	 * The new row height.
	 */
	private int newRowHeight;

	/**
	 * The old row height (to restore if command is undone).
	 */
	private int oldRowHeight;

	/**
	 * Creates a new instance of the DefaultRowResizeCommand class.
	 * 
	 * @param node
	 *            the node whose row height should be changed
	 * @param height
	 *            the new row height
	 */
	public DefaultRowResizeCommand(ITreeTableNode node, int height) {
		super(Messages.getString("DefaultRowResizeCommand.NAME"));
		if (node == null) {
			throw new IllegalArgumentException("node can not be NULL");
		} else if (height < 0) {
			throw new IllegalArgumentException(
					"node height must be larger or equal to 0 but was " + height);
		}
		this.node = node;
		this.newRowHeight = height;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		final SubProgressMonitor sub = new SubProgressMonitor(monitor, 1);
		sub.beginTask(node.toString(), 1);
		// The current height is captured at execute time, not at construction, so undo restores
		// whatever height was in place just before the command ran.
		oldRowHeight = node.getRowHeight();
		node.setRowHeight(newRowHeight);
		sub.worked(1);
		sub.done();
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		final SubProgressMonitor sub = new SubProgressMonitor(monitor, 1);
		// The task label is the message text with the node's toString appended.
		sub.beginTask(Messages
				.getString("DefaultRowResizeCommand.RESTORING_HEIGHT_ON")
				+ node, 1);
		// Unlike execute, the sub-monitor is not marked done here.
		node.setRowHeight(oldRowHeight);
		sub.worked(1);
	}

	public ITreeTableNode getNode() {
		return node;
	}

	public int getNewRowHeight() {
		return newRowHeight;
	}

	public int getOldRowHeight() {
		return oldRowHeight;
	}

}
