package com.dlsc.flexgantt.msproject.policy;

import com.dlsc.flexgantt.command.treetable.DefaultCreateNodeCommand;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartNode;

import java.util.Calendar;

import net.sf.mpxj.Task;

public class MSProjectNodeCreateCommand
extends DefaultCreateNodeCommand
{

	public MSProjectNodeCreateCommand(MSProjectTaskGanttChartNode parent,
			MSProjectTaskGanttChartModel model, Object key, Object[] values)
	{
		super(parent, model, key, values);
	}

    /**
     * Adds a new task to the parent's task and returns the node for it
     */
    @Override
    protected MSProjectTaskGanttChartNode createNewNode()
    {
    	MSProjectTaskGanttChartNode parent = (MSProjectTaskGanttChartNode) getParentNode();
    	Task parentTask = parent.getTask();
    	// The new task is created as a child of the parent node's task, so it joins the project
    	// tree.
    	Task newTask = parentTask.addTask();
		
		// Start and finish both take the current time, so the new task starts with a span of about
		// zero.
		Calendar start = Calendar.getInstance();

		Calendar finish = Calendar.getInstance();

		newTask.setStart( start.getTime() );
		newTask.setFinish( finish.getTime() );

		// make sure actual start and finish are set to something
		newTask.setActualStart( newTask.getStart() );
		// Actual dates copy the planned ones so they are never left unset on a new task.
		newTask.setActualFinish( newTask.getFinish() );
    	
		// create new tree table node
		MSProjectTaskGanttChartNode newNode = ((MSProjectTaskGanttChartModel) getModel()).getTaskNode( newTask );
		
		return newNode;
    }
}
