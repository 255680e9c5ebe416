package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.util.LabelType;

/**
 * Default implementation for the gantt chart relationships.
 * 
 * @param <T> the timeline object type
 */
public class DefaultRelationship<T> implements IRelationship<T> {

    private TimelineObjectPath<T> sourcePath;

    private TimelineObjectPath<T> targetPath;

    private RelationshipType type;

    /**
     * Both endpoints are required, because the model reads the timeline object from each path
     * without a null check.
     */
    public DefaultRelationship( TimelineObjectPath<T> sourcePath, TimelineObjectPath<T> targetPath ) {
        if ( sourcePath == null )
            throw new IllegalArgumentException( "source path can not be NULL" );
        if ( targetPath == null )
            throw new IllegalArgumentException( "target path can not be NULL" );

        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.type = RelationshipType.END_TO_START;
    }

    /**
     * Creates a relationship of the given type; the two-argument form links the end of the
     * source to the start of the target.
     */
    public DefaultRelationship( TimelineObjectPath<T> sourcePath, TimelineObjectPath<T> targetPath, RelationshipType type ) {
        this( sourcePath, targetPath );
        setType( type );
    }

    public void setSourcePath( TimelineObjectPath<T> sourcePath ) {
        if ( sourcePath == null )
            throw new IllegalArgumentException( "source path can not be NULL" );

        this.sourcePath = sourcePath;
    }

    public TimelineObjectPath<T> getSourcePath() {
        return sourcePath;
    }

    public void setTargetPath( TimelineObjectPath<T> targetPath ) {
        if ( targetPath == null )
            throw new IllegalArgumentException( "target path can not be NULL" );

        this.targetPath = targetPath;
    }

    public TimelineObjectPath<T> getTargetPath() {
        return targetPath;
    }

    public RelationshipType getType() {
        return type;
    }

    public void setType( RelationshipType type ) {
        if ( type == null )
            throw new IllegalArgumentException( "relationship type can not be NULL" );

        this.type = type;
    }

    /**
     * A default relationship can be selected and deleted, and has no labels and no popup;
     * subclasses override these to change it.
     */
    public boolean isSelectable() {
        return true;
    }

    public boolean isDeletable() {
        return true;
    }

    public String getLabel( LabelType type ) {
        return null;
    }

    public Object getPopupObject( boolean editMode ) {
        return null;
    }

    public Object getPopupTitleObject() {
        return null;
    }

    /**
     * Includes the identity hash code, so two relationships with equal paths still print
     * differently.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append( "Relationship " );
        builder.append( hashCode() );
        builder.append( "[source path = " );
        builder.append( sourcePath );
        builder.append( ", target path = " );
        builder.append( targetPath );
        builder.append( "]" );
        return builder.toString();
    }
}
