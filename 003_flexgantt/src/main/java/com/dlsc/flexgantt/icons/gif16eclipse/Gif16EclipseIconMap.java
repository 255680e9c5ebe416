/*
 * Builds an icon set that maps each IconId constant to an Icon, mixing GIF images loaded by name
 * with small glyphs painted in code by the nested Icon classes. The constructor registers every
 * entry once through setIcon, so the map is complete as soon as construction returns. The painted
 * glyphs report fixed sizes of their own and read their colour at paint time, mostly from the
 * component's foreground, so one instance adapts to whatever component paints it. A main method
 * puts this map next to four other icon maps in a JTable, one row per IconId, for visual
 * comparison and printing.
 */
package com.dlsc.flexgantt.icons.gif16eclipse;

import com.dlsc.flexgantt.icons.AbstractIconMap;
import com.dlsc.flexgantt.icons.BlankIcon;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.png16vista.Png16VistaIconMap;
import com.dlsc.flexgantt.icons.png16xp.Png16XPIconMap;
import com.dlsc.flexgantt.icons.png24vista.Png24VistaIconMap;
import com.dlsc.flexgantt.icons.png24xp.Png24XPIconMap;
import com.dlsc.flexgantt.swing.util.TableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Only the constructor holds state-changing logic; the nested classes are stateless painters
 * except LinkHandle, which keeps one focus flag.
 */
public class Gif16EclipseIconMap extends AbstractIconMap {
	/**
	 * Delegates to the protected constructor with 16 by 16, which is where every icon is
	 * registered.
	 */
	public Gif16EclipseIconMap() {
		this(16, 16);
	}

