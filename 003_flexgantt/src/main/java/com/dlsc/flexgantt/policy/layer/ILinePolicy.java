package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * This policy is used to determine the visibility and the line coordinates for
 * each line.
 * <p>
 * <b>Lines</b>
 * <p>
 * A line corresponds with a specific (small) part of the space that is used to
 * show content for a node. In a tree table, a row is a suitable analogy.
 * 
 */
public interface ILinePolicy extends IPolicy {

	/**
	 * Implement this method in order to return the number of visible "lines"
	 * below a node. This number includes all visible children, their
	 * potential visible children, etc. If the node is not expanded its
	 * lines are ignored.
	 * <p>
	 * The returned line counts are used by the following methods to calculate
	 * positions and sizes:
	 * <ul>
	 * <li>{@link #getLineHeight(Object, ITreeTableModel, int, int)},
	 * <li>{@link #getLineLocation(Object, ITreeTableModel, int, int)}
	 * </ul>
	 * 
	 * @param node
	 *            the node
	 * @param ttm
	 *            the model
	 * @return number of lines within the node
	 */
	int getLineCount(Object node, ITreeTableModel ttm);

	/**
	 * Returns the index of the line on which the given timeline object is
	 * located within a node.
	 * 
	 * @param node
	 *            the node
	 * @param ttm
	 *            the model
	 * @param timelineObject
	 *            the timeline object
	 * @return index of the line within the provided node
	 */
	int getLineIndex(Object node, ITreeTableModel ttm, Object timelineObject);

	/**
	 * Returns the location of a line measured from top of a node. This
	 * method has to consider the following parameters:
	 * <ul>
	 * <li>current height of the node (=size of this node, possibly plus
	 * size of its expanded children (recursively)
	 * <li>the number of lines within the current node
	 * <li>the height of a line
	 * </ul>
	 * 
	 * @param node
	 *            the node
	 * @param ttm
	 *            the model
	 * @param lineIndex
	 *            the index of the current line
	 * @param rowHeight
	 *            the height of the node's row
	 * @return the y position of the line
	 */
	int getLineLocation(Object node, ITreeTableModel ttm, int lineIndex, int rowHeight);

	/**
	 * Returns the height of a line depending on its index. Note: The height of
	 * a node always equals the sum of the heights of all of its lines.
	 * 
	 * @param node
	 *            the node
	 * @param ttm
	 *            the model
	 * @param lineIndex
	 *            the index to the line
	 * @param rowHeight
	 *            the height of the node's row
	 * 
	 * @return line height
	 */
	int getLineHeight(Object node, ITreeTableModel ttm, int lineIndex, int rowHeight);

	/**
	 * Determines whether a certain line is visible.
	 * 
	 * @param node
	 *            the node of the property being asked for
	 * @param ttm
	 *            the model
	 * @param lineIndex
	 *            the index of the line within the provided node
	 * @return Returns true if the line is shown
	 */
	boolean isLineVisible(Object node, ITreeTableModel ttm, int lineIndex);
}
