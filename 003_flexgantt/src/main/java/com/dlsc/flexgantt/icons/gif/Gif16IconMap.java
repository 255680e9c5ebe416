/*
 * Builds a catalogue of small Swing icons keyed by IconId, passing 16 by 16 to AbstractIconMap and
 * then filling the inherited map entry by entry in the constructor. Most entries are GIF files
 * obtained through the inherited loadIcon; the rest are inner Icon classes that paint themselves
 * pixel by pixel with Graphics.drawLine or fill calls. The painted icons take their colour from
 * the component handed to paintIcon, so they follow its foreground or background, except the four
 * focus triangles, which always use red. Most painted classes are non-static inner classes, so
 * they can only be created with an enclosing map instance, as the constructor does. The main
 * method is a viewer that lists every IconId next to the icon read back from a fresh map.
 */
package com.dlsc.flexgantt.icons.gif;

import com.dlsc.flexgantt.icons.AbstractIconMap;
import com.dlsc.flexgantt.icons.BlankIcon;
import com.dlsc.flexgantt.icons.IconId;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Provides a set of standard icons in 16x16 pixels, loaded from GIF files or
 * painted directly.
 */
public class Gif16IconMap extends AbstractIconMap {

	/**
	 * Each setIcon call binds one IconId to one Icon, and loadIcon is called separately for every
	 * GIF entry, even where several IDs name the same file. Painted entries are new instances of
	 * the inner classes. Because those classes are inner classes, their implicit outer reference
	 * is this map under construction.
	 */
	public Gif16IconMap() {
		super(16, 16);
		setIcon(IconId.ALIGN_LEFT, loadIcon(Gif16IconMap.class, "AlignLeft.gif"));
		setIcon(IconId.ALIGN_RIGHT, loadIcon(Gif16IconMap.class, "AlignRight.gif"));
		setIcon(IconId.ALL_OBJECTS, loadIcon(Gif16IconMap.class, "AllObjects.gif"));
		setIcon(IconId.ALL_OBJECTS_SMALL, new AllObjectsSmallIcon());
		setIcon(IconId.ARROW, loadIcon(Gif16IconMap.class, "Arrow.gif"));
		// One class serves both arrow directions; the orientation chosen here decides which way
		// the triangle points when painted.
		setIcon(IconId.ARROW_UP, new TriangleArrowIcon(TriangleArrowIcon.Orientation.UP));
		setIcon(IconId.ARROW_DOWN, new TriangleArrowIcon(TriangleArrowIcon.Orientation.DOWN));
		setIcon(IconId.BLANK, loadIcon(Gif16IconMap.class, "Blank.gif"));
		setIcon(IconId.BOOKMARK, loadIcon(Gif16IconMap.class, "Bookmark.gif"));
		setIcon(IconId.BOOKMARK_SMALL, new BookmarkSmallIcon());
		setIcon(IconId.BOOKMARK_CREATE, loadIcon(Gif16IconMap.class, "BookmarkCreate.gif"));
		setIcon(IconId.BOOKMARK_DELETE, loadIcon(Gif16IconMap.class, "BookmarkDelete.gif"));
		setIcon(IconId.CHECKMARK, loadIcon(Gif16IconMap.class, "Checkmark.gif"));
		setIcon(IconId.CLOSE_SELECTOR, new CloseIcon());
		setIcon(IconId.COLLAPSE_ALL, loadIcon(Gif16IconMap.class, "CollapseAll.gif"));
		setIcon(IconId.COLOR_LEGEND, loadIcon(Gif16IconMap.class, "ColorLegend.gif"));
		setIcon(IconId.COLUMN, loadIcon(Gif16IconMap.class, "Column.gif"));
		// Grid.gif is bound to four IDs: COMBINED_GRID, GRID, MAJOR_GRID and MINOR_GRID.
		// Folder.gif and LayerControl.gif are likewise each bound to two IDs further down.
		setIcon(IconId.COMBINED_GRID, loadIcon(Gif16IconMap.class, "Grid.gif"));
		setIcon(IconId.CONSTRAINED, loadIcon(Gif16IconMap.class, "Constrained.gif"));
		setIcon(IconId.CONTROLS, loadIcon(Gif16IconMap.class, "Controls.gif"));
		setIcon(IconId.CREATE_NODE, new CreateNodeIcon());
		setIcon(IconId.CROSSHAIR, loadIcon(Gif16IconMap.class, "Crosshair.gif"));
		setIcon(IconId.CURSOR_EDIT_CAPACITY, loadIcon(Gif16IconMap.class, "CapacityCursor.gif"));
		setIcon(IconId.CURSOR_EDIT_PERCENTAGE, loadIcon(Gif16IconMap.class, "PercentageCursor.gif"));
		setIcon(IconId.CURSOR_CHANGE_END_TIME, loadIcon(Gif16IconMap.class, "ChangeEndTimeCursor.gif"));
		setIcon(IconId.CURSOR_CHANGE_START_TIME, loadIcon(Gif16IconMap.class, "ChangeStartTimeCursor.gif"));
		setIcon(IconId.CURSOR_MOVE, loadIcon(Gif16IconMap.class, "MoveCursor.gif"));
		setIcon(IconId.CURSOR_MOVE_HORIZONTAL, loadIcon(Gif16IconMap.class, "MoveCursorHorizontal.gif"));
		setIcon(IconId.CURSOR_MOVE_VERTICAL, loadIcon(Gif16IconMap.class, "MoveCursorVertical.gif"));
		setIcon(IconId.CURSOR_SELECT_TIMELINE_OBJECTS, loadIcon(Gif16IconMap.class, "CursorSelectTimelineObjects.gif"));
		setIcon(IconId.CURSOR_SELECT_TIMELINE_OBJECTS_MULTI, loadIcon(Gif16IconMap.class, "CursorSelectTimelineObjectsMulti.gif"));
		setIcon(IconId.CURSOR_CREATE_RELATIONSHIPS, loadIcon(Gif16IconMap.class, "CursorCreateRelationships.gif"));
		setIcon(IconId.CURSOR_CREATE_TIMELINE_OBJECTS, loadIcon(Gif16IconMap.class, "CursorCreateTimelineObjects.gif"));
		setIcon(IconId.CURSOR_CREATE_EVENTLINE_OBJECTS, loadIcon(Gif16IconMap.class, "CursorCreateEventlineObjects.gif"));
		setIcon(IconId.CURSOR_SELECT_TIME_SPANS, loadIcon(Gif16IconMap.class, "CursorSelectTimeSpans.gif"));
		setIcon(IconId.CURSOR_SELECT_TIME_SPANS_MULTI, loadIcon(Gif16IconMap.class, "CursorSelectTimeSpansMulti.gif"));
		setIcon(IconId.DAYLIGHT_SAVINGS_TIME_BEGIN, loadIcon(Gif16IconMap.class, "DSTBegin.gif"));
		setIcon(IconId.DAYLIGHT_SAVINGS_TIME_END, loadIcon(Gif16IconMap.class, "DSTEnd.gif"));
		setIcon(IconId.DELETE, loadIcon(Gif16IconMap.class, "Delete.gif"));
		setIcon(IconId.DESELECT_ALL, loadIcon(Gif16IconMap.class, "DeselectAll.gif"));
		setIcon(IconId.EARLIEST_OBJECTS, loadIcon(Gif16IconMap.class, "EarliestObjects.gif"));
		setIcon(IconId.EARLIEST_OBJECTS_SMALL, new EarliestObjectsSmallIcon());
		setIcon(IconId.ERROR, loadIcon(Gif16IconMap.class, "Error.gif"));
		setIcon(IconId.EVENT, loadIcon(Gif16IconMap.class, "Event.gif"));
		setIcon(IconId.EVENT_SELECTED, loadIcon(Gif16IconMap.class, "EventSelected.gif"));
		setIcon(IconId.EVENTLINE, loadIcon(Gif16IconMap.class, "Eventline.gif"));
		setIcon(IconId.EXPAND_ALL, loadIcon(Gif16IconMap.class, "ExpandAll.gif"));
		setIcon(IconId.FLEXGANTT_16, loadIcon(Gif16IconMap.class, "FlexGantt16.gif"));
		setIcon(IconId.FLEXGANTT_32, loadIcon(Gif16IconMap.class, "FlexGantt32.gif"));
		setIcon(IconId.FLEXGANTT_64, loadIcon(Gif16IconMap.class, "FlexGantt64.gif"));
		setIcon(IconId.FOCUS_ARROW_DOWN, new RedDownTriangleIcon());
		setIcon(IconId.FOCUS_ARROW_LEFT, new RedLeftTriangleIcon());
		setIcon(IconId.FOCUS_ARROW_RIGHT, new RedRightTriangleIcon());
		setIcon(IconId.FOCUS_ARROW_UP, new RedUpTriangleIcon());
		setIcon(IconId.FOLDER_CLOSED, loadIcon(Gif16IconMap.class, "Folder.gif"));
		setIcon(IconId.FOLDER_OPEN, loadIcon(Gif16IconMap.class, "Folder.gif"));
		setIcon(IconId.GOTO, new GotoIcon());
		setIcon(IconId.GRANULARITY, new GranularityIcon());
		setIcon(IconId.GRID, loadIcon(Gif16IconMap.class, "Grid.gif"));
		// GRID_OFF gets a BlankIcon with zero width and height instead of a GIF.
		setIcon(IconId.GRID_OFF, new BlankIcon(0, 0));
		setIcon(IconId.GRID_ON, loadIcon(Gif16IconMap.class, "GridOn.gif"));
		setIcon(IconId.HELP, loadIcon(Gif16IconMap.class, "Help.gif"));
		setIcon(IconId.INFORMATION, loadIcon(Gif16IconMap.class, "Information.gif"));
		setIcon(IconId.KEY_COLUMN, loadIcon(Gif16IconMap.class, "KeyColumn.gif"));
		setIcon(IconId.LATEST_OBJECTS, loadIcon(Gif16IconMap.class, "LatestObjects.gif"));
		setIcon(IconId.LATEST_OBJECTS_SMALL, new LatestObjectsSmallIcon());
		setIcon(IconId.LAYER, loadIcon(Gif16IconMap.class, "LayerControl.gif"));
		setIcon(IconId.LAYER_CONTROL, loadIcon(Gif16IconMap.class, "LayerControl.gif"));
		setIcon(IconId.LAYER_SELECTOR, new LayerSelectorIcon());
		setIcon(IconId.LEAF, loadIcon(Gif16IconMap.class, "Leaf.gif"));
		setIcon(IconId.LINK, loadIcon(Gif16IconMap.class, "Link.gif"));
		setIcon(IconId.MAJOR_GRID, loadIcon(Gif16IconMap.class, "Grid.gif"));
		setIcon(IconId.MINOR_GRID, loadIcon(Gif16IconMap.class, "Grid.gif"));
		setIcon(IconId.MOVE, loadIcon(Gif16IconMap.class, "Move.gif"));
		setIcon(IconId.NODE_INDENT, loadIcon(Gif16IconMap.class, "NodeIndent.gif"));
		setIcon(IconId.NODE_OUTDENT, loadIcon(Gif16IconMap.class, "NodeOutdent.gif"));
		setIcon(IconId.NOTE, loadIcon(Gif16IconMap.class, "Note.gif"));
		setIcon(IconId.OBJECT_LASSO, loadIcon(Gif16IconMap.class, "ObjectLasso.gif"));
		setIcon(IconId.OVERVIEW, loadIcon(Gif16IconMap.class, "Overview.gif"));
		setIcon(IconId.OVERVIEW_SELECTOR, new OverviewSelectorIcon());
		setIcon(IconId.PAGE_BEGINNING, new PageBeginningIcon());
		setIcon(IconId.PAGE_END, new PageEndIcon());
		setIcon(IconId.PAGE_SELECTION, new PageSelectionIcon());
		setIcon(IconId.PAGE_EARLIER, new PageEarlierIcon());
		setIcon(IconId.PAGE_LATER, new PageLaterIcon());
		setIcon(IconId.PIN, loadIcon(Gif16IconMap.class, "Pin.gif"));
		setIcon(IconId.POPUP, loadIcon(Gif16IconMap.class, "Popup.gif"));
		setIcon(IconId.POPUP_CLEAR, loadIcon(Gif16IconMap.class, "PopupClear.gif"));
		setIcon(IconId.PRINT, loadIcon(Gif16IconMap.class, "Print.gif"));
		setIcon(IconId.PRINT_PREVIEW, loadIcon(Gif16IconMap.class, "PrintPreview.gif"));
		setIcon(IconId.RECTANGLE, loadIcon(Gif16IconMap.class, "Box.gif"));
		setIcon(IconId.REDO, loadIcon(Gif16IconMap.class, "Redo.gif"));
		setIcon(IconId.RELATIONSHIPS, loadIcon(Gif16IconMap.class, "Relationships.gif"));
		setIcon(IconId.SCROLLING_LOCKED, loadIcon(Gif16IconMap.class, "ScrollLock.gif"));
		setIcon(IconId.SELECT_ALL, loadIcon(Gif16IconMap.class, "SelectAll.gif"));
		setIcon(IconId.SELECTION_INDICATOR, new SelectionIndicatorIcon());
		setIcon(IconId.SPLIT_GANTT_CHART, loadIcon(Gif16IconMap.class, "SplitGanttChart.gif"));
		setIcon(IconId.SPLIT_GANTT_CHART_SMALL, new SplitGanttChartSmallIcon());
		setIcon(IconId.SPREADSHEET, loadIcon(Gif16IconMap.class, "Spreadsheet.gif"));
		setIcon(IconId.TABLE, loadIcon(Gif16IconMap.class, "Table.gif"));
		setIcon(IconId.TASK, loadIcon(Gif16IconMap.class, "Task.gif"));
		setIcon(IconId.TASK_GROUP, loadIcon(Gif16IconMap.class, "TaskGroup.gif"));
		setIcon(IconId.TIME, loadIcon(Gif16IconMap.class, "Time.gif"));
		setIcon(IconId.TIMELINE_OBJECT_EDITOR_CLOSE, new TimelineObjectEditorCloseIcon());
		setIcon(IconId.TIMELINE_OBJECT_EDITOR_PACK, new TimelineObjectEditorPackIcon());
		setIcon(IconId.TIME_NOW, loadIcon(Gif16IconMap.class, "TimeNow.gif"));
		setIcon(IconId.TIME_NOW_SMALL, new TimeNowSmallIcon());
		setIcon(IconId.TIME_SPAN_SMALL, new TimeSpanSmallIcon());
		setIcon(IconId.TIME_SPAN_LASSO, loadIcon(Gif16IconMap.class, "TimeSpanLasso.gif"));
		setIcon(IconId.TIME_ZONE, loadIcon(Gif16IconMap.class, "TimeZone.gif"));
		setIcon(IconId.UNDO, loadIcon(Gif16IconMap.class, "Undo.gif"));
		setIcon(IconId.UNSPLIT_GANTT_CHART, loadIcon(Gif16IconMap.class, "UnsplitGanttChart.gif"));
		setIcon(IconId.UNSPLIT_GANTT_CHART_SMALL, new SplitGanttChartSmallIcon());
		setIcon(IconId.WARNING, loadIcon(Gif16IconMap.class, "Warning.gif"));
		setIcon(IconId.ZOOM_IN, loadIcon(Gif16IconMap.class, "ZoomIn.gif"));
		setIcon(IconId.ZOOM_IN_SMALL, new ZoomInSmallIcon());
		setIcon(IconId.ZOOM_OUT, loadIcon(Gif16IconMap.class, "ZoomOut.gif"));
		setIcon(IconId.ZOOM_OUT_SMALL, new ZoomOutSmallIcon());
	}

