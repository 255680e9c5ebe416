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
                // Task nodes are fetched from the task model's cache, so the same node object is
                // added under this resource.
                MSProjectTaskGanttChartNode taskNode = taskModel.getTaskNode(task);
                add(taskNode);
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
