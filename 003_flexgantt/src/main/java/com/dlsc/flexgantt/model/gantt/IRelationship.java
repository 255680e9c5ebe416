package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.util.LabelType;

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
    
    /**
     * Returns which ends of the source and target the relationship connects.
     */
    RelationshipType getType();
    
    /**
     * Sets which ends of the source and target the relationship connects.
     *
     * @param type the relationship type
     */
    void setType(RelationshipType type);
    
    /**
     * Returns whether the user can select this relationship.
     */
    boolean isSelectable();
    
    /**
     * Returns whether the user can delete this relationship.
     */
    boolean isDeletable();
    
    /**
     * Returns the label of the given type.
     *
     * @param type the label type
     * @return the label text, may be null
     */
    String getLabel(LabelType type);
    
    /**
     * Returns the object shown inside the popup of this relationship.
     *
     * @param editMode true for the popup shown in edit (detail) mode
     * @return the popup content
     */
    Object getPopupObject(boolean editMode);
    
    /**
     * Returns the object shown in the title of the popup.
     */
    Object getPopupTitleObject();
    
}
