/*
 * Wraps one flight row as a timeline object in the Gantt chart. It supplies the popup title and
 * body for the flight, either itself for editing or a read-only text summary, and writes the
 * flight as one CSV record.
 */
package com.dlsc.emirates.model;

import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.opencsv.CSVWriter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FlightTimelineObject extends DefaultTimelineObject<ROW> {

    /**
     * Short date and short time in the default locale, used for the popup's departure and arrival
     * times.
     */
    private static final DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT);
    public static final String INVALID = "invalid";
    public static final String FOLLOW_UP = "follow-up";

    public FlightTimelineObject(ROW flight) {
        // The flight number goes to the superclass; a null row throws NullPointerException here.
        super(flight.getFLIGHTNO());
        setUserObject(flight);
    }

    @Override
    public Object getPopupTitleObject() {
        return "Flight ID: " + getUserObject().getFLIGHTID();
    }

    @Override
    public Object getPopupObject(boolean allowToManipulate) {
        // Editable popups get the object itself; read-only ones get formatted text.
        if (allowToManipulate) {
            return this;
        } else {
            String lineSeparator = System.getProperty("line.separator");

            ROW row = getUserObject();

            StringBuilder buf = new StringBuilder();
            buf.append(lineSeparator);
            buf.append("Flight No.    : ");
            buf.append(row.getFLIGHTNO());
            buf.append(lineSeparator);
            buf.append("Flight Date   : ");
            buf.append(row.getFLIGHTDATE());
            buf.append(lineSeparator);
            // Departure and arrival come from the object's time span, not from the row's date
            // strings, so they follow any change to the span.
            String departureDate = dateFormat.format(new Date(getTimeSpan().getStartTime()));
            String arrivalDate = dateFormat.format(new Date(getTimeSpan().getEndTime()));
            buf.append("Leaving from  : ");
            buf.append(row.getDEPARTURESTATION());
            buf.append(" at ");
            buf.append(departureDate);
            buf.append(lineSeparator);
            buf.append("Arriving at   : ");
            buf.append(row.getARRIVALSTATION());
            buf.append(" at ");
            buf.append(arrivalDate);
            buf.append(lineSeparator);
            buf.append("Aircraft Type : ");
            buf.append(row.getACTYPE());
            buf.append(lineSeparator);
            buf.append("Airline Code  : ");
            buf.append(row.getAIRLINECODE());
            buf.append(lineSeparator);
            buf.append("Leg Number    : ");
            buf.append(row.getLEGSEQNO());
            buf.append(lineSeparator);
            buf.append("Flight Type   : ");
            buf.append(row.getFLTTYPE());
            buf.append(lineSeparator);
            buf.append("Service Type  : ");
            buf.append(row.getSERVICETYPE());
            buf.append(lineSeparator);
            buf.append("Line          : ");
            // The line index is the one set by AircraftGanttChartNode.calculateLines.
            buf.append(getLineIndex());
            buf.append(lineSeparator);
            return buf.toString();
        }
    }

    public void export(CSVWriter writer) {
        ROW row = getUserObject();
        // Fixed eight-column layout: flight ID, flight date, resource, departure station, arrival
        // station, service type, leg number and remarks.
        String[] line = new String[8];
        line[0] = row.getFLIGHTID();
        line[1] = row.getFLIGHTDATE();
        line[2] = row.getResource();
        line[3] = row.getDEPARTURESTATION();
        line[4] = row.getARRIVALSTATION();
        line[5] = row.getSERVICETYPE();
        // The leg number is a short and needs converting to text.
        line[6] = Short.toString(row.getLEGSEQNO());
        line[7] = row.getREMARKS();
        writer.writeNext(line);
    }
}
