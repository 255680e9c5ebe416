package com.dlsc.flexgantt.swing.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dlsc.flexgantt.swing.GanttChart;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Tests the mouse handling of the {@link Dateline}.
 */
public class DatelineTest {

    @Test
    public void rightReleaseOnCellBorderKeepsZoom() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Dateline dateline = new GanttChart().getDateline();
            double zoom = dateline.getModel().getZoom();
            // the resize cursor shown near the right border of a major cell
            dateline.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));

            // A right-button release at (10, 5) while the resize cursor is shown.
            dateline.mouseReleased(new MouseEvent(dateline, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    0, 10, 5, 1, false, MouseEvent.BUTTON3));

            // An exact comparison, since the zoom must not change at all.
            assertEquals(zoom, dateline.getModel().getZoom());
        });
    }
}
