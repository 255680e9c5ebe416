package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.treetable.IRowPolicy;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.TreePath;

/**
 * This class is a wrapper around a model node and tracks the metrics (depth, row, y position,
 * totals of the children) that are needed for the tree table layout.
 */
public class TreeTableNode {

	// shared empty cache used when load() is invoked without a table cache
	private static final Map<Object, TreeTableNode> EMPTY_CACHE = new HashMap<Object, TreeTableNode>();

	/**
	 * The parent of this node.
	 */
	protected TreeTableNode parent;

	/**
	 * The children of this node.
	 */
	protected TreeTableNode[] children;

	/**
	 * whether or not the node is expanded.
	 */
	private boolean expanded;

	/**
	 * The depth of the node.
	 */
	private int depth;

	/**
	 * The row of this node.
	 */
	private int row = -1;

	/**
	 * The model node.
	 */
	private Object modelNode;

	/**
	 * The y position of the node.
	 */
	private int y;

	/**
	 * whether the children of this model node were loaded
	 */
	private boolean loaded;

	/**
	 * The model of the tree table.
	 */
	private ITreeTableModel model;

	/**
	 * The tree table.
	 */
	private TreeTable table;

	/**
	 * The total height of all children.
	 */
	private int childrenHeight = -1;

	/**
	 * The total count of all children and their children.
	 */
	private int childrenCount = -1;

	/**
	 * If this method resolves to true, this node can be used to uniquely identify the start of a new entry.
	 * @return True if this node is a placeholder node for a new entry, false otherwise.
	 */
	public boolean isNewEntryPlaceholder() {
		return false;
	}

	/**
	 * Creates a new wrapper node for the passed in modelNode.
	 *
	 * @param table the tree table widget to which this node belongs
	 * @param modelNode the model node to wrap
	 *
	 * @throws IllegalArgumentException when table or modelNode is NULL
	 */
	protected TreeTableNode(TreeTable table, Object modelNode) {
		if (table == null) {
			throw new IllegalArgumentException("table can not be NULL");
		}
		if (modelNode == null) {
			throw new IllegalArgumentException("model node can not be NULL");
		}
		this.table = table;
		// The model is captured once here; a later model change on the table is not seen by this
		// node.
		this.model = table.getModel();
		this.modelNode = modelNode;
	}

	public TreeTable getTreeTable() {
		return table;
	}

	public ITreeTableModel getModel() {
		return model;
	}

	/**
	 * Answers whether the children of this model node were loaded into this TreeTableNode.
	 *
	 * @return whether the children have been loaded
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Loads the children of the model node into this wrapper
	 */
	protected void load() {
		load(EMPTY_CACHE);
	}

	/**
	 * Loads the children of the model node into this wrapper. The tableCache returns already
	 * existing nodes for model objects; existing children of this node are re-used as well.
	 *
	 * @param tableCache the cache from which to re-use existing nodes
	 */
	protected void load(Map<Object, TreeTableNode> tableCache) {
		// Cached totals of this node and every ancestor are cleared before the child set changes,
		// otherwise the height and count sums would be stale.
		resetTotals();
		int count = model.getChildCount(modelNode);

		// Previous children are indexed by model node, so a reload keeps each surviving child's
		// wrapper with its expanded state and loaded subtree. Null entries are skipped.
		Map<Object, TreeTableNode> map = null;
		if (children != null) {
			map = new HashMap<Object, TreeTableNode>(children.length);
			for (TreeTableNode node : children) {
				if (node != null) {
					map.put(node.getModelNode(), node);
				}
			}
		}

		children = new TreeTableNode[count];
		for (int i = 0; i < count; i++) {
			Object child = model.getChild(modelNode, i);
			// A null child aborts the load with children already replaced by a partly filled array
			// and loaded left false.
			if (child == null) {
				throw new IllegalArgumentException("child of node can not be NULL but model.getChild(Object parent, int index) returned NULL. parent = " + modelNode + ", index = " + i);
			}

			// A cached node from tableCache wins over this node's previous child; a child found in
			// neither becomes a fresh wrapper that starts collapsed and unloaded.
			TreeTableNode tableCacheNode = tableCache.get(child);
			if (tableCacheNode != null) {
				children[i] = tableCacheNode;
			} else if (map != null) {
				children[i] = map.get(child);
			}

			if (children[i] == null) {
				children[i] = new TreeTableNode(table, child);
			}
			// setParent also re-parents a node taken from the table cache, and sets its depth to
			// one more than this node's depth, so this node's depth must be correct before load()
			// runs.
			children[i].setParent(this);
		}

		loaded = true;
	}

	/**
	 * @return The model node.
	 */
	public Object getModelNode() {
		return modelNode;
	}

	/**
	 * @return The path to the model node.
	 */
	public TreePath getPath() {
		if (parent != null) {
			return parent.getPath().pathByAddingChild(modelNode);
		}
		return new TreePath(modelNode);
	}

	/**
	 * @param index The index of the column.
	 * @return The column value of the model node.
	 */
	public Object getValueAt(int index) {
		return model.getColumnValue(modelNode, index);
	}

	/**
	 * @return The key of the model node.
	 */
	public Object getKey() {
		return model.getKey(modelNode);
	}

	/**
	 * Sets the depth of the model node.
	 * @param depth The depth to set.
	 */
	protected void setDepth(int depth) {
		this.depth = depth;
	}

	/**
	 * @return The depth of the model node.
	 */
	public int getDepth() {
		return depth;
	}

