package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.awt.Component;

/**
 * Renders the cells in the column areas of a spreadsheet.
 */
public interface ISpreadsheetCellRenderer {

    /**
     * Creates a cell renderer for the cell in a spreadsheet.
     *  
     * @param layer is the layer whose cells shall be rendered.
     * @param rowObject is the model row object.
     * @param valueObject is the model value object from the column.
     * @param selected indicates if the cell shall be rendered as selected.
     * @param row is the row number, starting at zero.
     * @param span is the time span of the cell.
     * @param hasFocus indicates if the cell shall be rendered as focused.
     * @return are the component that will be used for rendering.
     */
    Component getSpreadsheetCellRendererComponent(SpreadsheetLayer layer, Object rowObject, Object valueObject, boolean selected, int row, ITimeSpan span,
            boolean hasFocus);

}
