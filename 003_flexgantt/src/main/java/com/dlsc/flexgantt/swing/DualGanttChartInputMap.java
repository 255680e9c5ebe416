/*
 * Binds three menu-shortcut key strokes on a dual Gantt chart to action names after the base
 * constructor runs; each name only does something if the chart's action map holds an action under
 * it.
 */
package com.dlsc.flexgantt.swing;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Input-Map for <code>DualGanttChart</code>.
 *
 * @see DualGanttChart
 */
public class DualGanttChartInputMap<T extends DualGanttChart> extends AbstractGanttChartInputMap<T> {

    /**
     * Constructor.
     *
     * @param gc Gantt chart
     */
    public DualGanttChartInputMap(T gc) {
        super(gc);

        // The menu shortcut modifier depends on the platform, such as Ctrl on Windows or Command
        // on macOS.
        int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, mask);
        put(stroke, "split_action");

        stroke = KeyStroke.getKeyStroke(KeyEvent.VK_T, mask);
        put(stroke, "focus_next_table_action");

        // Adding Shift to the same T shortcut reverses the focus direction.
        stroke = KeyStroke.getKeyStroke(KeyEvent.VK_T, mask + InputEvent.SHIFT_MASK);
        put(stroke, "focus_previous_table_action");
    }
}
