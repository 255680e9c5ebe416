/*
 * Wraps each MPXJ Task as a Gantt activity, created once per task and reused through a static
 * cache keyed by the task. Building one labels it with the assigned resource names, builds or
 * fetches activities for child tasks through the same cache, and attaches them as children, so the
 * task tree becomes an activity tree. Status is set at random, and popup text comes from the task
 * notes.
 */
package com.dlsc.flexgantt.msproject.model;

import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.util.LabelType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

public class MSProjectTaskTimelineObject extends DefaultActivityObject<Task> {

    /**
     * Shared by all instances; lookups depend on Task's equals and hashCode.
     */
    private static final Map<Task, MSProjectTaskTimelineObject> cache = new HashMap<>();

    private MSProjectTaskTimelineObject(Task task) {
        super(task.getName(), new MSProjectTaskTimeSpan(task));
        setUserObject(task);
        setDragActions(3);
        setStartTimeChangeable(true);
        setDurationChangeable(true);

        List list = task.getResourceAssignments();
        // The label is set only when assignments exist; a null resource adds no name but still
        // gets a separator, so A, null, B gives "A, , B".
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                ResourceAssignment ra = (ResourceAssignment) iter.next();
                Resource res = ra.getResource();
                if (res != null) {
                    sb.append(res.getName());
                }
                if (iter.hasNext()) {
                    sb.append(", ");
                }
            }
            setLabel(sb.toString(), LabelType.DESCRIPTION);
        }

        List children = task.getChildTasks();
        for (int i = 0; i < children.size(); i++) {
            Task child = (Task) children.get(i);
            // Recurses down the task hierarchy; the parent enters the cache only after this
            // constructor returns.
            MSProjectTaskTimelineObject tlo = getTaskActivity(child);
            addChild(tlo);
        }

        // some random values
        if (Math.random() > 0.7) {
            setStatus("ERROR");
        }
        // A draw above 0.9 replaces any ERROR set just before.
        if (Math.random() > 0.9) {
            setStatus("WARNING");
        }
    }

    /**
     * If <code>extended</code> is <code>false</code>: returns the task notes, or
     * <code>null</code> if there are none.
     */
    public Object getPopupObject(boolean extended) {
        if (!extended) {
            Task task = (Task) getUserObject();
            String notes = task.getNotes();
            // Empty notes give null, and notes must not be null here.
            if (notes.length() > 0) {
                return notes;
            }
            return null;
        } else {
            return "No extended annotation";
        }
    }

    public Task getTask() {
        return (Task) getUserObject();
    }

    public static MSProjectTaskTimelineObject getTaskActivity(Task task) {
        MSProjectTaskTimelineObject activity = cache.get(task);
        // The first request builds and stores the activity; later requests return that same
        // instance.
        if (activity == null) {
            activity = new MSProjectTaskTimelineObject(task);
            cache.put(task, activity);
        }
        return activity;
    }

    public boolean isParent() {
        // Checked against the task's current child list on every call.
        return ((Task) getUserObject()).getChildTasks().size() > 0;
    }
}