	/**
	 * Builds a viewer window with one table row per IconId, in declaration order. Column 0 of each
	 * row holds the ID and column 1 holds whatever getIcon returns for it. No enclosing instance
	 * is needed for the renderer, because IconCellRenderer is a static nested class.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("Flag Icon Registry");
		final Object[][] data = new Object[IconId.values().length][3];
		Gif16IconMap iconRegistry = new Gif16IconMap();

		// data has exactly IconId.values().length rows, so index i lines up with the i-th constant
		// in each values() call.
		for (int i = 0; i < data.length; i++) {
			data[i][0] = IconId.values()[i];
			data[i][1] = iconRegistry.getIcon(IconId.values()[i]);
		}

		String[] columnNames = {"ID", "Icon"};
		// The table is first built with default columns and then given a replacement column model,
		// so that only the second column uses the icon renderer.
		JTable table = new JTable(data, columnNames);
		// A 20 pixel row leaves room for the 16 pixel icons loaded above.
		table.setRowHeight(20);
		DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
		// A new TableColumn has model index 0, so this column shows the IconId values without an
		// explicit setModelIndex.
		TableColumn column1 = new TableColumn();
		column1.setHeaderValue("ID");
		columnModel.addColumn(column1);
		TableColumn column2 = new TableColumn();
		column2.setHeaderValue("Icon");
		// Without this, the column would also read model column 0 and the renderer would receive
		// IconId values instead of icons.
		column2.setModelIndex(1);
		column2.setCellRenderer(new IconCellRenderer());
		columnModel.addColumn(column2);
		table.setColumnModel(columnModel);

		// The "Center" name is used as the BorderLayout constraint of the frame's content pane, so
		// the scroll pane fills the window.
		frame.add("Center", new JScrollPane(table));
		frame.pack();
		frame.setVisible(true);
	}

	// ICON DEFINITIONS

	/*
	 * Base class for the 9x9 pixel icons.
	 */
	abstract class AbstractSquareIcon implements Icon {
		/**
		 * Fixes a 9 by 9 size for its subclasses, which supply only paintIcon. They draw within
		 * offsets 0 to 8 of the given x and y.
		 */
		@Override
		public int getIconHeight() {
			return 9;
		}

