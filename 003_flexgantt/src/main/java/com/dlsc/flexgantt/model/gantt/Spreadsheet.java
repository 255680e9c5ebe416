package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.dateline.IGranularity;

/**
 * Default implementation of the {@link ISpreadsheet} interface, holding the
 * name, granularity, cell width and default value type given to the
 * constructor.
 *
 */
public class Spreadsheet implements ISpreadsheet {

    private String name;
    private IGranularity<?> granularity;
    private int cellWidth;
    private Class defaultValueType;

    /**
     * Creates a new spreadsheet.
     *
     * @param name the name of the spreadsheet
     * @param granularity the granularity of the spreadsheet cells
     * @param cellWidth the width of a cell in pixels
     * @param defaultValueType the value type used for empty cells
     */
    public Spreadsheet(String name, IGranularity<?> granularity, int cellWidth, Class defaultValueType) {
        // Name, granularity and value type are never null after construction.
        if (name == null) {
            throw new IllegalArgumentException("name can not be NULL");
        }
        if (granularity == null) {
            throw new IllegalArgumentException("granularity can not be NULL");
        }
        if (defaultValueType == null) {
            throw new IllegalArgumentException("default value type can not be NULL");
        }

        this.name = name;
        this.granularity = granularity;
        // The cell width is stored as given; zero or negative values are not rejected.
        this.cellWidth = cellWidth;
        this.defaultValueType = defaultValueType;
    }

    public String getName() {
        return name;
    }

    public IGranularity<?> getGranularity() {
        return granularity;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public Class getDefaultValueType() {
        return defaultValueType;
    }

    @Override
    public String toString() {
        // Components that show an object through toString display the spreadsheet's name.
        return name;
    }
}
