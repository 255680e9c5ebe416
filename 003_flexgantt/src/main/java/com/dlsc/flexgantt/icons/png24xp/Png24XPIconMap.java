/*
 * Builds the 24-pixel icon map by running the parent constructor with the given size and then
 * assigning an image to each IconId through setIcon. Every image except BLANK is loaded with
 * Png24XPIconMap.class as the class argument to loadIcon; BLANK is generated in code. The width
 * and height given to the constructor are only passed on to the parent.
 */
package com.dlsc.flexgantt.icons.png24xp;

import com.dlsc.flexgantt.icons.BlankIcon;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.png16xp.Png16XPIconMap;

public class Png24XPIconMap extends Png16XPIconMap {

    public Png24XPIconMap() {
        // The public default is 24 by 24; subclasses choose their own size through the protected
        // constructor, as the Vista map does with 16 by 16.
        this(24, 24);
    }

    protected Png24XPIconMap(int iconWidth, int iconHeight) {
        // The parent's setup runs before any of the assignments below, so these calls come after
        // whatever the parent assigns for the same ids.
        super(iconWidth, iconHeight);

        // The class argument is a literal rather than getClass(), so a subclass running this
        // constructor passes this same class to loadIcon.
        setIcon(IconId.EARLIEST_OBJECTS, loadIcon(Png24XPIconMap.class, "navigate_left24.png"));
        setIcon(IconId.LATEST_OBJECTS, loadIcon(Png24XPIconMap.class, "navigate_right24.png"));

        // POPUP and NOTE both use note24.png.
        setIcon(IconId.POPUP, loadIcon(Png24XPIconMap.class, "note24.png"));
        setIcon(IconId.UNDO, loadIcon(Png24XPIconMap.class, "undo24.png"));
        setIcon(IconId.REDO, loadIcon(Png24XPIconMap.class, "redo24.png"));
        setIcon(IconId.SPLIT_GANTT_CHART, loadIcon(Png24XPIconMap.class, "window_split_ver24.png"));
        setIcon(IconId.UNSPLIT_GANTT_CHART, loadIcon(Png24XPIconMap.class, "window24.png"));
        setIcon(IconId.ZOOM_IN, loadIcon(Png24XPIconMap.class, "zoom_in24.png"));
        setIcon(IconId.ZOOM_OUT, loadIcon(Png24XPIconMap.class, "zoom_out24.png"));
        setIcon(IconId.ALL_OBJECTS, loadIcon(Png24XPIconMap.class, "selection_view24.png"));
        setIcon(IconId.PRINT, loadIcon(Png24XPIconMap.class, "printer24.png"));
        setIcon(IconId.PRINT_PREVIEW, loadIcon(Png24XPIconMap.class, "printer_view24.png"));
        setIcon(IconId.ERROR, loadIcon(Png24XPIconMap.class, "error24.png"));
        setIcon(IconId.WARNING, loadIcon(Png24XPIconMap.class, "warning24.png"));
        setIcon(IconId.INFORMATION, loadIcon(Png24XPIconMap.class, "information24.png"));
        setIcon(IconId.NOTE, loadIcon(Png24XPIconMap.class, "note24.png"));
        setIcon(IconId.TASK, loadIcon(Png24XPIconMap.class, "document_check24.png"));
        setIcon(IconId.TASK_GROUP, loadIcon(Png24XPIconMap.class, "folder_ok.png"));
        setIcon(IconId.CONSTRAINED, loadIcon(Png24XPIconMap.class, "constrained24.png"));

        setIcon(IconId.FOLDER_OPEN, loadIcon(Png24XPIconMap.class, "folder_open24.png"));
        setIcon(IconId.FOLDER_CLOSED, loadIcon(Png24XPIconMap.class, "folder_closed24.png"));

        setIcon(IconId.EXPAND_ALL, loadIcon(Png24XPIconMap.class, "folder_into24.png"));
        setIcon(IconId.COLLAPSE_ALL, loadIcon(Png24XPIconMap.class, "folder_out24.png"));
        // SPREADSHEET shares table24.png with the six grid ids set further down.
        setIcon(IconId.SPREADSHEET, loadIcon(Png24XPIconMap.class, "table24.png"));
        setIcon(IconId.PIN, loadIcon(Png24XPIconMap.class, "note_pinned24.png"));
        setIcon(IconId.EVENTLINE, loadIcon(Png24XPIconMap.class, "eventline24.png"));
        setIcon(IconId.ALIGN_LEFT, loadIcon(Png24XPIconMap.class, "text_align_left24.png"));
        setIcon(IconId.ALIGN_RIGHT, loadIcon(Png24XPIconMap.class, "text_align_right24.png"));

        setIcon(IconId.BOOKMARK, loadIcon(Png24XPIconMap.class, "bookmark24.png"));
        setIcon(IconId.BOOKMARK_CREATE, loadIcon(Png24XPIconMap.class, "bookmark_new24.png"));
        setIcon(IconId.BOOKMARK_DELETE, loadIcon(Png24XPIconMap.class, "bookmark_delete24.png"));
        setIcon(IconId.GANTT_CHART, loadIcon(Png24XPIconMap.class, "gantt-chart24.png"));
        setIcon(IconId.CALENDAR, loadIcon(Png24XPIconMap.class, "calendar24.png"));

        setIcon(IconId.DELETE, loadIcon(Png24XPIconMap.class, "delete24.png"));
        setIcon(IconId.POPUP_CLEAR, loadIcon(Png24XPIconMap.class, "eraser24.png"));
        setIcon(IconId.HELP, loadIcon(Png24XPIconMap.class, "help24.png"));

        // GRID, GRID_OFF, GRID_ON, MAJOR_GRID, MINOR_GRID and COMBINED_GRID all receive the same
        // table24.png image, so at this size they cannot be told apart by icon.
        setIcon(IconId.GRID, loadIcon(Png24XPIconMap.class, "table24.png"));
        setIcon(IconId.GRID_OFF, loadIcon(Png24XPIconMap.class, "table24.png"));
        setIcon(IconId.GRID_ON, loadIcon(Png24XPIconMap.class, "table24.png"));
        setIcon(IconId.MAJOR_GRID, loadIcon(Png24XPIconMap.class, "table24.png"));
        setIcon(IconId.MINOR_GRID, loadIcon(Png24XPIconMap.class, "table24.png"));
        setIcon(IconId.COMBINED_GRID, loadIcon(Png24XPIconMap.class, "table24.png"));
        setIcon(IconId.SCROLLING_LOCKED, loadIcon(Png24XPIconMap.class, "lock24.png"));
        setIcon(IconId.SCROLLING_UNLOCKED, loadIcon(Png24XPIconMap.class, "lock_open24.png"));
        setIcon(IconId.TIME_ZONE, loadIcon(Png24XPIconMap.class, "earth24.png"));

        // BLANK is created in code rather than loaded, and stays 24 by 24 whatever size the
        // constructor received, including the 16 by 16 the Vista map passes.
        setIcon(IconId.BLANK, new BlankIcon(24, 24));

        setIcon(IconId.TIME, loadIcon(Png24XPIconMap.class, "date-time24.png"));
        setIcon(IconId.MEMORY, loadIcon(Png24XPIconMap.class, "cpu24.png"));
        setIcon(IconId.GARBAGE_COLLECTION, loadIcon(Png24XPIconMap.class, "cpu_flash24.png"));

        setIcon(IconId.KEY_COLUMN, loadIcon(Png24XPIconMap.class, "key24.png"));
        setIcon(IconId.COLUMN, loadIcon(Png24XPIconMap.class, "column24.png"));

        setIcon(IconId.NODE_INDENT, loadIcon(Png24XPIconMap.class, "arrow_right_green24.png"));
        setIcon(IconId.NODE_OUTDENT, loadIcon(Png24XPIconMap.class, "arrow_left_green24.png"));
        // RELATIONSHIPS and CREATE_RELATIONSHIPS share graph_edge_directed24.png.
        setIcon(IconId.RELATIONSHIPS, loadIcon(Png24XPIconMap.class, "graph_edge_directed24.png"));
        setIcon(IconId.TABLE, loadIcon(Png24XPIconMap.class, "table_sql24.png"));
        setIcon(IconId.TIME_NOW, loadIcon(Png24XPIconMap.class, "home24.png"));

        // LASSO and TIME_SPAN_LASSO share selection24.png; OBJECT_LASSO uses a separate image.
        setIcon(IconId.LASSO, loadIcon(Png24XPIconMap.class, "selection24.png"));
        setIcon(IconId.TIME_SPAN_LASSO, loadIcon(Png24XPIconMap.class, "selection24.png"));
        setIcon(IconId.OBJECT_LASSO, loadIcon(Png24XPIconMap.class, "selection_down24.png"));
        setIcon(IconId.CREATE_TIMELINE_OBJECT,
                loadIcon(Png24XPIconMap.class, "element_new24.png"));
        setIcon(IconId.CREATE_RELATIONSHIPS,
                loadIcon(Png24XPIconMap.class, "graph_edge_directed24.png"));
        // EVENTLINE already received eventline24.png earlier in this constructor; this call comes
        // after it and assigns gear24.png to the same id.
        setIcon(IconId.EVENTLINE, loadIcon(Png24XPIconMap.class, "gear24.png"));
        setIcon(IconId.LEAF, loadIcon(Png24XPIconMap.class, "document24.png"));
        setIcon(IconId.LAYER, loadIcon(Png24XPIconMap.class, "bullet_square_blue24.png"));
        setIcon(IconId.CROSSHAIR, loadIcon(Png24XPIconMap.class, "hand_point24.png"));

    }
}
