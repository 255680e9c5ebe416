package com.dlsc.flexgantt.policy.gantt;

/**
 * The fields that can be shown in the status bar.
 * 
 */
public enum StatusBarField {

	/**
	 * The currently selected time.
	 */
	TIME,
	
	/**
	 * The currently selected time zone.
	 */
	TIME_ZONE, 
	
	/**
	 * The time now.
	 */
	TIME_NOW, 
	
	/**
	 * The locks applied to the time now field.
	 */
	TIME_NOW_LOCK,
	
	/**
	 * The number of key strokes that have been entered so far.
	 */
	KEY_STROKES, 
	
	/**
	 * The grid.
	 */
	GRID,
	
	/**
	 * The popup.
	 */
	POPUP,
	
	/**
	 * The crosshair.
	 */
	CROSSHAIR, 
	
	/**
	 * Informational messages.
	 */
	MESSAGE,
	/**
	 * Visible by default, like every field except TIME_ZONE. A newly added constant is visible
	 * too.
	 */
	MEMORY, 
	
	/**
	 * The progress bar.
	 */
	PROGRESS_BAR
	
}
