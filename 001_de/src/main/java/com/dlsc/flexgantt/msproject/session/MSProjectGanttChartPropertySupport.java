/*
 * Saves and restores a Gantt chart's layout: the key column position, splitter, dateline
 * granularity, start time, zoom, split view and grid mode. It also saves the state of every
 * column. Visible columns are stored in view order, followed by the available (hidden) columns. On
 * restore, each stored column is matched to the live column model by model index, then moved,
 * resized or hidden.
 */
package com.dlsc.flexgantt.msproject.session;

import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.msproject.MSProjectGanttChart;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.application.session.PropertySupport;

public class MSProjectGanttChartPropertySupport implements PropertySupport {

	@Override
	public Object getSessionState(Component c) {
		MSProjectGanttChart gc = (MSProjectGanttChart)c;

		MSProjectGanttChartState s = new MSProjectGanttChartState();
		s.setKeyColumnPosition(gc.getKeyColumnPosition());
		s.setDividerLocation(gc.getVerticalSplitterLocation());
		s.setGranularity(gc.getDateline().getGranularity());
		s.setStartTime(gc.getDateline().getVisibleTimeSpan().getStartTime());
		s.setZoom(gc.getDatelineModel().getZoom());
		s.setSplit(gc.isSecondaryVisible());
		s.setGridLineMode(gc.getGridLineMode());
		
		List<ColumnState> stateList = new ArrayList<>();
		
		// Visible columns are stored in view order with their view index. This lets restore
		// rebuild the order by moving each column in turn.
		for (int i=0; i < gc.getColumnCount(); i++) {
			TreeTableColumn<?> col = gc.getColumn(i);
			ColumnState colState = createColumnState(col, i);
			stateList.add(colState);
		}
		
		boolean foundKeyColumn = false;
		for (TreeTableColumn<?> col : gc.getAvailableColumns()) {
			// Available columns are not shown, so they get view index -1 and are marked hidden.
			ColumnState colState = createColumnState(col, -1);
			colState.setVisible(false);
			stateList.add(colState);
			
			if (col == gc.getKeyColumn()) {
				foundKeyColumn = true;
			}
		}
		
		// A key column missing from the available list is stored with its default visible flag.
		// Restore then keeps it but applies its width.
		if (!foundKeyColumn) {
			ColumnState colState = createColumnState(gc.getKeyColumn(), -1);
			stateList.add(colState);
		}
		
		s.setColumnStates(stateList);
		
		return s;
	}
	
	private ColumnState createColumnState(TreeTableColumn<?> col, int viewIndex) {
		ColumnState colState = new ColumnState();
		colState.setWidth(col.getWidth());
		colState.setModelIndex(col.getModelIndex());
		colState.setViewIndex(viewIndex);
		return colState;
	}

	@Override
	public void setSessionState(Component c, Object state) {
		MSProjectGanttChart gc = (MSProjectGanttChart)c;
		MSProjectGanttChartState s = (MSProjectGanttChartState)state;
		
		gc.setKeyColumnPosition(s.getKeyColumnPosition());
		gc.setVerticalSplitterLocation(s.getDividerLocation());
		gc.getDateline().setGranularity(s.getGranularity());
		// Only the start time was saved. The visible span's end follows from the granularity and
		// zoom set here.
		gc.getDateline().showTime(s.getStartTime(), false);
		gc.setSecondaryVisible(s.isSplit());
		gc.setGridLineMode(s.getGridLineMode());
		try {
			// A zoom the model rejects is dropped, leaving the chart's current zoom.
			gc.getDatelineModel().setZoom(s.getZoom());
		} catch (DatelineModelException e) {
			// ignore
		}
		
		List<ColumnState> stateList = s.getColumnStates();
		
		// A state without a column list leaves the columns untouched.
		if (stateList != null) {
			IColumnModel columnModel = gc.getColumnModel();
			
			for (ColumnState cs : stateList) {
				int modelIndex = cs.getModelIndex();
				int viewIndex = cs.getViewIndex();
				
				if (modelIndex == -1) {
					KeyColumn<?> keyColumn = columnModel.getKeyColumn();
					if (keyColumn != null) {
						keyColumn.setWidth(cs.getWidth());
						if (!cs.isVisible()) {
							// A hidden key column is removed from the model and kept in the
							// available list.
							columnModel.setKeyColumn(null);
							gc.addAvailableColumn(keyColumn);
						}
					}
					continue;
				}
				
				// Stored columns with no matching model index are skipped.
				for (int i=0; i < columnModel.getColumnCount(); i++) {
					TreeTableColumn<?> modelColumn = columnModel.getColumn(i);
					
					if (modelColumn.getModelIndex() == modelIndex) {
						modelColumn.setWidth(cs.getWidth());
						if (cs.isVisible()) {
							// Columns are restored in ascending view order. For example, moving
							// model columns 2, 0, 1 to views 0, 1, 2 in that sequence rebuilds the
							// saved order.
							columnModel.moveColumn(i, viewIndex);
						} else {
							gc.addAvailableColumn(modelColumn);
							columnModel.removeColumn(modelColumn);
						}
						// The loop stops here because removing a column shifts the later indices.
						break;
					}
				}
			}
		}
		
	}

}
