/*
 * A time span whose bounds are read from an MPXJ task on each call rather than stored. A missing
 * start gives 0. A milestone or a missing finish gives an end equal to the start, so a milestone
 * is a zero-length event. Spans of tasks cannot be joined with union.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;

import java.util.Date;

import net.sf.mpxj.Task;

public class MSProjectTaskTimeSpan
    extends TimeSpan
{
    private Task task;

    public MSProjectTaskTimeSpan(Task task)
    {
        if (task == null)
            throw new IllegalArgumentException("task can not be NULL");
        this.task = task;
    }
    
    /**
     * A milestone counts as an event whatever its dates are.
     */
    public boolean isEvent()
    {
        return task.getMilestone() || super.isEvent();
    }
    
    public long getStartTime()
    {
        Date d = task.getStart();
        if (d != null)
            return d.getTime();
        else
            return 0L;
    }
    
    public long getEndTime()
    {
        if (!task.getMilestone())
        {
            Date d = task.getFinish();
            if (d != null)
                return d.getTime();
        }
        
        return getStartTime();
    }
    
    public ITimeSpan union(ITimeSpan span)
            throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException(
                "MS Project tasks can not be united");
    }

    public Task getTask()
    {
        return task;
    }

}
