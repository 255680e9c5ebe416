/*
 * Maps keystrokes on a gantt chart component to the string action IDs declared in
 * AbstractGanttChartActionMap; Swing looks up the pressed stroke here, then runs whatever action
 * the component's action map holds under that ID, so a binding does nothing unless both maps use
 * the same ID. All bindings are made in the constructor. Most chart and timeline shortcuts use the
 * platform menu shortcut modifier, while plain navigation keys use none. Several actions get two
 * strokes, for example both Up and Shift+Enter move focus above.
 */
package com.dlsc.flexgantt.swing;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ComponentInputMap;
import javax.swing.KeyStroke;

/**
 * Abstract super-class for the default component input map for a gantt chart component.
 * The input map built here supports the following actions:<br>
 * <ul>
 * <li>changing the size of the grid</li>
 * <li>zooming in/out the chart</li>
 * <li>showing/hiding the crosshair</li>
 * <li>showing/hiding the eventline</li>
 * <li>addding timeline objects to the "highlihted" list</li>
 * <li>clearing the "highlihted" list</li>
 * <li>deleting timeline objects</li>
 * <li>moving the focus above, below, to the previous column</li>
 * <li>toggling tree node expand status</li>
 * <li>inserting/indenting/outdenting/deleting tree nodes</li>
 * </ul>
 * 
 */
public abstract class AbstractGanttChartInputMap<T extends AbstractGanttChart> extends ComponentInputMap {

	/**
	 * Creates a new input map and adds the default bindings.
	 *
	 * @param gc the gantt chart the bindings are made for
	 */
	public AbstractGanttChartInputMap(T gc) {
		// ComponentInputMap is tied to the component passed here, which is the kind of map Swing
		// requires for bindings that fire while the chart's window is focused.
		super(gc);
		// One variable is reused for every binding; put copies the reference into the map, so
		// reassigning it does not disturb earlier entries.
		KeyStroke stroke;
		// The menu shortcut modifier is Ctrl on most platforms and Command on macOS, so every
		// stroke built with mask follows the platform convention.
		int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_G, mask);
		put(stroke, AbstractGanttChartActionMap.GRID_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, mask);
		put(stroke, AbstractGanttChartActionMap.ZOOM_IN_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, mask);
		put(stroke, AbstractGanttChartActionMap.ZOOM_OUT_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, mask);
		put(stroke, AbstractGanttChartActionMap.TOGGLE_CROSSHAIR_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_E, mask);
		put(stroke, AbstractGanttChartActionMap.TOGGLE_EVENTLINE_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_Z, mask);
		put(stroke, AbstractGanttChartActionMap.UNDO_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_Y, mask);
		put(stroke, AbstractGanttChartActionMap.REDO_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_H, mask);
		put(stroke, AbstractGanttChartActionMap.ADD_HIGHLIGHTED_OBJECTS_ACTION);

		// Adding Shift to the add-highlight stroke selects removal instead; the menu modifier and
		// Shift are separate bits, so the sum equals a bitwise or.
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_H, mask
				+ InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.REMOVE_HIGHLIGHTED_OBJECTS_ACTION);

		// Clearing uses Shift+Alt+H with no menu modifier, so it does not clash with the two H
		// strokes above.
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.SHIFT_DOWN_MASK | InputEvent.ALT_MASK);
		put(stroke, AbstractGanttChartActionMap.CLEAR_HIGHLIGHTED_OBJECTS_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, mask);
		put(stroke, AbstractGanttChartActionMap.DELETE_TIMELINE_OBJECTS_ACTION);

		// A second stroke for the same ID: plain Delete works alongside menu+Backspace.
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		put(stroke, AbstractGanttChartActionMap.DELETE_TIMELINE_OBJECTS_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_ABOVE_ACTION);

		// Shift+Enter moves up and plain Enter moves down, mirroring spreadsheet row navigation;
		// Shift+Tab and Tab do the same for columns below.
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_ABOVE_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_BELOW_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_BELOW_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_PREVIOUS_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_PREVIOUS_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_NEXT_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_NEXT_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_HOME_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_END, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_BOTTOM_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_PAGE_UP_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);
		put(stroke, AbstractGanttChartActionMap.MOVE_FOCUS_PAGE_DOWN_ACTION);

		// With the menu modifier the arrows scroll the timeline rather than move focus; adding
		// Shift picks the fast scroll actions.
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, mask);
		put(stroke, AbstractGanttChartActionMap.SCROLL_TIMELINE_LEFT_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, mask);
		put(stroke, AbstractGanttChartActionMap.SCROLL_TIMELINE_RIGHT_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, mask
				+ InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.SCROLL_TIMELINE_LEFT_FAST_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, mask
				+ InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.SCROLL_TIMELINE_RIGHT_FAST_ACTION);

		// This stroke uses the Control key itself rather than the platform mask, so on macOS it
		// stays Control+Enter.
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.TOGGLE_NODE_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_I, mask
				+ InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.INDENT_NODES_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_O, mask
				+ InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.OUTDENT_NODES_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_I, mask
				+ InputEvent.ALT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.INSERT_NODE_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
		put(stroke, AbstractGanttChartActionMap.INSERT_NODE_ACTION);

		// Shift with Up or Down extends the row selection, whereas the plain arrows only move
		// focus.
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.SELECT_ROWS_DOWNWARD_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.SELECT_ROWS_UPWARD_ACTION);

		// Node deletion adds Shift to each timeline-object delete stroke: menu+Shift+Backspace and
		// Shift+Delete.
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, mask + InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.DELETE_NODE_ACTION);

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_DOWN_MASK);
		put(stroke, AbstractGanttChartActionMap.DELETE_NODE_ACTION);
	}
}