	/**
	 * The width and height go only to AbstractIconMap; the painted icons created here ignore them
	 * and report their own fixed sizes, such as 9 by 9 for the AbstractNCIcon subclasses. Each
	 * loadIcon call gets Gif16EclipseIconMap.class along with the file name, so a subclass still
	 * resolves the same image names through this class rather than its own.
	 */
	protected Gif16EclipseIconMap(int iconWidth, int iconHeight) {
		super(iconWidth, iconHeight);
		setIcon(IconId.ALIGN_LEFT, loadIcon(Gif16EclipseIconMap.class, "AlignLeft.gif"));
		setIcon(IconId.ALIGN_RIGHT, loadIcon(Gif16EclipseIconMap.class, "AlignRight.gif"));
		setIcon(IconId.ALL_OBJECTS, loadIcon(Gif16EclipseIconMap.class, "AllObjects.gif"));
		// The _SMALL and page and zoom glyphs are inner (non-static) classes, so they can only be
		// built here, where an enclosing instance exists.
		setIcon(IconId.ALL_OBJECTS_SMALL, new NCAllObjectsIcon());
		setIcon(IconId.ARROW, loadIcon(Gif16EclipseIconMap.class, "Arrow.gif"));
		// ArrowIcon is a static nested class and is the only painted icon here that takes a
		// constructor argument choosing its shape.
		setIcon(IconId.ARROW_UP, new ArrowIcon(ArrowIcon.Orientation.UP));
		setIcon(IconId.ARROW_DOWN, new ArrowIcon(ArrowIcon.Orientation.DOWN));
		setIcon(IconId.BLANK, loadIcon(Gif16EclipseIconMap.class, "Blank.gif"));
		setIcon(IconId.BOOKMARK, loadIcon(Gif16EclipseIconMap.class, "Bookmark.gif"));
		setIcon(IconId.BOOKMARK_SMALL, new NCBookmarksIcon());
		setIcon(IconId.BOOKMARK_CREATE, loadIcon(Gif16EclipseIconMap.class, "BookmarkCreate.gif"));
		setIcon(IconId.BOOKMARK_DELETE, loadIcon(Gif16EclipseIconMap.class, "BookmarkDelete.gif"));
		setIcon(IconId.CHECKMARK, loadIcon(Gif16EclipseIconMap.class, "Checkmark.gif"));
		setIcon(IconId.CLOSE_SELECTOR, new CloseSelectorIcon());
		setIcon(IconId.COLLAPSE_ALL, loadIcon(Gif16EclipseIconMap.class, "CollapseAll.gif"));
		setIcon(IconId.COLOR_LEGEND, loadIcon(Gif16EclipseIconMap.class, "ColorLegend.gif"));
		setIcon(IconId.COLUMN, loadIcon(Gif16EclipseIconMap.class, "Column.gif"));
		// COMBINED_GRID, GRID, MAJOR_GRID and MINOR_GRID each call loadIcon with the same Grid.gif
		// name, giving four separate loads of one image.
		setIcon(IconId.COMBINED_GRID, loadIcon(Gif16EclipseIconMap.class, "Grid.gif"));
		setIcon(IconId.CONSTRAINED, loadIcon(Gif16EclipseIconMap.class, "Constrained.gif"));
		setIcon(IconId.CONTROLS, loadIcon(Gif16EclipseIconMap.class, "Controls.gif"));
		setIcon(IconId.CREATE_NODE, new CreateNodeIcon());
		setIcon(IconId.CROSSHAIR, loadIcon(Gif16EclipseIconMap.class, "Crosshair.gif"));
		setIcon(IconId.CURSOR_EDIT_CAPACITY, loadIcon(Gif16EclipseIconMap.class, "CapacityCursor.gif"));
		setIcon(IconId.CURSOR_EDIT_PERCENTAGE, loadIcon(Gif16EclipseIconMap.class, "PercentageCursor.gif"));
		setIcon(IconId.CURSOR_CHANGE_END_TIME, loadIcon(Gif16EclipseIconMap.class, "ChangeEndTimeCursor.gif"));
		setIcon(IconId.CURSOR_CHANGE_START_TIME, loadIcon(Gif16EclipseIconMap.class, "ChangeStartTimeCursor.gif"));
		setIcon(IconId.CURSOR_MOVE, loadIcon(Gif16EclipseIconMap.class, "MoveCursor.gif"));
		setIcon(IconId.CURSOR_MOVE_HORIZONTAL, loadIcon(Gif16EclipseIconMap.class, "MoveCursorHorizontal.gif"));
		setIcon(IconId.CURSOR_MOVE_VERTICAL, loadIcon(Gif16EclipseIconMap.class, "MoveCursorVertical.gif"));
		setIcon(IconId.CURSOR_SELECT_TIMELINE_OBJECTS, loadIcon(Gif16EclipseIconMap.class, "CursorSelectTimelineObjects.gif"));
		setIcon(IconId.CURSOR_SELECT_TIMELINE_OBJECTS_MULTI, loadIcon(Gif16EclipseIconMap.class, "CursorSelectTimelineObjectsMulti.gif"));
		setIcon(IconId.CURSOR_CREATE_RELATIONSHIPS, loadIcon(Gif16EclipseIconMap.class, "CursorCreateRelationships.gif"));
		setIcon(IconId.CURSOR_CREATE_TIMELINE_OBJECTS, loadIcon(Gif16EclipseIconMap.class, "CursorCreateTimelineObjects.gif"));
		setIcon(IconId.CURSOR_CREATE_EVENTLINE_OBJECTS, loadIcon(Gif16EclipseIconMap.class, "CursorCreateEventlineObjects.gif"));
		setIcon(IconId.CURSOR_SELECT_TIME_SPANS, loadIcon(Gif16EclipseIconMap.class, "CursorSelectTimeSpans.gif"));
		setIcon(IconId.CURSOR_SELECT_TIME_SPANS_MULTI, loadIcon(Gif16EclipseIconMap.class, "CursorSelectTimeSpansMulti.gif"));
		setIcon(IconId.DAYLIGHT_SAVINGS_TIME_BEGIN, loadIcon(Gif16EclipseIconMap.class, "DSTBegin.gif"));
		setIcon(IconId.DAYLIGHT_SAVINGS_TIME_END, loadIcon(Gif16EclipseIconMap.class, "DSTEnd.gif"));
		setIcon(IconId.DELETE, loadIcon(Gif16EclipseIconMap.class, "Delete.gif"));
		setIcon(IconId.DESELECT_ALL, loadIcon(Gif16EclipseIconMap.class, "DeselectAll.gif"));
		setIcon(IconId.EARLIEST_OBJECTS, loadIcon(Gif16EclipseIconMap.class, "EarliestObjects.gif"));
		setIcon(IconId.EARLIEST_OBJECTS_SMALL, new NCEarliestObjectsIcon());
		setIcon(IconId.ERROR, loadIcon(Gif16EclipseIconMap.class, "Error.gif"));
		setIcon(IconId.EVENT, loadIcon(Gif16EclipseIconMap.class, "Event.gif"));
		setIcon(IconId.EVENT_SELECTED, loadIcon(Gif16EclipseIconMap.class, "EventSelected.gif"));
		setIcon(IconId.EVENTLINE, loadIcon(Gif16EclipseIconMap.class, "Eventline.gif"));
		setIcon(IconId.EXPAND_ALL, loadIcon(Gif16EclipseIconMap.class, "ExpandAll.gif"));
		setIcon(IconId.FLEXGANTT_16, loadIcon(Gif16EclipseIconMap.class, "FlexGantt16.gif"));
		setIcon(IconId.FLEXGANTT_32, loadIcon(Gif16EclipseIconMap.class, "FlexGantt32.gif"));
		setIcon(IconId.FLEXGANTT_64, loadIcon(Gif16EclipseIconMap.class, "FlexGantt64.gif"));
		setIcon(IconId.FOCUS_ARROW_DOWN, new FocusArrowIconDown());
		setIcon(IconId.FOCUS_ARROW_LEFT, new FocusArrowIconLeft());
		setIcon(IconId.FOCUS_ARROW_RIGHT, new FocusArrowIconRight());
		setIcon(IconId.FOCUS_ARROW_UP, new FocusArrowIconUp());
		// FOLDER_CLOSED and FOLDER_OPEN both load Folder.gif, so the two states look the same in
		// this set.
		setIcon(IconId.FOLDER_CLOSED, loadIcon(Gif16EclipseIconMap.class, "Folder.gif"));
		setIcon(IconId.FOLDER_OPEN, loadIcon(Gif16EclipseIconMap.class, "Folder.gif"));
		setIcon(IconId.GOTO, new NCGotoIcon());
		setIcon(IconId.GRANULARITY, new NCGranularityIcon());
		setIcon(IconId.GRID, loadIcon(Gif16EclipseIconMap.class, "Grid.gif"));
		// GRID_OFF gets a BlankIcon built with (0, 0) instead of an image, unlike GRID_ON, which
		// loads GridOn.gif.
		setIcon(IconId.GRID_OFF, new BlankIcon(0, 0));
		setIcon(IconId.GRID_ON, loadIcon(Gif16EclipseIconMap.class, "GridOn.gif"));
		setIcon(IconId.HELP, loadIcon(Gif16EclipseIconMap.class, "Help.gif"));
		setIcon(IconId.INFORMATION, loadIcon(Gif16EclipseIconMap.class, "Information.gif"));
		setIcon(IconId.KEY_COLUMN, loadIcon(Gif16EclipseIconMap.class, "KeyColumn.gif"));
		setIcon(IconId.LATEST_OBJECTS, loadIcon(Gif16EclipseIconMap.class, "LatestObjects.gif"));
		setIcon(IconId.LATEST_OBJECTS_SMALL, new NCELatestObjectsIcon());
		setIcon(IconId.LAYER, loadIcon(Gif16EclipseIconMap.class, "LayerControl.gif"));
		setIcon(IconId.LAYER_CONTROL, loadIcon(Gif16EclipseIconMap.class, "LayerControl.gif"));
		setIcon(IconId.LAYER_SELECTOR, new LayerSelectorIcon());
		setIcon(IconId.LEAF, loadIcon(Gif16EclipseIconMap.class, "Leaf.gif"));
		setIcon(IconId.LINK, loadIcon(Gif16EclipseIconMap.class, "Link.gif"));
		// LinkHandle does not keep its first argument, so the left and right variants paint the
		// same; only the second argument, focus, changes the fill colour. Source and target
		// handles are built identically as well.
		setIcon(IconId.LINK_SOURCE_HANDLE_LEFT, new LinkHandle(true, false));
		setIcon(IconId.LINK_SOURCE_HANDLE_LEFT_FOCUS, new LinkHandle(true, true));
		setIcon(IconId.LINK_SOURCE_HANDLE_RIGHT, new LinkHandle(false, false));
		setIcon(IconId.LINK_SOURCE_HANDLE_RIGHT_FOCUS, new LinkHandle(false, true));
		setIcon(IconId.LINK_TARGET_HANDLE_LEFT, new LinkHandle(true, false));
		setIcon(IconId.LINK_TARGET_HANDLE_LEFT_FOCUS, new LinkHandle(true, true));
		setIcon(IconId.LINK_TARGET_HANDLE_RIGHT, new LinkHandle(false, false));
		setIcon(IconId.LINK_TARGET_HANDLE_RIGHT_FOCUS, new LinkHandle(false, true));
		setIcon(IconId.MAJOR_GRID, loadIcon(Gif16EclipseIconMap.class, "Grid.gif"));
		setIcon(IconId.MINOR_GRID, loadIcon(Gif16EclipseIconMap.class, "Grid.gif"));
		setIcon(IconId.MOVE, loadIcon(Gif16EclipseIconMap.class, "Move.gif"));
		setIcon(IconId.NODE_INDENT, loadIcon(Gif16EclipseIconMap.class, "NodeIndent.gif"));
		setIcon(IconId.NODE_OUTDENT, loadIcon(Gif16EclipseIconMap.class, "NodeOutdent.gif"));
		setIcon(IconId.NOTE, loadIcon(Gif16EclipseIconMap.class, "Note.gif"));
		setIcon(IconId.OBJECT_LASSO, loadIcon(Gif16EclipseIconMap.class, "ObjectLasso.gif"));
		setIcon(IconId.OVERVIEW, loadIcon(Gif16EclipseIconMap.class, "Overview.gif"));
		setIcon(IconId.OVERVIEW_SELECTOR, new OverviewSelectorIcon());
		setIcon(IconId.PAGE_BEGINNING, new NCPageBeginningIcon());
		setIcon(IconId.PAGE_END, new NCPageEndIcon());
		setIcon(IconId.PAGE_SELECTION, new NCPageSelectionIcon());
		setIcon(IconId.PAGE_EARLIER, new NCPageEarlierIcon());
		setIcon(IconId.PAGE_LATER, new NCPageLaterIcon());
		setIcon(IconId.PIN, loadIcon(Gif16EclipseIconMap.class, "Pin.gif"));
		setIcon(IconId.POPUP, loadIcon(Gif16EclipseIconMap.class, "Popup.gif"));
		setIcon(IconId.POPUP_CLEAR, loadIcon(Gif16EclipseIconMap.class, "PopupClear.gif"));
		setIcon(IconId.PRINT, loadIcon(Gif16EclipseIconMap.class, "Print.gif"));
		setIcon(IconId.PRINT_PREVIEW, loadIcon(Gif16EclipseIconMap.class, "PrintPreview.gif"));
		setIcon(IconId.RECTANGLE, loadIcon(Gif16EclipseIconMap.class, "Box.gif"));
		setIcon(IconId.REDO, loadIcon(Gif16EclipseIconMap.class, "Redo.gif"));
		setIcon(IconId.RELATIONSHIPS, loadIcon(Gif16EclipseIconMap.class, "Relationships.gif"));
		// SCROLLING_LOCKED and SCROLLING_UNLOCKED both load ScrollLock.gif.
		setIcon(IconId.SCROLLING_LOCKED, loadIcon(Gif16EclipseIconMap.class, "ScrollLock.gif"));
		setIcon(IconId.SCROLLING_UNLOCKED, loadIcon(Gif16EclipseIconMap.class, "ScrollLock.gif"));
		setIcon(IconId.SELECT_ALL, loadIcon(Gif16EclipseIconMap.class, "SelectAll.gif"));
		setIcon(IconId.SELECTION_INDICATOR, new SelectionIndicatorIcon());
		setIcon(IconId.SPLIT_GANTT_CHART, loadIcon(Gif16EclipseIconMap.class, "SplitGanttChart.gif"));
		// SPLIT_GANTT_CHART_SMALL and UNSPLIT_GANTT_CHART_SMALL both get a fresh SplitIcon, so the
		// small split and unsplit glyphs are drawn the same.
		setIcon(IconId.SPLIT_GANTT_CHART_SMALL, new SplitIcon());
		setIcon(IconId.SPREADSHEET, loadIcon(Gif16EclipseIconMap.class, "Spreadsheet.gif"));
		setIcon(IconId.SPREADSHEET_SELECTOR, new SpreadsheetSelectorIcon());
		setIcon(IconId.TABLE, loadIcon(Gif16EclipseIconMap.class, "Table.gif"));
		setIcon(IconId.TASK, loadIcon(Gif16EclipseIconMap.class, "Task.gif"));
		setIcon(IconId.TASK_GROUP, loadIcon(Gif16EclipseIconMap.class, "TaskGroup.gif"));
		setIcon(IconId.TIME, loadIcon(Gif16EclipseIconMap.class, "Time.gif"));
		setIcon(IconId.TIMELINE_OBJECT_EDITOR_CLOSE, new TimelineObjectEditorCloseIcon());
		setIcon(IconId.TIMELINE_OBJECT_EDITOR_PACK, new TimelineObjectEditorPackIcon());
		setIcon(IconId.TIME_NOW, loadIcon(Gif16EclipseIconMap.class, "TimeNow.gif"));
		setIcon(IconId.TIME_NOW_SMALL, new NCTimeNowIcon());
		setIcon(IconId.TIME_SPAN_SMALL, new NCTimeSpanIcon());
		setIcon(IconId.TIME_SPAN_LASSO, loadIcon(Gif16EclipseIconMap.class, "TimeSpanLasso.gif"));
		setIcon(IconId.TIME_ZONE, loadIcon(Gif16EclipseIconMap.class, "TimeZone.gif"));
		setIcon(IconId.UNDO, loadIcon(Gif16EclipseIconMap.class, "Undo.gif"));
		setIcon(IconId.UNSPLIT_GANTT_CHART, loadIcon(Gif16EclipseIconMap.class, "UnsplitGanttChart.gif"));
		setIcon(IconId.UNSPLIT_GANTT_CHART_SMALL, new SplitIcon());
		setIcon(IconId.WARNING, loadIcon(Gif16EclipseIconMap.class, "Warning.gif"));
		setIcon(IconId.ZOOM_IN, loadIcon(Gif16EclipseIconMap.class, "ZoomIn.gif"));
		setIcon(IconId.ZOOM_IN_SMALL, new NCZoomInIcon());
		setIcon(IconId.ZOOM_OUT, loadIcon(Gif16EclipseIconMap.class, "ZoomOut.gif"));
		setIcon(IconId.ZOOM_OUT_SMALL, new NCZoomOutIcon());
	}

