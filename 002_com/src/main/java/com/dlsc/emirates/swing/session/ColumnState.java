/*
 * Holds what is saved for one Gantt chart table column: its width, model index, view index,
 * visibility and sort direction. EmiratesGanttChartPropertySupport fills it when saving and reads
 * it when restoring. A view index of -1 marks an entry that has no position in the table.
 */
package com.dlsc.emirates.swing.session;

import com.dlsc.flexgantt.model.treetable.SortDirection;

public class ColumnState {

    private int width;
    private int modelIndex;
    private int viewIndex;
    /**
     * Entries stay visible unless set otherwise; saving switches this off only for columns in the
     * available list.
     */
    private boolean visible = true;
    private SortDirection sortDirection;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setSortDirection(SortDirection sortDirection) {
        this.sortDirection = sortDirection;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }
}
