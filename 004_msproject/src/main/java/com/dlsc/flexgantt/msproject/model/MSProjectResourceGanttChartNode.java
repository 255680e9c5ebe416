package com.dlsc.flexgantt.msproject.model;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;

import java.util.List;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

/**
 * Built with a null resource, it is the root; only real resources get a key and children.
 */
class MSProjectResourceGanttChartNode
    extends DefaultGanttChartNode<Resource, ITimelineObject>
{

    public MSProjectResourceGanttChartNode(Resource res)
    {
        super(res, true);
        if (res != null) {
            setKey(res.getName());
        }
        if (res != null) {
            List<ResourceAssignment> list = res.getTaskAssignments();
            for (ResourceAssignment ass : list) {
                ass.getWorkContour();
                Task task = ass.getTask();
                // Task nodes come from the shared per-task cache, the one the task model also
                // uses, and a copy is added here: a node has one parent, so adding the cached node
                // itself would take it out of the task tree and from any earlier resource.
                MSProjectTaskGanttChartNode taskNode = MSProjectTaskGanttChartNode.getTaskNode(task);
                add((MSProjectTaskGanttChartNode) taskNode.clone());
            }
        }
        
        
    }

    public Resource getResource()
    {
        return getTypedUserObject();
    }
    
    @Override
    public String toString()
    {
        Resource res = getResource();
        if (res != null) {
            return res.getName();
        }
        return super.toString();
    }

}
