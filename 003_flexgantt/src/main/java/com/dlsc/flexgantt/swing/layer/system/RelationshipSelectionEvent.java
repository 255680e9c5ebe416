/*
 * Event sent by a relationship selection model when relationships are added to or removed from its
 * selection; the model is the event source, and the ID tells which of the two changes happened to
 * the given relationships.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IRelationship;

import java.util.Collection;
import java.util.EventObject;

public class RelationshipSelectionEvent extends EventObject{

    public static enum ID{RELATIONSHIPS_ADDED,RELATIONSHIPS_REMOVED};
    
    private ID id;
    private Collection<IRelationship> relationships;
    
    /**
     * Both the id and the collection are required; null for either throws
     * IllegalArgumentException.
     */
    public RelationshipSelectionEvent(IRelationshipSelectionModel model, ID id, Collection<IRelationship> relationships){
        super(model);
        
        if(id == null){
            throw new IllegalArgumentException("id can not be NULL");
        }
        
        if(relationships == null){
            throw new IllegalArgumentException("relationships can not be NULL");
        }
        
        this.id = id;
        this.relationships = relationships;
    }
    
    public ID getId(){
        return id;
    }
    
    public Collection<IRelationship> getRelationships(){
        return relationships;
    }
}
