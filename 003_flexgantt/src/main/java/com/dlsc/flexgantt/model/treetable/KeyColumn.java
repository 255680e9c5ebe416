/*
 * Defines a column fixed at model index -1; the parent constructor accepts a negative index only
 * for this type and stores it directly, so only later setModelIndex calls throw.
 */
package com.dlsc.flexgantt.model.treetable;

public class KeyColumn<T> extends TreeTableColumn<T> {

    public static final int MODEL_INDEX = -1;

    public KeyColumn(String name, Class columnClass) {
        super(name, columnClass, MODEL_INDEX);
    }

    @Override
    public final void setModelIndex(int index) {
        throw new UnsupportedOperationException("the model index of " +
                "the key column can not be changed to " + index +
                ", it is always equal to " +
                "KeyColumn.MODEL_INDEX = " + MODEL_INDEX);
    }

    /**
     * Both overrides are final, so no subclass can move this column off -1.
     */
    @Override
    public final int getModelIndex() {
        return MODEL_INDEX;
    }
}
