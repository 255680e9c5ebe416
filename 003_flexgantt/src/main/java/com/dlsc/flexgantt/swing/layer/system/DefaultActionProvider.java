package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

/**
 * The default action provider is a simple implementation which allows the developer
 * to configure which actions should be available for which timeline object types.
 * The actions registered for the object's class (or its nearest registered
 * superclass) are returned.
 */
public class DefaultActionProvider implements IActionProvider
{
	/**
	 * Created lazily by addAction. While it is null, every lookup returns null.
	 */
	private Map<Class,List<Action>> actionMap;

	/**
	 * Both arguments must be non-null. Walks from the object's class up through its superclasses
	 * and returns the first registered list. The list itself is returned, not a copy, so changes
	 * to it affect later lookups. Returns null when no class in the chain has an entry.
	 */
	public List<Action> getTimelineObjectActions(LayerContainer lc, TimelineObjectPath path)
	{
		if (lc == null)
			throw new IllegalArgumentException("layer container can not be null");
		
		if (path == null)
			throw new IllegalArgumentException("path can not be null");
		
		if (actionMap != null)
		{
			// sort out which list of actions to return based on the objects class
			Class cl = path.getTimelineObject().getClass();
			for (;;)
			{
				if (actionMap.containsKey(cl))
					return this.actionMap.get(cl);
				
				cl = cl.getSuperclass();
				if (cl.equals(Object.class))
					break;
			}
		}
		return null;
	}

	/**
	 * Adds the given action to the action list for the given timeline object type.
	 */
	public void addAction(Class timelineObjectType, Action... action)
	{
		if (actionMap == null)
			actionMap = new HashMap<Class,List<Action>>();
		
		List<Action> list = actionMap.get(timelineObjectType);
		if (list == null)
		{
			// Duplicates are not filtered: adding the same action twice lists it twice.
			list = new ArrayList<Action>();
			actionMap.put(timelineObjectType, list);
		}
		for (Action a : action)
			list.add(a);
	}
	
	/**
	 * Sets the actions for the given timeline object type. Will clear the
	 * old action list if found.
	 */
	public void setActions(Class timelineObjectType, List<Action> actions)
	{
		if (this.actionMap != null)
			this.actionMap.remove(timelineObjectType);
		// An empty list leaves no entry for the type, so lookups fall through to the superclasses.
		for (Action a : actions)
			addAction(timelineObjectType,a);
	}
	
	/**
	 * Removes the given action from the action list for the given timeline object type.
	 */	
	public void removeAction(Class timelineObjectType, Action... action)
	{
		if (actionMap != null)
		{
			List<Action> list = actionMap.get(timelineObjectType);
			if (list != null)
			{
				// List.remove drops only the first occurrence of each given action.
				for (Action a : action)
					list.remove(a);
			}
		}
	}
}
