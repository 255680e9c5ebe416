package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.swing.action.dateline.ZoomInAction;
import com.dlsc.flexgantt.swing.action.dateline.ZoomOutAction;
import com.dlsc.flexgantt.swing.action.gantt.AddHighlightedTimelineObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.ClearHighlightedTimelineObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.CrosshairAction;
import com.dlsc.flexgantt.swing.action.gantt.DeleteNodeAction;
import com.dlsc.flexgantt.swing.action.gantt.DeleteTimelineObjectAction;
import com.dlsc.flexgantt.swing.action.gantt.GridAction;
import com.dlsc.flexgantt.swing.action.gantt.IndentNodeAction;
import com.dlsc.flexgantt.swing.action.gantt.InsertNodeAction;
import com.dlsc.flexgantt.swing.action.gantt.MoveFocusAction;
import com.dlsc.flexgantt.swing.action.gantt.OutdentNodeAction;
import com.dlsc.flexgantt.swing.action.gantt.RedoAction;
import com.dlsc.flexgantt.swing.action.gantt.RemoveHighlightedTimelineObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.SelectRowsAction;
import com.dlsc.flexgantt.swing.action.gantt.ToggleNodeAction;
import com.dlsc.flexgantt.swing.action.gantt.UndoAction;
import com.dlsc.flexgantt.swing.action.timeline.EventlineAction;
import com.dlsc.flexgantt.swing.action.timeline.ScrollTimelineAction;
import com.dlsc.flexgantt.util.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ActionMap;

/**
 * Abstract super-class for the default action map for a gantt chart component.
 * It also contains static IDs for all supported actions. The action map built
 * here supports the following actions:<br>
 * <ul>
 * <li>changing the size of the grid</li>
 * <li>zooming in/out the chart</li>
 * <li>showing/hiding the crosshair</li>
 * <li>showing/hiding the eventline</li>
 * <li>addding timeline objects to the "highlihted" list</li>
 * <li>removing timeline objects from the "highlihted" list</li>
 * <li>clearing the "highlihted" list</li>
 * <li>deleting timeline objects</li>
 * <li>moving the focus above, below, to the previous column</li>
 * <li>toggling tree node expand status</li>
 * <li>inserting/indenting/outdenting/deleting tree nodes</li>
 * <li>scrolling the time line</li>
 * </ul>
 * 
 */
public abstract class AbstractGanttChartActionMap<T extends AbstractGanttChart> extends ActionMap implements IGanttChartActionMap {

	/**
	 * Action for setting the grid-size.
	 */
	public static final String GRID_ACTION = "grid_action";

	/**
	 * Action for zooming in the dateline.
	 */
	public static final String ZOOM_IN_ACTION = "zoom_in_action";

	/**
	 * Action for zooming out the dateline.
	 */
	public static final String ZOOM_OUT_ACTION = "zoom_out_action";

	/**
	 * Action for showing/hiding the crosshair.
	 */
	public static final String TOGGLE_CROSSHAIR_ACTION = "crosshair_action";

	/**
	 * Action for showing/hiding the eventline.
	 */
	public static final String TOGGLE_EVENTLINE_ACTION = "eventline_action";

	/**
	 * Action for adding timeline objects to the "highlihted" list.
	 */
	public static final String ADD_HIGHLIGHTED_OBJECTS_ACTION = "add_highlight_action";

	/**
	 * Action for removing timeline objects from the "highlihted" list.
	 */
	public static final String REMOVE_HIGHLIGHTED_OBJECTS_ACTION = "remove_highlight_action";

	/**
	 * Action for clearing the "highlihted" list.
	 */
	public static final String CLEAR_HIGHLIGHTED_OBJECTS_ACTION = "clear_highlight_action";

	/**
	 * Action for deleting timeline objects.
	 */
	public static final String DELETE_TIMELINE_OBJECTS_ACTION = "delete_timeline_objects_action";

	/**
	 * Action for deleting the currently selected tree nodes.
	 */
	public static final String DELETE_NODE_ACTION = "delete_node_action";

	/**
	 * Action for selecting rows downwards.
	 */
	public static final String SELECT_ROWS_DOWNWARD_ACTION = "select_rows_downward_action";

	/**
	 * Action for selecting rows upwards.
	 */
	public static final String SELECT_ROWS_UPWARD_ACTION = "select_rows_upward_action";

	/**
	 * Action for indenting tree nodes.
	 */
	public static final String INDENT_NODES_ACTION = "indent_nodes_action";

	/**
	 * Action for inserting tree nodes.
	 */
	public static final String INSERT_NODE_ACTION = "insert_node_action";

