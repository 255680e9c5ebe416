/*
 * Callback contract that receives a RelationshipSelectionEvent through its single method.
 */
package com.dlsc.flexgantt.swing.layer.system;

import java.util.EventListener;

public interface IRelationshipSelectionModelListener extends EventListener {

    public void valueChanged(RelationshipSelectionEvent event);

}
