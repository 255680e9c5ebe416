package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.awt.Component;

import javax.swing.CellEditor;

/**
 * Edits the cells in the column areas of a spreadsheet.
 */
public interface ISpreadsheetCellEditor extends CellEditor {

    /**
     * Shows a cell editor on top of a spreadsheet cell.
     * 
     * @param layer is the layer who renders the relevant cell.
     * @param value is the current value of the relevant cell, may be null.
     * @param row is the row number, starting at zero.
     * @param span is the time span of the relevant cell.
     * @return the component used for editing the cell.
     */
    public Component getSpreadsheetCellEditorComponent(SpreadsheetLayer layer, Object value, int row, ITimeSpan span);

}
