package com.dlsc.flexgantt.icons;

/**
 * An enumeration containing ids for all icons required by the FlexGantt
 * framework.
 */
public enum IconId {

	/**
	 * The align left icon.
	 */
	ALIGN_LEFT,

	/**
	 * The align right icon.
	 */
	ALIGN_RIGHT,

	/**
	 * Icon representing all objects.
	 */
	ALL_OBJECTS,

	/**
	 * Icon representing all objects. Small version used for controls.
	 */
	ALL_OBJECTS_SMALL,

	/**
	 * The arrow icon.
	 */
	ARROW,

	/**
	 * Arrow pointing up.
	 */
	ARROW_UP,

	/**
	 * Arrow pointing down.
	 */
	ARROW_DOWN,

	/**
	 * Invisible icon.
	 */
	BLANK,

	/**
	 * A bookmark icon.
	 */
	BOOKMARK,

	/**
	 * A bookmark icon. Small version.
	 */
	BOOKMARK_SMALL,

	/**
	 * A bookmark icon used to indicate the creation of a new bookmark.
	 */
	BOOKMARK_CREATE,

	/**
	 * A bookmark icon used to indicate the deletion of a bookmark.
	 */
	BOOKMARK_DELETE,

	/**
	 * A check mark icon.
	 */
	CHECKMARK,

	/**
	 * An icon used by overview selector controls to indicate that the
	 * associated selector can be closed.
	 */
	CLOSE_SELECTOR,

	/**
	 * Icon representing the "collapse all" command.
	 */
	COLLAPSE_ALL,

	/**
	 * Icon representing the "color legend" command.
	 */
	COLOR_LEGEND,

	/**
	 * The column icon.
	 */
	COLUMN,

	/**
	 * Icon used for the "show combined spreadsheet and timeline" button.
	 */
	COMBINED_GRID,

	/**
	 * The constraints icon.
	 */
	CONSTRAINED,

	/**
	 * Icon used for general command buttons.
	 */
	CONTROLS,

	/**
	 * Icon used for the "create tree node" button.
	 */
	CREATE_NODE,

	/**
	 * Icon used for the "create timeline object" button.
	 */
	CREATE_TIMELINE_OBJECT,

	/**
	 * Icon used for the "create relationship" button.
	 */
	CREATE_RELATIONSHIPS,

	/**
	 * A icon representing a crosshair cursor that can be used to
	 * display exact positions on the timeline or any other object that
	 * can be exactly located.
	 */
	CROSSHAIR,

	/**
	 * An icon representing the "edit percentage" (change percent
	 * complete or change capacity usage) mode.
	 */
	CURSOR_EDIT_PERCENTAGE,

	/**
	 * An icon representing the "edit capacity" (change percent
	 * complete or change capacity usage) mode.
	 */
	CURSOR_EDIT_CAPACITY,

	/**
	 * An icon representing the "change end time" (change completion
	 * time or deadline) mode.
	 */
	CURSOR_CHANGE_END_TIME,

	/**
	 * An icon representing the "change start time" (change starting time) mode.
	 */
	CURSOR_CHANGE_START_TIME,

	/**
	 * An icon representing the "move" (reassign, move horizontally or apply movement pattern)
	 * mode.
	 */
	CURSOR_MOVE,

	/**
	 * An icon representing the "move horizontally" (move horizontally) mode.
	 */
	CURSOR_MOVE_HORIZONTAL,

	/**
	 * An icon representing the "move vertically" (reassign a timeline object) mode.
	 */
	CURSOR_MOVE_VERTICAL,

	/**
	 * An icon representing the "select timeline object" mode.
	 */
	CURSOR_SELECT_TIMELINE_OBJECTS,

	/**
	 * An icon representing the "select multiple timeline objects" mode.
	 */
	CURSOR_SELECT_TIMELINE_OBJECTS_MULTI,

	/**
	 * An icon representing the "select time span" mode.
	 */
	CURSOR_SELECT_TIME_SPANS,

	/**
	 * An icon representing the "select multiple time spans" mode.
	 */
	CURSOR_SELECT_TIME_SPANS_MULTI,

	/**
	 * An icon representing the "create timeline object" mode.
	 */
	CURSOR_CREATE_TIMELINE_OBJECTS,

	/**
	 * An icon representing the "create event timeline object" mode.
	 */
	CURSOR_CREATE_EVENTLINE_OBJECTS,

	/**
	 * An icon representing the "create relationship" mode.
	 */
	CURSOR_CREATE_RELATIONSHIPS,

	/**
	 * The DELETE button icon.
	 */
	DELETE,