	/**
	 * Paints an 11 by 6 filled triangle in a darker shade of the component's background, pointing
	 * up or down depending on the orientation given at construction.
	 */
	static class ArrowIcon implements Icon {
		public static enum Orientation {
			UP, DOWN
		}

		private Orientation orientation;

		public ArrowIcon(Orientation direction) {
			orientation = direction;
		}

		@Override
		public int getIconHeight() {
			return 6;
		}

		@Override
		public int getIconWidth() {
			return 11;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Reads the colour from c, so a null component fails here with a NullPointerException
			// before anything is drawn.
			g.setColor(c.getBackground().darker());
			int xx, yy;
			// Each pass draws one horizontal row of half-width i around centre column x+5. For
			// DOWN the apex is at row y+5 and rows grow upward: i = 0 draws one pixel at (x+5,
			// y+5), and i = 5 draws x..x+10 at row y, which is the full 11-pixel width. UP starts
			// the apex at row y and grows downward, giving the mirror image.
			switch (orientation) {
				case DOWN:
					xx = x + 5;
					yy = y + 5;
					for (int i = 0; i < 6; i++) {
						g.drawLine(xx - i, yy - i, xx + i, yy - i);
					}
					break;

				case UP:
					xx = x + 5;
					yy = y;
					for (int i = 0; i < 6; i++) {
						g.drawLine(xx - i, yy + i, xx + i, yy + i);
					}
					break;
			}
		}
	}

