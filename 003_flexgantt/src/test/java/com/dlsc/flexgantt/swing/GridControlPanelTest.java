/*
 * Shows a grid control panel for a chart in a frame, hides the eventline's grid control so that
 * the panel rebuilds while showing, and checks that the chart's new control has a nonzero width,
 * so it has been laid out.
 */
package com.dlsc.flexgantt.swing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The panel holding the grid controls of a Gantt chart.
 */
class GridControlPanelTest {

    @Test
    void controlsRebuiltWhileShowingAreLaidOut() throws Exception {
        GanttChart[] chart = new GanttChart[1];
        GridControlPanel[] panel = new GridControlPanel[1];
        JFrame frame = new JFrame();
        int[] width = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            chart[0] = new GanttChart();
            panel[0] = new GridControlPanel(chart[0]);
            frame.add(panel[0]);
            frame.pack();
            frame.setVisible(true);
        });
        try {
            // Robot.waitForIdle must run off the event thread; it waits until the queue is
            // drained, so the frame is shown and laid out before the change.
            new Robot().waitForIdle();
            // hiding the eventline's control rebuilds the panel with a new control for the chart
            SwingUtilities.invokeAndWait(() -> chart[0].getTimeline().getEventline().setGridControlVisible(false));
            // Reading in a second event-thread task lets events the rebuild posted to the queue be
            // handled first.
            SwingUtilities.invokeAndWait(() -> width[0] = panel[0].getGridControl(chart[0].getLayerContainer()).getWidth());
            assertTrue(width[0] > 0);
        } finally {
            // The frame is disposed on the event thread even if the assertion fails.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
