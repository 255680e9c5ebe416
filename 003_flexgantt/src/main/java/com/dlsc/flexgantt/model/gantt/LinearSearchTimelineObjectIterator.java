package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>A simple iterator capable of returning objects from the given timeline object
 * list, starting with the first object that is located within the given time span.</p>
 *
 * <p>Uses a linear search to find that first object.</p>
 *
 */
public class LinearSearchTimelineObjectIterator<T extends ITimelineObject> implements Iterator<T> {
    
    private static final Logger logger = Logger.getLogger(LinearSearchTimelineObjectIterator.class.getName());
    
    private List<T> objects;
    private ITimeSpan timeSpan;
    
    private int index = -1;
    
    private boolean reverse;
    
    
    /**
     * Creates a new iterator.
     *
     * @param objects the list of objects in which the iterator should search
     * @param timeSpan the time span in which each timeline object must be located
     * @param reverse if set to true, the iterator will iterate in reversed order
     * @throws IllegalArgumentException if <code>timeSpan</code> is <code>null</code>
     */
    public LinearSearchTimelineObjectIterator(List<T> objects, ITimeSpan timeSpan, boolean reverse) {
        super();
        
        if (timeSpan == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }
        
        this.objects = objects;
        this.timeSpan = timeSpan;
        this.reverse = reverse;
        
        // Computed once; a list changed after construction is not re-scanned.
        this.index = indexOfFirstObject();
        
        if (logger.isLoggable(Level.FINE)) {
            // This dereferences objects, so a null list fails here when FINE logging is on.
            logger.fine("object list size = " + objects.size());
            logger.fine("time span = " + timeSpan);
            logger.fine("reverse = " + reverse);
            logger.fine("index of first object = " + index);
        }
    }
    
    /**
     * Creates a new iterator in forward order.
     *
     * @param objects the list of objects in which the iterator should search
     * @param timeSpan the time span in which each timeline object must be located
     * @throws IllegalArgumentException if <code>timeSpan</code> is <code>null</code>
     */
    public LinearSearchTimelineObjectIterator(List<T> objects, ITimeSpan timeSpan) {
        this(objects, timeSpan, false);
    }
    
    public void remove() {
        throw new UnsupportedOperationException();
    }
    
    public boolean hasNext() {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("index = " + index);
        }
        
        if (index >= 0 && index < objects.size()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Running past the end throws UnsupportedOperationException, not NoSuchElementException.
     */
    public T next() {
        if (hasNext()) {
            if (reverse) {
                // Reverse mode walks down toward index 0 from the last intersecting object.
                return objects.get(index--);
            } else {
                return objects.get(index++);
            }
        } else {
            throw new UnsupportedOperationException("iterator has no more elements to return");
        }
    }
    
    /**
     * Returns -1 for a null or empty list or when nothing intersects, and hasNext then reports
     * false at once.
     */
    private int indexOfFirstObject() {
        if (objects != null && objects.size() > 0) {
            if (reverse) {
                for (int i = objects.size() - 1; i >= 0; i--) {
                    T o = objects.get(i);
                    ITimeSpan itemTimeSpan = o.getTimeSpan();
                    
                    if (itemTimeSpan.intersects(timeSpan)) {
                        return i;
                    }
                }
                
                return -1;
            } else {
                for (int i = 0; i < objects.size(); i++) {
                    T o = objects.get(i);
                    ITimeSpan itemTimeSpan = o.getTimeSpan();
                    
                    if (itemTimeSpan.intersects(timeSpan)) {
                        return i;
                    }
                }
                
                return -1;
            }
        } else {
            return -1;
        }
    }
    
}
