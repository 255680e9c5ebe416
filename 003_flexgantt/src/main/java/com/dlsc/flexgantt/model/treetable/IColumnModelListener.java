package com.dlsc.flexgantt.model.treetable;

import java.util.EventListener;

/**
 *
 * Used to provide information about changes to the column model.
 */
public interface IColumnModelListener extends EventListener{

    /**
     *
     * This method is called if a change to the column model takes place.
     *
     * @param event
     * An event containing information about the change.
     */
    public void columnModelChanged(ColumnModelEvent event);

}
