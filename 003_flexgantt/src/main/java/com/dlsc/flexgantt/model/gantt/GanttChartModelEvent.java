/*
 * Describes one change to a Gantt chart model, with the model stored as the EventObject source.
 * The ID tells listeners what changed. Each constructor fills only the fields that kind of change
 * needs and leaves the others null, so a listener has to pick its getters to match the ID.
 */
package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.Collection;
import java.util.EventObject;

/**
 * An event fired by the {@link IGanttChartModel} to notify listeners of changes
 * to the gantt chart's model. 
 * 
 */
public class GanttChartModelEvent extends EventObject {
    
    private ID id;
    private Object node;
    private ILayer layer;
    private ITimeSpan timeSpan;
    /**
     * This is an array even when the single-path constructor is used, so listeners always read the
     * same shape. It stays null for events built without paths.
     */
    private TimelineObjectPath[] timelineObjectPaths;
    private Object timelineObject;
    private Collection relationships;
    private ISpreadsheet spreadsheet;
    private Object value;
    
    /**
     * The kind of change. Only the fields set by the constructor used for that kind are
     * meaningful, and the rest return null.
     */
    public static enum ID {
        LAYER_ADDED,
        LAYER_REMOVED,
        TIMELINE_OBJECTS_ADDED,
        TIMELINE_OBJECTS_REMOVED,
        TIMELINE_OBJECT_CHANGED,
        RELATIONSHIP_ADDED,
        RELATIONSHIP_REMOVED,
        SPREADSHEET_ADDED,
        SPREADSHEET_REMOVED,
        SPREADSHEET_VALUE_CHANGED,
    }
    
    public GanttChartModelEvent(final IGanttChartModel model, final ID id,
            final ILayer layer) {
        super(model);
        this.id = id;
        this.layer = layer;
    }
    
    public GanttChartModelEvent(final IGanttChartModel model, final ID id,
            final ITimeSpan timeSpan) {
        super(model);
        this.id = id;
        this.timeSpan = timeSpan;
    }
    
    /**
     * This is the only constructor that sets timelineObject, and it pairs it with a time span.
     */
    public GanttChartModelEvent(final IGanttChartModel model, final ID id,
            final Object timelineObject, final ITimeSpan timeSpan) {
        super(model);
        this.id = id;
        this.timelineObject = timelineObject;
        this.timeSpan = timeSpan;
    }
    
    public GanttChartModelEvent(final IGanttChartModel model, final ID id,
            final TimelineObjectPath timelineObjectPath) {
        super(model);
        this.id = id;
        this.timelineObjectPaths = new TimelineObjectPath[1];
        this.timelineObjectPaths[0] = timelineObjectPath;
    }
    
    public GanttChartModelEvent(final IGanttChartModel model, final ID id,
            final Object node, final ILayer layer,
            final TimelineObjectPath[] timelineObjectPaths) {
        super(model);
        this.id = id;
        this.node = node;
        this.layer = layer;
        // The array is stored as passed, so later changes the caller makes to it show through
        // getTimelineObjectPaths.
        this.timelineObjectPaths = timelineObjectPaths;
    }
    
    /**
     * Used for added and removed relationships.
     */
    public GanttChartModelEvent(final IGanttChartModel model, final ID id,
            final Collection relationships) {
        super(model);
        this.id = id;
        this.relationships = relationships;
    }
    
    /**
     * Used for added and removed spreadsheets.
     */
    public GanttChartModelEvent(final IGanttChartModel model, final ID id,
            final ISpreadsheet spreadsheet) {
        super(model);
        this.id = id;
        this.spreadsheet = spreadsheet;
    }
    
    /**
     * Used for a changed spreadsheet value of the given node and time span.
     */
    public GanttChartModelEvent(final IGanttChartModel model, final ID id,
            final Object node, final ITimeSpan timeSpan, final Object value) {
        // Carries the row node, the cell's time span and the new value together. It is the only
        // constructor that sets value.
        super(model);
        this.id = id;
        this.node = node;
        this.timeSpan = timeSpan;
        this.value = value;
    }
    
    /**
     * Sets only the ID, so every other getter except getModel returns null.
     */
    public GanttChartModelEvent(final IGanttChartModel model, final ID id) {
        super(model);
        this.id = id;
    }
    
    public ILayer getLayer() {
        return layer;
    }
    
    public ITimeSpan getTimeSpan() {
        return timeSpan;
    }
    
    public IGanttChartModel getModel() {
        // The cast holds because every constructor passes an IGanttChartModel to the EventObject
        // constructor as the source.
        return (IGanttChartModel) getSource();
    }
    
    public ID getId() {
        return id;
    }
    
    public Object getNode() {
        return node;
    }
    
    public Object getTimelineObject() {
        return timelineObject;
    }
    
    public TimelineObjectPath[] getTimelineObjectPaths() {
        return timelineObjectPaths;
    }
    
    /**
     * The added or removed relationships; the collection is returned as stored.
     */
    public Collection getRelationships() {
        return relationships;
    }
    
    public ISpreadsheet getSpreadsheet() {
        return spreadsheet;
    }
    
    public Object getValue() {
        return value;
    }
    
}
