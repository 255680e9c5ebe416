package com.dlsc.flexgantt.policy.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * Describes which fields are visible in the gantt chart and in which way,
 * formatting wise, certain fields are being displayed.
 * 
 */
public interface IStatusBarPolicy extends IPolicy {

	/**
	 * Returns a string that describes a certain point in time, taking the
	 * current dateline model and the current time localization into account.
	 * 
	 * @param timestamp the timestamp of the time for which the string shall be
	 *            returned. could be any kind of time.
	 * @return the string for the timestamp and the current time localization.
	 *         never NULL.
	 */
	public String getTimeString(IDatelineModel datelineModel, long timestamp);

	/**
	 * Returns a string that describes a certain timespan.
	 * 
	 * @param timeSpan the timespan for which the string shall be returned. must
	 *            not be NULL.
	 * @return the string for the given timespan. never NULL.
	 */
	public String getTimeSpanString(IDatelineModel datelineModel, ITimeSpan timeSpan);

	/**
	 * Returns a string that describes "time now".
	 * 
	 * @param now the now for which the string shall be returned.
	 * @return the string for the given time. never NULL.
	 */
	public String getTimeNowString(IDatelineModel datelineModel, long now);

	/**
	 * Whenever a certain status bar field is flagged as "visible", it will be
	 * added to the Gantt chart. The default policy
	 * {@link AbstractStatusBarPolicy} returns all fields as visible
	 * except for the time zone.
	 * 
	 * @param field the visibility flag for which the state should be returned.
	 *            must not be NULL.
	 * @return true if a field is visible, false otherwise.
	 */
	public boolean isStatusBarFieldVisible(StatusBarField field);

}
