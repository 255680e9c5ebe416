package com.dlsc.flexgantt.icons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Starts each icon map viewer as its main method does and checks the window: a table with one row
 * per icon id, whose icons all loaded from their files.
 */
class IconMapWindowsTest {

    /**
     * Searches depth first and returns the first JTable found, or null if there is none. A null
     * result makes the row count check throw.
     */
    private static JTable findTable(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTable) {
                return (JTable) child;
            }
            if (child instanceof Container) {
                JTable t = findTable((Container) child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @ParameterizedTest
    @ValueSource(strings = { "com.dlsc.flexgantt.icons.gif.Gif16IconMap",
            "com.dlsc.flexgantt.icons.gif16eclipse.Gif16EclipseIconMap",
            "com.dlsc.flexgantt.icons.png16xp.Png16XPIconMap" })
    void viewerShowsEveryIconId(String mainClass) throws Exception {
        // Frames that exist before main runs are excluded when the new window is looked up.
        List<Frame> before = Arrays.asList(Frame.getFrames());
        // main builds its window on the calling thread: run off the EDT, it can deadlock with the EDT
        // painting the window it has just shown (both create the table's lazy default renderer)
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Invoked with a null receiver because main is static. InvocationTargetException
                // is a ReflectiveOperationException, so an exception thrown by main is wrapped
                // here too.
                Class.forName(mainClass).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });

        JFrame frame = null;
        for (Frame f : Frame.getFrames()) {
            // If main opens several new JFrames, the last one listed is checked.
            if (!before.contains(f) && f instanceof JFrame) {
                frame = (JFrame) f;
            }
        }
        assertNotNull(frame);
        try {
            assertTrue(frame.isVisible());
            JTable table = findTable(frame.getContentPane());
            assertEquals(IconId.values().length, table.getRowCount());
            int loaded = 0;
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 0 names the icon id and is used in the failure message; icons are looked
                // for from column 1 on.
                for (int col = 1; col < table.getColumnCount(); col++) {
                    Object value = table.getValueAt(row, col);
                    if (value instanceof ImageIcon) {
                        // COMPLETE means the image finished loading without error.
                        assertEquals(MediaTracker.COMPLETE, ((ImageIcon) value).getImageLoadStatus(),
                                table.getValueAt(row, 0) + " in column " + col);
                        loaded++;
                    }
                }
            }
            // Without this count, a table with no ImageIcon cells would pass the loop unchecked.
            assertTrue(loaded > 50, "icons loaded from files: " + loaded);
        } finally {
            // Disposed in finally so a failed assertion does not leave the window open.
            frame.dispose();
        }
    }
}
