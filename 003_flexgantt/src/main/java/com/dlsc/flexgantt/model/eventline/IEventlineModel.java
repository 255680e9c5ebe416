package com.dlsc.flexgantt.model.eventline;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.Collection;
import java.util.Iterator;

/**
 * Holds eventline objects, answers queries by time span, and reports changes to registered
 * listeners.
 */
public interface IEventlineModel<T> {

    /**
     * Returns an iterator which provides access to model content (e.g. a list
     * of eventline objects). Only the eventline objects which are inside the
     * given time span are iterated over.<b> The modification state of the model
     * can be arbitrarily changed during iteration. Only changes done before
     * creating an iterator can be guaranteed to get respected by methods of the
     * returned iterator instance - all other modifications are undefinded.
     *
     * @param span time span in which eventline objects should appear.
     * @return an iterator which provides access to model content.
     */
    public Iterator<T> getEventlineObjectsIterator(ITimeSpan span);

    /**
     * Returns the time span of the given eventline object.
     *
     * @param eventlineObject an eventline object.
     * @return the eventline object's time span.
     */
    public ITimeSpan getTimeSpan(T eventlineObject);

    /**
     * Adds the given list of eventline objects to this model. Fires an
     * {@link EventlineModelEvent}.
     *
     * @param eventlineObjects list of eventline objects.
     */
    public void addEventlineObjects(Collection<T> eventlineObjects);

    /**
     * Removes the given list of eventline objects from this model. Fires an
     * {@link EventlineModelEvent}.
     *
     * @param eventlineObjects list of eventline objects.
     */
    public void removeEventlineObjects(Collection<T> eventlineObjects);

    /**
     * Adds a new listener to this model. Make sure to remove the listener
     * from this model later on.
     *
     * @param listener listener which will be called if model changes.
     */
    public void addEventlineModelListener(IEventlineModelListener listener);

    /**
     * Remove a existing listener from this model.
     *
     * @param listener listener which will be removed.
     */
    public void removeEventlineModelListener(IEventlineModelListener listener);
}