	/**
	 * One label instance serves every cell of a column; each call sets colours and icon afresh, so
	 * nothing from the previously rendered cell carries over.
	 */
	static class IconCellRenderer extends JLabel implements TableCellRenderer {
		public IconCellRenderer() {
			super();
			setText("");
			setIcon(null);
			// JLabel is not opaque by default; without this the selection background set below
			// would not be painted.
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Colours follow the table's own selection colours so that selected rows look
			// consistent with the default renderer used for the ID column.
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			// The cell value must be an Icon or null; a null value clears the label's icon, and
			// any other type throws ClassCastException at this cast.
			setIcon((Icon) value);

			return this;
		}
	}

	/**
	 * Builds a six-column grid: column 0 holds the IconId constant, and columns 1 to 5 hold that
	 * id's icon from each of five icon maps, in declaration order of IconId.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("Icon Registry");

		int count = IconId.values().length;
		// The inner length 6 matches the six entries of cols and the model indexes 0 to 5 used
		// below.
		Object[][] data = new Object[count][6];

		Gif16EclipseIconMap gif16eclipse = new Gif16EclipseIconMap();
		Png16XPIconMap png16xp = new Png16XPIconMap();
		Png24XPIconMap png24xp = new Png24XPIconMap();
		Png16VistaIconMap png16vista = new Png16VistaIconMap();
		Png24VistaIconMap png24vista = new Png24VistaIconMap();

		// IconId.values() returns a fresh array on each call, but always in the same declaration
		// order, so index i names the same constant in every column of a row.
		for (int i = 0; i < count; i++) {
			data[i][0] = IconId.values()[i];
			data[i][1] = gif16eclipse.getIcon(IconId.values()[i]);
			data[i][2] = png16xp.getIcon(IconId.values()[i]);
			data[i][3] = png24xp.getIcon(IconId.values()[i]);
			data[i][4] = png16vista.getIcon(IconId.values()[i]);
			data[i][5] = png24vista.getIcon(IconId.values()[i]);
		}

		String[] cols = { "ID", "GIF 16 Eclipse", "PNG 16 XP", "PNG 24 XP", "PNG 16 VISTA", "PNG 24 VISTA" };

		// The cols headers are only defaults; the column model installed below replaces the
		// columns and their headers.
		final JTable table = new JTable(data, cols);
		table.setRowHeight(26);
		// A double click sends the whole table to the printer, scaled so that its width fits the
		// page; a PrinterException is only printed to standard error and the table stays usable.
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					try {
						table.print(JTable.PrintMode.FIT_WIDTH);
					} catch (PrinterException ex) {
						ex.printStackTrace();
					}
				}
			}
		});

		// A hand-built column model is needed so the five icon columns can use IconCellRenderer;
		// the default renderer would show the Icon's toString text instead of the image.
		DefaultTableColumnModel colModel = new DefaultTableColumnModel();
		TableColumn col;
		// This column keeps TableColumn's default model index 0, so it shows the IconId from
		// data[i][0] with the table's default renderer.
		col = new TableColumn();
		col.setHeaderValue("ID");
		colModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("GIF 16 Eclipse");
		// The model index ties this view column to data[i][1], the value from the GIF 16 Eclipse
		// map; the other columns follow the same pattern with indexes 2 to 5.
		col.setModelIndex(1);
		col.setCellRenderer(new IconCellRenderer());
		colModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("PNG 16 XP");
		col.setModelIndex(2);
		col.setCellRenderer(new IconCellRenderer());
		colModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("PNG 24 XP");
		col.setModelIndex(3);
		col.setCellRenderer(new IconCellRenderer());
		colModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("PNG 16 Vista");
		col.setModelIndex(4);
		col.setCellRenderer(new IconCellRenderer());
		colModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("PNG 24 Vista");
		col.setModelIndex(5);
		col.setCellRenderer(new IconCellRenderer());
		colModel.addColumn(col);

		// Installing the model replaces every column that the JTable constructor created from
		// cols.
		table.setColumnModel(colModel);

		frame.add("Center", new JScrollPane(table));
		frame.pack();
		frame.setVisible(true);

		// Runs only after pack and setVisible, so the table is already laid out inside the shown
		// frame when its columns are resized.
		TableUtils.autoResizeTable(table, true);
	}

	/**
	 * Fixes the size at 9 by 9, so every subclass draws in columns and rows 0 to 8 relative to (x,
	 * y) and only implements paintIcon.
	 */
	abstract class AbstractNCIcon implements Icon {
		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public int getIconWidth() {
			return 9;
		}
	}

