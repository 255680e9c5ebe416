package com.dlsc.flexgantt.model.gantt;

/**
 * Default implementation for the gantt chart relationships.
 * 
 * @param <T> the timeline object type
 */
public class DefaultRelationship<T> implements IRelationship<T> {

    private TimelineObjectPath<T> sourcePath;

    private TimelineObjectPath<T> targetPath;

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
