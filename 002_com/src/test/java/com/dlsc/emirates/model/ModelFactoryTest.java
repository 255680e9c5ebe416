/*
 * Builds a ModelFactory from a few hand-written XML rows held in memory, or from the bundled small
 * data set, and checks what it derives. The tests cover how clock times are read, which paging
 * pages a horizon yields, how the per-day usage profile counts departures and follows a moved
 * flight, and the shape of the CSV export. Each row differs only in the fields the template leaves
 * open, and some tests shift a flight to another day by rewriting its date strings.
 */
package com.dlsc.emirates.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.emirates.swing.FleetPlannerFixture;
import com.dlsc.flexgantt.command.NullProgressMonitor;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultCapacityObject;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.paging.DefaultPagingModel;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The rules the fleet model is built by: flight times, usage profiles, the CSV export.
 */
class ModelFactoryTest {

	/**
	 * The placeholders are, in order, flight id, resource, flight number, arrival time and
	 * departure time, so arrival comes before departure in the format arguments. All three dates
	 * are the same string, which lets a test move a row with String.replace.
	 */
	private static final String ROW = "<ROW><FLIGHTID>%s</FLIGHTID><ROUTEID>R1</ROUTEID><Resource>%s</Resource>"
			+ "<ACTYPE>A380</ACTYPE><ARRIVALDATE>03/01/2011</ARRIVALDATE><ARRIVALSTATION>BOM</ARRIVALSTATION>"
			+ "<DEPARTURESTATION>DXB</DEPARTURESTATION><FLIGHTDATE>03/01/2011</FLIGHTDATE><FLIGHTNO>%s</FLIGHTNO>"
			+ "<ORIGINDATE>03/01/2011</ORIGINDATE><SERVICETYPE>F</SERVICETYPE>"
			+ "<STANDARDARRIVALTIME>%d</STANDARDARRIVALTIME><STANDARDDEPTIME>%d</STANDARDDEPTIME></ROW>";

