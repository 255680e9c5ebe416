/*
 * Represents one aircraft as a Gantt chart row of flights and stacks overlapping flights onto
 * separate lines. calculateLines gives each flight a line index and sizes the row;
 * showOverlappingFlights then switches between that stacked height and a single line using the
 * stored count. The node also feeds AircraftColumnModel cells and a per-day spreadsheet.
 */
package com.dlsc.emirates.model;

import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.BinarySearchTimelineObjectIterator;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class AircraftGanttChartNode extends DefaultGanttChartNode<ROW, FlightTimelineObject> {

    /**
     * Height of one line; a row with n lines is n times this.
     */
    public static final int ROW_HEIGHT = 36;

    /**
     * Lines found by the last calculateLines call; kept when overlap display is off so
     * showOverlappingFlights can restore it.
     */
    private int lineCount;

    public AircraftGanttChartNode(ROW plane) {
        super(plane);
        if (plane != null) {
            setKey(plane.getResource());
        }
        setRowHeight(ROW_HEIGHT);
    }

    @Override
    public Object getColumnValue(int modelIndex) {
        switch (modelIndex) {
            case AircraftColumnModel.AC_TYPE:
                return getTypedUserObject().getACTYPE();
            case AircraftColumnModel.FLIGHT_COUNT_COLUMN:
                return getTimelineObjects().size();
            case AircraftColumnModel.LINES:
                // Stays 0 unless calculateLines found more than one line and stacking is shown.
                return getLineCount();
        }

        return "";
    }

    @Override
    public Iterator<FlightTimelineObject> getTimelineObjectsIterator(ILayer layer, ITimeSpan span) {
        if (layer == null) {
            throw new IllegalArgumentException("layer can not be NULL");
        }

        if (span == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }

        List<FlightTimelineObject> list = getTimelineObjects(layer);

        // A null or empty layer list yields an empty iterator.
        if (list != null && list.size() > 0) {
            return new BinarySearchTimelineObjectIterator<FlightTimelineObject>(list, span);
        }

        list = Collections.emptyList();

        return list.iterator();
    }

    public void calculateLines() {
        List<FlightTimelineObject> list = getTimelineObjects();

        lineCount = 0;

        // A lone flight goes back to line 0; with none there is nothing to place.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FlightTimelineObject checkedFlight = list.get(i);
                checkedFlight.setLineIndex(0);

                if (i > 0) {
                    // Each earlier overlapping flight pushes this one to the line below it. For
                    // spans A 8-10, B 9-12, C 11-13 in that order, A gets 0, B overlaps A and gets
                    // 1, and C overlaps only B and gets 2.
                    for (int j = i - 1; j > -1; j--) {
                        FlightTimelineObject flight = list.get(j);
                        if (flight.getTimeSpan().intersects(checkedFlight.getTimeSpan())) {
                            // intersection detected
                            checkedFlight.setLineIndex(Math.max(checkedFlight.getLineIndex(), flight.getLineIndex() + 1));
                        }
                    }
                }
            }
        }

        // The count is the highest index plus one, so the example above gives 3 and a row height
        // of 108.
        for (int i = 0; i < list.size(); i++) {
            FlightTimelineObject checkedFlight = list.get(i);
            lineCount = Math.max(lineCount, checkedFlight.getLineIndex() + 1);
        }

        // With a single line the row goes back to the count and height of a row without
        // overlapping flights.
        if (lineCount > 1) {
            setLineCount(lineCount);
            setRowHeight(lineCount * ROW_HEIGHT);
        } else {
            setLineCount(0);
            setRowHeight(ROW_HEIGHT);
        }
    }

    /**
     * Uses lineCount from the last calculateLines call, so that call must run first.
     */
    public void showOverlappingFlights(boolean selected) {
        if (selected) {
            setLineCount(lineCount);
            setRowHeight(lineCount * ROW_HEIGHT);
        } else {
            setLineCount(0);
            setRowHeight(ROW_HEIGHT);
        }
    }

    public void updateSpreadsheetData(ITimeSpan timeSpan) {
        clearSpreadsheetValues(ModelFactory.SPREADSHEET);

        TimeZone tz = TimeZone.getDefault();

        // The loop starts with the day containing the span start. Each cell begins 1 ms after
        // the previous day boundary and ends on the next.
        long time = TimeGranularity.DAY_SHORT.adjustTime(timeSpan.getStartTime(), tz);
        long lastTime = time;

        // Each pass writes an x for one day; the do-while writes at least one day even when the
        // span ends before the first day boundary.
        do {
            time = lastTime + 1;
            lastTime = TimeGranularity.DAY_SHORT.increment(lastTime, tz);
            TimeSpan span = new TimeSpan(time, lastTime);
            setSpreadsheetValue(ModelFactory.SPREADSHEET, "x", span);
        } while (lastTime < timeSpan.getEndTime());

    }
}
