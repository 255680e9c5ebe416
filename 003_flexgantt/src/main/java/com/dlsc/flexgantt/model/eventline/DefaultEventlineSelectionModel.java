/*
 * Records selected objects in insertion order and lets the selection mode decide whether a new
 * selection replaces the old ones. Every add, remove or clear notifies the registered
 * IEventlineSelectionListener instances with an EventlineSelectionModelEvent. It starts in
 * multiple-selection mode with nothing selected. Objects are matched by equals, and the model does
 * not check that they belong to any eventline model.
 */
package com.dlsc.flexgantt.model.eventline;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

public class DefaultEventlineSelectionModel implements
        IEventlineSelectionModel {

    /**
     * Insertion order matters, because setSelectionMode keeps index 0 when narrowing to single
     * selection.
     */
    private List<Object> selections;
    private EventListenerList listenerList;
    private Mode mode;

    /**
     * Standard constructor.
     */
    public DefaultEventlineSelectionModel() {
        selections = new ArrayList<Object>();
        listenerList = new EventListenerList();
        mode = Mode.MULTIPLE_SELECTION;
    }

    @Override
    public void addSelection(Object eventlineObject) {
        if (eventlineObject == null) {
            throw new IllegalArgumentException(
                    "eventline object can not be NULL");
        }

        // Single mode clears without firing anything, so listeners get only the ADDED event for
        // the new object and no SELECTION_CLEARED event.
        if (mode.equals(Mode.SINGLE_SELECTION)) {
            selections.clear();
        }

        // There is no duplicate check, so in multiple mode the same object can be listed twice.
        selections.add(eventlineObject);

        fireSelectionModelEvent(new EventlineSelectionModelEvent(this,
                EventlineSelectionModelEvent.ID.EVENTLINE_OBJECTS_ADDED,
                eventlineObject));
    }

    @Override
    public void removeSelection(Object eventlineObject) {
        if (eventlineObject == null) {
            throw new IllegalArgumentException(
                    "eventline object can not be NULL");
        }

        // Removes only the first equal entry, yet the REMOVED event fires even when nothing was
        // removed.
        selections.remove(eventlineObject);
        fireSelectionModelEvent(new EventlineSelectionModelEvent(this,
                EventlineSelectionModelEvent.ID.EVENTLINE_OBJECTS_REMOVED,
                eventlineObject));
    }

    @Override
    public Object[] getSelection() {
        // Builds a new array on each call, so changing the returned array does not change the
        // selection.
        return selections.toArray();
    }

    @Override
    public void clearSelection() {
        selections.clear();
        // A literal null resolves to the more specific Object[] constructor, so the event's object
        // array is null rather than holding one null element.
        fireSelectionModelEvent(new EventlineSelectionModelEvent(this,
                EventlineSelectionModelEvent.ID.SELECTION_CLEARED, null));
    }

    @Override
    public boolean isSelected(Object eventlineObject) {
        return selections.contains(eventlineObject);
    }

    @Override
    public void setSelectionMode(Mode mode) {
        // Only a switch from multiple to single selection with more than one selected object needs
        // work. For example, the selection [a, b, c] becomes [a], firing SELECTION_CLEARED and
        // then ADDED for a.
        if (this.mode.equals(Mode.MULTIPLE_SELECTION)
                && mode.equals(Mode.SINGLE_SELECTION) && selections.size() > 1) {

            Object first = selections.get(0);

            // The mode is still multiple at this point, so addSelection does not clear again. The
            // new mode is set only afterwards.
            clearSelection();
            addSelection(first);
        }

        this.mode = mode;
    }

    @Override
    public Mode getSelectionMode() {
        return mode;
    }

    @Override
    public void addEventlineSelectionListener(IEventlineSelectionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be NULL");
        }
        listenerList.add(IEventlineSelectionListener.class, listener);
    }

    @Override
    public void removeEventlineSelectionListener(IEventlineSelectionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be NULL");
        }
        listenerList.remove(IEventlineSelectionListener.class, listener);
    }

    protected void fireSelectionModelEvent(EventlineSelectionModelEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        // Walks the class/listener pairs from the end, so the listener registered last is notified
        // first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IEventlineSelectionListener.class) {
                ((IEventlineSelectionListener) listeners[i + 1])
                        .selectionChanged(evt);
            }
        }
    }
}
