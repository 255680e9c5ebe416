/*
 * Holds the layout of the Gantt chart as a plain bean. The property support fills every field on
 * save and reads them back on restore.
 */
package com.dlsc.flexgantt.msproject.session;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.util.GridLineMode;

import java.util.List;

/**
 * Session storage state for a MSProjectGanttChart component.
 * 
 *
 */
public class MSProjectGanttChartState {
	
	private int keyColumnPosition;
	
	/**
	 * A list of states for columns
	 */
	private List<ColumnState> columnStates;
	
	/**
	 * Location of the vertical splitter.
	 */
	private int dividerLocation;
	
	/**
	 * Granularity of the dateline when saved.
	 */
	private IGranularity<?> granularity;
	
	/**
	 * Start of the dateline's visible time span. Restore passes it back to show that time.
	 */
	private long startTime;
	
	/**
	 * Zoom of the dateline model. On restore, a value the model rejects is ignored.
	 */
	private double zoom;
	
	/**
	 * Whether the secondary view was visible.
	 */
	private boolean split;
	
	/**
	 * Stays null until set. Restore passes it back as it is.
	 */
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
	
	/**
	 * Visible columns come first in view order, followed by hidden ones. A null list makes restore
	 * skip the columns.
	 */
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
		gridMode = mode;
	}
	
	public GridLineMode getGridLineMode() {
		return gridMode;
	}
}
