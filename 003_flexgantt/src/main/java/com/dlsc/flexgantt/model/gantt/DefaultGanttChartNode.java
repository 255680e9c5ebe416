/*
 * A tree-table node that also keeps timeline objects in one list per layer and spreadsheet values
 * in one map per spreadsheet, keyed by time span. Adding a single object inserts it at its
 * binary-search position, while batch adds append and then sort the layer's list, so each list
 * stays in compareTo order after every add. The set methods clear the layer and then add, and
 * readers get either the live list of one layer, a merged copy across layers, or an iterator
 * limited to a time span. The line methods divide a given pixel height into lineCount lines, and
 * spreadsheet lookups try an exact span first and then a containing or contained one.
 */
package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.treetable.DefaultMutableTreeTableNode;

import java.awt.dnd.DnDConstants;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of gantt chart nodes.
 * 
 */
public class DefaultGanttChartNode<T, S extends ITimelineObject>
    extends DefaultMutableTreeTableNode<T>
    implements IGanttChartNode<S> {

    /**
     * Layer to its timeline objects; a layer gets an entry on its first add or batch add and loses
     * it again only through clearTimelineObjects.
     */
    private Map<ILayer, List<S>> timelineObjectsByLayer;
    /**
     * Starts at 0, and getLineLocation and getLineHeight divide the row height by it.
     */
    private int lineCount;

    /**
     * The spreadsheet values of this node, per spreadsheet keyed by the time span they were set
     * for.
     */
    private Map<ISpreadsheet, Map<ITimeSpan, Object>> spreadsheetValues;

    public DefaultGanttChartNode() {
        this( null, true);
    }
    
    public DefaultGanttChartNode( boolean allowsChildren ) {
        this( null, allowsChildren );
    }
    
    public DefaultGanttChartNode( T object ) {
        this( object, true );
    }
    
    /**
     * Both maps are created here, so the other methods never have to check them for null.
     */
    public DefaultGanttChartNode( T object, boolean allowsChildren ) {
        super( object, allowsChildren );
        timelineObjectsByLayer = new HashMap<ILayer, List<S>>();
        spreadsheetValues = new HashMap<ISpreadsheet, Map<ITimeSpan, Object>>();
    }

    public void addTimelineObject( ILayer layer, S timelineObject ) {
        if ( layer == null )
            throw new IllegalArgumentException( "layer can not be NULL" );
        if ( timelineObject == null )
            throw new IllegalArgumentException( "timeline object can not be NULL" );

        List<S> timelineObjects = timelineObjectsByLayer.get( layer );
        if ( timelineObjects == null ) {
            timelineObjects = new ArrayList<S>();
            timelineObjectsByLayer.put( layer, timelineObjects );
        }

        // When the object is absent, binarySearch returns -(insertionPoint) - 1, so -index - 1
        // recovers the slot; for example, -3 inserts at position 2. An equal object found at index
        // puts the new one in front of it, so duplicates are kept.
        int index = Collections.binarySearch( timelineObjects, timelineObject );
        if ( index < 0 )
            timelineObjects.add( -index - 1, timelineObject );
        else
            timelineObjects.add( index, timelineObject );
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#setTimelineObjects(com.dlsc.flexgantt.model.gantt.ILayer, java.util.Collection)
     */
    public void setTimelineObjects( ILayer layer, Collection<S> timelineObjects ) {
        // Clearing comes first, so a null collection leaves the layer emptied before the add
        // throws; an empty collection leaves an empty list entry for the layer.
        clearTimelineObjects( layer );
        addTimelineObjects( layer, timelineObjects );
    }

    public void setTimelineObjects( ILayer layer, S[] timelineObjects ) {
        clearTimelineObjects( layer );
        addTimelineObjects( layer, timelineObjects );
    }

    /**
     * A null object throws only after the layer has already been cleared.
     */
    public void setTimelineObject( ILayer layer, S timelineObject ) {
        clearTimelineObjects( layer );
        addTimelineObject( layer, timelineObject );
    }

    public void addTimelineObjects( ILayer layer, Collection<S> timelineObjects ) {
        if ( layer == null )
            throw new IllegalArgumentException( "layer can not be NULL" );
        if ( timelineObjects == null )
            throw new IllegalArgumentException( "timeline object collection can not be NULL" );

        List<S> timelineObjectList = timelineObjectsByLayer.get( layer );
        if ( timelineObjectList == null ) {
            timelineObjectList = new ArrayList<S>();
            timelineObjectsByLayer.put( layer, timelineObjectList );
        }
        // The whole batch is appended and then the list is sorted once, instead of one binary
        // search per element.
        timelineObjectList.addAll( timelineObjects );
        sortTimelineObjects( layer );
    }

    public void addTimelineObjects( ILayer layer, S[] timelineObjects ) {
        addTimelineObjects( layer, Arrays.asList( timelineObjects ) );
    }

    public void removeTimelineObject( ILayer layer, S timelineObject ) {
        if ( layer == null )
            throw new IllegalArgumentException( "layer can not be NULL" );
        if ( timelineObject == null )
            throw new IllegalArgumentException( "timeline object can not be NULL" );

        // Wrapping the object lets removeAll remove every element equal to it, including
        // duplicates added earlier.
        List<S> timelineObjects = new ArrayList<S>();
        timelineObjects.add( timelineObject );
        removeTimelineObjects( layer, timelineObjects );
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#removeTimelineObjects(com.dlsc.flexgantt.model.gantt.ILayer, java.util.Collection)
     */
    public void removeTimelineObjects( ILayer layer, Collection<S> timelineObjects ) {
        if ( layer == null )
            throw new IllegalArgumentException( "layer can not be NULL" );
        if ( timelineObjects == null )
            throw new IllegalArgumentException( "timeline object collection can not be NULL" );

        List<S> timelineObjectList = timelineObjectsByLayer.get( layer );
        // An unknown layer is a no-op, and a list emptied this way stays in the map.
        if ( timelineObjectList != null )
            timelineObjectList.removeAll( timelineObjects );
    }

    public void removeTimelineObjects( ILayer layer, S[] timelineObjects ) {
        if ( layer == null )
            throw new IllegalArgumentException( "layer can not be NULL" );
        if ( timelineObjects == null )
            throw new IllegalArgumentException( "timeline object collection can not be NULL" );

        removeTimelineObjects( layer, Arrays.asList( timelineObjects ) );
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#getTimelineObjects()
     */
    public List<S> getTimelineObjects() {
        @SuppressWarnings( "unchecked" )
        List<S> result = new ArrayList<S>();
        // Each layer's list is sorted, but they are joined in HashMap key order, so the result as
        // a whole need not be sorted; it is a fresh copy.
        for ( ILayer layer : timelineObjectsByLayer.keySet() ) {
            List<S> layerTimedObjects = timelineObjectsByLayer.get( layer );
            result.addAll( layerTimedObjects );
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#getTimelineObjects(com.dlsc.flexgantt.model.gantt.ILayer)
     */
    public List<S> getTimelineObjects( ILayer layer ) {
        // Returns the node's own list, so changes made through it alter the node and can break its
        // ordering; a missing layer yields the immutable empty list.
        List<S> result = timelineObjectsByLayer.get( layer );
        if ( result != null )
            return result;
        else
            return Collections.emptyList();
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#getTimelineObjectsIterator(com.dlsc.flexgantt.model.ITimeSpan)
     */
    public Iterator<S> getTimelineObjectsIterator( ITimeSpan timeSpan ) {
        if ( timeSpan == null )
            throw new IllegalArgumentException( "time span can not be NULL" );

        @SuppressWarnings( "unchecked" )
        List<S> result = new ArrayList<S>();
        // Objects from all layers whose spans intersect the given span are collected into a fresh
        // list.
        for ( ILayer layer : timelineObjectsByLayer.keySet() ) {
            List<S> layerTimedObjects = timelineObjectsByLayer.get( layer );
            for ( S timelineObject : layerTimedObjects ) {
                ITimeSpan timelineObjectTimeSpan = timelineObject.getTimeSpan();
                if ( timelineObjectTimeSpan.intersects( timeSpan ) )
                    result.add( timelineObject );
            }
        }
        if ( result.size() > 0 ) {
            // Sorting restores a single compareTo order across the layers that were merged.
            Collections.sort( result );
            return result.iterator();
        }
        else
            return Collections.<S> emptyList().iterator();
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#getTimelineObjectsIterator(com.dlsc.flexgantt.model.gantt.ILayer, com.dlsc.flexgantt.model.ITimeSpan)
     */
    public Iterator<S> getTimelineObjectsIterator( ILayer layer, ITimeSpan timeSpan ) {
        if ( layer == null )
            throw new IllegalArgumentException( "layer can not be NULL" );
        if ( timeSpan == null )
            throw new IllegalArgumentException( "time span can not be NULL" );

        // A missing or empty list short-circuits to an empty iterator; otherwise the live list and
        // the span go to LinearSearchTimelineObjectIterator.
        List<S> result = timelineObjectsByLayer.get( layer );
        if ( ( result == null ) || ( result.size() == 0 ) )
            return Collections.<S> emptyList().iterator();
        else
            return new LinearSearchTimelineObjectIterator<S>( result, timeSpan );
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#clearTimelineObjects(com.dlsc.flexgantt.model.gantt.ILayer)
     */
    public void clearTimelineObjects( ILayer layer ) {
        if ( layer == null )
            throw new IllegalArgumentException( "layer can not be NULL" );

        List<S> tos = timelineObjectsByLayer.get( layer );
        if ( tos != null ) {
            // The key is removed entirely rather than emptied, so later reads of this layer get
            // the immutable empty list until the next add.
            timelineObjectsByLayer.remove( layer );
        }
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#isSelectable(com.dlsc.flexgantt.model.ITimeSpan)
     */
    public boolean isSelectable( ITimeSpan timeSpan ) {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#setLineCount(int)
     */
    public void setLineCount( int lineCount ) {
        // Zero is accepted, but with zero lines getLineLocation and getLineHeight throw for any
        // line index of 0 or more.
        if ( lineCount < 0 )
            throw new IllegalArgumentException( "illegal line count " + lineCount
                    + " (must be larger than or equal to 0)" );
        this.lineCount = lineCount;
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#getLineCount()
     */
    public int getLineCount() {
        return lineCount;
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#getLineLocation(int, int)
     */
    public int getLineLocation( int line, int height ) {
        int lineCount = getLineCount();
        if ( line >= lineCount )
            throw new IllegalArgumentException( "illegal line index " + line + " (line count = " + lineCount + ")" );

        if ( line >= 0 )
            return (int)( line * ( (double)height / (double)lineCount ) );
        else
            return 0;
    }

    /*
     * (non-Javadoc)
     * @see com.dlsc.flexgantt.model.gantt.IGanttChartNode#getLineHeight(int, int)
     */
    public int getLineHeight( int line, int height ) {
        int lineCount = getLineCount();
        if ( line >= lineCount )
            throw new IllegalArgumentException( "illegal line index " + line + " (line count = " + lineCount + ")" );

        if ( line >= 0 ) {
            // The height of an inner line is the gap to the next line's location, and the last
            // line gets whatever remains minus 1. With height 100 and 3 lines this gives 33, 66 -
            // 33 = 33 and 100 - 66 - 1 = 33. A negative line gets the full height.
            if ( line < ( lineCount - 1 ) )
                return getLineLocation( line + 1, height ) - getLineLocation( line, height );
            else
                return height - getLineLocation( lineCount - 1, height ) - 1;
        }
        else
            return height;
    }

    /**
     * Order is only set when objects are added, so this restores it for a layer when contained
     * objects have changed in a way that affects compareTo.
     */
    public void sortTimelineObjects( ILayer layer ) {
        if ( layer == null )
            throw new IllegalArgumentException( "layer can not be NULL" );

        List<S> timelineObjectList = timelineObjectsByLayer.get( layer );
        if ( timelineObjectList != null ) {
            Collections.sort( timelineObjectList );
        }
    }

    /**
     * Walks the layer's list and throws IllegalStateException at the first start time lower than
     * the one before it; a null or unknown layer finds no list and passes silently.
     */
    public void validateTimelineObjectList( ILayer layer ) {
        List<S> timelineObjectList = timelineObjectsByLayer.get( layer );
        if ( timelineObjectList != null ) {
            long currentStartTime = -1;
            for ( S timelineObject : timelineObjectList ) {
                ITimeSpan timeSpan = timelineObject.getTimeSpan();
                long startTime = timeSpan.getStartTime();
                if ( startTime >= currentStartTime )
                    currentStartTime = startTime;
                else
                    throw new IllegalStateException( "ERROR: " + "list of timeline objects of node " + this
                            + " on layer " + layer + " is not sorted anymore" );
            }
        }
    }

    /**
     * Default method - overwrite to change the supported actions for this type of
     * row.
     */
    public int getDropActions( S timelineObject, long time ) {
        // Move is returned for every object and time.
        return DnDConstants.ACTION_MOVE;
    }

    public boolean isTimelineObjectCreatableAt( ITimeSpan span, ILayer layer ) {
        return true;
    }

    /**
     * Stores the value for the given span, replacing a value stored for an equal span. A null
     * value removes the cell.
     */
    public void setSpreadsheetValue( ISpreadsheet spreadsheet, Object value, ITimeSpan timeSpan ) {
        if ( spreadsheet == null )
            throw new IllegalArgumentException( "spreadsheet can not be NULL" );
        if ( timeSpan == null )
            throw new IllegalArgumentException( "time span can not be NULL" );

        Map<ITimeSpan, Object> values = spreadsheetValues.get( spreadsheet );
        // A null value only removes the entry, so stored values are never null. Removing the last
        // span of a spreadsheet leaves an empty inner map behind.
        if ( value == null ) {
            if ( values != null )
                values.remove( timeSpan );
            return;
        }
        if ( values == null ) {
            values = new HashMap<ITimeSpan, Object>();
            spreadsheetValues.put( spreadsheet, values );
        }
        // Spans are matched by their equals and hashCode, so an equal span replaces the earlier
        // value.
        values.put( timeSpan, value );
    }

    /**
     * Returns the value stored for an equal span; otherwise the value of the earliest stored span
     * that lies inside the given span or covers it (a grid cell asked for may be a little wider or
     * narrower than the span the value was set for). Null if there is none.
     */
    public Object getSpreadsheetValue( ISpreadsheet spreadsheet, ITimeSpan timeSpan ) {
        if ( spreadsheet == null )
            throw new IllegalArgumentException( "spreadsheet can not be NULL" );
        if ( timeSpan == null )
            throw new IllegalArgumentException( "time span can not be NULL" );

        Map<ITimeSpan, Object> values = spreadsheetValues.get( spreadsheet );
        if ( values == null )
            return null;

        // A null result here always means no exact match, because null values are never stored.
        Object value = values.get( timeSpan );
        if ( value != null )
            return value;

        ITimeSpan found = null;
        // For example, with stored spans 10-20 and 15-18 and a request for 12-19, span 15-18 lies
        // inside the request and 10-20 covers it. Span 10-20 wins because 10 < 15. On equal start
        // times, the span seen first in HashMap order is kept, because the test is a strict <.
        for ( ITimeSpan span : values.keySet() ) {
            if ( timeSpan.contains( span ) || span.contains( timeSpan ) ) {
                if ( found == null || span.getStartTime() < found.getStartTime() )
                    found = span;
            }
        }
        if ( found != null )
            return values.get( found );
        return null;
    }

    /**
     * Removes all values of the given spreadsheet from this node.
     */
    public void clearSpreadsheetValues( ISpreadsheet spreadsheet ) {
        if ( spreadsheet == null )
            throw new IllegalArgumentException( "spreadsheet can not be NULL" );

        // Drops the whole inner map, so later lookups for this spreadsheet return null until a
        // value is set again.
        spreadsheetValues.remove( spreadsheet );
    }

}