	/**
	 * Action for outdenting tree nodes.
	 */
	public static final String OUTDENT_NODES_ACTION = "outdent_nodes_action";

	/**
	 * Undo last action.
	 */
	public static final String UNDO_ACTION = "undo_action";

	/**
	 * Redo last action.
	 */
	public static final String REDO_ACTION = "redo_action";

	/**
	 * Action for moving the focus to the previous column.
	 */
	public static final String MOVE_FOCUS_PREVIOUS_ACTION = "move_previous_action";

	/**
	 * Action for moving the focus to the next column.
	 */
	public static final String MOVE_FOCUS_NEXT_ACTION = "move_next_action";

	/**
	 * Action for moving the focus above.
	 */
	public static final String MOVE_FOCUS_ABOVE_ACTION = "move_up_action";

	/**
	 * Action for moving the focus below.
	 */
	public static final String MOVE_FOCUS_BELOW_ACTION = "move_down_action";

	/**
	 * Action for moving the focus to the first row.
	 */
	public static final String MOVE_FOCUS_HOME_ACTION = "move_home_action";

	/**
	 * Action for moving the focus to the last row.
	 */
	public static final String MOVE_FOCUS_BOTTOM_ACTION = "move_bottom_action";

	/**
	 * Action for moving the focus one page up.
	 */
	public static final String MOVE_FOCUS_PAGE_UP_ACTION = "move_page_up_action";

	/**
	 * Action for moving the focus one page down.
	 */
	public static final String MOVE_FOCUS_PAGE_DOWN_ACTION = "move_page_down_action";

	/**
	 * Action for toggling tree node expand status.
	 */
	public static final String TOGGLE_NODE_ACTION = "toggle_node_action";

	/**
	 * Action for scrolling left.
	 */
	public static final String SCROLL_TIMELINE_LEFT_ACTION = "scroll_left_action";

	/**
	 * Action for scrolling right.
	 */
	public static final String SCROLL_TIMELINE_RIGHT_ACTION = "scroll_right_action";

	/**
	 * Action for scrolling left fast.
	 */
	public static final String SCROLL_TIMELINE_LEFT_FAST_ACTION = "scroll_left_fast_action";

	/**
	 * Action for scrolling right fast.
	 */
	public static final String SCROLL_TIMELINE_RIGHT_FAST_ACTION = "scroll_right_fast_action";

	/**
	 * Insertion order is kept, so getCategories returns timeline, table, chart, other. Duplicates
	 * are not filtered.
	 */
	private List<String> categories = new LinkedList<String>();

	/**
	 * Actions, which affect the table in some way, such as moving the focus up/down,
	 * or deleting nodes.
	 */
	public static final String CATEGORY_TABLE = Messages.getString("AbstractGanttChartActionMap.CATEGORY_NAME_TABLE");

	/**
	 * Actions, which affect the timeline in some way, such as zooming/scrolling.
	 */
	public static final String CATEGORY_TIMELINE = Messages.getString("AbstractGanttChartActionMap.CATEGORY_NAME_TIMELINE");

	/**
	 * Actions, which affect the gantt chart in some way, such as drawing the grid,
	 * showing the crosshair, etc.
	 */
	public static final String CATEGORY_CHART = Messages.getString("AbstractGanttChartActionMap.CATEGORY_NAME_CHART");

	/**
	 * All actions, which don't belong to one of the other categories.
	 */
	public static final String CATEGORY_OTHER = Messages.getString("AbstractGanttChartActionMap.CATEGORY_NAME_OTHER");

	/**
	 * Maps a category name to its action IDs in the order they were added. The keys are the
	 * localized CATEGORY_* strings, not fixed IDs.
	 */
	private Map<String, List<String>> categoryActionMap = new HashMap<String, List<String>>();

	/**
	 * Private so that every instance goes through the public constructor. It registers the
	 * categories before filling the category map, since getCategoryActions rejects any category
	 * not in the categories list.
	 */
	private AbstractGanttChartActionMap() {
		addCategory(CATEGORY_TIMELINE);
		addCategory(CATEGORY_TABLE);
		addCategory(CATEGORY_CHART);
		addCategory(CATEGORY_OTHER);
		// initCategoryActionMap is overridable and runs during construction. An override runs
		// before the subclass's own fields are initialised, so it must not rely on them.
		initCategoryActionMap();
	}

