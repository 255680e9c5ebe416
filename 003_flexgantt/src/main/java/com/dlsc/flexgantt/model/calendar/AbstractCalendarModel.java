package com.dlsc.flexgantt.model.calendar;

import javax.swing.event.EventListenerList;

/**
 * This abstract class is a base implementation of models which deal with
 * calendar entries in some form. It provides implementations of the listener
 * registration methods. Listeners can be notified by using the
 * {@link AbstractCalendarModel#fireCalendarModelChanged()} method.
 */
public abstract class AbstractCalendarModel<T, S> implements ICalendarModel<T, S> {
	/**
	 * Holds class/instance pairs; the firing loop relies on that pairing.
	 */
	private EventListenerList listenerList = new EventListenerList();

	/**
	 * Creates a new calendar model instance.
	 */
	protected AbstractCalendarModel() {
	}

	/**
	 * @see com.dlsc.flexgantt.model.calendar.ICalendarModel#addCalendarListener(com.dlsc.flexgantt.model.calendar.ICalendarModelListener)
	 */
	public void addCalendarListener(ICalendarModelListener l) {
		listenerList.add(ICalendarModelListener.class, l);
	}

	/**
	 * @see com.dlsc.flexgantt.model.calendar.ICalendarModel#removeCalendarListener(com.dlsc.flexgantt.model.calendar.ICalendarModelListener)
	 */
	public void removeCalendarListener(ICalendarModelListener l) {
		listenerList.remove(ICalendarModelListener.class, l);
	}

	/**
	 * This method fires a calendar changed event to all registered listeners.
	 */
	protected void fireCalendarModelChanged() {
		Object[] listeners = listenerList.getListenerList();
		CalendarModelEvent evt = null;
		// Listeners are notified from last added to first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The event is created lazily, only when at least one listener pair exists, and is
			// then shared by all listeners.
			if (evt == null) {
				evt = new CalendarModelEvent(this);
			}
			if (listeners[i] == ICalendarModelListener.class) {
				((ICalendarModelListener) listeners[i + 1]).calendarChanged(evt);
			}
		}
	}
}
