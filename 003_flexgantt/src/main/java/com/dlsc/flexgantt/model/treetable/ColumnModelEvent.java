/*
 * Carries one change of an IColumnModel to its listeners: the model is the event source, and the
 * affected column and the kind of change must both be non-null.
 */
package com.dlsc.flexgantt.model.treetable;

import java.util.EventObject;

public class ColumnModelEvent extends EventObject {

    /**
     * DefaultColumnModel uses COLUMN_ADDED for appends and for a new key column, and
     * COLUMN_INSERTED for inserts at a position.
     */
    public enum ID {

        COLUMN_ADDED,
        COLUMN_REMOVED,
        COLUMN_INSERTED,
        COLUMN_MOVED
    }

    private TreeTableColumn column;
    private ID id;

    public ColumnModelEvent(IColumnModel model, TreeTableColumn column, ID id) {
        super(model);

        if (column == null) {
            throw new IllegalArgumentException("column can not be NULL");
        }

        if (id == null) {
            throw new IllegalArgumentException("id can not be NULL");
        }

        this.column = column;
        this.id = id;
    }

    public TreeTableColumn getColumn() {
        return column;
    }

    public ID getId() {
        return id;
    }
}
