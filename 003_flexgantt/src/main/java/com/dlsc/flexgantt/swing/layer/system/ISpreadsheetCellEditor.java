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
     * @param rowObject is the row object of the relevant cell.
     * @param column is the column number, starting at zero.
     * @param visibleTimeSpan is the currently visible time scale.
     * @return the component used for editing the cell.
     */
    public Component getSpreadsheetCellEditorComponent(SpreadsheetLayer layer, Object rowObject, int column, ITimeSpan visibleTimeSpan);

}
