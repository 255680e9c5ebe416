package com.dlsc.flexgantt.swing;

import java.util.EventObject;

/**
 * Gantt chart sorting event, the event source is always the Gantt chart.
 */
public class SortingEvent extends EventObject {

	/** Event ID */
	public enum ID {SORTING_STARTED, SORTING_FINISHED}
	
	/** ID of this event */
	private ID id;
	
	/**
	 * Creates a sorting event.
	 * 
	 * @param gc
	 *            Gantt chart as event source, cannot be NULL
	 * @param id
	 *            event ID, cannot be NULL
	 * @throws IllegalArgumentException
	 *             if id or Gantt chart is NULL
	 */
	public SortingEvent(AbstractGanttChart gc, ID id) {
		// The source is checked for null by EventObject, which throws IllegalArgumentException.
		super(gc);
		if (id == null) {
			throw new IllegalArgumentException("id can not be NULL");
		}
		this.id = id;
	}
	
	/**
	 * Returns the Gantt chart (source).
	 */
	public AbstractGanttChart getGanttChart() {
		// Safe cast, since the constructor only accepts an AbstractGanttChart as source.
		return (AbstractGanttChart) getSource();
	}

	/** Returns the ID of this event */
	public ID getId() {
		return id;
	}
}
