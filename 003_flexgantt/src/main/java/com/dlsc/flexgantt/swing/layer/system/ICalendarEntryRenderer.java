package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

/**
 * Implementations of the renderer visualizes the calendar entries.
 * 
 */
public interface ICalendarEntryRenderer extends IRenderer {

	/**
	 * Returns the component for a calendar entry.
	 * 
	 * @param layer
	 *            the calendar layer
	 * @param calendarEntry
	 *            the calendar entry
	 * @return the component
	 */
	Component getCalendarEntryRendererComponent(CalendarLayer layer,
			Object calendarEntry);

}
