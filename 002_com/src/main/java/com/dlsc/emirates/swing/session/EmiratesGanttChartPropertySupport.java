/*
 * Saves and restores an AircraftGanttChart's layout through the session-storage PropertySupport
 * interface, using EmiratesGanttChartState as the stored form. Saving records the key column
 * position, splitter location, dateline granularity, visible start time, zoom, split flag and grid
 * line mode. It then builds one ColumnState per shown column, followed by one per available column
 * and possibly one for the key column. Restoring applies these settings first, then walks the
 * column states in saved order, resizing, moving or hiding the matching columns in the chart's
 * column model.
 */
package com.dlsc.emirates.swing.session;

import com.dlsc.emirates.swing.AircraftGanttChart;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.application.session.PropertySupport;

public class EmiratesGanttChartPropertySupport implements PropertySupport {

    /* (non-Javadoc)
     * @see org.jdesktop.application.session.PropertySupport#getSessionState(java.awt.Component)
     */
    @Override
    public Object getSessionState(Component c) {
        AircraftGanttChart gc = (AircraftGanttChart) c;
        EmiratesGanttChartState s = new EmiratesGanttChartState();
        s.setKeyColumnPosition(gc.getKeyColumnPosition());
        s.setDividerLocation(gc.getVerticalSplitterLocation());
        s.setGranularity(gc.getDateline().getGranularity());
        s.setStartTime(gc.getDateline().getVisibleTimeSpan().getStartTime());
        s.setZoom(gc.getDatelineModel().getZoom());
        s.setSplit(gc.isSecondaryVisible());
        s.setGridLineMode(gc.getGridLineMode());
      // Shown columns are stored with their current view index i, so a restore can move each one
      // back to that position.
      List<ColumnState> stateList = new ArrayList<ColumnState>();
        for (int i = 0; i < gc.getColumnCount(); i++) {
            TreeTableColumn<?> col = gc.getColumn(i);
            ColumnState colState = createColumnState(col, i);
            stateList.add(colState);
        }
        boolean foundKeyColumn = false;
        // Columns in the available list are not shown in the table, so they get view index -1 and
        // are marked hidden.
        for (TreeTableColumn<?> col : gc.getAvailableColumns()) {
            ColumnState colState = createColumnState(col, -1);
            colState.setVisible(false);
            stateList.add(colState);
            if (col == gc.getKeyColumn()) {
                foundKeyColumn = true;
            }
        }
        // If the key column was not among the available columns, it is stored as a visible entry
        // with view index -1.
        if (!foundKeyColumn) {
            ColumnState colState = createColumnState(gc.getKeyColumn(), -1);
            stateList.add(colState);
        }
        s.setColumnStates(stateList);
        return s;
    }

    /**
     * Copies width and model index only; visibility keeps its default of true unless the caller
     * changes it.
     */
    private ColumnState createColumnState(TreeTableColumn<?> col, int viewIndex) {
        ColumnState colState = new ColumnState();
        colState.setWidth(col.getWidth());
        colState.setModelIndex(col.getModelIndex());
        colState.setViewIndex(viewIndex);
        return colState;
    }

    /* (non-Javadoc)
     * @see org.jdesktop.application.session.PropertySupport#setSessionState(java.awt.Component, java.lang.Object)
     */
    @Override
    public void setSessionState(Component c, Object state) {
        AircraftGanttChart gc = (AircraftGanttChart) c;
        EmiratesGanttChartState s = (EmiratesGanttChartState) state;
        gc.setKeyColumnPosition(s.getKeyColumnPosition());
        gc.setVerticalSplitterLocation(s.getDividerLocation());
        gc.getDateline().setGranularity(s.getGranularity());
        gc.getDateline().showTime(s.getStartTime(), false);
        gc.setSecondaryVisible(s.isSplit());
        gc.setGridLineMode(s.getGridLineMode());
        try {
            gc.getDatelineModel().setZoom(s.getZoom());
        } catch (DatelineModelException e) {
            // an invalid stored zoom leaves the current zoom in place
        }
       List<ColumnState> stateList = s.getColumnStates();
        // Stored state may have no column list, in which case only the settings above are
        // restored.
        if(stateList != null){
            IColumnModel columnModel = gc.getColumnModel();
            for (ColumnState cs : stateList) {
                int modelIndex = cs.getModelIndex();
                int viewIndex = cs.getViewIndex();
                // A model index of -1 is treated as the key column entry: its width is applied
                // and, if it was saved hidden, it is taken out of the model and put into the
                // available list.
                if (modelIndex == -1) {
                    KeyColumn<?> keyColumn = columnModel.getKeyColumn();
                    if(keyColumn != null){
                        keyColumn.setWidth(cs.getWidth());
                        if(!cs.isVisible()){
                            columnModel.setKeyColumn(null);
                            gc.addAvailableColumn(keyColumn);
                        }
                    }
                } else {
                    // Other entries are matched by model index, scanning the current columns; an
                    // entry with no match is skipped.
                    for (int i = 0; i < columnModel.getColumnCount(); i++) {
                        TreeTableColumn<?> modelColumn = columnModel.getColumn(i);
                        if (modelColumn.getModelIndex() == modelIndex) {
                            modelColumn.setWidth(cs.getWidth());
                            if(cs.isVisible()){
                                // Shown entries come first, in ascending view order, so moving
                                // each one to its stored index rebuilds the saved order; for
                                // example, if the saved order is B,A and the current order is A,B,
                                // B is moved from 1 to 0.
                                columnModel.moveColumn(i, viewIndex);
                            } else {
                                // Hidden entries come after all shown entries in the list, so
                                // removing them does not shift the indexes used by the earlier
                                // moves.
                                gc.addAvailableColumn(modelColumn);
                                columnModel.removeColumn(modelColumn);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

}
