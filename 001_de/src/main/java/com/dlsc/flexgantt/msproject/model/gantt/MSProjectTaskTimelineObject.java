/*
 * Wraps a parsed MPXJ task as a Gantt activity whose time span comes from MSProjectTaskTimeSpan
 * and whose label lists the assigned resource names. Instances come only from getTaskActivity,
 * which keeps one object per task in a static map shared by all callers. The constructor calls it
 * for each child task, so building one task builds its whole subtree, and the children are cached
 * before their parent.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.util.LabelType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

/**
 * Timeline object for parsed MPXJ tasks.
 * @see MSProjectTaskGanttChartNode
 */
public class MSProjectTaskTimelineObject extends DefaultActivityObject<Task>
{
    /**
     * The MPXJ task reference to a cached object
     */
    private static final Map<Task, MSProjectTaskTimelineObject> cache = new HashMap<>();

    /**
     * Creates a new instance with the given parsed MPXJ {@link Task}
     */
    private MSProjectTaskTimelineObject(Task task)
    {
    	super(task.getName(), new MSProjectTaskTimeSpan(task));
        setUserObject(task);

        // activities are not movable, but start and duration can be changed
        this.setDragActions(0);
        this.setStartTimeChangeable(true);
        this.setDurationChangeable(true);

        // The percentage is truncated to an int, so 42.7 becomes 42; a null value leaves the
        // default untouched.
        if (task.getPercentageComplete() != null)
            this.setPercentageComplete(task.getPercentageComplete().intValue());
        
        // build label
        List<ResourceAssignment> list = task.getResourceAssignments();
        // Resource names are joined with a comma and a space, so assignments to resources A and B
        // give the description label "A, B"; assignments with no resource are skipped.
        if ( list.size() > 0 )
        {
        	StringBuilder sb = new StringBuilder();
        	for ( Iterator<ResourceAssignment> iter = list.iterator(); iter.hasNext(); )
        	{
        		ResourceAssignment ra = iter.next();
        		Resource res = ra.getResource();
        		if ( res != null )
        		{
        			sb.append( res.getName() );
        			if ( iter.hasNext() )
        				sb.append( ", " );
        		}
        	}
        	setLabel( sb.toString(), LabelType.DESCRIPTION );
        }
        
    	// add children
    	List<?> children = task.getChildTasks();
    	for ( int i = 0; i < children.size(); i++ )
    	{
    		Task child = (Task) children.get( i );
    		MSProjectTaskTimelineObject tlo = getTaskActivity( child );
    		addChild( tlo );
    	}
    }

    @Override
    public Object getPopupObject(boolean extended)
    {
		// The short popup is the task notes, or null when the notes are empty.
		if ( !extended )
    	{
			Task task = getUserObject();
	    	String notes = task.getNotes();
	    	if ( notes.length() > 0 )
	    		return notes;
	    	return null;
    	}
    	else
    	{
    		return "No extended annotation";
    	}
    }

    //======================================================================
    // Activity
    //======================================================================
    public Task getTask() { return getUserObject();}
    
    public static MSProjectTaskTimelineObject getTaskActivity(
    		Task task)
    {
    	MSProjectTaskTimelineObject activity = cache.get( task );
    	if ( activity == null )
    	{
    		activity = new MSProjectTaskTimelineObject(task);
    		cache.put( task, activity );
    	}
    	return activity;
    }
    
    //======================================================================
    // ITimelineObject
    //======================================================================
    @Override
	public boolean isParent()
    {
		return getUserObject().getChildTasks().size() > 0;
	}
}
