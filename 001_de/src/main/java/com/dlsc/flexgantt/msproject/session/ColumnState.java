/*
 * Holds the saved layout of one tree-table column. Session saving fills it and session restoring
 * reads it back.
 */
package com.dlsc.flexgantt.msproject.session;

import com.dlsc.flexgantt.model.treetable.SortDirection;

/**
 * State of a single treetable column.
 * 
 *
 */
public class ColumnState {
	
	private int width;
	
	/**
	 * On restore, -1 is taken to mean the key column.
	 */
	private int modelIndex;
	
	/**
	 * Saving stores -1 for columns not in the visible layout.
	 */
	private int viewIndex;
	
	/**
	 * Defaults to visible. Saving sets it to false for columns taken from the available list.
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
