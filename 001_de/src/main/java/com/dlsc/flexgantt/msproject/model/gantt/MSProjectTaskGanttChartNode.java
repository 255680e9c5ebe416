/*
 * A Gantt tree row for one MPXJ task, or the root row when the task is null. A node built with a
 * task also builds its child rows through the model's getTaskNode cache and adds one timeline
 * object for the task on BASIC_LAYER. Column reads and writes map the column's model index back to
 * a TaskField, which matches columns whose model index is a field's numeric value, as
 * FieldTypeColumn sets it. Key edits rename the task, and getKey reads the name back from the
 * task.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.tree.TreePath;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

public class MSProjectTaskGanttChartNode
    extends DefaultGanttChartNode<Task, DefaultTimelineObject>
{
    private static final Logger LOGGER = Logger
            .getLogger(MSProjectTaskGanttChartNode.class.getName());

    public MSProjectTaskGanttChartNode(Task task,
            MSProjectTaskGanttChartModel model)
    {
        super(task, true);

        // Editing the key renames the task through setKey. The row height below is max(20, icon
        // height) + 2: 22 for icons 16 high, 26 for icons 24 high.
        setKeyEditable(true);

        // Set height of rows
        setRowHeight(Math.max(20, IconRegistry.getIconDimension().height) + 2);

        // The root, built with a null task, gets no children, timeline object or tooltip here; the
        // model adds its children.
        if (task != null)
        {
            List tasks = task.getChildTasks();

            Iterator iter = tasks.iterator();
            while (iter.hasNext())
            {
                Task child = (Task) iter.next();
                // Goes through the model cache, so the child row is the node object the model
                // hands out elsewhere; adding it makes this node its parent.
                add(model.getTaskNode(child));
            }

            // Tasks without subtasks do not allow children, so they show as leaves.
            if (getChildCount() > 0)
                setAllowsChildren(true);
            else
                setAllowsChildren(false);

            MSProjectTaskTimelineObject activity = MSProjectTaskTimelineObject
                    .getTaskActivity(task);
            addTimelineObject(MSProjectTaskGanttChartModel.BASIC_LAYER,
                              activity);

            setToolTipText(task.getName());
        }
    }

    /**
     * The key is read from the task's name, not from the value stored by setKey, so the root,
     * which has no task, reports null.
     */
    @Override
    public Object getKey()
    {
        Task task = getTypedUserObject();
        if (task != null)
            return task.getName();
        else
            return null;
    }

    /**
     * Builds the path by recursing up through parents that are task nodes, so the root task node
     * is included. For a copy placed under a resource node, or a node with no parent yet, the path
     * is just this node.
     */
    public TreePath getTreePath()
    {
        TreePath path = null;

        DefaultGanttChartNode parentNode = (DefaultGanttChartNode) parent;

        if (parentNode != null
                && parentNode instanceof MSProjectTaskGanttChartNode)
        {
            path = ((MSProjectTaskGanttChartNode) parentNode).getTreePath();
            return path.pathByAddingChild(this);
        }
        else
        {
            return new TreePath(this);
        }
    }

    public Task getTask()
    {
        return getTypedUserObject();
    }

    /**
     * The index is a TaskField value. NOTES and CONSTRAINT_TYPE yield an icon or null, the
     * resource fields join the assigned resources, and any other field, or an empty assignment
     * list, falls back to the task's cached value.
     */
    public Object getColumnValue(int index)
    {
        Task task = getTypedUserObject();
        TaskField field = TaskField.getInstance(index);
        
        if (task == null || field == null)
            return null;
        
        switch(field)
        {
            case NOTES:
                // Notes that are the empty string show no icon.
                if (!task.getNotes().equals(""))
                {
                    return IconRegistry.getIcon(IconId.NOTE);
                }
                else
                {
                    return null;
                }
                
            case CONSTRAINT_TYPE:
                // The icon depends on a constraint date being set, not on the constraint type.
                if (task.getConstraintDate() != null)
                {
                    return IconRegistry.getIcon(IconId.CONSTRAINED);
                }
                else
                {
                    return null;
                }
            
            case RESOURCE_NAMES:
                List<ResourceAssignment> list = task.getResourceAssignments();
                int count = list.size();
                if (count > 0)
                {
                    // Joins resource names with ", ": assignments to resources R1 and R2 give "R1,
                    // R2". An assignment with no resource adds nothing.
                    StringBuilder sb = new StringBuilder();
                    for(int i = 0; i < count; i++)
                    {
                        ResourceAssignment assign = list.get(i);
                        Resource res = assign.getResource();
                        if (res != null)
                        {
                            sb.append(res.getName());
                            if (i < count-1)
                            {
                                sb.append(", ");
                            }
                        }
                    }
                    return sb.toString();
                }
                
                break;
                
            case RESOURCE_INITIALS:
                // The same join as above, using each resource's initials.
                list = task.getResourceAssignments();
                count = list.size();
                if (count > 0)
                {
                    StringBuilder sb = new StringBuilder();
                    for(int i = 0; i < count; i++)
                    {
                        ResourceAssignment assign = list.get(i);
                        Resource res = assign.getResource();
                        if (res != null)
                        {
                            sb.append(res.getInitials());
                            if (i < count-1)
                            {
                                sb.append(", ");
                            }
                        }
                    }
                    return sb.toString();
                }
                
                break;
                
        }

        return task.getCachedValue(field);
    }

    public void setColumnValue(Object value, int index)
    {
        Task task = getTypedUserObject();
        // Maps the column's model index back to the field, the same way getColumnValue reads it.
        TaskField field = TaskField.getInstance(index);

        // Writes straight to the task; the root has no task.
        if (task != null)
        {
            task.set(field, value);
        }
    }

    public String getToolTipText(TreeTableColumn column)
    {
        if (getTask() == null)
        {
            return super.getToolTipText(column);
        }
        // The column with model index 0 shows the task's notes as its tooltip; every other column
        // describes the task's constraint.
        if (column.getModelIndex() == 0)
        {
            return getTask().getNotes();
        }
        else
        {
            Date date = getTask().getConstraintDate();
            // With no constraint date, or a constraint type not listed below, the default tooltip
            // is used.
            if (date != null)
            {
                switch (getTask().getConstraintType())
                {
                    case AS_LATE_AS_POSSIBLE: { return "As late as possible"; }
                    case AS_SOON_AS_POSSIBLE: { return "As soon as possible"; }
                    case FINISH_NO_EARLIER_THAN: { return "Finish no earlier than " + date; }
                    case FINISH_NO_LATER_THAN: { return "Finish no later than " + date; }
                    case MUST_FINISH_ON: { return "Must finish on " + date; }
                    case MUST_START_ON: { return "Must start on " + date; }
                    case START_NO_EARLIER_THAN: { return "Start no earlier than " + date; }
                    case START_NO_LATER_THAN: { return "Start no later than " + date; }
                }
            }
        }
        
        return super.getToolTipText(column);
    }

    public void setKey(Object key)
    {
        super.setKey(key);

        // Besides storing the key, this renames the task and then resets the tooltip, which
        // toString takes from the new name. A null key leaves the task unchanged.
        if (key != null && getTask() != null)
        {
            getTask().setName(key.toString());
            setToolTipText(toString());
        }
    }

    /**
     * Shows the task's ID number, or "?" on the root row.
     */
    public Object getRowHeaderValue()
    {
        if (getTask() != null)
            return getTask().getID();
        else
            return "?";
    }

    public String toString()
    {
        Task task = getTask();
        if (task != null)
            return getTask().getName();
        else
            return "ROOT";
    }

    /**
     * Every column reports itself editable, including the icon columns.
     */
    public boolean isValueEditable(int index)
    {
        return true;
    }

    /**
     * Returns the task name, with " (extended)" appended when extended is true; the root row has
     * no popup object.
     */
    public Object getPopupObject(boolean extended)
    {
        Task task = getTypedUserObject();
        if (task != null)
        {
            if (extended)
                return task.getName() + " (extended)";
            else
                return task.getName();
        }
        else
            return null;
    }

}