		@Override
		public int getIconWidth() {
			return 9;
		}
	}

	/*
	 * Triangle arrow, drawn line by line.
	 */
	static final class TriangleArrowIcon implements Icon {

		/**
		 * Selects whether paintIcon builds the triangle downward from its apex at the top edge or
		 * upward from its apex at the bottom edge.
		 */
		public enum Orientation {
			UP, DOWN
		};

		/**
		 * Read on every paint; it is set only in the constructor.
		 */
		private Orientation orientation;

		public TriangleArrowIcon(Orientation orientation) {
			this.orientation = orientation;
		}

		@Override
		public final int getIconHeight() {
			return 6;
		}

		@Override
		public final int getIconWidth() {
			return 11;
		}

		/**
		 * Uses a darker shade of the component background, not its foreground. x0 = x + 11 / 2 = x
		 * + 5 is the apex column. Row i spans x0 - i to x0 + i, so six rows have widths 1, 3, 5,
		 * 7, 9 and 11. The last row covers x to x + 10, exactly the width of 11. UP starts at y
		 * and grows downward. DOWN starts at y + 5 and grows upward, so the wide base is on top. A
		 * null orientation makes the enum switch throw a NullPointerException.
		 */
		@Override
		public final void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getBackground().darker());
			int x0, y0;

