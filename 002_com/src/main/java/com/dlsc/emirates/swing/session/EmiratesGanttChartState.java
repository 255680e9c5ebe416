/*
 * Value object for the persisted layout of an aircraft Gantt chart.
 * EmiratesGanttChartPropertySupport.getSessionState writes it and setSessionState reads it back;
 * it has no logic beyond getters and setters.
 */
package com.dlsc.emirates.swing.session;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.util.GridLineMode;

import java.util.List;

public class EmiratesGanttChartState {

    private int keyColumnPosition;

    /**
     * One entry per shown column in view order, then hidden columns and possibly the key column;
     * restore tolerates null here.
     */
    private List<ColumnState> columnStates;

    /**
     * Vertical splitter location of the chart, restored with setVerticalSplitterLocation.
     */
    private int dividerLocation;

    private IGranularity<?> granularity;

    /**
     * Start of the dateline's visible time span, passed to showTime on restore.
     */
    private long startTime;

    /**
     * Dateline model zoom; a value the model rejects on restore is ignored, and the current zoom
     * stays.
     */
    private double zoom;

    /**
     * Whether the chart's secondary view is shown.
     */
    private boolean split;
    
    private GridLineMode gridMode;

    public void setSplit(boolean split) {
        this.split = split;
    }

    public boolean isSplit() {
        return split;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public double getZoom() {
        return zoom;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setGranularity(IGranularity<?> granularity) {
        this.granularity = granularity;
    }

    public IGranularity<?> getGranularity() {
        return granularity;
    }

    public void setDividerLocation(int dividerLocation) {
        this.dividerLocation = dividerLocation;
    }

    public int getDividerLocation() {
        return dividerLocation;
    }

    public void setColumnStates(List<ColumnState> columnStates) {
        this.columnStates = columnStates;
    }

    public List<ColumnState> getColumnStates() {
        return columnStates;
    }

    public void setKeyColumnPosition(int keyColumnPosition) {
        this.keyColumnPosition = keyColumnPosition;
    }

    public int getKeyColumnPosition() {
        return keyColumnPosition;
    }

    public void setGridLineMode(GridLineMode mode) {
        this.gridMode = mode;
    }

    public GridLineMode getGridLineMode() {
        return gridMode;
    }

}
