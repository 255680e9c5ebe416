/*
 * Builds the resource model on top of a task model for a sample project in which one task is given
 * a second resource, and checks two things: the task node keeps the parent it had in the task
 * tree, and the task is listed under both resources.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.tree.TreeNode;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mpp.MPPReader;

import org.junit.jupiter.api.Test;

class MSProjectResourceGanttChartModelTest {

	@Test
	void resourceTreeLeavesTheTaskTreeWhole() throws Exception {
		ProjectFile file = new MPPReader().read(getClass().getResourceAsStream("/com/dlsc/flexgantt/msproject/timephased-sample.mpp"));
		Task task1 = file.getTaskByID(2);
		// Task 1 is assigned to Resource 1 in the file; assign it to Resource 2 as well
		task1.addResourceAssignment(file.getResourceByID(2));
		MSProjectTaskGanttChartModel taskModel = new MSProjectTaskGanttChartModel(file);
		MSProjectTaskGanttChartNode node = taskModel.getTaskNode(task1);
		// The parent is captured before the resource model is built and compared by identity
		// afterwards.
		TreeNode parent = node.getParent();

		TreeNode root = (TreeNode) new MSProjectResourceGanttChartModel(file, taskModel).getRoot();

		assertSame(parent, node.getParent());
		// The task is the first child of the first resource and the second child of the second
		// resource.
		assertEquals("Task 1", root.getChildAt(0).getChildAt(0).toString());
		assertEquals("Task 1", root.getChildAt(1).getChildAt(1).toString());
	}
}
