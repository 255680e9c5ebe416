/*
 * Defines the flight tree table columns: the key column named Flight plus aircraft type and
 * departure and arrival dates, at model indexes 1 to 3 read by
 * FlightGanttChartNode.getColumnValue.
 */
package com.dlsc.emirates.model;

import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

import java.util.Date;

public class FlightsColumnModel extends DefaultColumnModel {

    public static final int AC_TYPE = 1;
    public static final int DEPARTURE_DATE_COLUMN = 2;
    public static final int ARRIVAL_DATE_COLUMN = 3;

    public FlightsColumnModel() {
        getKeyColumn().setName("Flight");
        addColumn(new TreeTableColumn<>("AC Type", String.class, AC_TYPE));
        addColumn(new TreeTableColumn<>("Departure", Date.class, DEPARTURE_DATE_COLUMN));
        addColumn(new TreeTableColumn<>("Arrival", Date.class, ARRIVAL_DATE_COLUMN));
    }

}
