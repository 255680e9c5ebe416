/*
 * Contract for tracking selected timeline objects, grouped by the tree node each object path
 * belongs to. Callers add, remove or clear selections for one path, for a batch or for a whole
 * node. They can query selections per node, per node and time span, or overall, and can register
 * listeners for change events.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.TreePath;

public interface ITimelineObjectSelectionModel {
	
	public void clearSelection();
	
	public void clearSelection(TreePath node);
	
	public void addSelection(TimelineObjectPath path);
	
	public void addSelection(Collection<TimelineObjectPath> paths);
	
	public void removeSelection(TimelineObjectPath path);
	
	public void removeSelection(Collection<TimelineObjectPath> paths);
	
	public Iterator<TimelineObjectPath> getSelection(TreePath path, ITimeSpan span);
	
	public Iterator<TimelineObjectPath> getSelection(TreePath node);
	
	public Iterator<TimelineObjectPath> getSelection();
	
	public Iterator<TreePath> getSelectionPaths();
	
	public boolean isSelected(TimelineObjectPath path);
	
	public boolean isEmpty();
	
	public void addTimelineObjectSelectionModelListener(ITimelineObjectSelectionListener l);
	
	public void removeTimelineObjectSelectionModelListener(ITimelineObjectSelectionListener l);
	
}
