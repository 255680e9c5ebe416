package com.dlsc.flexgantt.model.calendar;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;

import java.util.Iterator;

/**
 * Calendar models deliver calendar entries for visualization on the Gantt
 * Chart, and also allow access to their time spans.
 */
public interface ICalendarModel<T, S> {
	/**
	 * Once the gantt chart has been repainted the method <code>getCalendarEntries()</code>
	 * is invoked to give to the model a chance to update its calendar entries
	 * for display on the gantt chart. However <b>caution</b> must be used since 
	 * when 1000 gantt nodes are in a tree the <code>getCalendarEntries()</code> method
	 * is called 1000 times. So a proper caching strategy has to be implemented.
	 * 
	 * @param dateLineModel The dateline is needed to get an idea about the granularity.
	 * @param dateLineVisibleSpan The time span in the dateline that is currently 
	 * visible on the gantt chart.
	 * @return The iterator returned must not be null but can of course return no elements
	 * at all.
	 */
	public Iterator<S> getCalendarEntries(IDatelineModel dateLineModel, ITimeSpan dateLineVisibleSpan);

	/**
	 * Returns the calendar entries for the given gantt node.
	 *
	 * @param node The node for which then entries are required.
	 * @return The calendar entries for the given row. The iterator can not be NULL but
	 * can of course not contain any elements.
	 */
	public Iterator<S> getCalendarEntries(IDatelineModel dateLineModel, T node, ITimeSpan dateLineVisibleSpan);
	
	/**
	 * Returns the time span of the given calendar entry. The time span is used to
	 * determine the the x position on the gantt chart as well as the width of the
	 * entry.
	 * 
	 * @param entry The entry whose time span is queried.
	 * @return The time span of the given entry
	 */
	public ITimeSpan getCalendarEntryTimeSpan(S entry);
	
	/**
	 * Adds the given calendar model listener to this model.
	 * 
	 * @param l The listener to be added.
	 */
	public void addCalendarListener(ICalendarModelListener l);
	
	/**
	 * Removes the given calendar model listener from this model.
	 * 
	 * @param l The listener to be removed.
	 */
	public void removeCalendarListener(ICalendarModelListener l);
}
