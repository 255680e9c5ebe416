/*
 * Context menu for the task tree table, with entries to select all rows, clear the selection, add
 * a task and remove tasks. Both edit actions read the table's current selection and change the
 * node tree directly. They then tell the table about the change through treeNodesInserted or
 * treeNodesRemoved, so the view refreshes. Adding also creates a real task in the project file
 * behind the model, while removing only detaches tree nodes.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartNode;
import com.dlsc.flexgantt.swing.action.treetable.AbstractTreeTableAction;
import com.dlsc.flexgantt.swing.action.treetable.ClearSelectionAction;
import com.dlsc.flexgantt.swing.action.treetable.SelectAllNodesAction;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.JPopupMenu;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;

public class MSProjectTreeTablePopupMenu
    extends JPopupMenu
{
    /**
     * Shared by the inner actions: they read its selection and notify it, instead of using the
     * table passed to their own constructors.
     */
    private TreeTable treeTable;

    public MSProjectTreeTablePopupMenu(TreeTable treeTable)
    {
        this.treeTable = treeTable;

        // Entries appear in the order they are added here.
        add(new SelectAllNodesAction(treeTable));
        add(new ClearSelectionAction(treeTable));
        addSeparator();

        add(new AddNodeAction(treeTable));
        add(new RemoveSelectedNodesAction(treeTable));
    }

    public TreeTable getTreeTable()
    {
        return treeTable;
    }

    class AddNodeAction
        extends AbstractTreeTableAction
    {
        public AddNodeAction(TreeTable table)
        {
            super(table, "Add Task");
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // getSelectionPaths returns null when nothing is selected; with three rows selected,
            // three new tasks are created, one under each row.
            TreePath[] paths = treeTable.getSelectionPaths();
            if (paths != null) {
                for (TreePath path : paths) {
                    addTask(path);
                }
            }
        }

        private void addTask(TreePath path)
        {
            try {
                // A model of another kind throws ClassCastException here, which the catch below only prints.
                MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) treeTable.getModel();

                ProjectFile file = model.getProjectFile();
                // The task is created through the ProjectFile, so it exists in the project data as
                // well as in the tree.
                Task task = file.addTask();
                task.setName("New Task");

                // Start is the current moment and finish is 14 days later at the same clock time;
                // created at 10:00 on 25 December, it finishes at 10:00 on 8 January, because
                // adding DAY_OF_YEAR rolls over months and years.
                Calendar sc = Calendar.getInstance();
                Calendar ec = Calendar.getInstance();
                ec.add(Calendar.DAY_OF_YEAR, 14);
                task.setStart(sc.getTime());
                task.setFinish(ec.getTime());

                MSProjectTaskGanttChartNode parent = (MSProjectTaskGanttChartNode) path.getLastPathComponent();
                // Nodes are cached per task by the model, so later lookups for this task return this
                // same node.
                MSProjectTaskGanttChartNode child = model.getTaskNode(task);
                // The node of a task without sub-tasks allows no children until it gets one.
                parent.setAllowsChildren(true);
                parent.add(child);
                // The event carries the parent's path, so listeners refresh the node that received
                // the child.
                TreeModelEvent event = new TreeModelEvent(this, path);

                treeTable.treeNodesInserted(event);
                // A task that had no sub-tasks was collapsed: expanded, it shows the new task.
                treeTable.expandPath(path);
            } catch (Exception e) {
                // Errors are only printed, so the user sees no message when adding fails.
                e.printStackTrace();
            }
        }

    }

    /**
     * Detaches each selected task node from its parent in the tree.
     */
    class RemoveSelectedNodesAction
        extends AbstractTreeTableAction
    {
        public RemoveSelectedNodesAction(TreeTable table)
        {
            super(table, "Remove");
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            TreePath[] paths = treeTable.getSelectionPaths();
            if (paths != null) {
                for (TreePath path : paths) {
                    removePath(path);
                }
            }
        }

        private void removePath(TreePath path)
        {
            MSProjectTaskGanttChartNode child = (MSProjectTaskGanttChartNode) path.getLastPathComponent();
            MSProjectTaskGanttChartNode parent = (MSProjectTaskGanttChartNode) child.getParent();
            // Only the tree node is removed; the ProjectFile is not changed here.
            parent.remove(child);
            // The event carries the removed node's own path, built before the parent link was cut.
            TreeModelEvent event = new TreeModelEvent(this, path);

            treeTable.treeNodesRemoved(event);
        }
    }
}