	private static ModelFactory load(String... rows) throws Exception {
		// The wrapper element is added here, so callers pass bare ROW elements.
		String xml = "<ROWDATA>" + String.join("", rows) + "</ROWDATA>";
		// A null progress monitor lets the factory run without the intro page.
		return new ModelFactory(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), new NullProgressMonitor());
	}

	/**
	 * Converts the span's start or end into a Calendar in the default time zone, so the hour and
	 * minute fields can be checked.
	 */
	private static Calendar time(FlightTimelineObject flight, boolean start) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start ? flight.getTimeSpan().getStartTime() : flight.getTimeSpan().getEndTime());
		return c;
	}

	@Test
	void timesBeforeTenOClockAreReadWithTheirLeadingZero() throws Exception {
		// F1 departs at 5 and arrives at 450; the assertions expect 00:05 and 04:50. F2's
		// departure of 830 is expected as 08:30.
		ModelFactory factory = load(String.format(ROW, "F1", "A380-A", "201", 450, 5), String.format(ROW, "F2", "A380-A", "202", 1205, 830));
		assertEquals(2, factory.getTotalNumberOfFlights());

		FlightTimelineObject early = factory.getFlightsByFlightNo("201").get(0).getTimelineObject();
		assertEquals(0, time(early, true).get(Calendar.HOUR_OF_DAY));
		assertEquals(5, time(early, true).get(Calendar.MINUTE));
		assertEquals(4, time(early, false).get(Calendar.HOUR_OF_DAY));
		assertEquals(50, time(early, false).get(Calendar.MINUTE));

		FlightTimelineObject later = factory.getFlightsByFlightNo("202").get(0).getTimelineObject();
		assertEquals(8, time(later, true).get(Calendar.HOUR_OF_DAY));
		assertEquals(30, time(later, true).get(Calendar.MINUTE));
	}

	@Test
	void aHorizonOfMoreThanAYearIsPagedByYearAndQuarter() throws Exception {
		String first = String.format(ROW, "F1", "A380-A", "201", 450, 5);
		// A horizon made of a single flight gets no pages at all.
		assertEquals(0, load(first).getPagingModel().getPageCount());

		// The replace rewrites all three dates of the second row, stretching the horizon into the
		// next year.
		String later = String.format(ROW, "F2", "A380-A", "202", 1205, 830).replace("03/01/2011", "06/01/2012");
		DefaultPagingModel paging = load(first, later).getPagingModel();
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < paging.getPageCount(); i++) {
			titles.add(paging.getPage(i).getName());
		}
		// containsAll allows extra pages. The set's titles are printed as the failure message.
		assertTrue(titles.containsAll(Arrays.asList("Year 2011", "Year 2012", "Year 2011 (Q1)", "Year 2011 (Q4)", "Year 2012 (Q1)")), titles.toString());
	}

	@Test
	void aHorizonStartingLateInAYearGetsPagesUpToItsLastYear() throws Exception {
		String first = String.format(ROW, "F1", "A380-A", "201", 450, 5).replace("03/01/2011", "11/01/2011");
		// The horizon runs from late in one year to two years later, and the last year must still
		// get its year and quarter pages.
		String later = String.format(ROW, "F2", "A380-A", "202", 1205, 830).replace("03/01/2011", "05/01/2013");
		DefaultPagingModel paging = load(first, later).getPagingModel();
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < paging.getPageCount(); i++) {
			titles.add(paging.getPage(i).getName());
		}
		assertTrue(titles.containsAll(Arrays.asList("Year 2013", "Year 2013 (Q2)")), titles.toString());
	}

	@Test
	void usageProfileCountsTheDeparturesOfEachDay() throws Exception {
		// Three flights on one day, spread over two aircraft of the first tail group, departing at
		// 01:00, 07:00 and 13:00.
		ModelFactory factory = load(String.format(ROW, "F1", "A380-A", "201", 300, 100),
				String.format(ROW, "F2", "A380-B", "202", 900, 700),
				String.format(ROW, "F3", "A380-B", "203", 1500, 1300));
		TailGroupGanttChartNode group = (TailGroupGanttChartNode) factory.getFleetModel().getRoot().getChildAt(0);
		assertEquals(2, group.getMinimumNumberOfDesiredFlights());
		assertEquals(6, group.getMaximumNumberOfDesiredFlights());

		// There is one capacity object per day of the profile, so the single day holds all 3
		// departures.
		List<ITimelineObject> usage = group.getTimelineObjects(ModelFactory.USAGE_LAYER);
		assertEquals(1, usage.size());
		assertEquals(3, ((DefaultCapacityObject<?>) usage.get(0)).getCapacityUsed());

		// a flight moved to the next day moves its departure in the profile
		FlightTimelineObject moved = factory.getFlightsByFlightNo("203").get(0).getTimelineObject();
		// Shifting F3 by one day should split the profile into days of 2 and 1 departures.
		long day = 24L * 60 * 60 * 1000;
		moved.setTimeSpan(new TimeSpan(moved.getTimeSpan().getStartTime() + day, moved.getTimeSpan().getEndTime() + day));
		// The horizon was computed at load time, so it is widened by a day here; otherwise the new
		// day would fall outside the recalculated range.
		group.updateUsageProfile(new TimeSpan(factory.getHorizon().getStartTime(), factory.getHorizon().getEndTime() + day));
		usage = group.getTimelineObjects(ModelFactory.USAGE_LAYER);
		assertEquals(2, usage.size());
		assertEquals(2, ((DefaultCapacityObject<?>) usage.get(0)).getCapacityUsed());
		assertEquals(1, ((DefaultCapacityObject<?>) usage.get(1)).getCapacityUsed());
	}

	@Test
	void exportWritesAHeaderAndOneLinePerFlight() throws Exception {
		ModelFactory factory;
		try (InputStream in = new FileInputStream(FleetPlannerFixture.smallDataSet())) {
			// The regex strips everything up to and including the opening ROWDATA tag, and from
			// the closing tag on, because load adds the wrapper itself. (?s) lets the dot cross
			// line breaks.
			factory = load(new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s).*<ROWDATA>|</ROWDATA>.*", ""));
		}
		StringWriter out = new StringWriter();
		try (CSVWriter writer = new CSVWriter(out)) {
			factory.export(writer);
		}
		String[] lines = out.toString().split("\n");
		// One header line plus one line for each of the data set's 130 flights.
		assertEquals(131, lines.length);
		// CSVWriter quotes every field by default, and trim drops any trailing carriage return.
		assertEquals("\"Flight ID\",\"Flight Date\",\"Resource\",\"DEP\",\"ARR\",\"Type\",\"Leg#\",\"Remarks\"", lines[0].trim());
	}
}
