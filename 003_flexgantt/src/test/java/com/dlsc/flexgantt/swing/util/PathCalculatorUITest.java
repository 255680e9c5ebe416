package com.dlsc.flexgantt.swing.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.dlsc.flexgantt.model.gantt.RelationshipType;

/**
 * Drives the demo window and checks pixels of the panel painted into an image.
 */
class PathCalculatorUITest {

    static {
        // a MouseEvent first made off the toolkit thread while a window gets its first crossing event
        // deadlocks on X11: it is made here, before the tests open windows
        MouseEvent.getMouseModifiersText(0);
    }

    /**
     * Depth-first; returns the first match, or null when there is none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Painting into an image makes the pixel checks independent of what is on screen.
     */
    private static BufferedImage paint(MyPanel panel) {
        BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        panel.paint(img.getGraphics());
        return img;
    }

    private static void mouse(MyPanel panel, int id, int x, int y) {
        panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1,
                false, MouseEvent.BUTTON1));
    }

    @Test
    void draggingTheTargetAndPickingATypeRedrawsThePath() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The window is disposed in finally so that a failed assertion still closes it.
            PathCalculatorUI ui = new PathCalculatorUI();
            try {
                ui.setVisible(true);
                MyPanel panel = find(ui.getContentPane(), MyPanel.class);
                JComboBox<?> box = find(ui.getContentPane(), JComboBox.class);

                // start to start: the path runs 10 px left of the source (x 50) at the source's middle (y 60)
                box.setSelectedItem(RelationshipType.START_TO_START);
                // (40, 100) lies on the vertical segment 10 px left of the source start x 50.
                assertEquals(Color.GRAY.getRGB(), paint(panel).getRGB(40, 100));

                // drag the blue target from x 350 to x 20, left of the source: the path now passes
                // 10 px left of the target
                mouse(panel, MouseEvent.MOUSE_PRESSED, 360, 260);
                mouse(panel, MouseEvent.MOUSE_DRAGGED, 200, 260);
                mouse(panel, MouseEvent.MOUSE_DRAGGED, 30, 260);
                mouse(panel, MouseEvent.MOUSE_RELEASED, 30, 260);
                BufferedImage img = paint(panel);
                // (40, 260) now lies inside the moved target.
                assertEquals(Color.BLUE.getRGB(), img.getRGB(40, 260));
                assertNotEquals(Color.GRAY.getRGB(), img.getRGB(40, 100));
                // The vertical segment now runs at x 10, 10 px left of the target start x 20.
                assertEquals(Color.GRAY.getRGB(), img.getRGB(10, 100));
            } finally {
                ui.dispose();
            }
        });
    }
}