	/**
	 * Creates a new action map and fills it with the default actions.
	 *
	 * @param gc the gantt chart the actions work on
	 */
	public AbstractGanttChartActionMap(T gc) {
		// Runs the private constructor first, so categories and their action lists exist before
		// any action is put.
		this();
		// These keys must match the IDs used by the input map. A bound keystroke whose ID has no
		// entry here does nothing.
		put(GRID_ACTION, new GridAction<T>(gc));
		put(ZOOM_IN_ACTION, new ZoomInAction(gc.getDateline()));
		put(ZOOM_OUT_ACTION, new ZoomOutAction(gc.getDateline()));
		put(TOGGLE_CROSSHAIR_ACTION, new CrosshairAction<T>(gc));
		put(TOGGLE_EVENTLINE_ACTION, new EventlineAction(gc.getTimeline()));
		put(UNDO_ACTION, new UndoAction<T>(gc));
		put(REDO_ACTION, new RedoAction<T>(gc));
		put(ADD_HIGHLIGHTED_OBJECTS_ACTION, new AddHighlightedTimelineObjectsAction<T>(gc));
		put(REMOVE_HIGHLIGHTED_OBJECTS_ACTION, new RemoveHighlightedTimelineObjectsAction<T>(gc));
		put(CLEAR_HIGHLIGHTED_OBJECTS_ACTION, new ClearHighlightedTimelineObjectsAction<T>(gc));
		put(DELETE_TIMELINE_OBJECTS_ACTION, new DeleteTimelineObjectAction<T>(gc));
		put(INDENT_NODES_ACTION, new IndentNodeAction<T>(gc));
		put(OUTDENT_NODES_ACTION, new OutdentNodeAction<T>(gc));
		put(INSERT_NODE_ACTION, new InsertNodeAction<T>(gc));
		put(MOVE_FOCUS_ABOVE_ACTION, new MoveFocusAction<T>(gc, MoveFocusAction.Direction.ABOVE));
		put(MOVE_FOCUS_BELOW_ACTION, new MoveFocusAction<T>(gc, MoveFocusAction.Direction.BELOW));
		put(MOVE_FOCUS_PREVIOUS_ACTION, new MoveFocusAction<T>(gc, MoveFocusAction.Direction.PREVIOUS));
		put(MOVE_FOCUS_NEXT_ACTION, new MoveFocusAction<T>(gc, MoveFocusAction.Direction.NEXT));
		put(MOVE_FOCUS_HOME_ACTION, new MoveFocusAction<T>(gc, MoveFocusAction.Direction.HOME));
		put(MOVE_FOCUS_BOTTOM_ACTION, new MoveFocusAction<T>(gc, MoveFocusAction.Direction.BOTTOM));
		put(MOVE_FOCUS_PAGE_UP_ACTION, new MoveFocusAction<T>(gc, MoveFocusAction.Direction.PAGE_UP));
		put(MOVE_FOCUS_PAGE_DOWN_ACTION, new MoveFocusAction<T>(gc, MoveFocusAction.Direction.PAGE_DOWN));
		put(TOGGLE_NODE_ACTION, new ToggleNodeAction<T>(gc));
		// The boolean selects fast scrolling. Each direction gets a normal and a fast variant
		// under separate IDs.
		put(SCROLL_TIMELINE_LEFT_ACTION, new ScrollTimelineAction(gc.getTimeline(), ScrollTimelineAction.ScrollDirection.LEFT, false));
		put(SCROLL_TIMELINE_RIGHT_ACTION, new ScrollTimelineAction(gc.getTimeline(), ScrollTimelineAction.ScrollDirection.RIGHT, false));
		put(SCROLL_TIMELINE_LEFT_FAST_ACTION, new ScrollTimelineAction(gc.getTimeline(), ScrollTimelineAction.ScrollDirection.LEFT, true));
		put(SCROLL_TIMELINE_RIGHT_FAST_ACTION, new ScrollTimelineAction(gc.getTimeline(), ScrollTimelineAction.ScrollDirection.RIGHT, true));
		// true selects downward and false selects upward.
		put(SELECT_ROWS_DOWNWARD_ACTION, new SelectRowsAction<T>(gc, true));
		put(SELECT_ROWS_UPWARD_ACTION, new SelectRowsAction<T>(gc, false));
		put(DELETE_NODE_ACTION, new DeleteNodeAction<T>(gc));
	}

	/**
	 * The category is not checked for duplicates. Adding it twice makes it appear twice in
	 * getCategories.
	 */
	public void addCategory(String category) {
		categories.add(category);
	}

	/**
	 * Removes only the first occurrence. The category's action list stays in categoryActionMap, so
	 * adding the category back restores its old actions.
	 */
	public void removeCategory(String category) {
		categories.remove(category);
	}

	/**
	 * The list is created on first use. The category does not need to be registered with
	 * addCategory, and the same action ID can be stored more than once.
	 */
	public void addCategoryAction(String category, String actionID) {
		List<String> actions = categoryActionMap.get(category);
		if (actions == null) {
			actions = new ArrayList<String>();
			categoryActionMap.put(category, actions);
		}
		actions.add(actionID);
	}