	/**
	 * Icon used for the "deselect all" button (unlasso all gantt chart objects).
	 */
	DESELECT_ALL,

	/**
	 * An icon representing the beginning of daylight savings time.
	 */
	DAYLIGHT_SAVINGS_TIME_BEGIN,

	/**
	 * An icon representing the end of daylight savings time.
	 */
	DAYLIGHT_SAVINGS_TIME_END,

	/**
	 * Icon representing all earliest objects.
	 */
	EARLIEST_OBJECTS,

	/**
	 * Icon representing the earliest objects. Small version used for controls.
	 */
	EARLIEST_OBJECTS_SMALL,

	/**
	 * The error icon.
	 */
	ERROR,

	/**
	 * The event icon.
	 */
	EVENT,

	/**
	 * The selected event icon (used by the proportional timescale).
	 */
	EVENT_SELECTED,

	/**
	 * Eventline icon (something happens at a specific point in time).
	 */
	EVENTLINE,

	/**
	 * Icon representing the "expand all" command.
	 */
	EXPAND_ALL,

	/**
	 * The arrow right icon.
	 */
	FOCUS_ARROW_RIGHT,

	/**
	 * The arrow left icon (used by scope panels).
	 */
	FOCUS_ARROW_LEFT,

	/**
	 * The arrow down icon (used by spreadsheet and timeline headers).
	 */
	FOCUS_ARROW_DOWN,

	/**
	 * The arrow up icon (used by spreadsheet and timeline headers).
	 */
	FOCUS_ARROW_UP,

	/**
	 * The FlexGantt icon in 16x16.
	 */
	FLEXGANTT_16,

	/**
	 * The FlexGantt icon in 32x32.
	 */
	FLEXGANTT_32,

	/**
	 * The FlexGantt icon in 64x64.
	 */
	FLEXGANTT_64,

	/**
	 * A folder icon.
	 */
	FOLDER_CLOSED,

	/**
	 * An open folder icon.
	 */
	FOLDER_OPEN,

	/**
	 * A Gantt chart icon.
	 */
	GANTT_CHART,

	/**
	 * The garbage collection icon.
	 */
	GARBAGE_COLLECTION,

	/**
	 * The calendar icon.
	 */
	CALENDAR,

	/**
	 * The goto icon.
	 */
	GOTO,

	/**
	 * The icon used for the granularity control panels.
	 */
	GRANULARITY,

	/**
	 * The grid icon.
	 */
	GRID,

	/**
	 * The info icon.
	 */
	INFORMATION,

	/**
	 * The memory icon.
	 */
	MEMORY,

	/**
	 * The "grid on" icon.
	 */
	GRID_ON,

	/**
	 * The "grid off" icon.
	 */
	GRID_OFF,

	/**
	 * The "Object Lasso" icon.
	 */
	OBJECT_LASSO,

	/**
	 * A Time Span small (for spreadsheet HR spans) icon.
	 */
	TIME_SPAN_SMALL,

	/**
	 * A Time Span lasso icon.
	 */
	TIME_SPAN_LASSO,

	/**
	 * The help icon.
	 */
	HELP,

	/**
	 * An icon representing an additional key column.
	 */
	KEY_COLUMN,

	/**
	 * The lasso icon.
	 */
	LASSO,

	/**
	 * Icon representing all latest objects.
	 */
	LATEST_OBJECTS,

	/**
	 * Icon representing the latest objects. Small version used for controls.
	 */
	LATEST_OBJECTS_SMALL,

	/**
	 * Layer icon.
	 */
	LAYER,

	/**
	 * An icon representing an layer control panels (timescale background,
	 * time zone, daylight savings time, etc.).
	 */
	LAYER_CONTROL,

	/**
	 * The icon used by layer selector controls.
	 */
	LAYER_SELECTOR,

	/**
	 * Icon representing a leaf in a tree.
	 */
	LEAF,

	/**
	 * The link icon.
	 */
	LINK,

	/**
	 * Icon denoting the left side of the relationship source handle.
	 */
	LINK_SOURCE_HANDLE_LEFT,

	/**
	 * Icon denoting the left side of the relationship source handle
	 * (when it has the focus).
	 */
	LINK_SOURCE_HANDLE_LEFT_FOCUS,

	/**
	 * Icon denoting the right side of the relationship source handle.
	 */
	LINK_SOURCE_HANDLE_RIGHT,

	/**
	 * Icon denoting the right side of the relationship source handle
	 * (when it has the focus).
	 */
	LINK_SOURCE_HANDLE_RIGHT_FOCUS,

	/**
	 * Icon denoting the left side of the relationship target handle.
	 */
	LINK_TARGET_HANDLE_LEFT,

