package com.dlsc.emirates.model;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.CapacityLine;
import com.dlsc.flexgantt.model.gantt.DefaultCapacityObject;
import com.dlsc.flexgantt.model.gantt.DefaultResourceNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;

import java.util.Calendar;
import java.util.List;

/**
 * A tail group (e.g. "A380"): the parent row of its aircraft. Its row shows the usage profile of
 * the group, one capacity object per day holding the number of flights of the group's aircraft
 * that depart on that day, in {@link ModelFactory#USAGE_LAYER}.
 */
public class TailGroupGanttChartNode extends DefaultResourceNode<String, ITimelineObject> {

	/**
	 * The number of flights per day and aircraft the planners want at least.
	 */
	public static final int MIN_DESIRED_FLIGHTS_PER_AIRCRAFT = 1;

	/**
	 * The number of flights per day and aircraft the planners want at most.
	 */
	public static final int MAX_DESIRED_FLIGHTS_PER_AIRCRAFT = 3;

	public TailGroupGanttChartNode(String tailGroupName) {
		super(tailGroupName);
		setKey(tailGroupName);
		setRowHeight(AircraftGanttChartNode.ROW_HEIGHT);
	}

	public int getMinimumNumberOfDesiredFlights() {
		// E.g. 4 aircraft give a desired range of 4 to 12 flights a day.
		return getChildCount() * MIN_DESIRED_FLIGHTS_PER_AIRCRAFT;
	}

	public int getMaximumNumberOfDesiredFlights() {
		return getChildCount() * MAX_DESIRED_FLIGHTS_PER_AIRCRAFT;
	}

	/**
	 * Rebuilds the usage profile for the days of the given horizon from the flights of the
	 * aircraft in this group. The capacity scale of the row reaches a quarter above the larger of
	 * the busiest day and the desired maximum; the desired minimum and maximum are drawn as
	 * capacity lines.
	 */
	public void updateUsageProfile(ITimeSpan horizon) {
		// Cleared first, so an undefined horizon leaves an empty profile rather than a stale one.
		clearTimelineObjects(ModelFactory.USAGE_LAYER);
		if (horizon == null || horizon == TimeSpan.UNDEFINED) {
			return;
		}

		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(horizon.getStartTime());
		// Midnight, local time, of the horizon's first day.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long firstDay = day.getTimeInMillis();

		// count the departures of each day
		int dayCount = 0;
		// A clone, so day stays at the first midnight for the loop that builds the objects; c is
		// reused as scratch below.
		Calendar c = (Calendar) day.clone();
		// Counts every day whose midnight is at or before the end: 10:00 on day 1 to 08:00 on day
		// 3 gives 3 days.
		while (c.getTimeInMillis() <= horizon.getEndTime()) {
			dayCount++;
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		int[] flights = new int[dayCount];
		for (int i = 0; i < getChildCount(); i++) {
			// Every child must be an aircraft node, or this cast fails.
			AircraftGanttChartNode aircraft = (AircraftGanttChartNode) getChildAt(i);
			List<FlightTimelineObject> list = aircraft.getTimelineObjects();
			for (FlightTimelineObject flight : list) {
				c.setTimeInMillis(flight.getTimeSpan().getStartTime());
				int index = daysBetween(firstDay, c);
				// Flights departing outside the horizon's days are not counted.
				if (index >= 0 && index < dayCount) {
					flights[index]++;
				}
			}
		}

		int busiestDay = 0;
		for (int i = 0; i < dayCount; i++) {
			long start = day.getTimeInMillis();
			// Steps by calendar day, so a day spans 23 or 25 hours at a daylight saving switch.
			day.add(Calendar.DAY_OF_MONTH, 1);
			DefaultCapacityObject<Object> usage = new DefaultCapacityObject<Object>(
					flights[i] + " flights", new TimeSpan(start, day.getTimeInMillis()), flights[i]);
			addTimelineObject(ModelFactory.USAGE_LAYER, usage);
			busiestDay = Math.max(busiestDay, flights[i]);
		}

		int min = getMinimumNumberOfDesiredFlights();
		int max = getMaximumNumberOfDesiredFlights();
		setMinimumCapacity(0);
		// E.g. busiest day 10 and max 12 give 15; no aircraft and no flights still give 1.25, so
		// the scale never collapses to zero.
		setMaximumCapacity(Math.max(1, Math.max(busiestDay, max)) * 1.25);
		// Cleared before adding, so repeated updates do not pile up lines.
		clearMajorCapacityLines();
		clearMinorCapacityLines();
		addMajorCapacityLine(new CapacityLine(max, "max " + max));
		addMajorCapacityLine(new CapacityLine(min, "min " + min));
	}

	/**
	 * The number of calendar days from the day starting at firstDay to the day of the calendar.
	 */
	private static int daysBetween(long firstDay, Calendar c) {
		// A clone, so the caller's calendar keeps its time.
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);
		d.set(Calendar.SECOND, 0);
		d.set(Calendar.MILLISECOND, 0);
		// rounding absorbs the hour gained or lost at a daylight saving switch
		return (int) Math.round((d.getTimeInMillis() - firstDay) / 86400000d);
	}
}