			switch (orientation) {
			case UP:
				x0 = x + getIconWidth() / 2;
				y0 = y;

				for (int i = 0; i < 6; i++) {
					g.drawLine(x0 - i, y0 + i, x0 + i, y0 + i);
				}
				break;
			case DOWN:
				x0 = x + getIconWidth() / 2;
				y0 = y + getIconHeight() - 1;

				for (int i = 0; i < 6; i++) {
					g.drawLine(x0 - i, y0 - i, x0 + i, y0 - i);
				}
				break;
			}
		}
	}

	final class CloseIcon implements Icon {

		@Override
		public final int getIconWidth() {
			return 8;
		}

		@Override
		public final int getIconHeight() {
			return 8;
		}

		/**
		 * Draws two diagonals between opposite corners of the 8 by 8 box, at offsets 0 and 7,
		 * which forms an X.
		 */
		@Override
		public final void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x, y, x + 7, y + 7);
			g.drawLine(x, y + 7, x + 7, y);
		}
	}

	final class CreateNodeIcon implements Icon {

		@Override
		public final int getIconHeight() {
			return 9;
		}

		@Override
		public final int getIconWidth() {
			return 9;
		}

		/**
		 * Draws a right-pointing triangle. Columns x + 2 to x + 6 have heights 9, 7, 5, 3 and 1,
		 * each centred on row y + 4.
		 */
		@Override
		public final void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y, x + 2, y + 8);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 4, y + 2, x + 4, y + 6);
			g.drawLine(x + 5, y + 3, x + 5, y + 5);
			g.drawLine(x + 6, y + 4, x + 6, y + 4);
		}
	}

	final class RedDownTriangleIcon implements Icon {

		@Override
		public int getIconWidth() {
			return 9;
		}

		@Override
		public int getIconHeight() {
			return 5;
		}

		/**
		 * Always paints in red, ignoring the component colours. Rows 0 to 4 have widths 9, 7, 5, 3
		 * and 1, centred on x + 4, so the apex points down at y + 4.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.drawLine(x, y, x + 8, y);
			g.drawLine(x + 1, y + 1, x + 7, y + 1);
			g.drawLine(x + 2, y + 2, x + 6, y + 2);
			g.drawLine(x + 3, y + 3, x + 5, y + 3);
			g.drawLine(x + 4, y + 4, x + 4, y + 4);
		}
	}

	final class RedLeftTriangleIcon implements Icon {

		@Override
		public int getIconWidth() {
			return 5;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		/**
		 * Columns 0 to 4 have heights 1, 3, 5, 7 and 9, centred on y + 4, so the apex sits at x
		 * and points left.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.drawLine(x, y + 4, x, y + 4);
			g.drawLine(x + 1, y + 3, x + 1, y + 5);
			g.drawLine(x + 2, y + 2, x + 2, y + 6);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 4, y, x + 4, y + 8);
		}
	}

	final class RedRightTriangleIcon implements Icon {

		@Override
		public int getIconWidth() {
			return 5;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		/**
		 * Mirrors the left triangle: the full-height column is at x and the single pixel is at x +
		 * 4, y + 4, so it points right.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.drawLine(x, y, x, y + 8);
			g.drawLine(x + 1, y + 1, x + 1, y + 7);
			g.drawLine(x + 2, y + 2, x + 2, y + 6);
			g.drawLine(x + 3, y + 3, x + 3, y + 5);
			g.drawLine(x + 4, y + 4, x + 4, y + 4);
		}
	}

	final class RedUpTriangleIcon implements Icon {

		@Override
		public int getIconWidth() {
			return 9;
		}

		@Override
		public int getIconHeight() {
			return 5;
		}

		/**
		 * Rows grow from one pixel at x + 4 on row 0 to the full width of 9 on row 4, so the apex
		 * points up.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.drawLine(x + 4, y, x + 4, y);
			g.drawLine(x + 3, y + 1, x + 5, y + 1);
			g.drawLine(x + 2, y + 2, x + 6, y + 2);
			g.drawLine(x + 1, y + 3, x + 7, y + 3);
			g.drawLine(x, y + 4, x + 8, y + 4);
		}
	}

	/**
	 * One JLabel is reused for every icon cell. Each call restyles it and returns the same
	 * instance, which the table paints and then discards.
	 */
	static final class IconCellRenderer extends JLabel implements TableCellRenderer {

		public IconCellRenderer() {
			setText("");
			setIcon(null);
			// JLabel is transparent by default, so without this the background set for selected or
			// unselected rows would not be painted.
			setOpaque(true);
		}

		/**
		 * Both colour pairs are reassigned on every call, so a previously selected row's colours
		 * never carry over to the next cell rendered with the shared label.
		 */
		@Override
		public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			// The value must be an Icon or null; any other type throws ClassCastException, and
			// null leaves the label without an icon.
			setIcon((Icon) value);
			return this;
		}

	}

	final class LayerSelectorIcon implements Icon {

		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}

		/**
		 * Reports 16 by 9 but draws only between x + 4 and x + 11. It paints three two-row bars on
		 * rows 0–1, 3–4 and 6–7, with a blank row between each pair.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 4, y, x + 11, y);
			g.drawLine(x + 4, y + 1, x + 11, y + 1);
			g.drawLine(x + 4, y + 3, x + 11, y + 3);
			g.drawLine(x + 4, y + 4, x + 11, y + 4);
			g.drawLine(x + 4, y + 6, x + 11, y + 6);
			g.drawLine(x + 4, y + 7, x + 11, y + 7);
		}
	}

	final class AllObjectsSmallIcon extends AbstractSquareIcon {

		/**
		 * Draws two triangles pointing away from each other, centred on row y + 4. Columns 0 to 3
		 * grow from a single pixel at x, columns 5 to 8 shrink to a single pixel at x + 8, and
		 * column 4 is left empty as a gap.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x, y + 4, x, y + 4);
			g.drawLine(x + 1, y + 3, x + 1, y + 5);
			g.drawLine(x + 2, y + 2, x + 2, y + 6);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 5, y + 1, x + 5, y + 7);
			g.drawLine(x + 6, y + 2, x + 6, y + 6);
			g.drawLine(x + 7, y + 3, x + 7, y + 5);
			g.drawLine(x + 8, y + 4, x + 8, y + 4);
		}
	}

	final class BookmarkSmallIcon extends AbstractSquareIcon {

		/**
		 * Five columns start at the top edge. Their bottoms at y + 8, y + 7, y + 6, y + 7 and y +
		 * 8 cut a V-shaped notch into the lower edge.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y, x + 2, y + 8);
			g.drawLine(x + 3, y, x + 3, y + 7);
			g.drawLine(x + 4, y, x + 4, y + 6);
			g.drawLine(x + 5, y, x + 5, y + 7);
			g.drawLine(x + 6, y, x + 6, y + 8);
		}
	}

	final class LatestObjectsSmallIcon extends AbstractSquareIcon {

		/**
		 * Paints the same pixels as CreateNodeIcon: a right-pointing triangle from x + 2 to x + 6.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y, x + 2, y + 8);
			g.drawLine(x + 3, y + 1, x + 3, y + 7);
			g.drawLine(x + 4, y + 2, x + 4, y + 6);
			g.drawLine(x + 5, y + 3, x + 5, y + 5);
			g.drawLine(x + 6, y + 4, x + 6, y + 4);
		}
	}

	final class EarliestObjectsSmallIcon extends AbstractSquareIcon {

		/**
		 * Mirror of the latest-objects shape: a single pixel at x + 2 grows to a full-height
		 * column at x + 6, so the triangle points left.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y + 4, x + 2, y + 4);
			g.drawLine(x + 3, y + 3, x + 3, y + 5);
			g.drawLine(x + 4, y + 2, x + 4, y + 6);
			g.drawLine(x + 5, y + 1, x + 5, y + 7);
			g.drawLine(x + 6, y, x + 6, y + 8);
		}
	}

	final class GotoIcon extends AbstractSquareIcon {

		/**
		 * Rows 1 to 5 form a downward triangle of widths 9, 7, 5, 3 and 1. Rows 7 and 8 are
		 * full-width bars below it, separated from it by the empty row 6.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 4, y + 5, x + 4, y + 5);
			g.drawLine(x + 3, y + 4, x + 5, y + 4);
			g.drawLine(x + 2, y + 3, x + 6, y + 3);
			g.drawLine(x + 1, y + 2, x + 7, y + 2);
			g.drawLine(x, y + 1, x + 8, y + 1);
			g.drawLine(x, y + 7, x + 8, y + 7);
			g.drawLine(x, y + 8, x + 8, y + 8);
		}

	}

	final class GranularityIcon extends AbstractSquareIcon {

		/**
		 * Rows 1 to 7 have widths 3, 5, 7, 7, 7, 5 and 3, centred on x + 4, giving a rounded blob.
		 */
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

	final class PageBeginningIcon extends AbstractSquareIcon {

		/**
		 * Draws a two-pixel bar on columns 1–2, then a left-pointing triangle. Loop step i draws
		 * column x + 3 + i from y + 4 - i to y + 4 + i. For example, i = 0 is one pixel at x + 3,
		 * and i = 4 is column x + 7 spanning y to y + 8.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 1, y, x + 1, y + 8);
			g.drawLine(x + 2, y, x + 2, y + 8);

			for (int i = 0; i < 5; i++) {
				g.drawLine(x + 3 + i, y + 4 - i, x + 3 + i, y + 4 + i);
			}
		}

	}

	final class PageEarlierIcon extends AbstractSquareIcon {

		/**
		 * Uses the same loop as PageBeginningIcon but without the bar, leaving only the
		 * left-pointing triangle from x + 3 to x + 7.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());

			for (int i = 0; i < 5; i++) {
				g.drawLine(x + 3 + i, y + 4 - i, x + 3 + i, y + 4 + i);
			}
		}

	}

	final class PageEndIcon extends AbstractSquareIcon {

		/**
		 * Draws the bar on columns 7–8, then a right-pointing triangle. Step i draws column x + 6
		 * - i, so i = 0 is the apex pixel at x + 6 and i = 4 is column x + 2 spanning the full
		 * height.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 7, y, x + 7, y + 8);
			g.drawLine(x + 8, y, x + 8, y + 8);

			for (int i = 0; i < 5; i++) {
				g.drawLine(x + 6 - i, y + 4 - i, x + 6 - i, y + 4 + i);
			}
		}

	}

	final class PageLaterIcon extends AbstractSquareIcon {

		/**
		 * Uses the same loop as PageEndIcon without the bar, giving a right-pointing triangle
		 * whose base is at x + 2 and apex at x + 6.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());

			for (int i = 0; i < 5; i++) {
				g.drawLine(x + 6 - i, y + 4 - i, x + 6 - i, y + 4 + i);
			}
		}

	}

	final class PageSelectionIcon extends AbstractSquareIcon {

		/**
		 * Paints the same pixels as GranularityIcon.
		 */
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

	final class TimeNowSmallIcon extends AbstractSquareIcon {

		/**
		 * Draws a downward triangle on rows 0 to 4, then a three-column stem on x + 3 to x + 5
		 * over the full height. The stem overlaps the triangle's centre.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x, y, x + 8, y);
			g.drawLine(x + 1, y + 1, x + 7, y + 1);
			g.drawLine(x + 2, y + 2, x + 6, y + 2);
			g.drawLine(x + 3, y + 3, x + 5, y + 3);
			g.drawLine(x + 4, y + 4, x + 4, y + 4);
			g.drawLine(x + 3, y, x + 3, y + 8);
			g.drawLine(x + 4, y, x + 4, y + 8);
			g.drawLine(x + 5, y, x + 5, y + 8);
		}
	}

	final class TimeSpanSmallIcon extends AbstractSquareIcon {

		/**
		 * Draws a bar across rows 2 to 4. Beneath each end, it adds a small triangle whose columns
		 * shorten toward the middle: columns 0 and 8 reach y + 7, columns 1 and 7 reach y + 6, and
		 * columns 2 and 6 stop at y + 5.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x, y + 2, x + 8, y + 2);
			g.drawLine(x, y + 3, x + 8, y + 3);
			g.drawLine(x, y + 4, x + 8, y + 4);
			g.drawLine(x, y + 5, x, y + 7);
			g.drawLine(x + 1, y + 5, x + 1, y + 6);
			g.drawLine(x + 2, y + 5, x + 2, y + 5);
			g.drawLine(x + 8, y + 5, x + 8, y + 7);
			g.drawLine(x + 7, y + 5, x + 7, y + 6);
			g.drawLine(x + 6, y + 5, x + 6, y + 5);
		}

	}

	final class ZoomInSmallIcon extends AbstractSquareIcon {

		/**
		 * Draws a plus sign from two three-pixel-thick arms: rows 3–5 spanning columns 1–7, and
		 * columns 3–5 spanning rows 1–7.
		 */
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

	final class ZoomOutSmallIcon extends AbstractSquareIcon {

		/**
		 * Paints only the horizontal arm of the zoom-in plus, giving a minus sign.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x + 1, y + 3, x + 7, y + 3);
			g.drawLine(x + 1, y + 4, x + 7, y + 4);
			g.drawLine(x + 1, y + 5, x + 7, y + 5);
		}

	}

	/**
	 * Reports 16 by 9 but fills only an 8 by 8 square covering x + 3 to x + 10 and rows 0 to 7.
	 */
	final class OverviewSelectorIcon implements Icon {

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
			g.fillRect(x + 3, y, 8, 8);
		}

	}

	final class SelectionIndicatorIcon implements Icon {
		@Override
		public final int getIconWidth() {
			return 5;
		}

		@Override
		public final int getIconHeight() {
			return 9;
		}

		/**
		 * Paints the same right-pointing triangle as RedRightTriangleIcon, but in the component's
		 * foreground colour.
		 */
		@Override
		public final void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x, y, x, y + 8);
			g.drawLine(x + 1, y + 1, x + 1, y + 7);
			g.drawLine(x + 2, y + 2, x + 2, y + 6);
			g.drawLine(x + 3, y + 3, x + 3, y + 5);
			g.drawLine(x + 4, y + 4, x + 4, y + 4);
		}
	}

	final class SplitGanttChartSmallIcon extends AbstractSquareIcon {

		/**
		 * Rows 0 and 1 are full bars. On rows 2 to 4 only the edges remain, narrowing from 3
		 * pixels to 1 pixel on each side. Rows 5 to 8 form an upward triangle of widths 3, 5, 7
		 * and 9.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x, y, x + 8, y);
			g.drawLine(x, y + 1, x + 8, y + 1);
			g.drawLine(x, y + 2, x + 2, y + 2);
			g.drawLine(x + 6, y + 2, x + 8, y + 2);
			g.drawLine(x, y + 3, x + 1, y + 3);
			g.drawLine(x + 7, y + 3, x + 8, y + 3);
			g.drawLine(x, y + 4, x, y + 4);
			g.drawLine(x + 8, y + 4, x + 8, y + 4);
			g.drawLine(x + 3, y + 5, x + 5, y + 5);
			g.drawLine(x + 2, y + 6, x + 6, y + 6);
			g.drawLine(x + 1, y + 7, x + 7, y + 7);
			g.drawLine(x, y + 8, x + 8, y + 8);
		}
	}

	final class TimelineObjectEditorCloseIcon implements Icon {

		@Override
		public final int getIconHeight() {
			return 8;
		}

		@Override
		public final int getIconWidth() {
			return 8;
		}

		/**
		 * Draws the same X across an 8 by 8 box as CloseIcon.
		 */
		@Override
		public final void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawLine(x, y, x + 7, y + 7);
			g.drawLine(x, y + 7, x + 7, y);
		}
	}

	final class TimelineObjectEditorPackIcon implements Icon {

		@Override
		public final int getIconHeight() {
			return 8;
		}

		@Override
		public final int getIconWidth() {
			return 8;
		}

		/**
		 * drawRect outlines width + 1 by height + 1 pixels, so the first square covers offsets 0
		 * to 5. The second begins inside it at offset 4, so the two outlines overlap at one
		 * corner.
		 */
		@Override
		public final void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			g.drawRect(x, y, 5, 5);
			g.drawRect(x + 4, y + 4, 4, 4);
		}
	}

}
