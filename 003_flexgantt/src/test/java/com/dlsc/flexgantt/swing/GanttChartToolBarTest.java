/*
 * Checks that a tool bar bound to a multi-chart container offers only the controls it was given,
 * even for a chart added after the tool bar was built. Swing work runs on the event thread; the
 * buttons are passed out through an array and checked on the test thread.
 */
package com.dlsc.flexgantt.swing;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dlsc.flexgantt.swing.GanttChartToolBar.Control;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The tool bar of a multi chart container.
 */
class GanttChartToolBarTest {

    @Test
    void containerToolBarShowsGivenControlsForChartSelectedLater() throws Exception {
        AbstractButton[] buttons = new AbstractButton[2];
        SwingUtilities.invokeAndWait(() -> {
            MultiGanttChartContainer<GanttChart> container = new MultiGanttChartContainer<GanttChart>();
            // Only undo and redo are requested, and the container holds no chart yet.
            GanttChartToolBar<GanttChart> toolBar = new GanttChartToolBar<GanttChart>("Tools", SwingConstants.HORIZONTAL,
                    container, Arrays.asList(Control.UNDO, Control.REDO));
            container.addGanttChart("Chart", new GanttChart());
            buttons[0] = toolBar.getButton(Control.UNDO);
            // Print was not requested, so no button exists for it.
            buttons[1] = toolBar.getButton(Control.PRINT);
        });
        assertNotNull(buttons[0]);
        assertNull(buttons[1]);
    }
}
