/*
 * Defines the aircraft tree table columns: the key column named Aircrafts plus type, flight count
 * and line count, at model indexes 1 to 3 matched in AircraftGanttChartNode.getColumnValue.
 */
package com.dlsc.emirates.model;

import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

public class AircraftColumnModel extends DefaultColumnModel {

  public static final int AC_TYPE = 1;
  public static final int FLIGHT_COUNT_COLUMN = 2;
  public static final int LINES = 3;

  public AircraftColumnModel() {
    getKeyColumn().setName("Aircrafts");
    addColumn(new TreeTableColumn<>("Type", String.class, AC_TYPE));
    addColumn(new TreeTableColumn<>("Flights", Integer.class, FLIGHT_COUNT_COLUMN));
    addColumn(new TreeTableColumn<>("Lines", Integer.class, LINES));
  }

}
