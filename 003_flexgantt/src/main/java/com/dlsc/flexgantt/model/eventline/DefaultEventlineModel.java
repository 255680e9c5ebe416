/*
 * Keeps eventline objects in one list that is re-sorted into natural order after every add,
 * answers time-span queries with a LinearSearchTimelineObjectIterator over that list, and reports
 * each change as an EventlineModelEvent to listeners held in an EventListenerList. The
 * single-object add and remove methods wrap their argument in a one-element list and call the bulk
 * methods. That way every add or remove takes the same path and fires exactly one event.
 */
package com.dlsc.flexgantt.model.eventline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.LinearSearchTimelineObjectIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

public class DefaultEventlineModel<T extends IEventlineObject> implements
        IEventlineModel<T> {

    private EventListenerList listenerList = new EventListenerList();
    /**
     * Backing store for all objects, shared with the iterators and with callers of
     * getEventlineObjects.
     */
    private List<T> objectList;

    /**
     * Standard constructor.
     */
    public DefaultEventlineModel() {
        objectList = new ArrayList<T>();
    }

    @Override
    public Iterator<T> getEventlineObjectsIterator(ITimeSpan span) {
        if (span == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }

        return new LinearSearchTimelineObjectIterator<T>(objectList, span);
    }

    @Override
    public ITimeSpan getTimeSpan(T eventlineObject) {
        if (eventlineObject == null) {
            throw new IllegalArgumentException(
                    "eventline object can not be NULL");
        }
        return eventlineObject.getTimeSpan();
    }

    /**
     * There is no null check here, so a null object fails on the setTimeSpan call before any event
     * fires. The object keeps its current place in the list, because only the add methods sort.
     */
    public void setTimeSpan(T eventlineObject, ITimeSpan span) {
        eventlineObject.setTimeSpan(span);
        fireEventlineModelEvent(new EventlineModelEvent(this,
                EventlineModelEvent.ID.EVENTLINE_OBJECT_TIME_SPAN_CHANGED,
                eventlineObject));
    }

    public void addEventlineObject(T eventlineObject) {
        if (eventlineObject == null) {
            throw new IllegalArgumentException(
                    "eventline object can not be NULL");
        }

        List<T> list = new ArrayList<T>(1);
        list.add(eventlineObject);
        addEventlineObjects(list);
    }

    @Override
    public void addEventlineObjects(Collection<T> eventlineObjects) {
        if (eventlineObjects == null) {
            throw new IllegalArgumentException(
                    "list of eventline objects can not be NULL");
        }

        // Sorting after addAll keeps the whole list ordered however the incoming collection is
        // ordered, at the cost of a full sort on each add. Duplicates are kept.
        objectList.addAll(eventlineObjects);
        Collections.sort(objectList);
        // The event lists only the newly passed objects, copied into an array, not the whole
        // model.
        EventlineModelEvent evt = new EventlineModelEvent(this,
                EventlineModelEvent.ID.EVENTLINE_OBJECTS_ADDED,
                eventlineObjects.toArray());
        fireEventlineModelEvent(evt);
    }

    public void removeEventlineObject(T eventlineObject) {
        if (eventlineObject == null) {
            throw new IllegalArgumentException(
                    "eventline object can not be NULL");
        }

        List<T> list = new ArrayList<T>(1);
        list.add(eventlineObject);
        removeEventlineObjects(list);
    }

    @Override
    public void removeEventlineObjects(Collection<T> eventlineObjects) {
        if (eventlineObjects == null) {
            throw new IllegalArgumentException(
                    "list of eventline objects can not be NULL");
        }

        // removeAll drops every entry equal to any passed object, duplicates included. The event
        // still lists all passed objects, including ones that were never in the model.
        objectList.removeAll(eventlineObjects);
        EventlineModelEvent evt = new EventlineModelEvent(this,
                EventlineModelEvent.ID.EVENTLINE_OBJECTS_REMOVED,
                eventlineObjects.toArray());
        fireEventlineModelEvent(evt);
    }

    public void clearEventlineObjects() {
        // Removing a copy of the model's own list from it leaves the model empty.
        removeEventlineObjects(new ArrayList<T>(objectList));
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not sorted and fire no
     * events.
     */
    public List<T> getEventlineObjects() {
        return objectList;
    }

    @Override
    public void addEventlineModelListener(IEventlineModelListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be NULL");
        }
        listenerList.add(IEventlineModelListener.class, listener);
    }

    @Override
    public void removeEventlineModelListener(IEventlineModelListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be NULL");
        }
        listenerList.remove(IEventlineModelListener.class, listener);
    }

    protected void fireEventlineModelEvent(EventlineModelEvent evt) {
        if (evt == null) {
            throw new IllegalArgumentException("event object can not be NULL");
        }

        Object[] listeners = listenerList.getListenerList();
        // getListenerList returns class/listener pairs, so the loop steps by two from the last
        // pair. With two listeners the array has length 4 and i visits 2, then 0, so the listener
        // registered later is told first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IEventlineModelListener.class) {
                ((IEventlineModelListener) listeners[i + 1])
                        .eventlineChanged(evt);
            }
        }
    }
}
