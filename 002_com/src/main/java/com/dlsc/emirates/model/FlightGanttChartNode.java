/*
 * Presents a single flight row as a Gantt chart node keyed by flight ID, with cells for
 * FlightsColumnModel.
 */
package com.dlsc.emirates.model;

import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;

import java.text.ParseException;
import java.util.Date;

public class FlightGanttChartNode extends DefaultGanttChartNode<ROW, FlightTimelineObject> {

    public FlightGanttChartNode(ROW flight) {
        super(flight);
        if (flight != null) {
            setKey(flight.getFLIGHTID());
        }

        setRowHeight(AircraftGanttChartNode.ROW_HEIGHT);
    }

    @Override
    public boolean isValueEditable(int modelIndex) {
        // Every column reports editable, whatever the index.
        return true;
    }

    @Override
    public Object getColumnValue(int modelIndex) {
        try {
            switch (modelIndex) {
                case FlightsColumnModel.AC_TYPE:
                    return getTypedUserObject().getACTYPE();
                case FlightsColumnModel.DEPARTURE_DATE_COLUMN:
                    // Date columns turn the row's date strings into Date objects with the shared
                    // ModelFactory format; a string that fails to parse prints its stack trace and
                    // the cell shows an empty string.
                    return ModelFactory.dateFormat.parse(getTypedUserObject().getFLIGHTDATE());
                case FlightsColumnModel.ARRIVAL_DATE_COLUMN:
                    return ModelFactory.dateFormat.parse(getTypedUserObject().getARRIVALDATE());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }


}
