/*
 * Predicate that decides, node by node, whether a node is included.
 */
package com.dlsc.flexgantt.swing.treetable;

public interface INodeFilter {

	public boolean includeNode(Object node);

}
