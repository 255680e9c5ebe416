/*
 * Tests how an aircraft node spreads overlapping flights over lines and how its row height
 * follows, and the spreadsheet value for a day. Each test adds flights to one node in one layer
 * through the helper. The tests expect a line count of 2 for two overlapping flights and 0, not 1,
 * once nothing overlaps, with the row height back at ROW_HEIGHT.
 */
package com.dlsc.emirates.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.Layer;

import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * The lines of an aircraft row with overlapping flights.
 */
class AircraftGanttChartNodeTest {

	private final Layer layer = new Layer("F");

	private final AircraftGanttChartNode node = new AircraftGanttChartNode(new ROW());

	/**
	 * Builds a flight numbered 201 over the given span and adds it to the shared node; JUnit
	 * creates a new test instance per test method, so every test starts with an empty node.
	 */
	private FlightTimelineObject flight(long start, long end) {
		ROW row = new ROW();
		row.setFLIGHTNO("201");
		FlightTimelineObject flight = new FlightTimelineObject(row);
		flight.setTimeSpan(new TimeSpan(start, end));
		node.addTimelineObject(layer, flight);
		return flight;
	}

	@Test
	void rowGoesBackToOneLineWhenItsFlightsNoLongerOverlap() {
		flight(0, 100);
		FlightTimelineObject second = flight(50, 150);
		// The spans 0 to 100 and 50 to 150 overlap from 50 to 100, so the flights need two lines.
		node.calculateLines();
		assertEquals(2, node.getLineCount());

		// Moving the second flight to 200 to 300 removes the overlap, so the lines are
		// recalculated down to the single-line state.
		second.setTimeSpan(new TimeSpan(200, 300));
		node.calculateLines();
		assertEquals(0, node.getLineCount());
		assertEquals(AircraftGanttChartNode.ROW_HEIGHT, node.getRowHeight());
	}

	@Test
	void rowGoesBackToOneLineWhenOnlyTheFlightOfTheSecondLineIsLeft() {
		FlightTimelineObject first = flight(0, 100);
		FlightTimelineObject second = flight(50, 150);
		node.calculateLines();

		node.removeTimelineObject(layer, first);
		node.calculateLines();
		assertEquals(0, second.getLineIndex());
		assertEquals(0, node.getLineCount());
		assertEquals(AircraftGanttChartNode.ROW_HEIGHT, node.getRowHeight());
	}

	@Test
	void spreadsheetHasAValueForTheFirstDayOfTheSpan() {
		TimeZone tz = TimeZone.getDefault();
		// The day starts at midnight in the default zone; the data span runs from one second after
		// that midnight to one second after the next, and the value is asked for the whole first
		// day.
		long day = TimeGranularity.DAY_SHORT.adjustTime(1700000000000L, tz);
		long nextDay = TimeGranularity.DAY_SHORT.increment(day, tz);
		node.updateSpreadsheetData(new TimeSpan(day + 1000, nextDay + 1000));
		assertEquals("x", node.getSpreadsheetValue(ModelFactory.SPREADSHEET, new TimeSpan(day, nextDay)));
	}
}
