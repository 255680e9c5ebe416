/*
 * Builds the XP-styled PNG icon set on top of the Eclipse GIF map. After the Gif16EclipseIconMap
 * constructor runs with the given size, this constructor calls setIcon for each listed IconId with
 * an image loaded against this class. Png16VistaIconMap extends this class and re-registers most
 * of the same ids after this constructor returns. A nested table renderer and a main method form a
 * viewer that lists every IconId value beside the icon this map returns for it, so the
 * registrations can be checked by eye.
 */
package com.dlsc.flexgantt.icons.png16xp;

import com.dlsc.flexgantt.icons.BlankIcon;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.gif16eclipse.Gif16EclipseIconMap;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Icon map using default 16px sized PNG icons.
 */
public class Png16XPIconMap extends Gif16EclipseIconMap {

	/**
	 * Creates a new themed icon map.
	 */
	public Png16XPIconMap() {
		// 16 by 16 is the default; subclasses pick other sizes through the protected constructor.
		this(16, 16);		
	}
	
    /**
     * Creates a new themed icon map with different icon sizes.
     * @param iconWidth the width for all icons in the map.
     * @param iconHeight the height for all icons in the map.
     */
    protected Png16XPIconMap(int iconWidth, int iconHeight) {
        // The Eclipse map's registrations run first, so ids listed below get a later setIcon call,
        // and ids not listed keep whatever the superclass constructors set.
        super(iconWidth, iconHeight);

        // register the basic icons
        setIcon(IconId.FLEXGANTT_16, loadIcon(Png16XPIconMap.class, "flexgantt_16.png"));
        // FLEXGANTT_16 above and the 32 and 64 variants here are not reassigned by the Vista
        // subclass, so that theme keeps these three images.
        setIcon(IconId.FLEXGANTT_32, loadIcon(Png16XPIconMap.class, "flexgantt_32.png"));
        setIcon(IconId.FLEXGANTT_64, loadIcon(Png16XPIconMap.class, "flexgantt_64.png"));
		setIcon(IconId.EARLIEST_OBJECTS, loadIcon(Png16XPIconMap.class, "navigate_left16.png"));
		setIcon(IconId.LATEST_OBJECTS, loadIcon(Png16XPIconMap.class, "navigate_right16.png"));
		setIcon(IconId.POPUP, loadIcon(Png16XPIconMap.class, "note16.png"));

		setIcon(IconId.UNDO, loadIcon(Png16XPIconMap.class, "undo16.png"));
		setIcon(IconId.REDO, loadIcon(Png16XPIconMap.class, "redo16.png"));
		setIcon(IconId.SPLIT_GANTT_CHART, loadIcon(Png16XPIconMap.class, "window_split_ver16.png"));
		setIcon(IconId.UNSPLIT_GANTT_CHART, loadIcon(Png16XPIconMap.class, "window16.png"));
		setIcon(IconId.ZOOM_IN, loadIcon(Png16XPIconMap.class, "zoom_in16.png"));
		setIcon(IconId.ZOOM_OUT, loadIcon(Png16XPIconMap.class, "zoom_out16.png"));
		setIcon(IconId.ALL_OBJECTS, loadIcon(Png16XPIconMap.class, "selection_view16.png"));
		
		
		setIcon(IconId.PRINT, loadIcon(Png16XPIconMap.class, "printer16.png"));
		setIcon(IconId.PRINT_PREVIEW, loadIcon(Png16XPIconMap.class, "printer_view16.png"));

		setIcon(IconId.ERROR, loadIcon(Png16XPIconMap.class, "error16.png"));
		setIcon(IconId.WARNING, loadIcon(Png16XPIconMap.class, "warning16.png"));
		setIcon(IconId.INFORMATION, loadIcon(Png16XPIconMap.class, "information16.png"));
		
		setIcon(IconId.NOTE, loadIcon(Png16XPIconMap.class, "note16.png"));
		
		
		setIcon(IconId.TASK, loadIcon(Png16XPIconMap.class, "document_check16.png"));	
		setIcon(IconId.TASK_GROUP, loadIcon(Png16XPIconMap.class, "folder_ok.png"));
		// Of the two PNG maps, only this class sets CONSTRAINED, so the Vista theme shows this
		// image too.
		setIcon(IconId.CONSTRAINED, loadIcon(Png16XPIconMap.class, "constrained16.png"));
		setIcon(IconId.FOLDER_OPEN, loadIcon(Png16XPIconMap.class, "folder_open16.png"));
		setIcon(IconId.FOLDER_CLOSED, loadIcon(Png16XPIconMap.class, "folder_closed16.png"));
		
		setIcon(IconId.EXPAND_ALL, loadIcon(Png16XPIconMap.class, "folder_into16.png"));
		setIcon(IconId.COLLAPSE_ALL, loadIcon(Png16XPIconMap.class, "folder_out16.png"));
		
		setIcon(IconId.SPREADSHEET, loadIcon(Png16XPIconMap.class, "table16.png"));		
		setIcon(IconId.PIN, loadIcon(Png16XPIconMap.class, "note_pinned16.png"));
		setIcon(IconId.EVENTLINE, loadIcon(Png16XPIconMap.class, "eventline16.png"));

		setIcon(IconId.ALIGN_LEFT, loadIcon(Png16XPIconMap.class, "text_align_left16.png"));
		setIcon(IconId.ALIGN_RIGHT, loadIcon(Png16XPIconMap.class, "text_align_right16.png"));

		setIcon(IconId.BOOKMARK, loadIcon(Png16XPIconMap.class, "bookmark16.png"));
		setIcon(IconId.BOOKMARK_CREATE, loadIcon(Png16XPIconMap.class, "bookmark_new16.png"));
		setIcon(IconId.BOOKMARK_DELETE, loadIcon(Png16XPIconMap.class, "bookmark_delete16.png"));
		
		setIcon(IconId.GANTT_CHART, loadIcon(Png16XPIconMap.class, "gantt-chart16.png"));
	    setIcon(IconId.CALENDAR, loadIcon(Png16XPIconMap.class, "calendar16.png"));
	    
	    setIcon(IconId.DELETE, loadIcon(Png16XPIconMap.class, "delete16.png"));

	    setIcon(IconId.POPUP_CLEAR, loadIcon(Png16XPIconMap.class, "eraser16.png"));
		
		setIcon(IconId.HELP, loadIcon(Png16XPIconMap.class, "help16.png"));
		
		// All six grid ids share table16.png, so on, off, major, minor and combined grid look the
		// same.
		setIcon(IconId.GRID, loadIcon(Png16XPIconMap.class, "table16.png"));		
		setIcon(IconId.GRID_OFF, loadIcon(Png16XPIconMap.class, "table16.png"));
		setIcon(IconId.GRID_ON, loadIcon(Png16XPIconMap.class, "table16.png"));
		setIcon(IconId.MAJOR_GRID, loadIcon(Png16XPIconMap.class, "table16.png"));
		setIcon(IconId.MINOR_GRID, loadIcon(Png16XPIconMap.class, "table16.png"));
		setIcon(IconId.COMBINED_GRID, loadIcon(Png16XPIconMap.class, "table16.png"));

		setIcon(IconId.SCROLLING_LOCKED, loadIcon(Png16XPIconMap.class, "lock16.png"));
		setIcon(IconId.SCROLLING_UNLOCKED, loadIcon(Png16XPIconMap.class, "lock_open16.png"));

		setIcon(IconId.TIME_ZONE, loadIcon(Png16XPIconMap.class, "earth16.png"));
		// BLANK is a fixed 16 by 16 BlankIcon created in code, independent of the iconWidth and
		// iconHeight arguments.
		setIcon(IconId.BLANK, new BlankIcon(16, 16));
		setIcon(IconId.TIME, loadIcon(Png16XPIconMap.class, "date-time16.png"));
		setIcon(IconId.MEMORY, loadIcon(Png16XPIconMap.class, "cpu16.png"));
		setIcon(IconId.GARBAGE_COLLECTION, loadIcon(Png16XPIconMap.class, "cpu_flash16.png"));

		setIcon(IconId.KEY_COLUMN, loadIcon(Png16XPIconMap.class, "key16.png"));
		setIcon(IconId.COLUMN, loadIcon(Png16XPIconMap.class, "column16.png"));
		setIcon(IconId.NODE_INDENT, loadIcon(Png16XPIconMap.class, "arrow_right_green16.png"));
		setIcon(IconId.NODE_OUTDENT, loadIcon(Png16XPIconMap.class, "arrow_left_green16.png"));
		setIcon(IconId.RELATIONSHIPS, loadIcon(Png16XPIconMap.class, "graph_edge_directed16.png"));
		setIcon(IconId.TABLE, loadIcon(Png16XPIconMap.class, "table_sql16.png"));
		setIcon(IconId.TIME_NOW, loadIcon(Png16XPIconMap.class, "home16.png"));
		
		// LASSO and TIME_SPAN_LASSO share selection16.png; OBJECT_LASSO uses a different file.
		setIcon(IconId.LASSO, loadIcon(Png16XPIconMap.class, "selection16.png"));
		setIcon(IconId.TIME_SPAN_LASSO, loadIcon(Png16XPIconMap.class, "selection16.png"));
		setIcon(IconId.OBJECT_LASSO, loadIcon(Png16XPIconMap.class, "selection_down16.png"));
		setIcon(IconId.CREATE_TIMELINE_OBJECT, loadIcon(Png16XPIconMap.class, "element_new16.png"));
		setIcon(IconId.CREATE_RELATIONSHIPS, loadIcon(Png16XPIconMap.class, "graph_edge_directed16.png"));
		
		setIcon(IconId.DAYLIGHT_SAVINGS_TIME_BEGIN, loadIcon(Png16XPIconMap.class, "sun16.png"));
		setIcon(IconId.DAYLIGHT_SAVINGS_TIME_END, loadIcon(Png16XPIconMap.class, "snowflake16.png"));
		
		setIcon(IconId.EVENTLINE, loadIcon(Png16XPIconMap.class, "gear16.png"));
		setIcon(IconId.LEAF, loadIcon(Png16XPIconMap.class, "document16.png"));
		setIcon(IconId.LAYER, loadIcon(Png16XPIconMap.class, "bullet_square_blue16.png"));
		setIcon(IconId.CROSSHAIR, loadIcon(Png16XPIconMap.class, "hand_point16.png"));
		
    }

