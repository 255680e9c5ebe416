/*
 * Builds a Gantt model of a project file's task hierarchy and the links between tasks. init() sets
 * a root node with no task and adds a node for each top-level task. Each node's constructor pulls
 * in its child nodes through getTaskNode. init() then walks the whole hierarchy again to turn
 * predecessor and successor links into relationships on BASIC_LAYER. getTaskNode keeps one node
 * per task in two caches, keyed by task and by unique ID, which the resource model and the field
 * listeners read back. The constructor uses the first table without the resource flag.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.tree.TreePath;

import net.sf.mpxj.FieldContainer;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Table;
import net.sf.mpxj.Task;
import net.sf.mpxj.listener.FieldListener;

public class MSProjectTaskGanttChartModel
    extends MSProjectAbstractGanttChartModel
{
    private static final Logger LOGGER = Logger
            .getLogger(MSProjectTaskGanttChartModel.class.getName());

    private Table table;
    /**
     * One node per task, filled lazily by getTaskNode, so a task asked for twice yields the same
     * node object.
     */
    private Map<Task, MSProjectTaskGanttChartNode> map = new HashMap<Task, MSProjectTaskGanttChartNode>();
    /**
     * The same nodes keyed by the task's unique ID, read by getTaskNodeByID.
     */
    private Map<Integer, MSProjectTaskGanttChartNode> idMap = new HashMap<Integer, MSProjectTaskGanttChartNode>();

    public MSProjectTaskGanttChartModel(ProjectFile file)
    {
        super(file);

        for (Table table : file.getTables())
        {
            if (!table.getResourceFlag())
            {
                this.table = table;
                break;
            }
        }

        if (table.getResourceFlag())
            throw new IllegalArgumentException(
                    "resource tables can not be used for a task sheet");

        init();
    }

    private void init()
    {
        // BASIC_LAYER is static, so this feature is switched on for every model that shares the
        // layer, resource models included.
        BASIC_LAYER.addFeature(ILayer.Feature.TIMELINE_OBJECT_DESCRIPTIONS);

        MSProjectTaskGanttChartNode rootNode = new MSProjectTaskGanttChartNode(
                null, this);
        rootNode.setKey("ROOT" + hashCode());
        setRoot(rootNode);

        ProjectFile file = getProjectFile();
        final List<Task> taskList = file.getChildTasks();

        if (taskList.size() > 0)
        {
            // Each getTaskNode call here builds the whole subtree of that task, since the node
            // constructor fetches its children through getTaskNode too.
            for (Task task : taskList)
            {
                rootNode.add(getTaskNode(task));
                // Only top-level tasks get a listener here. A change to any of their fields
                // reports their cached node as changed.
                task.addFieldListener(new FieldListener()
                {
                    @Override
                    public void fieldChange(FieldContainer container, FieldType type, Object oldValue, Object newValue)
                    {
                        MSProjectTaskGanttChartNode node = getTaskNode(task);
                        nodeChanged(node);
                    }
                });
            }
        }

        // Links are made only after every top-level node hangs under the root. getTreePath walks
        // parent links, so paths built earlier would stop short of the root.
        for (Task task : taskList)
        {
            createRelationships(file, task);
        }
    }
    
    @Override
    public void setRoot(ITreeTableNode root)
    {
        System.out.println("somebody reset the root to " + root);
        super.setRoot(root);
    }

    /**
     * Adds relationships for one task and then recurses into its child tasks, so a call for each
     * top-level task covers the whole hierarchy.
     */
    private void createRelationships(ProjectFile projectFile, Task sourceTask)
    {
        LOGGER.fine("creating relationships for task: "
                + sourceTask.getName());

        MSProjectTaskTimelineObject sourceObject = MSProjectTaskTimelineObject
                .getTaskActivity(sourceTask);
        MSProjectTaskGanttChartNode sourceNode = getTaskNode(sourceTask);
        TreePath sourcePath = sourceNode.getTreePath();

        List list = sourceTask.getPredecessors();

        if (list != null)
        {
            for (Iterator iter = list.iterator(); iter.hasNext();)
            {
                Relation relation = (Relation) iter.next();
                // The related task is looked up again by ID in the project file, and its node
                // comes from the cache, so the paths use the node objects that sit in the tree.
                int taskId = relation.getTargetTask().getID();
                Task targetTask = projectFile.getTaskByID(taskId);
                LOGGER.fine("to task: " + targetTask.getName());
                MSProjectTaskTimelineObject targetObject = MSProjectTaskTimelineObject
                        .getTaskActivity(targetTask);
                MSProjectTaskGanttChartNode targetNode = getTaskNode(targetTask);

                TreePath targetPath = targetNode.getTreePath();

                // For a predecessor link the related task is the start of the relationship and
                // this task the end; the successor loop below uses the reverse order.
                DefaultRelationship<ITimelineObject> relationship = new DefaultRelationship<ITimelineObject>(
                        new TimelineObjectPath(targetPath, targetObject,
                                BASIC_LAYER), new TimelineObjectPath(
                                sourcePath, sourceObject, BASIC_LAYER));

                addRelationship(relationship);
            }
        }
        else
        {
            LOGGER.fine("task has no predecessors");
        }

        list = sourceTask.getSuccessors();

        if (list != null)
        {
            for (Iterator iter = list.iterator(); iter.hasNext();)
            {
                Relation relation = (Relation) iter.next();
                int taskId = relation.getTargetTask().getID();
                Task targetTask = projectFile.getTaskByID(taskId);
                LOGGER.fine("to task: " + targetTask.getName());
                MSProjectTaskTimelineObject targetObject = MSProjectTaskTimelineObject
                        .getTaskActivity(targetTask);
                MSProjectTaskGanttChartNode targetNode = getTaskNode(targetTask);

                TreePath targetPath = targetNode.getTreePath();

                DefaultRelationship<ITimelineObject> relationship = new DefaultRelationship<ITimelineObject>(
                        new TimelineObjectPath(sourcePath, sourceObject,
                                BASIC_LAYER), new TimelineObjectPath(
                                targetPath, targetObject, BASIC_LAYER));

                addRelationship(relationship);
            }
        }
        else
        {
            LOGGER.fine("task has no successors");
        }

        // Recursion depth follows the depth of the task hierarchy.
        List taskList = sourceTask.getChildTasks();

        for (int i = 0; i < taskList.size(); i++)
        {
            Task task = (Task) taskList.get(i);
            createRelationships(projectFile, task);
        }
    }

    /**
     * Creates a node on first request. The node constructor calls back into this method for each
     * child, which the reentrant lock allows, so children are cached before their parent.
     */
    public synchronized MSProjectTaskGanttChartNode getTaskNode(Task task)
    {
        MSProjectTaskGanttChartNode node = map.get(task);

        if (node == null)
        {
            node = new MSProjectTaskGanttChartNode(task, this);
            map.put(task, node);
            System.out.println("adding " + task.getUniqueID() + " to hashmap");
            idMap.put(task.getUniqueID(), node);
        }

        return node;
    }
    
    /**
     * Returns null for an ID whose node has not been created yet.
     */
    public synchronized MSProjectTaskGanttChartNode getTaskNodeByID(Integer id)
    {
        return idMap.get(id);
    }
}
