/*
 * Checks that activating a spreadsheet on a dual chart disables the all-objects navigation control
 * in the corner of the secondary layer container. The panel is taken from the upper right corner
 * of that container's scroll pane on the event thread and checked afterwards.
 */
package com.dlsc.flexgantt.swing;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.Spreadsheet;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The navigation controls in the corner of a layer container.
 */
class NavigationControlPanelTest {

    @Test
    void spreadsheetDisablesObjectControlsOfSecondaryContainer() throws Exception {
        NavigationControlPanel[] panel = new NavigationControlPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            DualGanttChart chart = new DualGanttChart();
            // the secondary container has no zoom or granularity controls
            panel[0] = (NavigationControlPanel) chart.getSecondaryLayerContainerScrollPane().getCorner(JScrollPane.UPPER_RIGHT_CORNER);
            // The spreadsheet is activated after the panel has been fetched, so the same panel
            // must react to the change.
            chart.setActiveSpreadsheet(new Spreadsheet("Costs", TimeGranularity.DAY_SHORT, 50, Double.class));
        });
        assertFalse(panel[0].getNavigationControl(NavigationControlType.ALL_OBJECTS).isEnabled());
    }
}