	/**
	 * Sets the parent of the model node.
	 * @param parent The parent to set.
	 */
	protected void setParent(TreeTableNode parent) {
		this.parent = parent;
		this.setDepth(parent.getDepth() + 1);
	}

	/**
	 * @return The parent of the model node.
	 */
	public TreeTableNode getParentNode() {
		return parent;
	}

	/**
	 * @return true if the wrapped model node is a leaf. false, otherwise
	 */
	public boolean isLeaf() {
		return model.isLeaf(modelNode);
	}

	/**
	 * @return The count of children.
	 */
	public int getChildCount() {
		// Asks the model directly, so this can differ from children.length until load() runs
		// again.
		return model.getChildCount(modelNode);
	}

	/**
	 * @param index The index of the child.
	 * @return The child with the given index.
	 */
	public Object getChildAt(int index) {
		return model.getChild(modelNode, index);
	}

	/**
	 * @return The children as TreeTableNodes.
	 */
	public TreeTableNode[] getChildren() {
		return children;
	}

	/**
	 * Returns the wrapper node for the given child model nodes
	 *
	 * @param modelChildNode the child for which to return the proper wrapper node
	 *
	 * @return the wrapper node for the given child model node
	 */
	public TreeTableNode getChildNode(Object modelChildNode) {
		if (!loaded) {
			load();
		}

		if (children != null) {
			for (TreeTableNode element : children) {
				// Matches by identity, so an equal but different model object is not found, unlike
				// the equals-based reuse in load().
				if (element.getModelNode() == modelChildNode) {
					return element;
				}
			}
		}

		return null;
	}

	/**
	 * Expands the model node.
	 */
	protected void expand() {
		expanded = true;
		resetTotals();
	}

	/**
	 * Collapses the model node.
	 */
	protected void collapse() {
		expanded = false;
		resetTotals();
	}

	/**
	 * @return True if the model node is expanded, false otherwise.
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * @return True if the model node is selected, false otherwise.
	 */
	public boolean isSelected() {
		return table.isPathSelected(getPath());
	}

	/**
	 * Sets the row of the model node.
	 * @param row The row to set.
	 */
	protected void setRow(int row) {
		this.row = row;
	}

	/**
	 * @return The row of the model node.
	 */
	public int getRow() {
		return row;
	}

	/**
	 * @return The height of the model node.
	 */
	public int getHeight() {
		IPolicyProvider provider = table.getPolicyProvider();
		IRowPolicy rowPolicy = provider.getPolicy(IRowPolicy.class);
		// The height is fetched from the row policy on each call, not cached.
		return rowPolicy.getRowHeight(modelNode, table.getModel());
	}

	/**
	 * Sets the y value of the model node.
	 * @param y The y value to set.
	 */
	protected void setY(int y) {
		this.y = y;
	}

	/**
	 * @return The y value of the model node.
	 */
	public int getY() {
		return y;
	}

	/**
	 * @return The total height of all children and their children.
	 */
	public int getTotalChildrenHeight() {
		// -1 means not yet computed; the sum stays cached until resetTotals(). Collapsed children
		// add only their own height. Example: children of heights 20 and 25, the second expanded
		// with a subtree total of 40, give 85.
		if (childrenHeight == -1) {
			childrenHeight = 0;
			if (children != null) {
				for (TreeTableNode node : children) {
					childrenHeight += node.getHeight();
					if (node.isExpanded()) {
						childrenHeight += node.getTotalChildrenHeight();
					}
				}
			}
		}
		return childrenHeight;
	}

	/**
	 * @return The total count of all children and their children.
	 */
	public int getTotalChildrenCount() {
		if (childrenCount == -1) {
			childrenCount = 0;
			if (children != null) {
				// Example: 3 children, one of them expanded with a total count of 4, give 7.
				childrenCount = children.length;
				for (TreeTableNode node : children) {
					if (node.isExpanded()) {
						childrenCount += node.getTotalChildrenCount();
					}
				}
			}
		}
		return childrenCount;
	}

	/**
	 * Resets the total children height and the total count.
	 */
	protected void resetTotals() {
		childrenCount = -1;
		childrenHeight = -1;
		// Walks up to the root so every ancestor recomputes its totals.
		if (parent != null) {
			parent.resetTotals();
		}
	}

	/**
	 * Returns the new parent after indentation of the current node.
	 *
	 * @return Object	Returns the value of the node which will be the new parent after indentation or null if there is none
	 */
	public Object getNewParentForIndentation() {
		TreeTableNode parentNode = getParentNode();

		if (parentNode != null) {
			Object parentModelNode = parentNode.getModelNode();
			int myIndex = model.getIndexOfChild(parentModelNode, modelNode);

			// A first child has no preceding sibling to become its new parent, so it gets null.
			if (myIndex > 0) {
				return model.getChild(parentModelNode, myIndex - 1);
			}
		}

		return null;
	}

	/**
	 * Returns the new parent after outdentation of the current node.
	 *
	 * @return Object	Returns the value of the node which will be the new parent after outdentation or null if there is none
	 */
	public Object getNewParentForOutdentation() {
		TreeTableNode parentNode = getParentNode();

		if (parentNode != null) {
			// The grandparent becomes the new parent; a node whose parent is the root gets null.
			parentNode = parentNode.getParentNode();

			if (parentNode != null) {
				return parentNode.getModelNode();
			}
		}

		return null;
	}

}
