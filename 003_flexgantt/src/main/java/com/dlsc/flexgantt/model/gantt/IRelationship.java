package com.dlsc.flexgantt.model.gantt;

/**
 * A relationship between two timeline objects contained in a gantt chart component. Timeline objects can be
 * connected using two fundamentally different types of relationships: new relationships can either be added by
 * the user, or they can be modeled using the underlying model.
 *
 */
public interface IRelationship<T> {
    
    void setSourcePath(TimelineObjectPath<T> sourceTimelineObjectPath);
    
    TimelineObjectPath<T> getSourcePath();
    
    void setTargetPath(TimelineObjectPath<T> targetTimelineObjectPath);
    
    TimelineObjectPath<T> getTargetPath();
    
}
