/*
 * Builds the task Gantt model from a ProjectFile. The top-level tasks are hung under a fresh root,
 * and each node, with its whole sub-tree, comes from the per-task node cache. Each top-level task
 * gets a listener that refreshes its node when a field changes. Once the tree is complete, the
 * code walks every task level and turns its predecessor and successor links into relationships on
 * the basic layer.
 */
package com.dlsc.flexgantt.msproject.model;

import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.tree.TreePath;

import net.sf.mpxj.FieldContainer;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;
import net.sf.mpxj.listener.FieldListener;
import net.sf.mpxj.mpp.GanttChartView;

public class MSProjectTaskGanttChartModel
    extends MSProjectAbstractGanttChartModel
{
    
    private static final Logger LOGGER = Logger.getLogger(MSProjectTaskGanttChartModel.class.getName());
    
    public MSProjectTaskGanttChartModel(ProjectFile file, GanttChartView view)
    {
        super(file, view);
        init();
    }


    private void init()
    {
        // Turns on descriptions for timeline objects on the shared static layer.
        BASIC_LAYER.addFeature(ILayer.Feature.TIMELINE_OBJECT_DESCRIPTIONS);
        
        // The root is built directly, not taken from the cache, so each model gets its own root
        // node.
        MSProjectTaskGanttChartNode rootNode = new MSProjectTaskGanttChartNode();
        rootNode.setKey("ROOT");
        setRoot(rootNode);
        ProjectFile file = getProjectFile();
        List<Task> taskList = file.getChildTasks();
        if (taskList.size() > 0) {
            for (Task task : taskList) {
                // The cached node already holds its child task nodes, which its constructor builds
                // recursively, so this one call attaches the whole sub-tree.
                rootNode.add(MSProjectTaskGanttChartNode.getTaskNode(task));
                // Listeners are added only to top-level tasks; sub-tasks get none here.
                task.addFieldListener(new FieldListener() {

                    @Override
                    public void fieldChange(FieldContainer container, FieldType type, Object oldValue, Object newValue)
                    {
                        // The node is looked up in the cache when the change arrives, and
                        // nodeChanged is then called on it.
                        MSProjectTaskGanttChartNode node = MSProjectTaskGanttChartNode.getTaskNode(task);
                        MSProjectTaskGanttChartModel.this.nodeChanged(node);
                    }
                });
            }
        }
        // Relationships are built after the whole tree is attached because getTreePath follows
        // parent links; run earlier, the paths would miss their ancestors.
        for (Task task : taskList) {
            createRelationships(file, task);
        }
    }

    
    /**
     * Adds relationships for one task, then calls itself for each sub-task, depth-first, so tasks
     * at every level are covered.
     */
    private void createRelationships(ProjectFile projectFile, Task sourceTask)
    {
        LOGGER.fine("creating relationships for task: " + sourceTask.getName());
        MSProjectTaskTimelineObject sourceObject = MSProjectTaskTimelineObject.getTaskActivity(sourceTask);
        MSProjectTaskGanttChartNode sourceNode = MSProjectTaskGanttChartNode.getTaskNode(sourceTask);
        TreePath sourcePath = sourceNode.getTreePath();
        
        
        List list = sourceTask.getPredecessors();
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Relation relation = (Relation) iter.next();

                // The relation holds the other task's ID, which is resolved through the
                // ProjectFile.
                int taskId = relation.getTaskID();
                Task targetTask = projectFile.getTaskByID(taskId);
                
                LOGGER.fine("to task: " + targetTask.getName());
                MSProjectTaskTimelineObject targetObject = MSProjectTaskTimelineObject.getTaskActivity(targetTask);

                MSProjectTaskGanttChartNode targetNode = MSProjectTaskGanttChartNode.getTaskNode(targetTask);
                TreePath targetPath = targetNode.getTreePath();

                // For a predecessor, the relationship runs from that task to this one: if B lists
                // A as a predecessor, the relationship goes from A to B.
                DefaultRelationship<ITimelineObject> relationship = new DefaultRelationship<ITimelineObject>(new TimelineObjectPath(targetPath, targetObject, BASIC_LAYER), new TimelineObjectPath(sourcePath, sourceObject, BASIC_LAYER));

                addRelationship(relationship);
            }
        } else {
            LOGGER.fine("task has no predecessors");
        }

        list = sourceTask.getSuccessors();

        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Relation relation = (Relation) iter.next();

                int taskId = relation.getTaskID();
                Task targetTask = projectFile.getTaskByID(taskId);
                
                LOGGER.fine("to task: " + targetTask.getName());
                MSProjectTaskTimelineObject targetObject = MSProjectTaskTimelineObject.getTaskActivity(targetTask);

                MSProjectTaskGanttChartNode targetNode = MSProjectTaskGanttChartNode.getTaskNode(targetTask);
                TreePath targetPath = targetNode.getTreePath();

                // For a successor, the relationship runs from this task to the other one.
                DefaultRelationship<ITimelineObject> relationship = new DefaultRelationship<ITimelineObject>(new TimelineObjectPath(sourcePath, sourceObject, BASIC_LAYER), new TimelineObjectPath(targetPath, targetObject , BASIC_LAYER));

                addRelationship(relationship);
            }
        } else {
            LOGGER.fine("task has no successors");
        }
        // The recursion stops at tasks whose list of sub-tasks is empty.
        List taskList = sourceTask.getChildTasks();
        for (int i = 0; i < taskList.size(); i++) {
            Task task = (Task) taskList.get(i);
            createRelationships(projectFile, task);
        }
    }
}
