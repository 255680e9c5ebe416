/*
 * Ties an action to one non-null TreeTable that subclasses use directly in isEnabled and
 * actionPerformed. Both constructors hand the name and optional icon to the parent action, then
 * route the table through setTreeTable, so the null check applies at construction and on later
 * reassignment.
 */
package com.dlsc.flexgantt.swing.action.treetable;

import com.dlsc.flexgantt.swing.action.AbstractFlexGanttAction;
import com.dlsc.flexgantt.swing.action.gantt.AbstractGanttChartAction;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * Base class for all tree table actions.
 * 
 */
public abstract class AbstractTreeTableAction extends AbstractFlexGanttAction {

    private static final Logger LOGGER = Logger
	    .getLogger(AbstractGanttChartAction.class.getName());

    /**
     * Protected so subclasses can read it directly; setTreeTable keeps it non-null.
     */
    protected TreeTable treeTable;

    public AbstractTreeTableAction(TreeTable table, String name, Icon icon) {
	super(name, icon);
	setTreeTable(table);
    }

    public AbstractTreeTableAction(TreeTable table, String name) {
	super(name);
	setTreeTable(table);
    }

    /**
     * Returns the tree table this action is associated with.
     * 
     * @return this action's tree table
     */
    public TreeTable getTreeTable() {
	return treeTable;
    }

    /**
     * The FINE log runs before the check; a null argument throws IllegalArgumentException and
     * keeps the previous table.
     */
    public void setTreeTable(TreeTable table) {
	LOGGER.fine("setting new tree table = " + table + " on action");
	if (table == null) {
	    throw new IllegalArgumentException("table can not be NULL");
	}
	this.treeTable = table;
    }

}