    /**
     * Table cell renderer that shows a cell value as an icon with no text. One instance is reused
     * for every cell in its column, so each call must reset all the state it sets.
     */
    static class IconCellRenderer extends JLabel implements TableCellRenderer {
	    public IconCellRenderer() {
	        setText("");
	        setIcon((Icon)null);
	        // JLabel is transparent by default; making it opaque lets the background set for each
	        // cell actually paint, which is what shows the selection.
	        setOpaque(true);
	    }
	
	    @Override
    	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                       boolean hasFocus, int row, int column) {
		    // Both branches set both colours because the reused label would otherwise keep a
		    // previous row's selection colours; focus gets no separate look.
		    if (isSelected) {
		    	setForeground(table.getSelectionForeground());
		    	setBackground(table.getSelectionBackground());
		    } else {
		    	setForeground(table.getForeground());
		    	setBackground(table.getBackground());
		    }

		    // The value must be an Icon or null. Null leaves the cell blank, while any other type
		    // throws ClassCastException.
		    setIcon((Icon)value);
		    return (this);
	    }
    }
    
    /**
     * Shows a window with one row per IconId value: the id itself and the icon this map returns
     * for it.
     */
    public static void main(String[] args) {
		JFrame f = new JFrame("Flag Icon Registry");
		
		// s fixes the row count. The third array column is never filled and is not shown by the
		// column model set below.
		int s = IconId.values().length;
		Object[][] data = new Object[s][3];
		
		Png16XPIconMap map = new Png16XPIconMap();
		
		for (int i = 0; i < s; i++) {
			data[i][0] = IconId.values()[i];
			// The icons come from a plain Png16XPIconMap, so the table shows the XP registrations
			// over the Eclipse ones, not the Vista overrides.
			data[i][1] = map.getIcon(IconId.values()[i]);
		}
		
		String[] cols = new String[] {"ID", "Icon"};
		
		JTable t = new JTable(data, cols);
		// A row height of 20 pixels leaves a margin around the 16 pixel icons.
		t.setRowHeight(20);
		
		// Replacing the column model drops the automatically created columns. The ID column keeps
		// model index 0 by default and uses the default renderer, while the Icon column reads
		// model index 1 through IconCellRenderer.
		DefaultTableColumnModel colModel = new DefaultTableColumnModel();
		
		TableColumn col = new TableColumn();
		col.setHeaderValue("ID");
		colModel.addColumn(col);
		col = new TableColumn();
		col.setHeaderValue("Icon");
		col.setModelIndex(1);
		col.setCellRenderer(new IconCellRenderer());
		colModel.addColumn(col);
		t.setColumnModel(colModel);
		
		// "Center" is the BorderLayout constraint of the frame's content pane, so the scroll pane
		// fills the window; pack then sizes the frame to the table's preferred size before it is
		// shown.
		f.add("Center", new JScrollPane(t));
		f.pack();
		f.setVisible(true);
	}
}