	/**
	 * An unknown category is ignored, and only the first occurrence of the ID is removed.
	 */
	public void removeCategoryAction(String category, String actionID) {
		List<String> actions = categoryActionMap.get(category);
		if (actions != null) {
			actions.remove(actionID);
		}
	}

	@Override
	public Iterator<String> getCategories() {
		// The iterator runs over the live list. Adding or removing categories while iterating
		// causes a ConcurrentModificationException on the next step.
		return categories.iterator();
	}

	@Override
	public Iterator<String> getCategoryActions(String category) {
		if (category == null) {
			throw new IllegalArgumentException("category can not be NULL"); //$NON-NLS-1$
		}
		// Categories that were removed or never added are rejected, even if actions were stored
		// for them.
		if (!categories.contains(category)) {
			throw new IllegalArgumentException("unknown category: " + category); //$NON-NLS-1$
		}
		// A registered category must have received at least one addCategoryAction call, because
		// otherwise the map holds no entry for it and get returns null here.
		return categoryActionMap.get(category).iterator();
	}

	/**
	 * Call order fixes the order returned by getCategoryActions. Each of the 30 IDs put by the
	 * constructor lands in exactly one category: 6 chart, 15 table, 7 timeline and 2 other. The
	 * eventline toggle is filed under timeline, not chart.
	 */
	protected void initCategoryActionMap() {
		addCategoryAction(CATEGORY_CHART, ADD_HIGHLIGHTED_OBJECTS_ACTION);
		addCategoryAction(CATEGORY_CHART, REMOVE_HIGHLIGHTED_OBJECTS_ACTION);
		addCategoryAction(CATEGORY_CHART, CLEAR_HIGHLIGHTED_OBJECTS_ACTION);
		addCategoryAction(CATEGORY_CHART, DELETE_TIMELINE_OBJECTS_ACTION);
		addCategoryAction(CATEGORY_CHART, TOGGLE_CROSSHAIR_ACTION);
		addCategoryAction(CATEGORY_CHART, GRID_ACTION);

		addCategoryAction(CATEGORY_TABLE, MOVE_FOCUS_ABOVE_ACTION);
		addCategoryAction(CATEGORY_TABLE, MOVE_FOCUS_BELOW_ACTION);
		addCategoryAction(CATEGORY_TABLE, MOVE_FOCUS_PREVIOUS_ACTION);
		addCategoryAction(CATEGORY_TABLE, MOVE_FOCUS_NEXT_ACTION);
		addCategoryAction(CATEGORY_TABLE, MOVE_FOCUS_HOME_ACTION);
		addCategoryAction(CATEGORY_TABLE, MOVE_FOCUS_BOTTOM_ACTION);
		addCategoryAction(CATEGORY_TABLE, MOVE_FOCUS_PAGE_UP_ACTION);
		addCategoryAction(CATEGORY_TABLE, MOVE_FOCUS_PAGE_DOWN_ACTION);
		addCategoryAction(CATEGORY_TABLE, INSERT_NODE_ACTION);
		addCategoryAction(CATEGORY_TABLE, INDENT_NODES_ACTION);
		addCategoryAction(CATEGORY_TABLE, OUTDENT_NODES_ACTION);
		addCategoryAction(CATEGORY_TABLE, TOGGLE_NODE_ACTION);
		addCategoryAction(CATEGORY_TABLE, DELETE_NODE_ACTION);
		addCategoryAction(CATEGORY_TABLE, SELECT_ROWS_DOWNWARD_ACTION);
		addCategoryAction(CATEGORY_TABLE, SELECT_ROWS_UPWARD_ACTION);

		addCategoryAction(CATEGORY_TIMELINE, ZOOM_IN_ACTION);
		addCategoryAction(CATEGORY_TIMELINE, ZOOM_OUT_ACTION);
		addCategoryAction(CATEGORY_TIMELINE, SCROLL_TIMELINE_LEFT_ACTION);
		addCategoryAction(CATEGORY_TIMELINE, SCROLL_TIMELINE_LEFT_FAST_ACTION);
		addCategoryAction(CATEGORY_TIMELINE, SCROLL_TIMELINE_RIGHT_ACTION);
		addCategoryAction(CATEGORY_TIMELINE, SCROLL_TIMELINE_RIGHT_FAST_ACTION);
		addCategoryAction(CATEGORY_TIMELINE, TOGGLE_EVENTLINE_ACTION);

		addCategoryAction(CATEGORY_OTHER, UNDO_ACTION);
		addCategoryAction(CATEGORY_OTHER, REDO_ACTION);
	}
}