	/**
	 * Draws a triangle pointing left: columns x+2 to x+6 grow from one pixel at row 4 to the full
	 * rows 0 to 8, so the tip sits at (x+2, y+4).
	 */
	class NCEarliestObjectsIcon extends AbstractNCIcon {
		NCEarliestObjectsIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y + 4, x + 2, y + 4);
			g.drawLine(x + 3, y + 3, x + 3, y + 5);
			g.drawLine(x + 4, y + 2, x + 4, y + 6);
			g.drawLine(x + 5, y + 1, x + 5, y + 7);
			g.drawLine(x + 6, y + 0, x + 6, y + 8);
		}
	}

	/**
	 * Mirror image of NCEarliestObjectsIcon: the full-height column is x+2 and the single-pixel
	 * tip is at (x+6, y+4), pointing right.
	 */
	class NCELatestObjectsIcon extends AbstractNCIcon {
		NCELatestObjectsIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y + 0, x + 2, y + 8);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 4, y + 2, x + 4, y + 6);
			g.drawLine(x + 5, y + 3, x + 5, y + 5);
			g.drawLine(x + 6, y + 4, x + 6, y + 4);
		}
	}

	/**
	 * A down-pointing triangle on rows 1 to 5, narrowing from nine pixels to one at (x+4, y+5),
	 * sits above a two-row bar on rows 7 and 8; row 6 is left empty as a gap.
	 */
	class NCGotoIcon extends AbstractNCIcon {
		NCGotoIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 4, y + 5, x + 4, y + 5);
			g.drawLine(x + 3, y + 4, x + 5, y + 4);
			g.drawLine(x + 2, y + 3, x + 6, y + 3);
			g.drawLine(x + 1, y + 2, x + 7, y + 2);
			g.drawLine(x + 0, y + 1, x + 8, y + 1);
			g.drawLine(x + 0, y + 7, x + 8, y + 7);
			g.drawLine(x + 0, y + 8, x + 8, y + 8);
		}
	}

	/**
	 * Five columns start at row 0 and end at rows 8, 7, 6, 7 and 8, which cuts a V-shaped notch
	 * into the bottom edge with its deepest point in column x+4.
	 */
	class NCBookmarksIcon extends AbstractNCIcon {
		NCBookmarksIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y + 0, x + 2, y + 8);
			g.drawLine(x + 3, y + 0, x + 3, y + 7);
			g.drawLine(x + 4, y + 0, x + 4, y + 6);
			g.drawLine(x + 5, y + 0, x + 5, y + 7);
			g.drawLine(x + 6, y + 0, x + 6, y + 8);
		}
	}

	/**
	 * Two triangles point outward, with tips at columns x+0 and x+8 on row 4; column x+4 is
	 * skipped, leaving a one-pixel gap between them.
	 */
	class NCAllObjectsIcon extends AbstractNCIcon {
		NCAllObjectsIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 0, y + 4, x + 0, y + 4);
			g.drawLine(x + 1, y + 3, x + 1, y + 5);
			g.drawLine(x + 2, y + 2, x + 2, y + 6);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 5, y + 1, x + 5, y + 7);
			g.drawLine(x + 6, y + 2, x + 6, y + 6);
			g.drawLine(x + 7, y + 3, x + 7, y + 5);
			g.drawLine(x + 8, y + 4, x + 8, y + 4);
		}
	}

	/**
	 * Rows 0 to 4 form a down-pointing triangle that narrows to (x+4, y+4); the three vertical
	 * lines in columns x+3 to x+5 then run the full height, extending the triangle's centre into a
	 * stem.
	 */
	class NCTimeNowIcon extends AbstractNCIcon {
		NCTimeNowIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 0, y + 0, x + 8, y + 0);
			g.drawLine(x + 1, y + 1, x + 7, y + 1);
			g.drawLine(x + 2, y + 2, x + 6, y + 2);
			g.drawLine(x + 3, y + 3, x + 5, y + 3);
			g.drawLine(x + 4, y + 4, x + 4, y + 4);
			g.drawLine(x + 3, y, x + 3, y + 8);
			g.drawLine(x + 4, y, x + 4, y + 8);
			g.drawLine(x + 5, y, x + 5, y + 8);
		}
	}

	/**
	 * A three-row bar on rows 2 to 4 spans the full width; below it, columns 0 to 2 and 6 to 8 add
	 * small corner triangles whose heights are 3, 2 and 1 pixels from the outer edge inward.
	 */
	class NCTimeSpanIcon extends AbstractNCIcon {
		NCTimeSpanIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 0, y + 2, x + 8, y + 2);
			g.drawLine(x + 0, y + 3, x + 8, y + 3);
			g.drawLine(x + 0, y + 4, x + 8, y + 4);
			g.drawLine(x + 0, y + 5, x + 0, y + 7);
			g.drawLine(x + 1, y + 5, x + 1, y + 6);
			g.drawLine(x + 2, y + 5, x + 2, y + 5);
			g.drawLine(x + 8, y + 5, x + 8, y + 7);
			g.drawLine(x + 7, y + 5, x + 7, y + 6);
			g.drawLine(x + 6, y + 5, x + 6, y + 5);
		}
	}

	/**
	 * A filled rounded shape on rows 1 to 7 with row widths 3, 5, 7, 7, 7, 5 and 3, centred on
	 * column x+4; NCPageSelectionIcon draws the same pixels.
	 */
	class NCGranularityIcon extends AbstractNCIcon {
		NCGranularityIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 3, y + 1, x + 5, y + 1);
			g.drawLine(x + 2, y + 2, x + 6, y + 2);
			g.drawLine(x + 1, y + 3, x + 7, y + 3);
			g.drawLine(x + 1, y + 4, x + 7, y + 4);
			g.drawLine(x + 1, y + 5, x + 7, y + 5);
			g.drawLine(x + 2, y + 6, x + 6, y + 6);
			g.drawLine(x + 3, y + 7, x + 5, y + 7);
		}
	}

	/**
	 * A plus sign whose horizontal and vertical arms are each three pixels thick, spanning columns
	 * and rows 1 to 7 and crossing in the centre 3 by 3 block.
	 */
	class NCZoomInIcon extends AbstractNCIcon {
		NCZoomInIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 1, y + 3, x + 7, y + 3);
			g.drawLine(x + 1, y + 4, x + 7, y + 4);
			g.drawLine(x + 1, y + 5, x + 7, y + 5);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 4, y + 1, x + 4, y + 7);
			g.drawLine(x + 5, y + 1, x + 5, y + 7);
		}
	}

	/**
	 * Draws only the horizontal arm of NCZoomInIcon, so the two glyphs have equal width and
	 * thickness.
	 */
	class NCZoomOutIcon extends AbstractNCIcon {
		NCZoomOutIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 1, y + 3, x + 7, y + 3);
			g.drawLine(x + 1, y + 4, x + 7, y + 4);
			g.drawLine(x + 1, y + 5, x + 7, y + 5);
		}
	}

	/**
	 * A two-pixel bar in columns x+1 and x+2 runs the full height; the loop then draws column
	 * x+3+i from row 4-i to 4+i, so i = 0 gives the tip pixel at (x+3, y+4) next to the bar and i
	 * = 4 gives the full column x+7, rows 0 to 8.
	 */
	class NCPageBeginningIcon extends AbstractNCIcon {
		NCPageBeginningIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 1, y + 0, x + 1, y + 8);
			g.drawLine(x + 2, y + 0, x + 2, y + 8);
			for (int i = 0; i < 5; i++) {
				g.drawLine(x + 3 + i, y + 4 - i, x + 3 + i, y + 4 + i);
			}
		}
	}

	/**
	 * The same left-pointing triangle as NCPageBeginningIcon, columns x+3 to x+7, without the bar.
	 */
	class NCPageEarlierIcon extends AbstractNCIcon {
		NCPageEarlierIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			for (int i = 0; i < 5; i++) {
				g.drawLine(x + 3 + i, y + 4 - i, x + 3 + i, y + 4 + i);
			}
		}
	}

	/**
	 * Mirror of NCPageBeginningIcon: the bar is in columns x+7 and x+8, and column x+6-i spans
	 * rows 4-i to 4+i, so the tip is at (x+6, y+4) and the full-height column is x+2.
	 */
	class NCPageEndIcon extends AbstractNCIcon {
		NCPageEndIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 7, y + 0, x + 7, y + 8);
			g.drawLine(x + 8, y + 0, x + 8, y + 8);
			for (int i = 0; i < 5; i++) {
				g.drawLine(x + 6 - i, y + 4 - i, x + 6 - i, y + 4 + i);
			}
		}
	}

	/**
	 * The same right-pointing triangle as NCPageEndIcon, columns x+2 to x+6, without the bar.
	 */
	class NCPageLaterIcon extends AbstractNCIcon {
		NCPageLaterIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			for (int i = 0; i < 5; i++) {
				g.drawLine(x + 6 - i, y + 4 - i, x + 6 - i, y + 4 + i);
			}
		}
	}

	class NCPageSelectionIcon extends AbstractNCIcon {
		NCPageSelectionIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 3, y + 1, x + 5, y + 1);
			g.drawLine(x + 2, y + 2, x + 6, y + 2);
			g.drawLine(x + 1, y + 3, x + 7, y + 3);
			g.drawLine(x + 1, y + 4, x + 7, y + 4);
			g.drawLine(x + 1, y + 5, x + 7, y + 5);
			g.drawLine(x + 2, y + 6, x + 6, y + 6);
			g.drawLine(x + 3, y + 7, x + 5, y + 7);
		}
	}

	/**
	 * The four FocusArrowIcon classes always paint in Color.RED, whatever the component's colours.
	 * This one draws a 5 by 9 triangle whose full-height column is x+0 and whose one-pixel tip is
	 * at (x+4, y+4), pointing right.
	 */
	class FocusArrowIconRight implements Icon {
		@Override
		public int getIconWidth() {
			return 5;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.drawLine(x + 0, y + 0, x + 0, y + 8);
			g.drawLine(x + 1, y + 1, x + 1, y + 7);
			g.drawLine(x + 2, y + 2, x + 2, y + 6);
			g.drawLine(x + 3, y + 3, x + 3, y + 5);
			g.drawLine(x + 4, y + 4, x + 4, y + 4);
		}
	}

	/**
	 * Mirror of FocusArrowIconRight: the tip is at (x+0, y+4) and column x+4 spans all nine rows,
	 * pointing left.
	 */
	class FocusArrowIconLeft implements Icon {
		@Override
		public int getIconWidth() {
			return 5;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.drawLine(x + 0, y + 4, x + 0, y + 4);
			g.drawLine(x + 1, y + 3, x + 1, y + 5);
			g.drawLine(x + 2, y + 2, x + 2, y + 6);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 4, y + 0, x + 4, y + 8);
		}
	}

	/**
	 * The horizontal form of the focus arrow, 9 wide and 5 high: row 0 spans all nine columns and
	 * row 4 is the single tip pixel at x+4, pointing down.
	 */
	class FocusArrowIconDown implements Icon {
		@Override
		public int getIconWidth() {
			return 9;
		}

		@Override
		public int getIconHeight() {
			return 5;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.drawLine(x + 0, y + 0, x + 8, y + 0);
			g.drawLine(x + 1, y + 1, x + 7, y + 1);
			g.drawLine(x + 2, y + 2, x + 6, y + 2);
			g.drawLine(x + 3, y + 3, x + 5, y + 3);
			g.drawLine(x + 4, y + 4, x + 4, y + 4);
		}
	}

	/**
	 * Mirror of FocusArrowIconDown, with the tip on row 0 and the full nine-pixel row at row 4,
	 * pointing up.
	 */
	class FocusArrowIconUp implements Icon {
		@Override
		public int getIconWidth() {
			return 9;
		}

		@Override
		public int getIconHeight() {
			return 5;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.drawLine(x + 4, y + 0, x + 4, y + 0);
			g.drawLine(x + 3, y + 1, x + 5, y + 1);
			g.drawLine(x + 2, y + 2, x + 6, y + 2);
			g.drawLine(x + 1, y + 3, x + 7, y + 3);
			g.drawLine(x + 0, y + 4, x + 8, y + 4);
		}
	}

	/**
	 * Two diagonals from corner to corner of the 8 by 8 area form an X in the foreground colour;
	 * TimelineObjectEditorCloseIcon draws the same pixels.
	 */
	class CloseSelectorIcon implements Icon {
		@Override
		public int getIconWidth() {
			return 8;
		}

		@Override
		public int getIconHeight() {
			return 8;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 0, y + 0, x + 7, y + 7);
			g.drawLine(x + 0, y + 7, x + 7, y + 0);
		}
	}

	/**
	 * The same 5 by 9 right-pointing triangle as FocusArrowIconRight, but painted in the
	 * component's foreground instead of red.
	 */
	class SelectionIndicatorIcon implements Icon {
		@Override
		public int getIconWidth() {
			return 5;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 0, y + 0, x + 0, y + 8);
			g.drawLine(x + 1, y + 1, x + 1, y + 7);
			g.drawLine(x + 2, y + 2, x + 2, y + 6);
			g.drawLine(x + 3, y + 3, x + 3, y + 5);
			g.drawLine(x + 4, y + 4, x + 4, y + 4);
		}
	}

	/**
	 * Three bars, each two rows thick, on rows 0-1, 3-4 and 6-7, spanning columns x+4 to x+11 of
	 * the 16-pixel width; row 8 stays empty.
	 */
	class LayerSelectorIcon implements Icon {
		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 4, y + 0, x + 11, y + 0);
			g.drawLine(x + 4, y + 1, x + 11, y + 1);
			g.drawLine(x + 4, y + 3, x + 11, y + 3);
			g.drawLine(x + 4, y + 4, x + 11, y + 4);
			g.drawLine(x + 4, y + 6, x + 11, y + 6);
			g.drawLine(x + 4, y + 7, x + 11, y + 7);
		}
	}

	/**
	 * fillRect with width 9 fills columns x+3 to x+11 and rows 0 to 8, leaving three blank columns
	 * on the left and four on the right of the 16-pixel width.
	 */
	class OverviewSelectorIcon implements Icon {
		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.fillRect(x + 3, y + 0, 9, 9);
		}
	}

	/**
	 * drawRect with width 3 outlines four pixels, so each of the four squares covers 4 by 4
	 * pixels; they sit in a 2 by 2 grid at columns x+3 and x+8 and rows 0 and 5, with one blank
	 * pixel between neighbours.
	 */
	class SpreadsheetSelectorIcon implements Icon {
		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawRect(x + 3, y + 0, 3, 3);
			g.drawRect(x + 8, y + 0, 3, 3);
			g.drawRect(x + 3, y + 5, 3, 3);
			g.drawRect(x + 8, y + 5, 3, 3);
		}
	}

	/**
	 * Rows 0 and 1 span the full width; rows 2 to 4 keep only shrinking edge pieces, which opens a
	 * downward V between them. Rows 5 to 8 then form an upward triangle that widens from three
	 * pixels to the full nine.
	 */
	class SplitIcon extends AbstractNCIcon {
		SplitIcon() {
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 0, y + 0, x + 8, y + 0);
			g.drawLine(x + 0, y + 1, x + 8, y + 1);
			g.drawLine(x + 0, y + 2, x + 2, y + 2);
			g.drawLine(x + 6, y + 2, x + 8, y + 2);
			g.drawLine(x + 0, y + 3, x + 1, y + 3);
			g.drawLine(x + 7, y + 3, x + 8, y + 3);
			g.drawLine(x + 0, y + 4, x + 0, y + 4);
			g.drawLine(x + 8, y + 4, x + 8, y + 4);
			g.drawLine(x + 3, y + 5, x + 5, y + 5);
			g.drawLine(x + 2, y + 6, x + 6, y + 6);
			g.drawLine(x + 1, y + 7, x + 7, y + 7);
			g.drawLine(x + 0, y + 8, x + 8, y + 8);
		}
	}

	/**
	 * An X in the 8 by 8 area, identical to CloseSelectorIcon but written with x and y directly
	 * instead of x+0 and y+0.
	 */
	class TimelineObjectEditorCloseIcon implements Icon {
		@Override
		public int getIconHeight() {
			return 8;
		}

		@Override
		public int getIconWidth() {
			return 8;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x, y, x + 7, y + 7);
			g.drawLine(x, y + 7, x + 7, y);
		}
	}

	/**
	 * drawRect outlines width+1 pixels, so the first square covers x to x+5 and the second covers
	 * x+4 to x+8; they overlap at the 2 by 2 block from (x+4, y+4) to (x+5, y+5).
	 */
	class TimelineObjectEditorPackIcon implements Icon {
		@Override
		public int getIconHeight() {
			return 8;
		}

		@Override
		public int getIconWidth() {
			return 8;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawRect(x, y, 5, 5);
			g.drawRect(x + 4, y + 4, 4, 4);
		}
	}

	/**
	 * Paints the same right-pointing triangle as NCELatestObjectsIcon, but implements Icon
	 * directly and declares its own 9 by 9 size instead of extending AbstractNCIcon.
	 */
	class CreateNodeIcon implements Icon {
		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public int getIconWidth() {
			return 9;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y + 0, x + 2, y + 8);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 4, y + 2, x + 4, y + 6);
			g.drawLine(x + 5, y + 3, x + 5, y + 5);
			g.drawLine(x + 6, y + 4, x + 6, y + 4);
		}
	}

	class LinkHandle implements Icon {
		/**
		 * A single constant serves as both the width and the height, so the handle is always
		 * square.
		 */
		private final int SIZE = 9;

		/**
		 * Set only by the constructor and read on every paint; it selects a red fill instead of a
		 * white one.
		 */
		private boolean focus;

		/**
		 * Creates a new handle.
		 *
		 * @param left
		 *            ignored
		 * @param focus
		 *            whether the handle is painted in its focused (red) state
		 */
		public LinkHandle(boolean left, boolean focus) {
			this.focus = focus;
		}

		/**
		 * Returns the icon's height.
		 *
		 * @return an int specifying the fixed height of the icon.
		 */
		@Override
		public int getIconHeight() {
			return SIZE;
		}

		/**
		 * Returns the icon's width.
		 *
		 * @return an int specifying the fixed width of the icon.
		 */
		@Override
		public int getIconWidth() {
			return SIZE;
		}

		/**
		 * Draw the icon at the specified location. Icon implementations may use the Component argument to get properties useful for
		 * painting, e.g. the foreground or background color.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Painting goes through a copy of the Graphics, so the antialiasing hint and paint
			// changes made below do not leak into the caller's context; dispose releases the copy
			// at the end.
			Graphics2D g2d = (Graphics2D) g.create();

			// Enable antialiasing for general rendering.
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			if (focus) {
				g2d.setPaint(Color.RED);
			} else {
				g2d.setPaint(Color.WHITE);
			}

			// The fill is drawn first and the gray outline after it, so the border stays visible
			// on top of either the red or the white fill.
			g2d.fillRect(x, y, SIZE, SIZE);

			g2d.setPaint(Color.GRAY);
			g2d.drawRect(x, y, SIZE, SIZE);

			g2d.dispose();
		}
	}
}
