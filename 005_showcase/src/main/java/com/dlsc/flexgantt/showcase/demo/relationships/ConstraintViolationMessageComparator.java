/*
 * Orders constraint violation messages by the tree table row that shows each constraint's source
 * path. A list sorted with it follows the table from top to bottom.
 */
package com.dlsc.flexgantt.showcase.demo.relationships;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.scheduling.ConstraintViolationMessage;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.util.Comparator;

/**
 * A comparator for {@link ConstraintViolationMessage}s.
 */
public class ConstraintViolationMessageComparator implements Comparator<ConstraintViolationMessage> {

	private TreeTable treeTable;

	public ConstraintViolationMessageComparator(TreeTable tt) {
		// Checked here so that compare can always ask this table for rows.
		if (tt == null) {
			throw new IllegalArgumentException("tree table can not be null");
		}
		this.treeTable = tt;
	}

	public int compare(ConstraintViolationMessage m1, ConstraintViolationMessage m2) {
		TimelineObjectPath<?> path1 = m1.getConstraint().getSourcePath();
		TimelineObjectPath<?> path2 = m2.getConstraint().getSourcePath();
		int row1 = treeTable.getRowForPath(path1);
		int row2 = treeTable.getRowForPath(path2);
		// The row difference is negative, zero or positive as the first source row lies above, on
		// or below the second. For example, rows 2 and 5 give -3.
		return row1 - row2;
	}
}
