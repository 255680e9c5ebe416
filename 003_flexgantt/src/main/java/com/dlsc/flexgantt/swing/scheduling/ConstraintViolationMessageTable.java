/*
 * Shows the constraint violation messages of the layer container's Gantt chart in a message table,
 * with column 0 edited through a combo of possible resolutions.
 */
package com.dlsc.flexgantt.swing.scheduling;

import com.dlsc.flexgantt.swing.MessageTable;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import javax.swing.table.TableColumn;

public class ConstraintViolationMessageTable extends MessageTable {

	private LayerContainer layerContainer;
	
	public ConstraintViolationMessageTable(LayerContainer lc) {
		super(lc.getGanttChart(), new ConstraintViolationTableModel(lc.getGanttChart()));
		
		layerContainer = lc;
		
		TableColumn iconColumn = getColumnModel().getColumn(0);
		iconColumn.setCellEditor( new ResolutionTableCellEditor(lc));
		
	}
	
	public LayerContainer getLayerContainer(){
		return layerContainer;
	}
}
