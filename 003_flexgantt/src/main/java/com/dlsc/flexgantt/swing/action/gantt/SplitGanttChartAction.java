/*
 * Shows or hides the secondary half of a dual Gantt chart, and keeps the action's icon matched to
 * that state. setGanttChart moves this action's property listener from the old chart to the new
 * one and then sets the icon. propertyChange refreshes the icon whenever the chart reports a
 * change of "secondaryVisible", so the icon also follows changes made outside this action. When
 * actionPerformed hides the secondary half, it moves selection and cell focus over to the primary
 * tree table.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.DualGanttChart;
import com.dlsc.flexgantt.swing.treetable.CellFocusManager;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.tree.TreePath;

public class SplitGanttChartAction<T extends DualGanttChart>
        extends AbstractGanttChartAction<T> implements PropertyChangeListener {

    public SplitGanttChartAction(T gc) {
        super(gc, Messages.getString("SplitGanttChartAction.NAME"));
        setToolTipText(Messages.getString("SplitGanttChartAction.TOOLTIP"));
    }

    @Override
    public void setGanttChart(T gc) {
        // Stops listening to the previous chart so it can no longer change this action's icon; the
        // check is skipped while no chart has been set yet.
        if (ganttChart != null) {
            ganttChart.removePropertyChangeListener(this);
        }
        super.setGanttChart(gc);
        gc.addPropertyChangeListener(this);
        // Sets the icon right away, because no property event arrives for the state the new chart
        // already has.
        updateIcon();
    }

    private void updateIcon() {
        if (ganttChart.isSecondaryVisible()) {
            putValue(Action.SMALL_ICON, IconRegistry.getIcon(IconId.UNSPLIT_GANTT_CHART));
        } else {
            putValue(Action.SMALL_ICON, IconRegistry.getIcon(IconId.SPLIT_GANTT_CHART));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Visibility is flipped first, so the check below reads the new state and runs only when
        // the secondary half has just been hidden.
        ganttChart.setSecondaryVisible(!ganttChart.isSecondaryVisible());
        if (!ganttChart.isSecondaryVisible()) {
            TreeTable pTable = ganttChart.getPrimaryTreeTable();
            TreeTable sTable = ganttChart.getSecondaryTreeTable();
            sTable.clearSelection();
            CellFocusManager pcfm = pTable.getCellFocusManager();
            CellFocusManager scfm = sTable.getCellFocusManager();
            // Focus is passed on only if the hidden table held it: the primary table focuses its
            // first visible cell and takes the same column, the secondary table drops focus, and
            // the primary table then selects the newly focused path.
            if (scfm.hasFocus()) {
                pcfm.focusOnFirstVisibleCell();
                pcfm.setFocusedColumn(scfm.getFocusedColumn());
                scfm.looseFocus();
                TreePath path = pcfm.getFocusedPath();
                pTable.setSelectionPath(path);
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource().equals(ganttChart)) {
            if (evt.getPropertyName().equals("secondaryVisible")) {
                updateIcon();
            }
        }
    }

}
