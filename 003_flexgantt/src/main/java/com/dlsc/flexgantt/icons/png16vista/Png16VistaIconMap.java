/*
 * Registers the Vista-styled PNG icon set by layering it over the XP map. The constructor first
 * runs the Png16XPIconMap constructor with the same size, which registers that class's icons. It
 * then calls setIcon again for most of the same IconId values, loading files against this class.
 * Ids not set here, such as FLEXGANTT_16, FLEXGANTT_32, FLEXGANTT_64 and CONSTRAINED, keep only
 * what the superclass constructors gave them. Several ids share one image file, each through its
 * own loadIcon call.
 */
package com.dlsc.flexgantt.icons.png16vista;

import com.dlsc.flexgantt.icons.BlankIcon;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.png16xp.Png16XPIconMap;

/**
 * Icon map using default 16px sized PNG icons.
 */
public class Png16VistaIconMap extends Png16XPIconMap {

	/**
	 * Creates a new themed icon map.
	 */
	public Png16VistaIconMap() {
		// The default size is 16 by 16 pixels, matching the 16px file set; both values pass
		// unchanged down through the superclass constructors.
		this(16, 16);		
	}
	
    /**
     * Creates a new themed icon map with different icon sizes.
     * @param iconWidth the width for all icons in the map.
     * @param iconHeight the height for all icons in the map.
     */
    protected Png16VistaIconMap(int iconWidth, int iconHeight) {
        // This call must come first, as Java requires. It also means every XP registration happens
        // before the calls below, so for an id set in both constructors the Vista call is the
        // later one.
        super(iconWidth, iconHeight);

        // register the basic icons
		setIcon(IconId.EARLIEST_OBJECTS, loadIcon(Png16VistaIconMap.class, "navigate_left.png"));
		// Each load passes Png16VistaIconMap.class rather than getClass(), so a subclass calling
		// this constructor still has files looked up with this class as the anchor.
		setIcon(IconId.LATEST_OBJECTS, loadIcon(Png16VistaIconMap.class, "navigate_right.png"));
		// POPUP and NOTE both load note.png, so the two ids show the same image.
		setIcon(IconId.POPUP, loadIcon(Png16VistaIconMap.class, "note.png"));

		setIcon(IconId.UNDO, loadIcon(Png16VistaIconMap.class, "undo.png"));
		setIcon(IconId.REDO, loadIcon(Png16VistaIconMap.class, "redo.png"));
		setIcon(IconId.SPLIT_GANTT_CHART, loadIcon(Png16VistaIconMap.class, "window_split_ver.png"));
		setIcon(IconId.UNSPLIT_GANTT_CHART, loadIcon(Png16VistaIconMap.class, "window.png"));
		setIcon(IconId.ZOOM_IN, loadIcon(Png16VistaIconMap.class, "zoom_in.png"));
		setIcon(IconId.ZOOM_OUT, loadIcon(Png16VistaIconMap.class, "zoom_out.png"));
		setIcon(IconId.ALL_OBJECTS, loadIcon(Png16VistaIconMap.class, "fit_to_size.png"));
		
		setIcon(IconId.PRINT, loadIcon(Png16VistaIconMap.class, "printer.png"));
		setIcon(IconId.PRINT_PREVIEW, loadIcon(Png16VistaIconMap.class, "printer_view.png"));

		setIcon(IconId.ERROR, loadIcon(Png16VistaIconMap.class, "error.png"));
		setIcon(IconId.WARNING, loadIcon(Png16VistaIconMap.class, "sign_warning.png"));
		setIcon(IconId.INFORMATION, loadIcon(Png16VistaIconMap.class, "information.png"));
		
		setIcon(IconId.NOTE, loadIcon(Png16VistaIconMap.class, "note.png"));
		
		
		setIcon(IconId.TASK, loadIcon(Png16VistaIconMap.class, "document_check.png"));	
		setIcon(IconId.TASK_GROUP, loadIcon(Png16VistaIconMap.class, "folder_ok.png"));
		setIcon(IconId.FOLDER_OPEN, loadIcon(Png16VistaIconMap.class, "folder.png"));
		setIcon(IconId.FOLDER_CLOSED, loadIcon(Png16VistaIconMap.class, "folder_closed.png"));
		
		setIcon(IconId.EXPAND_ALL, loadIcon(Png16VistaIconMap.class, "folder_into.png"));
		setIcon(IconId.COLLAPSE_ALL, loadIcon(Png16VistaIconMap.class, "folder_out.png"));
		
		// table.png backs eight ids: SPREADSHEET, the six grid ids further down and TABLE.
		setIcon(IconId.SPREADSHEET, loadIcon(Png16VistaIconMap.class, "table.png"));		
		setIcon(IconId.PIN, loadIcon(Png16VistaIconMap.class, "note_pinned.png"));
		setIcon(IconId.EVENTLINE, loadIcon(Png16VistaIconMap.class, "date_time.png"));

		setIcon(IconId.ALIGN_LEFT, loadIcon(Png16VistaIconMap.class, "text_align_left.png"));
		setIcon(IconId.ALIGN_RIGHT, loadIcon(Png16VistaIconMap.class, "text_align_right.png"));

		setIcon(IconId.BOOKMARK, loadIcon(Png16VistaIconMap.class, "bookmark_blue.png"));
		setIcon(IconId.BOOKMARK_CREATE, loadIcon(Png16VistaIconMap.class, "bookmark_blue_new.png"));
		setIcon(IconId.BOOKMARK_DELETE, loadIcon(Png16VistaIconMap.class, "bookmark_blue_delete.png"));
		
		setIcon(IconId.GANTT_CHART, loadIcon(Png16VistaIconMap.class, "chart_gantt.png"));
	    setIcon(IconId.CALENDAR, loadIcon(Png16VistaIconMap.class, "calendar_7.png"));
	    
	    setIcon(IconId.DELETE, loadIcon(Png16VistaIconMap.class, "delete.png"));
	    
	    setIcon(IconId.POPUP_CLEAR, loadIcon(Png16VistaIconMap.class, "eraser2.png"));
		
		setIcon(IconId.HELP, loadIcon(Png16VistaIconMap.class, "help.png"));
		
		// GRID_ON, GRID_OFF and the other grid ids all get the same table.png, so these states are
		// not told apart by icon in this theme.
		setIcon(IconId.GRID, loadIcon(Png16VistaIconMap.class, "table.png"));		
		setIcon(IconId.GRID_OFF, loadIcon(Png16VistaIconMap.class, "table.png"));
		setIcon(IconId.GRID_ON, loadIcon(Png16VistaIconMap.class, "table.png"));
		setIcon(IconId.MAJOR_GRID, loadIcon(Png16VistaIconMap.class, "table.png"));
		setIcon(IconId.MINOR_GRID, loadIcon(Png16VistaIconMap.class, "table.png"));
		setIcon(IconId.COMBINED_GRID, loadIcon(Png16VistaIconMap.class, "table.png"));

		setIcon(IconId.SCROLLING_LOCKED, loadIcon(Png16VistaIconMap.class, "lock.png"));
		setIcon(IconId.SCROLLING_UNLOCKED, loadIcon(Png16VistaIconMap.class, "lock_open.png"));

		setIcon(IconId.TIME_ZONE, loadIcon(Png16VistaIconMap.class, "earth_time.png"));
		// BLANK is built in code as a fixed 16 by 16 BlankIcon rather than loaded from a file, so
		// it keeps that size even when the protected constructor receives other dimensions.
		setIcon(IconId.BLANK, new BlankIcon(16, 16));
		// TIME loads the same date_time.png used for EVENTLINE.
		setIcon(IconId.TIME, loadIcon(Png16VistaIconMap.class, "date_time.png"));
		setIcon(IconId.MEMORY, loadIcon(Png16VistaIconMap.class, "cpu.png"));
		setIcon(IconId.GARBAGE_COLLECTION, loadIcon(Png16VistaIconMap.class, "cpu_flash.png"));

		setIcon(IconId.KEY_COLUMN, loadIcon(Png16VistaIconMap.class, "key.png"));
		setIcon(IconId.COLUMN, loadIcon(Png16VistaIconMap.class, "table_column.png"));
		setIcon(IconId.NODE_INDENT, loadIcon(Png16VistaIconMap.class, "arrow_right_green.png"));
		setIcon(IconId.NODE_OUTDENT, loadIcon(Png16VistaIconMap.class, "arrow_left_green.png"));
		setIcon(IconId.RELATIONSHIPS, loadIcon(Png16VistaIconMap.class, "graph_edge_directed.png"));
		setIcon(IconId.TABLE, loadIcon(Png16VistaIconMap.class, "table.png"));
		setIcon(IconId.TIME_NOW, loadIcon(Png16VistaIconMap.class, "house.png"));
		
		// LASSO and TIME_SPAN_LASSO share selection.png, while OBJECT_LASSO gets its own image.
		setIcon(IconId.LASSO, loadIcon(Png16VistaIconMap.class, "selection.png"));
		setIcon(IconId.TIME_SPAN_LASSO, loadIcon(Png16VistaIconMap.class, "selection.png"));
		setIcon(IconId.OBJECT_LASSO, loadIcon(Png16VistaIconMap.class, "element_selection.png"));
		setIcon(IconId.CREATE_TIMELINE_OBJECT, loadIcon(Png16VistaIconMap.class, "element_new.png"));
		// This is the same file as RELATIONSHIPS, so the create action and the relationships view
		// share one image.
		setIcon(IconId.CREATE_RELATIONSHIPS, loadIcon(Png16VistaIconMap.class, "graph_edge_directed.png"));
		
		setIcon(IconId.DAYLIGHT_SAVINGS_TIME_BEGIN, loadIcon(Png16VistaIconMap.class, "sun.png"));
		setIcon(IconId.DAYLIGHT_SAVINGS_TIME_END, loadIcon(Png16VistaIconMap.class, "snowflake.png"));
		
		setIcon(IconId.EVENTLINE, loadIcon(Png16VistaIconMap.class, "date_time.png"));
		// LEAF takes the plain document image, while TASK above uses the checked variant.
		setIcon(IconId.LEAF, loadIcon(Png16VistaIconMap.class, "document.png"));
		setIcon(IconId.LAYER, loadIcon(Png16VistaIconMap.class, "back.png"));
		setIcon(IconId.CROSSHAIR, loadIcon(Png16VistaIconMap.class, "hand_point4.png"));
		
		
    }
}
