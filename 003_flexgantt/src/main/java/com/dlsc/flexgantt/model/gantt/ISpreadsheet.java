package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.dateline.IGranularity;

/**
 * A spreadsheet shows one value per node and grid cell below the timeline
 * objects of a gantt chart. Each spreadsheet defines the granularity of its
 * cells, their width and the type of the values shown in cells that have no
 * value yet.
 *
 */
public interface ISpreadsheet {

    /**
     * Returns the name of this spreadsheet.
     */
    String getName();

    /**
     * Returns the granularity of the spreadsheet cells. The dateline switches
     * to it when the spreadsheet becomes active.
     */
    IGranularity<?> getGranularity();

    /**
     * Returns the width of a spreadsheet cell in pixels.
     */
    int getCellWidth();

    /**
     * Returns the value type used for cells without a value (e.g. to pick the
     * cell editor).
     */
    Class getDefaultValueType();

}
