/*
 * Tracks which timeline objects are selected in one layer, grouped by the tree node each object
 * path belongs to. Every path is filed under a TreePath rebuilt from its getPath() elements, and a
 * node's entry is dropped once its list is empty, so every key in the map has at least one
 * selected path. Adding, removing and clearing change the map first and then report the affected
 * paths to the registered listeners through fireValueChanged. The query methods read the map
 * directly and send no events.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;
import javax.swing.tree.TreePath;

public class DefaultTimelineObjectSelectionModel implements ITimelineObjectSelectionModel {
	
	private static final Logger LOGGER = Logger.getLogger(DefaultTimelineObjectSelectionModel.class.getName());
	
	private ILayer layer;
	
	private EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Each list holds no duplicates.
	 */
	private Map<TreePath,List<TimelineObjectPath>> selectionMap = new HashMap<TreePath,List<TimelineObjectPath>> ();
	
	
	/**
	 * Rejects a null layer, so getLayer never returns null.
	 */
	public DefaultTimelineObjectSelectionModel(ILayer layer) {
		if(layer == null) {
			throw new IllegalArgumentException("layer can not be NULL");
		}

		this.layer = layer;
		
		LOGGER.fine("created new selection mode (layer = " + layer.getName() + ")");
	}
	
	
	public ILayer getLayer() {
		return layer;
	}
	
	
	public void clearSelection() {
		LOGGER.fine("clearing all object selections for all nodes");
		
		// A copy of the key set is iterated, since clearSelection(node) removes entries.
		for(TreePath node : new ArrayList<TreePath>(selectionMap.keySet())) {
			clearSelection(node);
		}
	}
	
	
	public void clearSelection(TreePath node) {
		LOGGER.fine("clearing object selections for node = " + node);
		
		if(node == null) {
			throw new IllegalArgumentException("node can not be NULL");
		}
		
		List<TimelineObjectPath> oldSelection = selectionMap.get(node);
		// Removes the entry so the node drops out of getSelectionPaths.
		selectionMap.remove(node);
		
		// An event is fired only if the node actually had selected paths, so clearing an
		// unselected node is silent.
		if(oldSelection != null && oldSelection.size() > 0) {
			fireValueChanged(TimelineObjectSelectionEvent.ID.TIMELINE_OBJECTS_REMOVED, oldSelection);
		}
	}
	
	
	public void addSelection(TimelineObjectPath path) {
		
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("adding selected path  = " + path);
		}
		
		if(path == null) {
			throw new IllegalArgumentException("timeline object path can not be NULL");
		}
		
		// Wraps the path in a one-element collection so the batch method does the work and fires a
		// single event.
		Collection<TimelineObjectPath> coll = new ArrayList<TimelineObjectPath> (1);
		coll.add(path);
		
		addSelection(coll);
	}
	
	
	public void addSelection(Collection<TimelineObjectPath> paths) {
		
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("adding to selection  = " + paths);
		}
		
		if(paths == null) {
			throw new IllegalArgumentException("timeline object paths can not be NULL");
		}
		
		for(TimelineObjectPath path : paths) {

			// Rebuilds the node key from the path's elements, so lookups depend on TreePath
			// equality of those elements; a null element in paths throws NullPointerException
			// here.
			TreePath node = new TreePath(path.getPath());
			
			List<TimelineObjectPath> list = selectionMap.get(node);

			if(list == null) {
				list = new ArrayList<TimelineObjectPath> ();
				selectionMap.put(node, list);
			}
			
			// Skipping paths already in the list keeps each node's list free of duplicates.
			if(list.contains(path)) {
				continue;
			}

			list.add(path);
		}
		
		// The event carries the whole given collection, including paths that were already
		// selected, and is fired even when the collection is empty.
		fireValueChanged(TimelineObjectSelectionEvent.ID.TIMELINE_OBJECTS_ADDED, paths);
	}
	
	
	public void removeSelection(TimelineObjectPath path) {

		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("removing path  = " + path);
		}
		
		if(path == null) {
			throw new IllegalArgumentException("timeline object path can not be NULL");
		}
		
		// Same wrapping as the single-path addSelection, giving one removal event for one path.
		Collection<TimelineObjectPath> coll = new ArrayList<TimelineObjectPath> (1);
		coll.add(path);
		
		removeSelection(coll);
	}
	
	
	public void removeSelection(Collection<TimelineObjectPath> paths) {

		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("removing from selection  = " + paths);
		}
		
		if(paths == null) {
			throw new IllegalArgumentException("timeline object paths can not be NULL");
		}
		
		for(TimelineObjectPath path : paths) {
			TreePath node = new TreePath(path.getPath());
			
			List<TimelineObjectPath> list = selectionMap.get(node);
			
			if(list == null) {
				continue;
			}
			
			list.remove(path);
			
			// Dropping emptied lists keeps the rule that every key has a selection, which isEmpty
			// and getSelectionPaths rely on.
			if(list.size() == 0) {
				selectionMap.remove(node);
			}
		}

		// Reports every given path, including ones that were not selected before.
		fireValueChanged(TimelineObjectSelectionEvent.ID.TIMELINE_OBJECTS_REMOVED, paths);
	}
	

	public Iterator<TimelineObjectPath> getSelection(TreePath path, ITimeSpan span) {
		
		List<TimelineObjectPath> list = selectionMap.get(path);

		// the span is not taken into account
		
		if(list == null) {
			list = Collections.emptyList();
		}

		return list.iterator();
	}

	
	public Iterator<TimelineObjectPath> getSelection(TreePath node) {
		
		List<TimelineObjectPath> list = selectionMap.get(node);
		
		// An unknown node yields an empty iterator rather than null.
		if(list == null) {
			List<TimelineObjectPath> empty = Collections.emptyList();
			return empty.iterator();
		} 

		// Iterates the stored list itself, not a copy.
		return list.iterator();
	}
	

	public Iterator<TimelineObjectPath> getSelection() {
		
		// Gathers the lists of all nodes into a new list; the order between nodes follows HashMap
		// iteration and is not fixed.
		List<TimelineObjectPath> result = new ArrayList<TimelineObjectPath> ();
		
		for(TreePath node : selectionMap.keySet()) {
			List<TimelineObjectPath> list = selectionMap.get(node);
			
			if(list != null) {
				result.addAll(list);
			}
		}
		
		return result.iterator();
	}
	

	public boolean isSelected(TimelineObjectPath path) {
		
		// Looks up the node's list and tests membership there; a null path throws
		// NullPointerException.
		TreePath node = new TreePath(path.getPath());
		
		List<TimelineObjectPath> list = selectionMap.get(node);
		
		return (list != null && list.contains(path));
	}
	
	
	public Iterator<TreePath> getSelectionPaths() {
		// Iterates the live key set, i.e. only nodes with at least one selected path.
		return selectionMap.keySet().iterator();
	}

	
	public void addTimelineObjectSelectionModelListener(ITimelineObjectSelectionListener l) {
		
		// Recreates the listener list if it is null.
		if(listenerList == null) {
			listenerList = new EventListenerList();
		}

		listenerList.add(ITimelineObjectSelectionListener.class, l);
		
	}

	
	public void removeTimelineObjectSelectionModelListener(ITimelineObjectSelectionListener l) {

		if(listenerList != null) {
			listenerList.remove(ITimelineObjectSelectionListener.class, l);
		}
	}


	protected void fireValueChanged(TimelineObjectSelectionEvent.ID id, Collection<TimelineObjectPath> paths) {
		
		Object[] listeners = listenerList.getListenerList();
		
		TimelineObjectSelectionEvent e = null;

		// EventListenerList stores pairs of listener class and listener, so the loop steps by two
		// from the end and notifies the most recently added listener first.
		for(int i = listeners.length - 2; i >= 0; i -= 2) {
			if(listeners[i] == ITimelineObjectSelectionListener.class) {
				// The event is built lazily, once, from a copy of the paths, and shared by every
				// listener.
				if(e == null) {
					List<TimelineObjectPath> list = new ArrayList<TimelineObjectPath> ();
					list.addAll(paths);
					e = new TimelineObjectSelectionEvent(this, id, list);
				}
				((ITimelineObjectSelectionListener)listeners[i + 1]).valueChanged(e);
			}
		}
	}


	public boolean isEmpty() {
		// True only when no node has a selection, which holds because emptied lists are removed.
		return selectionMap.keySet().isEmpty();
	}
	
}
