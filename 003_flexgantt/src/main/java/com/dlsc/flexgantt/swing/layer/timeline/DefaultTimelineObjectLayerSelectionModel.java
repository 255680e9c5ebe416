/*
 * Tracks which timeline objects are selected in one layer, grouped by the tree node each object's
 * path leads to. The single-path add and remove methods wrap their argument in a one-element list
 * and delegate to the collection versions, which update the map and then notify listeners with one
 * added or removed event. An entry stays in the map only while its list holds at least one path:
 * adding creates the list, removing drops it once empty, and clearing removes it outright. Query
 * methods read the same map, so getSelectionPaths yields exactly the nodes with something
 * selected.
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

public class DefaultTimelineObjectLayerSelectionModel implements ITimelineObjectLayerSelectionModel {
	
	private static final Logger logger = Logger.getLogger(DefaultTimelineObjectLayerSelectionModel.class.getName());
	
	private ILayer layer;
	private EventListenerList listenerList;
	/**
	 * Keys are built from each object path's node components; TreePath equality compares
	 * components with equals, so a freshly built TreePath finds an existing entry.
	 */
	private Map<TreePath,List<TimelineObjectPath>> selectionMap;
	
	/**
	 * A null layer throws IllegalArgumentException.
	 */
	public DefaultTimelineObjectLayerSelectionModel(ILayer layer) {
		selectionMap = new HashMap<TreePath,List<TimelineObjectPath>>();
		listenerList = new EventListenerList();
		if( layer == null ) {
			throw new IllegalArgumentException("layer can not be NULL");
		}
		this.layer = layer;
		logger.fine("created new selection mode (layer = " + layer.getName() + ")");
	}
	
	public ILayer getLayer() {
		return layer;
	}
		
	/**
	 * Each node is cleared separately, so listeners receive one removed event per node that had a
	 * selection rather than a single combined event.
	 */
	public void clearSelection() {
		logger.fine("clearing all object selections for all nodes");
		// A copy of the key set is iterated, since entries are removed while iterating.
		for( TreePath path : new ArrayList<TreePath>(selectionMap.keySet()) ) {
			clearSelection(path);
		}
	}
		
	/**
	 * Clearing a node without a selection changes nothing and fires no event; the null check runs
	 * only after the log call.
	 */
	public void clearSelection(TreePath node) {
		logger.fine("clearing object selections for node = " + node);
		if( node == null ) {
			throw new IllegalArgumentException("node can not be NULL");
		}
		
		List<TimelineObjectPath> paths = selectionMap.get(node);
		// Removes the entry so the node drops out of getSelectionPaths.
		selectionMap.remove(node);
		
		if( paths != null && paths.size() > 0 ) {
			fireValueChanged(TimelineObjectSelectionEvent.ID.TIMELINE_OBJECTS_REMOVED, paths);
		}
	}
	
	public void addSelection(TimelineObjectPath path) {
		if( logger.isLoggable(Level.FINE) ) {
			logger.fine("adding selected path  = " + path);
		}
		if( path == null ) {
			throw new IllegalArgumentException("timeline object path can not be NULL");
		}
		List<TimelineObjectPath> paths = new ArrayList<TimelineObjectPath>(1);
		paths.add(path);
		addSelection(paths);
	}
	
	/**
	 * A path already selected is not added twice, yet the event still carries the whole input
	 * collection, and it fires even for an empty one. Example: with A selected, adding [A, B]
	 * leaves the node's list as [A, B] and fires an added event with [A, B]. A null element throws
	 * NullPointerException at getPath.
	 */
	public void addSelection(Collection<TimelineObjectPath> paths) {
		if( logger.isLoggable(Level.FINE) ) {
			logger.fine("adding to selection  = " + paths);
		}
		if( paths == null ) {
			throw new IllegalArgumentException("timeline object paths can not be NULL");
		}
		
		for( TimelineObjectPath path : paths ) {
			// Groups each object under the node its path leads to.
			TreePath node = new TreePath(path.getPath());
			List<TimelineObjectPath> list = selectionMap.get(node);
			if( list == null ) {
				list = new ArrayList<TimelineObjectPath>();
				selectionMap.put(node, list);
			}
			if( ! list.contains(path) ) {
				list.add(path);
			}
		}
		
		fireValueChanged(TimelineObjectSelectionEvent.ID.TIMELINE_OBJECTS_ADDED, paths);
	}
	
	public void removeSelection(TimelineObjectPath path) {
		if( logger.isLoggable(Level.FINE) ) {
			logger.fine("removing path  = " + path);
		}
		if( path == null ) {
			throw new IllegalArgumentException("timeline object path can not be NULL");
		}
		List<TimelineObjectPath> paths = new ArrayList<TimelineObjectPath>(1);
		paths.add(path);
		removeSelection(paths);
	}
	
	/**
	 * Paths that are not selected are skipped, but still appear in the removed event, which fires
	 * even when nothing changed.
	 */
	public void removeSelection(Collection<TimelineObjectPath> paths) {
		if( logger.isLoggable(Level.FINE) ) {
			logger.fine("removing from selection  = " + paths);
		}
		if( paths == null ) {
			throw new IllegalArgumentException("timeline object paths can not be NULL");
		}
		
		for( TimelineObjectPath path : paths ) {
			TreePath node = new TreePath(path.getPath());
			List<TimelineObjectPath> list = selectionMap.get(node);
			if( list != null ) {
				list.remove(path);
				// Dropping the empty list keeps the node out of getSelectionPaths.
				if( list.size() == 0 ) {
					selectionMap.remove(node);
				}
			}
		}
		// Listeners get one event carrying the whole collection.
		fireValueChanged(TimelineObjectSelectionEvent.ID.TIMELINE_OBJECTS_REMOVED, paths);
	}
	
	public Iterator<TimelineObjectPath> getSelection(TreePath node, ITimeSpan timeSpan) {
		List<TimelineObjectPath> list = selectionMap.get(node);
		if( list == null ) {
			list = Collections.emptyList();
		}
		return list.iterator();
	}

	/**
	 * Returns an iterator over the live internal list; changing that node's selection while
	 * iterating makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public Iterator<TimelineObjectPath> getSelection(TreePath node) {
		List<TimelineObjectPath> list = selectionMap.get(node);
		if( list != null ) {
			return list.iterator();
		}
		return Collections.<TimelineObjectPath> emptyList().iterator();
	}

	/**
	 * Copies every node's paths into a new list, so the iterator is a snapshot; order follows the
	 * HashMap's key order, not the order of selection.
	 */
	public Iterator<TimelineObjectPath> getSelection() {
		List<TimelineObjectPath> paths = new ArrayList<TimelineObjectPath>();
		for( TreePath path : selectionMap.keySet() ) {
			List<TimelineObjectPath> list = selectionMap.get(path);
			if( list != null ) {
				paths.addAll(list);
			}
		}
		return paths.iterator();
	}
	
	/**
	 * A null path throws NullPointerException at getPath.
	 */
	public boolean isSelected(TimelineObjectPath path) {
		TreePath node = new TreePath(path.getPath());
		List<TimelineObjectPath> list = selectionMap.get(node);
		if( list != null && list.contains(path) ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Iterates the live key set; calling remove on this iterator drops a node's selection without
	 * firing any event.
	 */
	public Iterator<TreePath> getSelectionPaths() {
		return selectionMap.keySet().iterator();
	}
	
	public void addTimelineLayerSelectionModelListener(ITimelineObjectLayerSelectionListener listener) {
		if( listenerList == null ) {
			listenerList = new EventListenerList();
		}
		listenerList.add(ITimelineObjectLayerSelectionListener.class, listener);
	}
	
	public void removeTimelineLayerSelectionModelListener(ITimelineObjectLayerSelectionListener listener) {
		if( listenerList != null ) {
			listenerList.remove(ITimelineObjectLayerSelectionListener.class, listener);
		}
	}
	
	/**
	 * EventListenerList stores class and listener in alternating slots, so the loop steps back by
	 * two and notifies the most recently added listener first. The event is built only when a
	 * matching listener exists, and holds a copy of paths, so later changes to the caller's
	 * collection do not reach listeners.
	 */
	protected void fireValueChanged(TimelineObjectSelectionEvent.ID id, Collection<TimelineObjectPath> paths) {
		Object[] listeners = listenerList.getListenerList();
		TimelineObjectSelectionEvent event = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ITimelineObjectLayerSelectionListener.class) {
				if (event == null) {
					List<TimelineObjectPath> list = new ArrayList<TimelineObjectPath>();
					list.addAll(paths);
					event = new TimelineObjectSelectionEvent(this, id, list);
				}
				((ITimelineObjectLayerSelectionListener) listeners[i + 1]).valueChanged(event);
			}
		}
	}

}
