/*
 * Presents an MPXJ Task as a time span whose start and end are read from the task's dates on each
 * call rather than stored. Milestone tasks count as events and end where they start. Union with
 * another span is always refused.
 */
package com.dlsc.flexgantt.msproject.model;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;

import java.util.Date;

import net.sf.mpxj.Task;

public class MSProjectTaskTimeSpan extends TimeSpan {

    private Task task;

    public MSProjectTaskTimeSpan(Task task) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be NULL");
        }
        this.task = task;
    }

    @Override
    public boolean isEvent() {
        return task.getMilestone() || super.isEvent();
    }

    @Override
    public long getStartTime() {
        Date d = task.getStart();
        if (d != null) {
            return d.getTime();
        }
        // A task without a start date yields 0, the epoch in milliseconds.
        return 0;
    }

    @Override
    public long getEndTime() {
        // A milestone's finish date is ignored, so its span has zero length.
        if (!task.getMilestone()) {
            Date d = task.getFinish();
            if (d != null) {
                return d.getTime();
            }
        }
        // Also reached when a non-milestone has no finish date, giving end equal to start.
        return getStartTime();
    }

    public ITimeSpan union(ITimeSpan span) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("MS Project tasks can not be united");
    }

    public Task getTask() {
        return task;
    }
}
