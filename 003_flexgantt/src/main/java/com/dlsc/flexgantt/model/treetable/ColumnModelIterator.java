/*
 * Walks the value columns of an IColumnModel in order and slips the key column in once, at the
 * requested visual position. The model is read live on every call, so the column count and key
 * column are never copied.
 */
package com.dlsc.flexgantt.model.treetable;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ColumnModelIterator implements Iterator<TreeTableColumn> {

    private IColumnModel model;
    /**
     * Visual slot of the key column; a value at or beyond the column count places the key column
     * last.
     */
    private int keyColumnPosition;
    private int index;
    private boolean keyReturned;

    public ColumnModelIterator(IColumnModel model, int keyColumnPosition) {
        if (model == null) {
            throw new IllegalArgumentException("model can not be NULL");
        }

        if (keyColumnPosition < 0) {
            throw new IllegalArgumentException("key column position can not be negative: " + keyColumnPosition);
        }

        this.model = model;
        this.keyColumnPosition = keyColumnPosition;
    }

    @Override
    public boolean hasNext() {
        if (model.getKeyColumn() != null) {
            return index < model.getColumnCount() + 1;
        }

        return index < model.getColumnCount();
    }

    @Override
    public TreeTableColumn next() throws NoSuchElementException {
        int count = model.getColumnCount();

        TreeTableColumn result = null;

        // The key column is returned once its slot is reached, or at the end if the slot lies past
        // the last value column. Example with two columns and key position 1: index 0 gives column
        // 0, index 1 gives the key, index 2 gives column 1.
        if (!keyReturned && (index == keyColumnPosition || index >= count) && model.getKeyColumn() != null) {
            result = model.getKeyColumn();
            keyReturned = true;
        } else if (keyReturned) {
            if (index - 1 < count) {
                result = model.getColumn(index - 1);
            }
        } else {
            if (index < count) {
                result = model.getColumn(index);
            }
        }

        // Counts calls, not columns, so hasNext allows one extra call whenever a key column
        // exists.
        index++;

        if (result == null) {
            throw new NoSuchElementException("iterator has no more elements");
        }

        return result;
    }

    public void remove() {
        throw new UnsupportedOperationException("columns can not be removed this way");
    }
}
