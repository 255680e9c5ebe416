/*
 * Gantt and tree-table node for one MPXJ task. A static map ensures each Task gets one node,
 * shared by every model that looks it up. Creating a node recursively builds nodes for all its
 * sub-tasks and places one timeline object for the task on the basic layer. Column values, edits,
 * tooltips and the key all read or write the Task directly, so renaming a row renames the task.
 */
package com.dlsc.flexgantt.msproject.model;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.tree.TreePath;

import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

public class MSProjectTaskGanttChartNode
    extends DefaultGanttChartNode<Task, DefaultTimelineObject>
{

    private static final Logger LOGGER = Logger.getLogger(MSProjectTaskGanttChartNode.class.getName());
    
    /**
     * Per-task node cache, filled only by getTaskNode and shared across every model.
     */
    private static Map<Task, MSProjectTaskGanttChartNode> map = new HashMap<Task, MSProjectTaskGanttChartNode>();

    /**
     * A node without a task, returned by getRootNode; the models shown build their own roots
     * instead.
     */
    private static MSProjectTaskGanttChartNode root = new MSProjectTaskGanttChartNode();

    /**
     * Private, so other classes must go through getTaskNode and cannot create a second node for
     * the same task.
     */
    private MSProjectTaskGanttChartNode(Task task)
    {
        super(task, true);
        setKeyEditable(true);
        setRowHeight(20);
        if (task != null) {
            List tasks = task.getChildTasks();

            Iterator iter = tasks.iterator();
            while (iter.hasNext()) {
                Task child = (Task) iter.next();
                add(getTaskNode(child));
            }
            // are we a folder?
            if (getChildCount() > 0) {
                setAllowsChildren(true);
            } else {
                setAllowsChildren(false);
            }

            // Each task node has exactly one timeline object, on the basic layer.
            MSProjectTaskTimelineObject activity = MSProjectTaskTimelineObject.getTaskActivity(task);
            addTimelineObject(MSProjectTaskGanttChartModel.BASIC_LAYER, activity);

            setToolTipText(task.getName());
        }
    }

    /**
     * Node with no task: it gets no children, no timeline object and no tooltip, and toString
     * gives "ROOT".
     */
    public MSProjectTaskGanttChartNode()
    {
        this(null);
    }
    
    /**
     * Returns the task's name rather than the key stored by setKey, and null for a node without a
     * task.
     */
    public Object getKey()
    {
        Task task = getTypedUserObject();
        if (task != null) {
            return task.getName();
        }
        return null;
    }

    /**
     * Returns the cached node or builds and caches a new one; a null task yields a cached node
     * without a task.
     */
    public static synchronized MSProjectTaskGanttChartNode getTaskNode(Task task)
    {
        MSProjectTaskGanttChartNode node = map.get(task);
        if (node == null) {
            node = new MSProjectTaskGanttChartNode(task);
            map.put(task, node);
        }
        return node;
    }

    public static synchronized MSProjectTaskGanttChartNode getRootNode()
    {
        return root;
    }

    /**
     * Walks up through parents that are task nodes: for root, A, B it returns [root, A, B]. If the
     * parent is some other kind of node, the path starts at this node.
     */
    public TreePath getTreePath()
    {
        TreePath path = null;
        DefaultGanttChartNode parentNode = (DefaultGanttChartNode) this.parent;
        if (parentNode != null && (parentNode instanceof MSProjectTaskGanttChartNode)) {
            path = ((MSProjectTaskGanttChartNode) parentNode).getTreePath();
            return path.pathByAddingChild(this);
        }
        return new TreePath(this);
    }

    public Task getTask()
    {
        return (Task) getTypedUserObject();
    }

    public Object getColumnValue(int index)
    {
        Task task = (Task) getTypedUserObject();
        if (task != null) {
            // Index 92 shows the note icon only when the notes are non-empty, and index 16 shows
            // the constraint icon only when a constraint date is set.
            switch (index) {
                case 92 : //Note icon
                    if (task.getNotes().equals("")) {
                        return null;
                    }
                    return IconRegistry.getIcon(IconId.NOTE);
                case 16 : //Constraint
                    if (task.getConstraintDate() != null) {
                        return IconRegistry.getIcon(IconId.CONSTRAINED);
                    }
                    return null;
                default :
                    // Any other index is read as the TaskField with that number.
                    TaskField field = TaskField.getInstance(index);
                    return task.getCachedValue(field);
            }

        }
        return null;
    }
    
    /**
     * Every index, 92 and 16 included, is written straight to the TaskField with that number; a
     * node without a task ignores the value.
     */
    public void setColumnValue(Object value, int index)
    {
        Task task = (Task) getTypedUserObject();
        TaskField field = TaskField.getInstance(index);
        if (task != null) {
            task.set(field, value);
        }
    }

    @Override
    public String getToolTipText(TreeTableColumn column)
    {
        if (getTask() == null) {
            return super.getToolTipText(column);
        }
        // Model column 0 shows the task's notes; any other column shows the constraint text when a
        // constraint date exists.
        if (column.getModelIndex() == 0) {
            return getTask().getNotes();
        } else {
            Date date = getTask().getConstraintDate();
            if (date != null) {

                // Constraint types not listed fall through to the default tooltip; dated ones
                // append the date's toString.
                switch (getTask().getConstraintType()) {
                    case AS_LATE_AS_POSSIBLE :
                        return "As late as possible";
                    case AS_SOON_AS_POSSIBLE :
                        return "As soon as possible";
                    case FINISH_NO_EARLIER_THAN :
                        return "Finish no earlier than " + date;
                    case FINISH_NO_LATER_THAN :
                        return "Finish no later than " + date;
                    case MUST_FINISH_ON :
                        return "Must finish on " + date;
                    case MUST_START_ON :
                        return "Must start on " + date;
                    case START_NO_EARLIER_THAN :
                        return "Start no earlier than " + date;
                    case START_NO_LATER_THAN :
                        return "Start no later than " + date;
                }
            }
        }

        return super.getToolTipText(column);
    }

    @Override
    public void setKey(Object key)
    {
        // Besides storing the key, a non-null key renames the task and resets the tooltip to the
        // new name.
        super.setKey(key);
        if (key != null && getTask() != null) {
            getTask().setName(key.toString());
            setToolTipText(toString());
        }
    }

    /**
     * The row header shows the task ID, or "?" for a node without a task.
     */
    public Object getRowHeaderValue()
    {
        if (getTask() != null) {
            return getTask().getID();
        }
        return "?";
    }

    @Override
    public String toString()
    {
        Task task = getTask();
        if (task != null) {
            return getTask().getName();
        }
        return "ROOT";
    }

    /**
     * Return true, if the value with the given number is editable.
     * 
     * @param columnIndex
     *            Column index.
     * 
     * @return <code>true</code> if the value is editable, otherwise
     *         <code>false</code>.
     */
    public boolean isValueEditable(int columnIndex)
    {
        // No index is excluded, not even the icon columns.
        return true;
    }
    
    /**
     * Returns the task name, followed by " (extended)" when extended is true; a node without a
     * task gives null.
     */
    public Object getPopupObject(boolean extended)
    {
        Task task = getTypedUserObject();
        if (task != null) {
            if (extended) {
                return task.getName() + " (extended)";
            }
            return task.getName();
        }
        return null;
    }

}
