package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.TimeSpanIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

/**
 * Default implementation of the {@link ILayerContainerSelectionModel}
 * interface.
 *
 */
public class DefaultLayerContainerSelectionModel
        implements ILayerContainerSelectionModel {

    private static final Logger LOGGER =
            Logger.getLogger(DefaultLayerContainerSelectionModel.class
                    .getName());

    /**
     * The empty iterator is returned by the
     * {@link #getSelectedTimeSpans(Object, ITimeSpan)} method whenever there
     * are no selected time spans for the requested node. It is implemented in
     * such a way that its {@link Iterator#hasNext()} method will always return
     * {@code false} and the corresponding {@link Iterator#next()}'s method will
     * always throw an exception.
     */
    private static final Iterator<ITimeSpan> EMPTY_ITERATOR = new Iterator<ITimeSpan>() {

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public ITimeSpan next() {
            throw new IllegalStateException(
                    "the empty iterator can not return any elements");
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException(
                    "nothing can be removed from the empty iterator");
        }
    };

    /** Mapping of nodes and their selected time spans. */
    private Map<Object, List<ITimeSpan>> spanMap =
            new HashMap<Object, List<ITimeSpan>>();

    /** Stores all time span selection model listeners. */
    private EventListenerList listenerList = new EventListenerList();

    /**
     * Default constructor.
     */
    public DefaultLayerContainerSelectionModel() {
        super();
    }

    /**
     * Returns whether there are any selected time spans or not. Subclasses can
     * override this method in order to provide a context sensitive evaluation
     * of the model.
     *
     * @return {@code true} if currently no time spans are selected; and
     *         {@code false} otherwise
     * @see #isEmpty(Object)
     */
    public boolean isEmpty() {
        return spanMap.isEmpty();
    }

    /**
     * Returns whether the given object has any selected time spans or not.
     * Subclasses can override this method in order to provide a context
     * sensitive evaluation of the model.
     *
     * @param node
     *            the node to check
     * @return {@code true} if currently no time spans are selected for the
     *         node; and {@code false} otherwise
     * @see #isEmpty()
     */
    @Override
    public boolean isEmpty(Object node) {
        return !spanMap.containsKey(node);
    }

    /**
     * Clears all currently selected time spans.
     */
    public void clearSelectedTimeSpans() {
        LOGGER.fine("clearing all time span selections for all nodes");
        // The keys are copied because each clear removes an entry from the map while iterating.
        for (Object node : new HashSet<Object>(spanMap.keySet())) {
            clearSelectedTimeSpans(node);
        }
    }

    /**
     * Removes all selections for the given node.
     */
    @Override
    public void clearSelectedTimeSpans(Object node) {
        LOGGER.fine("clearing time span selections for node = " + node);
        // The removed event is fired even when the node had no selection, then with a null span
        // list.
        final List<ITimeSpan> oldSelection = spanMap.get(node);
        spanMap.remove(node);
        fireTimeSpansRemoved(node, oldSelection);
    }

    /**
     * Adds the given time span to the selection of the given node. The
     * node's list of selected time spans is kept sorted.
     */
    @Override
    public void addSelectedTimeSpan(Object node, ITimeSpan span) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("adding a selected time span for node = " + node);
            LOGGER.fine("time span = " + span);
        }
        // A node's key exists only while it has a list, which is what isEmpty(Object) relies on.
        List<ITimeSpan> spanList = spanMap.get(node);
        if (spanList == null) {
            spanList = new ArrayList<ITimeSpan>();
            spanMap.put(node, spanList);
        }
        /*
         * Always sorted.
         */
        spanList.add(span);
        // Sorting after every add keeps the list ordered for TimeSpanIterator; duplicates and
        // overlaps are kept as they are.
        Collections.sort(spanList);
        // Listeners receive only the newly added span, not the node's whole sorted list.
        final List<ITimeSpan> l = new ArrayList<ITimeSpan>();
        l.add(span);
        fireTimeSpansAdded(node, l);
    }

    /**
     * Removes the given time span from the list of selected time spans for the
     * given node. Selected time spans intersecting the given span are replaced
     * by the parts that lie outside of it.
     *
     * @param node
     *            the node from whose selection the time span should be removed
     * @param removedSpan
     *            the time span to be removed from the selection list
     */
    public void removeSelectedTimeSpan(Object node, ITimeSpan removedSpan) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("removing a selected time span from node = " + node);
            LOGGER.fine("time span = " + removedSpan);
        }
        List<ITimeSpan> spanList = spanMap.get(node);
        List<ITimeSpan> addList = new ArrayList<ITimeSpan>();
        List<ITimeSpan> removeList = new ArrayList<ITimeSpan>();
        if (spanList != null) {
            for (int i = 0; i < spanList.size(); i++) {
                ITimeSpan s = spanList.get(i);
                // For a selected span from 10 to 50, removing 20 to 30 leaves 10 to 20 and 30 to
                // 50; removing 40 to 60 leaves 10 to 40.
                if (s.intersects(removedSpan)) {
                    if (removedSpan.getStartTime() > s.getStartTime()
                            && removedSpan.getEndTime() < s.getEndTime()) {
                        TimeSpan newSpan = new TimeSpan(
                                removedSpan.getEndTime(), s.getEndTime());
                        addList.add(newSpan);
                        addList.add(new TimeSpan(s.getStartTime(),
                                removedSpan.getStartTime()));
                    } else if (removedSpan.getStartTime() > s.getStartTime()) {
                        addList.add(new TimeSpan(s.getStartTime(),
                                removedSpan.getStartTime()));
                    } else if (removedSpan.getEndTime() < s.getEndTime()) {
                        addList.add(new TimeSpan(removedSpan.getEndTime(),
                                s.getEndTime()));
                    }
                    removeList.add(s);
                }
            }
            // New pieces are collected first and applied after the loop so the list is not changed
            // while it is being indexed.
            for (ITimeSpan span : addList) {
                spanList.add(span);
            }
            for (ITimeSpan span : removeList) {
                spanList.remove(span);
            }
            // Even when every selected span is fully removed, the empty list stays in the map, so
            // isEmpty(Object) still reports false.
            Collections.sort(spanList);
            final List<ITimeSpan> l = new ArrayList<ITimeSpan>();
            l.add(removedSpan);
            // The event carries the requested span, not the pieces that were actually cut or
            // removed.
            fireTimeSpansRemoved(node, l);
        }
    }

    /**
     * Returns all selected time spans of the given node whose boundaries
     * intersect the boundaries of the given time span.
     */
    @Override
    public Iterator<ITimeSpan> getSelectedTimeSpans(
            Object owner, ITimeSpan span) {
        List<ITimeSpan> list = spanMap.get(owner);
        // An empty list yields the shared empty iterator instead of creating a new one.
        if (list != null && list.size() > 0) {
            TimeSpanIterator<ITimeSpan> iterator =
                    new TimeSpanIterator<ITimeSpan>(list, span);
            return iterator;
        }
        return EMPTY_ITERATOR;
    }

    @Override
    public boolean isSelected(Object node, ITimeSpan span) {
        List<ITimeSpan> list = spanMap.get(node);
        if (list != null) {
            for (ITimeSpan ts : list) {
                // A span counts as selected only when one stored span covers it entirely; coverage
                // split across adjacent spans is not combined.
                if (ts.contains(span)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers a new time span selection listener with this model.
     */
    public void addLayerContainerSelectionModelListener(
            ILayerContainerSelectionModelListener l) {
        if (listenerList == null) {
            listenerList = new EventListenerList();
        }
        listenerList.add(ILayerContainerSelectionModelListener.class, l);
    }

    /**
     * Unregisters the given time span selection listener from this model.
     */
    public void removeLayerContainerSelectionModelListener(
            ILayerContainerSelectionModelListener l) {
        if (listenerList != null) {
            listenerList.remove(
                    ILayerContainerSelectionModelListener.class, l);
        }
    }

    /**
     * Fires a time span added event for the given node and list of time spans
     * to all registered listeners.
     */
    protected void fireTimeSpansAdded(Object node, List<ITimeSpan> spans) {
        Object[] listeners = listenerList.getListenerList();
        TimeSpanSelectionEvent e = null;
        // Listener entries come in class and instance pairs, walked from last to first; the event
        // is built lazily only if some listener matches.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ILayerContainerSelectionModelListener.class) {
                if (e == null) {
                    e = new TimeSpanSelectionEvent(this, node, spans);
                }
                ((ILayerContainerSelectionModelListener) listeners[i + 1])
                        .timeSpansAdded(e);
            }
        }
    }

    /**
     * Fires a time span removed event for the given owner node and list of time
     * spans to all registered listeners.
     */
    protected void fireTimeSpansRemoved(Object node, List<ITimeSpan> spans) {
        Object[] listeners = listenerList.getListenerList();
        TimeSpanSelectionEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ILayerContainerSelectionModelListener.class) {
                if (e == null) {
                    e = new TimeSpanSelectionEvent(this, node, spans);
                }
                ((ILayerContainerSelectionModelListener) listeners[i + 1])
                        .timeSpansRemoved(e);
            }
        }
    }

}
