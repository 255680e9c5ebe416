/*
 * Draws the header row of the Gantt chart's tree table and turns mouse input on it into column
 * resizing, sorting, hover focus and popup menus. Painting, hit testing and bounds all walk the
 * column model in display order through a ColumnModelIterator placed by the chart's key column
 * position, so every x coordinate is a running sum of column widths. Each header is stamped by a
 * renderer looked up from the class of its header value (or its name), with a per-class cache over
 * the registered map. Clicks edit the ordered sortEntries list and then pass a snapshot of it to
 * the chart's sortTables on a new thread. The header listens to the chart, the column model and
 * each column, so model swaps, column changes and sort events lead to relayout or repaint.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.ColumnModelEvent;
import com.dlsc.flexgantt.model.treetable.ColumnModelIterator;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.model.treetable.IColumnModelListener;
import com.dlsc.flexgantt.model.treetable.SortDirection;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.GanttChartControl;
import com.dlsc.flexgantt.swing.ISortingListener;
import com.dlsc.flexgantt.swing.SortingEvent;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.util.ColorUtil;
import com.dlsc.flexgantt.swing.util.CustomizableLineBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.CellRendererPane;
import javax.swing.JPopupMenu;

public class TreeTableHeader extends GanttChartControl implements PropertyChangeListener,
    MouseListener, MouseMotionListener, IColumnModelListener, ISortingListener {

    /**
     * Used only for FINER/FINEST tracing of paint and mouse events.
     */
    private static final Logger LOGGER = Logger.getLogger(TreeTableHeader.class.getName());

    /**
     * The cursor set on this component also serves as the interaction mode: mouseDragged compares
     * it with == to these instances, so setCursor must be given these same objects.
     */
    private static final Cursor RESIZE_CURSOR = new Cursor(Cursor.E_RESIZE_CURSOR);
    private static final Cursor MOVE_CURSOR = new Cursor(Cursor.MOVE_CURSOR);
    private static final Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * Pseudo column painted after the last real column to fill the rest of the header when
     * showingFillerColumn is set; getColumnLocation accepts it even though it is not in the model.
     */
    private TreeTableColumn fillerColumn;
    /**
     * Column whose resize zone was pressed; set in mousePressed, resized in mouseDragged and
     * cleared on release.
     */
    private TreeTableColumn draggedColumn;
    private CellRendererPane rendererPane;

    private int dragOffset;
    /**
     * Updated during drags and only read by the FINER log output in paintColumnHeader.
     */
    private int dragCurrent;

    private IColumnModel model;

    private boolean showingFillerColumn = true;
    /**
     * Active sort keys in priority order; entry i is reported as sort position i + 1. A column
     * with no entry is unsorted.
     */
    private List<SortEntry> sortEntries;

    /**
     * Column under the mouse, tracked by mouseMoved and cleared on mouseExited; drawn as focused
     * only while focusEnabled is true.
     */
    private TreeTableColumn focusedColumn;

    private Color gridColor;

    /**
     * Explicit renderer registrations keyed by header value class.
     */
    private Map<Class, IColumnHeaderRenderer> rendererMap;
    /**
     * Memo of lookups, including superclass fallbacks and null results; it must be cleared
     * whenever rendererMap changes or stale fallbacks would keep being returned.
     */
    private Map<Class, IColumnHeaderRenderer> rendererCache;

    private ITreeTableHeaderMenuProvider menuProvider;
    private boolean doubleClickResizeEnabled;
    /**
     * Defaults to false, so hover focus is not drawn until enabled.
     */
    private boolean focusEnabled;

    public TreeTableHeader(AbstractGanttChart gc) {
        super(gc);

        // The filler has an empty name, so with no header value its renderer is looked up for
        // String and falls back to the Object renderer unless a String renderer is registered.
        fillerColumn = new TreeTableColumn("", Object.class, Integer.MAX_VALUE);

        sortEntries = new ArrayList<SortEntry>();
        gridColor = ColorUtil.getGridColor();
        rendererPane = new CellRendererPane();
        menuProvider = new DefaultTreeTableHeaderMenuProvider();

        doubleClickResizeEnabled = true;

        setName("TreeTableHeader");
        setFocusable(false);
        // The CellRendererPane has to be a child of this component to paint renderer components
        // without putting them in the visible hierarchy.
        add(rendererPane);

        addMouseListener(this);
        addMouseMotionListener(this);

        // Both maps must exist before setColumnHeaderRenderer below, which clears the cache and
        // writes to the map.
        rendererMap = new HashMap<Class, IColumnHeaderRenderer>(10);
        rendererCache = new HashMap<Class, IColumnHeaderRenderer>(10);

        // Registered under Object so the superclass walk in getColumnHeaderRenderer finds a
        // renderer for any header value class while this entry stays in the map.
        setColumnHeaderRenderer(Object.class, new DefaultColumnHeaderRenderer());

        setBorder(new CustomizableLineBorder(true, false, true, false));
        setOpaque(true);

        // setModel rejects null and reads the key column of the model without a null check, so the
        // chart's model must already have a key column here.
        setModel(gc.getColumnModel());

        gc.addPropertyChangeListener(this);
        gc.addSortingListener(this);

        Timeline timeline = gc.getTimeline();
        // Preferred height takes the timeline's preferred height into account, so a timeline
        // resize must trigger relayout of this header.
        timeline.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                revalidate();
            }
        });

    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintColumnHeaders(g);
    }

    /**
     * Paints columns left to right in display order. Each header is inset by one pixel on both
     * sides and a grid line drawn on its last pixel; for widths 100 and 80, the first is painted
     * at x=1 width 98 with a line at 99, the second at x=101 width 78 with a line at 179.
     */
    protected void paintColumnHeaders(Graphics g) {
        int x = 0;
        TreeTableColumn column;

        AbstractGanttChart ganttChart = getGanttChart();

        ColumnModelIterator iter = new ColumnModelIterator(model, ganttChart.getKeyColumnPosition());

        while (iter.hasNext()) {
            column = iter.next();
            int width = column.getWidth();
            paintColumnHeader(g, column, x + 1, 0, width - 2, getHeight());

            x += width;

            g.setColor(gridColor);
            g.drawLine(x - 1, 0, x - 1, getHeight());
        }

        // The filler starts where the last column ended and takes the header width left over
        // beyond the model's total column width.
        if (showingFillerColumn) {
            int width = getWidth() - model.getTotalColumnWidth();
            paintColumnHeader(g, fillerColumn, x, 0, width, getHeight());
        }

    }

    /**
     * The header value falls back to the column name, and its class selects the renderer. Sort
     * state is matched by model index rather than column identity, so columns sharing a model
     * index show the same direction and position.
     */
    protected void paintColumnHeader(Graphics g, TreeTableColumn column, int x, int y, int width,
        int height) {

        Object value = column.getHeaderValue();
        if (value == null) {
            value = column.getName();
        }

        IColumnHeaderRenderer renderer = getColumnHeaderRenderer(value.getClass());

        SortDirection sortDir = SortDirection.NONE;
        for (SortEntry se : sortEntries) {
            if (se.column.getModelIndex() == column.getModelIndex()) {
                if (se.ascending) {
                    sortDir = SortDirection.ASCENDING;
                } else {
                    sortDir = SortDirection.DESCENDING;
                }
                break;
            }
        }

        boolean hasFocus = (focusedColumn == column) && focusEnabled;
        int sortPosition = getSortPosition(column.getModelIndex());

        Component comp = renderer.getColumnHeaderRendererComponent(this, column, false, hasFocus,
            sortDir, sortPosition);

        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("g = " + g + " column = " + column + " activeColumn = " + draggedColumn
                + " dragCurrent = " + dragCurrent + " x = " + x + " y = " + y + " width = " + width
                + " height = " + height);
        }

        // The final true makes the renderer pane validate the component before painting it at the
        // given bounds.
        rendererPane.paintComponent(g, comp, this, x, y, width, height, true);

    }

    /**
     * Returns the 1-based priority of the first entry with this model index, or -1 when the column
     * is not sorted; with entries [A, B], B gives 2.
     */
    public int getSortPosition(int modelIndex) {

        for (int i = 0; i < sortEntries.size(); i++) {
            SortEntry se = sortEntries.get(i);
            if (se.column.getModelIndex() == modelIndex) {
                return i + 1;
            }
        }

        return -1;
    }

    public int getSortCount() {
        return sortEntries.size();
    }

    public TreeTableColumn getDraggedColumn() {
        return draggedColumn;
    }

    /**
     * Width is the model's total column width. Height is the largest preferred height among
     * renderer components for the key column and every model column, measured with no sort
     * direction, and at least the timeline's preferred height so the header lines up with it.
     */
    @Override
    public Dimension getPreferredSize() {
        int width = model.getTotalColumnWidth();

        IColumnHeaderRenderer renderer = null;

        if (model.getKeyColumn() != null) {
            Object value = model.getKeyColumn().getHeaderValue();
            if (value == null) {
                value = model.getKeyColumn().getName();
            }

            renderer = getColumnHeaderRenderer(value.getClass());
        }

        int sortPosition = -1;

        if (model.getKeyColumn() != null) {
            sortPosition = getSortPosition(model.getKeyColumn().getModelIndex());
        }

        Component comp = null;

        if (renderer != null) {
            comp = renderer.getColumnHeaderRendererComponent(this, model.getKeyColumn(), false,
                false, SortDirection.NONE, sortPosition);
        }

        int height = 0;
        if (comp != null) {
            height = comp.getPreferredSize().height;
        }

        TreeTableColumn column;
        Object value;

        int count = model.getColumnCount();
        for (int i = 0; i < count; i++) {
            column = model.getColumn(i);

            if (column != null) {

                value = column.getHeaderValue();
                if (value == null) {
                    value = column.getName();
                }

                renderer = getColumnHeaderRenderer(value.getClass());

                sortPosition = getSortPosition(column.getModelIndex());

                comp = renderer.getColumnHeaderRendererComponent(this, column, false, false,
                    SortDirection.NONE, sortPosition);

                height = Math.max(height, comp.getPreferredSize().height);
            }
        }

        height = Math.max(height, getGanttChart().getTimeline().getPreferredSize().height);

        return new Dimension(width, height);
    }

    /**
     * Finds the column at the specified location (relative to this TreeTableHeader) and returns the column index. If the key column is at the specified
     * location, -1 is returned; for any other column the returned index counts the displayed columns without the key column. If there is no column at the
     * specified position this method returns Integer.MIN_VALUE.
     * 
     * @param x
     * @return the column index or Integer.MIN_VALUE if not column exists at the specified x coordinate
     * @see #getColumnAt(int)
     * @throws IllegalArgumentException
     *            if x < 0
     */
    public int getColumnIndexAt(int x) {

        // A negative x is rejected instead of being reported as "no column".
        if (x < 0) {
            throw new IllegalArgumentException("x must be > 0");
        }

        int p = 0;

        AbstractGanttChart ganttChart = getGanttChart();
        ColumnModelIterator iter = new ColumnModelIterator(model, ganttChart.getKeyColumnPosition());
        int counter = 0;

        while (iter.hasNext()) {
            TreeTableColumn column = iter.next();
            int width = column.getWidth();
            // The right edge is inclusive, so a boundary pixel belongs to the left column. With
            // the key column first at width 100 and a second column of 80, x=100 gives -1 and
            // x=150 gives 0; x=181 gives Integer.MIN_VALUE.
            if ((x >= p) && (x <= p + width)) {
                if (column == model.getKeyColumn()) {
                    return -1;
                } else {
                    return counter;
                }
            }

            // Only non-key columns advance the counter, so indices count displayed columns with
            // the key column left out, matching getColumn(int).
            if (!column.equals(model.getKeyColumn())) {
                counter++;
            }

            p += width;
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Detaches from the old model and all its columns before attaching to the new one, so column
     * property changes of a replaced model no longer trigger repaints here.
     */
    private void setModel(IColumnModel model) {

        if (model == null) {
            throw new IllegalArgumentException("model can not be NULL");
        }

        IColumnModel oldModel = this.model;
        if (oldModel != null) {
            oldModel.removeColumnModelListener(this);

            TreeTableColumn column = oldModel.getKeyColumn();
            if (column != null) {
                column.removePropertyChangeListener(this);
            }

            int count = oldModel.getColumnCount();
            for (int i = 0; i < count; i++) {
                column = oldModel.getColumn(i);
                column.removePropertyChangeListener(this);
            }

        }

        this.model = model;
        this.model.addColumnModelListener(this);

        // The key column and each model column get this header as property listener, which is how
        // column changes reach propertyChange and repaint.
        int count = model.getColumnCount();

        TreeTableColumn column = model.getKeyColumn();
        column.addPropertyChangeListener(this);

        for (int i = 0; i < count; i++) {
            column = model.getColumn(i);
            column.addPropertyChangeListener(this);
        }

    }

    public IColumnModel getModel() {
        return model;
    }

    /**
     * @param focusEnabled
     *            the focusEnabled to set
     */
    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    /**
     * @return the focusEnabled
     */
    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    // ************************************************************************
    // ********************** IColumnModelListener ****************************
    // ************************************************************************

    @Override
    public void columnModelChanged(ColumnModelEvent evt) {

        // Added and inserted columns gain this header as listener and removed ones lose it; any
        // event, including other ids, then revalidates because the preferred size depends on the
        // columns.
        TreeTableColumn column = evt.getColumn();

        switch (evt.getId()) {
        case COLUMN_ADDED:
            column.addPropertyChangeListener(this);
            break;
        case COLUMN_REMOVED:
            column.removePropertyChangeListener(this);
            break;
        case COLUMN_INSERTED:
            column.addPropertyChangeListener(this);
            break;
        default:
            break;
        }

        invalidate();
        validate();
    }

    /**
     * Returns the column whose resize zone contains x, or null. For a column starting at 0 with
     * width 100, x from 95 to 99 hits it, while x=100 belongs to the next column.
     */
    private TreeTableColumn checkColumnAt(int x) {

        ColumnModelIterator iter = null;

        int kp = getGanttChart().getKeyColumnPosition();
        iter = new ColumnModelIterator(model, kp);

        int p = 0;

        TreeTableColumn column;
        int width;

        // only the last 5 pixels of a column count as its resize area
        while (iter.hasNext()) {
            column = iter.next();
            width = column.getWidth();
            if ((x >= p + width - 5) && (x < p + width)) {
                return column;
            }

            p += width;
        }

        return null;
    }

    /**
     * Returns the column at the passed index (relative to this treetable). If there is no column at the passed index null will be returned.
     * 
     * @param index
     * @return the column at 'index' or null if no such column exists
     */
    public TreeTableColumn getColumn(int index) {

        // An index of -1 means the key column; other indices are walked in display order skipping
        // the key column, so a result of getColumnIndexAt maps back to the same column and
        // Integer.MIN_VALUE yields null.
        if (index == -1) {
            return model.getKeyColumn();
        } else {
            int kp = getGanttChart().getKeyColumnPosition();

            ColumnModelIterator iter = new ColumnModelIterator(model, kp);

            int count = 0;

            while (iter.hasNext()) {
                TreeTableColumn col = iter.next();
                if (col != model.getKeyColumn()) {
                    if (index == count) {
                        return col;
                    }

                    count++;
                }
            }
        }

        return null;
    }

    /**
     * Returns the column at the passed x coordinate in treetable coordinates.
     * 
     * @param x
     * @return the column at the x coordinate or null if no such column exists
     */
    public TreeTableColumn getColumnAt(int x) {
        // Throws IllegalArgumentException for negative x through getColumnIndexAt.
        int index = getColumnIndexAt(x);

        return getColumn(index);
    }

    /**
     * Gets called when a mouse button was clicked on the header
     * 
     * @param e
     *            the MouseEvent
     */
    @Override
    public void mouseClicked(MouseEvent e) {

        if (!maybeShowPopup(e)) {
            // ignore clicks that are not primary button clicks
            if (e.getButton() == MouseEvent.BUTTON1) {
                int index = getColumnIndexAt(e.getX());

                if (index != Integer.MIN_VALUE) {
                    // -1 selects the key column; other indices are passed to model.getColumn.
                    TreeTableColumn col = model.getKeyColumn();

                    if (index != -1) {
                        col = model.getColumn(index);
                    }

                    // A double click while the resize cursor is showing fits widths instead of
                    // sorting: with Shift down all columns, otherwise just the column at this
                    // index.
                    if ((e.getClickCount() == 2) && getCursor().equals(RESIZE_CURSOR)
                        && doubleClickResizeEnabled) {

                        if (e.isShiftDown()) {
                            getGanttChart().optimizeColumnWidth();
                        } else {
                            getGanttChart().optimizeColumnWidth(index);
                        }

                        return;
                    }

                    // Any cursor other than the default, such as the resize cursor after a press
                    // in a resize zone, suppresses sorting.
                    if (!getCursor().equals(DEFAULT_CURSOR)) {
                        return;
                    }

                    // Holding the platform menu shortcut key (Ctrl or Command) adds the column to
                    // the existing sort instead of replacing it.
                    boolean keepSortedColumns = (e.getModifiers() & Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask()) != 0;

                    sortColumn(col, keepSortedColumns);
                }
            }
        }
    }

    /**
     * Without keepSortedColumns, other entries are dropped if their column supports NONE, and the
     * clicked column either advances its state or is added as ascending (descending if ascending
     * is unsupported). With keepSortedColumns, the other entries stay and the clicked column
     * advances or is appended as the lowest priority. Example: entries [A asc, B desc], plain
     * click on B removes A (if it allows NONE), then B moves from descending to unsorted, or to
     * ascending if NONE is unsupported.
     */
    public void sortColumn(TreeTableColumn col, boolean keepSortedColumns) {
        if (col.isSortable()) {
            int modelIndex = col.getModelIndex();

            boolean found = false;

            if (!keepSortedColumns) {
                // Iterates backwards so removing an entry does not shift entries still to be
                // visited.
                for (int i = sortEntries.size() - 1; i >= 0; i--) {
                    SortEntry se = sortEntries.get(i);

                    if (se.column.getModelIndex() != modelIndex) {

                        if (se.column.isSupported(SortDirection.NONE)) {
                            sortEntries.remove(se);
                        }

                    } else {
                        found = true;
                    }
                }

                if (!found) {
                    // A new entry starts ascending when the column allows it, else descending.
                    SortEntry se = new SortEntry();
                    se.column = col;

                    if (col.isSupported(SortDirection.ASCENDING)) {
                        se.ascending = true;
                    } else {
                        se.ascending = false;
                    }

                    sortEntries.add(se);
                }
            } else {
                boolean found2 = false;

                for (int i = sortEntries.size() - 1; i >= 0; i--) {
                    SortEntry se = sortEntries.get(i);

                    if (se.column.getModelIndex() == modelIndex) {
                        found2 = true;
                        nextState(se);
                    }
                }

                if (!found2) {
                    SortEntry se = new SortEntry();
                    se.column = col;

                    if (col.isSupported(SortDirection.ASCENDING)) {
                        se.ascending = true;
                    } else {
                        se.ascending = false;
                    }

                    sortEntries.add(se);
                }
            }

            // The found entry is advanced only after the removal loop, so all entries with this
            // model index go to their next state once.
            if (found) {
                // now we need to update the state for
                // all columns which have the same model index
                // than the one the user clicked on
                for (int i = sortEntries.size() - 1; i >= 0; i--) {
                    SortEntry se = sortEntries.get(i);

                    if (se.column.getModelIndex() == modelIndex) {
                        nextState(se);
                    }
                }
            }

            // The sort keys are copied into arrays before the thread starts, so the sort uses a
            // fixed snapshot while sortEntries can keep changing on the event thread.
            int s = sortEntries.size();
            final int[] modelIndices = new int[s];
            final boolean[] ascending = new boolean[s];

            for (int i = 0; i < s; i++) {
                SortEntry se = sortEntries.get(i);
                modelIndices[i] = se.column.getModelIndex();
                ascending[i] = se.ascending;
            }

            // Sorting runs off the event thread; completion is reported back through the sorting
            // listener, which repaints.
            Thread thread = new Thread() {

                @Override
                public void run() {
                    getGanttChart().sortTables(modelIndices, ascending);
                }
            };
            thread.setName("FlexGanttSortingThread");
            thread.start();
        }
    }

    /**
     * Cycles ascending to descending to unsorted, then a later click adds ascending again. A step
     * the column does not support is skipped, and if neither option is supported the entry is left
     * unchanged. Callers loop backwards, so removing the entry here is safe for them.
     */
    private void nextState(SortEntry se) {
        // if ascending, then next state is descending or not being
        // sorted
        if (se.ascending) {
            if (se.column.isSupported(SortDirection.DESCENDING)) {
                se.ascending = false;
            } else if (se.column.isSupported(SortDirection.NONE)) {
                sortEntries.remove(se);
            }
        } else {
            // if descending, then the next state is not being sorted
            // or ascending sort
            if (se.column.isSupported(SortDirection.NONE)) {
                sortEntries.remove(se);
            } else if (se.column.isSupported(SortDirection.ASCENDING)) {
                se.ascending = true;
            }
        }
    }

    // ************************************************************************
    // ************************ MouseListener *********************************
    // ************************************************************************

    @Override
    public void mousePressed(MouseEvent e) {
        // set focus on ganttchart
        getGanttChart().requestFocus();

        // A press in a resize zone starts resize mode, which mouseDragged reads from the cursor;
        // any other press resets to the default cursor so a click there can sort.
        if (!maybeShowPopup(e)) {
            draggedColumn = checkColumnAt(e.getX());

            if (draggedColumn != null) {
                setCursor(RESIZE_CURSOR);
            } else {
                setCursor(DEFAULT_CURSOR);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // The cursor is left as it is and only updated on the next mouse move.
        draggedColumn = null;
        // Also checked on release because some platforms report the popup trigger on release and
        // others on press.
        maybeShowPopup(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        LOGGER.finest(e.toString());
    }

    @Override
    public void mouseExited(MouseEvent e) {
        LOGGER.finest(e.toString());
        // Clearing focus on exit stops a header from staying highlighted after the mouse leaves.
        focusedColumn = null;
        repaint();
    }

    // ************************************************************************
    // *********************** MouseMotionListener ****************************
    // ************************************************************************

    @Override
    public void mouseDragged(MouseEvent e) {
        LOGGER.finest(e.toString());
        if (getCursor() == MOVE_CURSOR) {
            dragCurrent = e.getX() - dragOffset;

            repaint();
        } else if (getCursor() == RESIZE_CURSOR) {
            // The new width is the distance from the column's left edge to the mouse, but not
            // below the minimum; a column at x=200 with the mouse at 350 gets 150, and with the
            // mouse at 210 and minimum 20 it gets 20.
            Rectangle rect = getColumnBounds(draggedColumn);

            if (rect != null) {
                dragCurrent = rect.x;

                int newWidth = Math.max(draggedColumn.getMinimumWidth(), e.getX() - rect.x);

                try {
                    // A width the column rejects is ignored so the drag continues without an
                    // exception.
                    draggedColumn.setWidth(newWidth);
                } catch (IllegalArgumentException e1) {
                    // do nothing
                }
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        LOGGER.finest(e.toString());
        // The cursor is refreshed on every move, which is what later presses, clicks and drags
        // rely on to choose their mode.
        if (checkColumnAt(e.getX()) != null) {
            setCursor(RESIZE_CURSOR);
        } else {
            setCursor(DEFAULT_CURSOR);
        }

        TreeTableColumn column = null;
        int index = getColumnIndexAt(e.getX());

        if (index != Integer.MIN_VALUE) {
            if (index == -1) {
                column = model.getKeyColumn();
            } else {
                column = model.getColumn(index);
            }
        }

        // Repaints only when the hovered column actually changes, not on every move.
        if (column != focusedColumn) {
            focusedColumn = column;
            repaint();
        }

    }

    // ************************************************************************
    // ************************************************************************
    // ************************************************************************

    /**
     * Returns the x coordinate of passed column. If the column does not belong to the column model of this treetable an IllegalArgumentException is thrown.
     * 
     * @param c
     * @return the x coordinate of the passed column
     * @throws IllegalArgumentException
     *             if the column does not belong to the column model
     */
    public int getColumnLocation(TreeTableColumn c) {

        AbstractGanttChart ganttChart = getGanttChart();

        ColumnModelIterator iter = new ColumnModelIterator(model, ganttChart.getKeyColumnPosition());

        TreeTableColumn column;
        int x = 0;
        // The location is the sum of the widths of the columns before c in display order; with
        // widths 100 and 80 the second column starts at 100.
        while (iter.hasNext()) {
            column = iter.next();
            if (column == c) {

                return x;
            } else {
                x += column.getWidth();
            }
        }

        // After the loop x is the right end of the last column, which is where the filler column
        // begins.
        if (c == fillerColumn) {
            return x;
        } else {
            throw new IllegalArgumentException("column " + c.getName()
                + " is not a member of this model");
        }
    }

    /**
     * Returns the bounds of the passed column, if the column does not belong to the column model of this TreeTable an
     * IllegalArgumentException is thrown.
     * 
     * @param c
     * @return the column bounds in treetable coordinates
     * @throws IllegalArgumentException
     *             if the column does not belong to the column model
     */
    public Rectangle getColumnBounds(TreeTableColumn c) {
        // Throws IllegalArgumentException through getColumnLocation if c is neither in the model
        // nor the filler column.
        int x = getColumnLocation(c);
        int y = 0;
        int width = c.getWidth();
        int height = getHeight();

        return new Rectangle(x, y, width, height);
    }

    /**
     * Returns the bounds of the column at position index. An index of -1 denotes the key column. If the model returns no column for the index this
     * method returns null.
     * 
     * @param index
     *            the column index of the column who's bounds should be returned
     * @return the bounds of the requested column or null if the column does not exist
     */
    public Rectangle getColumnBounds(int index) {
        // Unlike getColumn(int), a non-negative index here is passed straight to model.getColumn.
        TreeTableColumn col = model.getKeyColumn();

        if (index != -1) {
            col = model.getColumn(index);
        }

        if (col != null) {
            return getColumnBounds(col);
        } else {
            return null;
        }
    }

    public TreeTableColumn getFillerColumn() {
        return fillerColumn;
    }

    public boolean isShowingFillerColumn() {
        return showingFillerColumn;
    }

    /**
     * No repaint is triggered; the change shows on the next paint.
     */
    public void setShowingFillerColumn(boolean show) {
        this.showingFillerColumn = show;
    }

    public Color getGridColor() {
        return gridColor;
    }

    /**
     * No repaint is triggered; the new color is used on the next paint.
     */
    public void setGridColor(Color color) {
        this.gridColor = color;
    }

    // ************************************************************************
    // * PropertyChangeListener
    // ************************************************************************

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // The superclass gets the event first for its own handling.
        super.propertyChange(evt);

        if (evt.getSource().equals(getGanttChart())) {
            // A new chart column model must be rewired through setModel so listeners move from the
            // old columns to the new ones.
            if (evt.getPropertyName().equals("columnModel")) {
                setModel(getGanttChart().getColumnModel());
            } else if (evt.getPropertyName().equals("keyColumnPosition")) {
                repaint();
            }
        } else if (evt.getSource() instanceof TreeTableColumn) {
            // some property of a column changed
            repaint();
        }
    }

    /**
     * Both arguments are required. The cache is cleared because it may hold superclass fallbacks
     * that this registration should now override; for example a cached String to Object entry
     * would otherwise hide a newly registered String renderer.
     */
    public void setColumnHeaderRenderer(Class objectType, IColumnHeaderRenderer renderer) {
        if (objectType == null) {

            throw new IllegalArgumentException("the header value object type can not be NULL");
        }

        if (renderer == null) {
            throw new IllegalArgumentException("the column header renderer can not be NULL");
        }

        rendererCache.clear();
        rendererMap.put(objectType, renderer);
    }

    /**
     * Checks the cache, then the map, then recurses to the superclass and caches the result, null
     * included. Integer resolves through Number to Object; a null class, reached past Object or
     * from an interface, returns null.
     */
    public IColumnHeaderRenderer getColumnHeaderRenderer(Class cl) {

        if (cl == null) {
            return null;
        }

        IColumnHeaderRenderer renderer = rendererCache.get(cl);

        if (renderer != null) {
            return renderer;
        } else {

            renderer = rendererMap.get(cl);
            if (renderer != null) {
                rendererCache.put(cl, renderer);
                return renderer;
            } else {

                renderer = getColumnHeaderRenderer(cl.getSuperclass());
                rendererCache.put(cl, renderer);
            }
        }

        return renderer;
    }

    /**
     * Mutable sort key changed in place by nextState; ascending false means descending.
     */
    class SortEntry {
        TreeTableColumn column;
        boolean ascending;
    }

    public ITreeTableHeaderMenuProvider getMenuProvider() {
        return menuProvider;
    }

    public void setMenuProvider(ITreeTableHeaderMenuProvider provider) {
        this.menuProvider = provider;
    }

    /**
     * Returns true only when a popup was shown, so callers skip their normal press or click
     * handling. A set menu provider is asked with the column under the mouse, which may be null;
     * the component's own popup menu is used only when no provider is set.
     */
    private boolean maybeShowPopup(MouseEvent evt) {
        if (!evt.isPopupTrigger() || evt.isConsumed()) {
            return false;
        }

        JPopupMenu popup = null;

        if (menuProvider != null) {
            TreeTableColumn column = getColumnAt(evt.getX());
            popup = menuProvider.getPopupMenu(this, evt, column);
        } else {
            popup = getComponentPopupMenu();
        }

        if (popup != null) {
            popup.show(this, evt.getX(), evt.getY());
            return true;
        } else {
            return false;
        }
    }

    public Map<Class, IColumnHeaderRenderer> getRendererMap() {
        return rendererMap;
    }

    /**
     * The passed map is used directly, not copied, and the cache is cleared so no earlier lookups
     * survive.
     */
    public void setRendererMap(Map<Class, IColumnHeaderRenderer> map) {
        this.rendererMap = map;
        rendererCache.clear();
    }

    /**
     * Returns TRUE by default. If TRUE a double click on a column header with the RESIZE cursor resizes the column to its smallest size which makes sure
     * that all text is visible.
     * 
     * @return double click resizing enabled flag
     */
    public boolean isDoubleClickResizeEnabled() {
        return doubleClickResizeEnabled;
    }

    /**
     * If 'enabled' is TRUE this treetable header resizes the column if the user double clicks on the column border when the cursor is the RESIZE cursor.
     * 
     * @param enabled
     */
    public void setDoubleClickResizeEnabled(boolean enabled) {
        this.doubleClickResizeEnabled = enabled;
    }

    /**
     * Repaints after a sort so the direction and sort position markers match the new state.
     */
    @Override
    public void sorting(SortingEvent evt) {
        // needed to repaint sort position

        repaint();
    }
}
