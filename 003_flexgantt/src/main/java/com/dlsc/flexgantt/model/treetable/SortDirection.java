/*
 * Defines three sort directions, each holding a display name looked up through Messages by its key
 * once, when the enum class is initialized.
 */
package com.dlsc.flexgantt.model.treetable;

import com.dlsc.flexgantt.util.Messages;

public enum SortDirection {

	ASCENDING(Messages.getString("SortDirection.ASCENDING")),
	
	DESCENDING(Messages.getString("SortDirection.DESCENDING")),
	
	NONE(Messages.getString("SortDirection.NONE"));
	
	private String displayName;
	
	private SortDirection(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Returns the display name. 
	 */
	public final String getName() {
		return displayName;
	}
	
}
