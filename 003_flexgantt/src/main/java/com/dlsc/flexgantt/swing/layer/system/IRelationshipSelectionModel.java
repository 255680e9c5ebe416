/*
 * Declares a contract for holding the selected relationships: membership and emptiness queries,
 * adding and removing by collection, clearing, and registering listeners.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IRelationship;

import java.util.Collection;

public interface IRelationshipSelectionModel {

    public boolean isEmpty();

    public boolean isSelected(IRelationship relationship);

    public Collection<IRelationship> getSelection();

    /**
     * Takes a whole collection, so one call can add several relationships.
     */
    public void addSelection(Collection<IRelationship> relationship);

    public void removeSelection(Collection<IRelationship> relationship);

    public void clearSelection();

    public void addRelationshipSelectionModelListener(IRelationshipSelectionModelListener listener);

    public void removeRelationshipSelectionModelListener(IRelationshipSelectionModelListener listener);

}