	/**
	 * Icon denoting the left side of the relationship target handle
	 * (when it has the focus).
	 */
	LINK_TARGET_HANDLE_LEFT_FOCUS,

	/**
	 * Icon denoting the right side of the relationship target handle.
	 */
	LINK_TARGET_HANDLE_RIGHT,

	/**
	 * Icon denoting the right side of the relationship target handle
	 * (when it has the focus).
	 */
	LINK_TARGET_HANDLE_RIGHT_FOCUS,

	/**
	 * The major grid icon.
	 */
	MAJOR_GRID,

	/**
	 * The minor grid icon.
	 */
	MINOR_GRID,

	/**
	 * The MOVE button icon.
	 */
	MOVE,

	/**
	 * Icon representing the "indent node" command.
	 */
	NODE_INDENT,

	/**
	 * Icon representing the "outdent node" command.
	 */
	NODE_OUTDENT,

	/**
	 * The note icon.
	 */
	NOTE,

	/**
	 * The overview icon.
	 */
	OVERVIEW,

	/**
	 * The icon used by overview selector controls.
	 */
	OVERVIEW_SELECTOR,

	/**
	 * A "Page earlier" icon.
	 */
	PAGE_EARLIER,

	/**
	 * A "Page beginning" icon.
	 */
	PAGE_BEGINNING,

	/**
	 * A "Page later" icon.
	 */
	PAGE_LATER,

	/**
	 * A "Page end" icon.
	 */
	PAGE_END,

	/**
	 * Icon showing a selection of text on a page ("Page Selection" by default).
	 */
	PAGE_SELECTION,

	/**
	 * The pin icon.
	 */
	PIN,

	/**
	 * The pop-up icon.
	 */
	POPUP,

	/**
	 * The pop-up clear icon.
	 */
	POPUP_CLEAR,

	/**
	 * The print icon.
	 */
	PRINT,

	/**
	 * The print preview icon.
	 */
	PRINT_PREVIEW,

	/**
	 * A rectangle icon.
	 */
	RECTANGLE,

	/**
	 * The redo icon.
	 */
	REDO,

	/**
	 * The scrolling locked icon.
	 */
	SCROLLING_LOCKED,

	/**
	 * The scrolling unlocked icon.
	 */
	SCROLLING_UNLOCKED,

	/**
	 * Icon used for the "select all" button (lasso all gantt chart objects).
	 */
	SELECT_ALL,

	/**
	 * Icon used to indicate that the timeline shows all currently selected
	 * items.
	 */
	SELECTION_INDICATOR,

	/**
	 * The icon used by spreadsheet selector controls.
	 */
	SPREADSHEET_SELECTOR,

	/**
	 * The relationship icon.
	 */
	RELATIONSHIPS,

	/**
	 * Icon used for the "split Gantt chart" button.
	 */
	SPLIT_GANTT_CHART,

	/**
	 * Icon used for the "split Gantt chart" button (small version).
	 */
	SPLIT_GANTT_CHART_SMALL,

	/**
	 * A spreadsheet icon.
	 */
	SPREADSHEET,

	/**
	 * A table icon.
	 */
	TABLE,

	/**
	 * The task icon.
	 */
	TASK,

	/**
	 * The task group icon.
	 */
	TASK_GROUP,

	/**
	 * The time icon.
	 */
	TIME,

	/**
	 * The icon used for the "close" button of the timeline object editors.
	 */
	TIMELINE_OBJECT_EDITOR_CLOSE,

	/**
	 * An icon used to pack the timeline object editors.
	 */
	TIMELINE_OBJECT_EDITOR_PACK,

	/**
	 * Icon representing current time (now).
	 */
	TIME_NOW,

	/**
	 * Icon representing current time (now) for the frozen columns.
	 */
	TIME_NOW_SMALL,

	/**
	 * The time zone icon.
	 */
	TIME_ZONE,

	/**
	 * The undo icon.
	 */
	UNDO,

	/**
	 * Icon used for the "unsplit Gantt chart" button.
	 */
	UNSPLIT_GANTT_CHART,

	/**
	 * Icon used for the "unsplit Gantt chart" button (small version).
	 */
	UNSPLIT_GANTT_CHART_SMALL,

	/**
	 * The warning icon.
	 */
	WARNING,

	/**
	 * The zoom in icon.
	 */
	ZOOM_IN,

	/**
	 * The zoom in icon (small version).
	 */
	ZOOM_IN_SMALL,

	/**
	 * The zoom out icon.
	 */
	ZOOM_OUT,

	/**
	 * The zoom out icon (small version).
	 */
	ZOOM_OUT_SMALL;

}
