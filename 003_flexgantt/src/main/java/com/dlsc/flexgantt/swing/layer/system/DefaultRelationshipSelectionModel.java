/*
 * Keeps the selected relationships in a list and notifies registered listeners of every change.
 * Add, remove and clear each change the list first and then fire one event naming the
 * relationships involved, so a listener that queries the model sees the updated selection.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IRelationship;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.event.EventListenerList;

public class DefaultRelationshipSelectionModel implements IRelationshipSelectionModel {

    /** stores all the relationship selection listener */
    private EventListenerList listenerList = new EventListenerList();

    /** the current selection */
    private List<IRelationship> selection = new ArrayList<IRelationship>();

    @Override
    public Collection<IRelationship> getSelection() {
        // Returns a copy, so callers cannot change the selection without an event being fired.
        return new ArrayList<IRelationship>(selection);
    }

	@Override
	public void addSelection(Collection<IRelationship> relationships) {
		if (relationships == null)
			throw new IllegalArgumentException("relationships can not be NULL");
        // The event carries the argument as given and fires even when that collection is empty.
        selection.addAll(relationships);
		fireValueChanged(new RelationshipSelectionEvent(this, RelationshipSelectionEvent.ID.RELATIONSHIPS_ADDED, relationships));
	}

    @Override
    public void removeSelection(Collection<IRelationship> relationships) {
		if (relationships == null)
			throw new IllegalArgumentException("relationships can not be NULL");
    	// removeAll drops every occurrence of each given relationship; the event still lists the
    	// whole argument, including items that were not selected.
    	selection.removeAll(relationships);
		fireValueChanged(new RelationshipSelectionEvent(this, RelationshipSelectionEvent.ID.RELATIONSHIPS_REMOVED, relationships));
    }

    @Override
    public void clearSelection() {
		// The copy is taken before clearing so the event can report what was removed; an event
		// fires even when nothing was selected.
		List<IRelationship> list = new ArrayList<IRelationship>(selection);
        selection.clear();
		fireValueChanged(new RelationshipSelectionEvent(this, RelationshipSelectionEvent.ID.RELATIONSHIPS_REMOVED, list));
    }

    @Override
    public boolean isEmpty() {
        return selection.isEmpty();
    }

	@Override
	public boolean isSelected(IRelationship relationship) {
		return selection.contains(relationship);
	}

    @Override
    public void addRelationshipSelectionModelListener(IRelationshipSelectionModelListener l) {
        listenerList.add(IRelationshipSelectionModelListener.class, l);
    }

    @Override
    public void removeRelationshipSelectionModelListener(IRelationshipSelectionModelListener l) {
        listenerList.remove(IRelationshipSelectionModelListener.class, l);
    }

    protected void fireValueChanged(RelationshipSelectionEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        // The listener array holds class/listener pairs, so stepping back by two from the end
        // visits each listener, newest registration first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IRelationshipSelectionModelListener.class) {
                ((IRelationshipSelectionModelListener) listeners[i + 1]).valueChanged(evt);
            }
        }
    }
}
