package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;

import java.util.List;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

class MSProjectResourceGanttChartNode
    extends DefaultGanttChartNode<Resource, ITimelineObject>
{
    public MSProjectResourceGanttChartNode(Resource res, MSProjectTaskGanttChartModel taskModel)
    {
        super(res, true);

        if (res != null)
            setKey(res.getName());

        if (res != null)
        {
            List<ResourceAssignment> list = res.getTaskAssignments();

            for (ResourceAssignment ass : list)
            {
                Task task = ass.getTask();
                // Task nodes are fetched from the task model's cache and a copy is added under
                // this resource: a node has one parent, so adding the cached node itself would
                // take it out of the task tree and from any resource it was added under before.
                MSProjectTaskGanttChartNode taskNode = taskModel.getTaskNode(task);
                add((MSProjectTaskGanttChartNode) taskNode.clone());
            }
        }
    }

    public Resource getResource()
    {
        return getTypedUserObject();
    }

    public String toString()
    {
        Resource res = getResource();
        if (res != null)
            return res.getName();
        else
            return super.toString();
    }
}
