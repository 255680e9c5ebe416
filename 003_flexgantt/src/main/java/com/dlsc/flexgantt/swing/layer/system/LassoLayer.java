/*
 * Provides a Swing overlay layer for a Gantt chart's layer container that lets the user drag a
 * rectangle, the lasso, across the chart. On release, the lasso selects timeline objects, selects
 * a time span per row, or creates new timeline objects. Mouse press records the start point, each
 * drag moves the end point and repaints, and release acts on the effective mode and then clears
 * the points. A global key dispatcher switches the cursor and can set a temporary create mode
 * while Alt is held. The effective mode is tempLassoMode when it is set, otherwise lassoMode.
 * Registered listeners hear when a lasso starts, while it is ongoing and when it finishes.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultCreateMultipleTimelineObjectsCommand;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IDragAndDropPolicy;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.policy.layer.ILinePolicy;
import com.dlsc.flexgantt.policy.layer.ISelectionPolicy;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.ILayerContainerSelectionModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectSelectionModel;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.swing.util.ColorUtil;
import com.dlsc.flexgantt.util.Messages;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.tree.TreePath;

/**
 * Registers itself on the container for mouse and mouse-motion events, and with the current
 * keyboard focus manager for every key event in the application; tearDown removes only the key
 * dispatcher.
 */
public class LassoLayer extends AbstractSystemLayer implements MouseListener, MouseMotionListener, KeyEventDispatcher {

    private static final Logger LOGGER = Logger.getLogger(LassoLayer.class.getName());

    /**
     * Decides what mouseReleased does with the finished lasso; the two modes other than
     * SELECT_TIMELINE_OBJECTS also snap the lasso's x edges to the grid.
     */
    public static enum LassoMode {

        SELECT_TIMELINE_OBJECTS,
        CREATE_TIMELINE_OBJECTS,
        SELECT_TIME_SPANS;
    }

    /**
     * Configured mode; setLassoMode accepts any non-null value whether or not it is in
     * supportedLassoModes.
     */
    private LassoMode lassoMode = LassoMode.SELECT_TIMELINE_OBJECTS;

    /**
     * Only ever null or CREATE_TIMELINE_OBJECTS; set by dispatchKeyEvent while Alt is held,
     * cleared on every key event and on mouseExited, and takes precedence over lassoMode wherever
     * the effective mode is read.
     */
    private LassoMode tempLassoMode;

    /**
     * Read by includeInSelection to decide whether an object's pixel bounds count as inside the
     * lasso.
     */
    public static enum SelectionBehaviour {

        INTERSECTION, // Rectangle.intersects(...)
        TIME_SPAN_CONTAINMENT, // lasso range completely contains a timeline object (x, width only)
        BOUNDS_CONTAINMENT;         // lasso rectangle completely contains the rectangle of the timeline object
    }
    private SelectionBehaviour selectionBehaviour = SelectionBehaviour.INTERSECTION;

    /**
     * Only consulted by isSupportedLassoMode, which gates the Alt switch to create mode; defaults
     * to all modes.
     */
    private List<LassoMode> supportedLassoModes = Arrays.asList(LassoMode.values());

    /**
     * Start and end are container pixel points; both non-null means a lasso is in progress, and
     * adjustSelection may rewrite their y values in place.
     */
    private Point selectionStart;

    private Point selectionEnd;

    private Color selectionColor = ColorUtil.getSelectionBackground();

    /**
     * When true, creation is limited to the row where the lasso started and a line index within
     * that row is looked up.
     */
    private boolean singleRowObjectCreation = true;

    private ObjectBounds selectionStartBounds;

    private ObjectBounds selectionEndBounds;

    private ObjectBounds lastSelectionEndBounds;

    /**
     * Cursors are built once in the constructor, one per mode; the multi map holds the cursor
     * shown while Shift or the menu shortcut key is down.
     */
    private Map<LassoMode, Cursor> cursorMap;

    private Map<LassoMode, Cursor> cursorMultiMap;

    private EventListenerList listenerList = new EventListenerList();

    /**
     * Kept so tearDown removes the dispatcher from the same manager it was added to.
     */
    private KeyboardFocusManager keyboardFocusManager;

    /**
     * Builds every cursor before registering the key dispatcher, so dispatchKeyEvent never finds
     * the cursor maps empty.
     */
    public LassoLayer(LayerContainer lc) {
        super("Lasso", lc);
        keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        lc.addMouseListener(this);
        lc.addMouseMotionListener(this);
        cursorMap = new HashMap<>(LassoMode.values().length);
        for (LassoMode mode : LassoMode.values()) {
            cursorMap.put(mode, createLassoCursor(mode, false));
        }
        cursorMultiMap = new HashMap<>(LassoMode.values().length);
        for (LassoMode mode : LassoMode.values()) {
            cursorMultiMap.put(mode, createLassoCursor(mode, true));
        }
        keyboardFocusManager.addKeyEventDispatcher(this);
    }

    /**
     * True from a lasso-starting press until the release that follows it.
     */
    public boolean isSelecting() {
        return selectionStart != null && selectionEnd != null;
    }

    @Override
    protected void paintLayer(Graphics g) {
        super.paintLayer(g);
        // The lasso is painted on top of whatever the superclass painted.
        if (isSelecting()) {
            Rectangle bounds = getSelectedRectangle();
            paintLasso(g, bounds);
        }
    }

    /**
     * Fills the rectangle at 50 percent alpha, then restores the previous composite so the darker
     * outline and any later painting on this Graphics are opaque; width and height minus one keep
     * the one-pixel outline inside the rectangle.
     */
    protected void paintLasso(Graphics g, Rectangle lasso) {
        Graphics2D g2d = (Graphics2D) g;
        Composite comp = g2d.getComposite();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5F));
        g2d.setColor(getSelectionColor());
        g2d.fillRoundRect(lasso.x, lasso.y, lasso.width, lasso.height, 4, 4);
        g2d.setColor(getSelectionColor().darker());
        g2d.setComposite(comp);
        g2d.setColor(getSelectionColor().darker());
        g2d.setStroke(new BasicStroke(1f));
        g2d.drawRoundRect(lasso.x, lasso.y, lasso.width - 1, lasso.height - 1, 4, 4);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        DragLayer dragLayer = layerContainer.getSystemLayer(DragLayer.class);
        // Drags are ignored while the drag layer is moving objects, when another layer consumed
        // the event, or when no lasso was started.
        if (!dragLayer.isDragging() && !e.isConsumed() && isSelecting()) {
            // The old rectangle is captured first so the repaint region covers both the old and
            // new lasso, which erases the part that shrank.
            Rectangle before = getSelectedRectangle();

            selectionEnd = e.getPoint();
            // In create mode the new end is snapped to row boundaries before the rectangle is
            // recomputed.
            adjustSelection();
            Rectangle after = getSelectedRectangle();
            Rectangle rect = before.union(after);
            if (selectionStartBounds != null) {
                rect = rect.union(selectionStartBounds);
            }
            if (selectionEndBounds != null) {
                rect = rect.union(selectionEndBounds);
            }
            if (lastSelectionEndBounds != null) {
                rect = rect.union(lastSelectionEndBounds);
            }

            // Shifting by -10 and then growing by 20 on every side widens the region
            // asymmetrically, e.g. (100,50,30,20) becomes (90,40,30,20) and then (70,20,70,60).
            rect.translate(-10, -10);
            rect.grow(20, 20);
            repaint(rect);
            // Fired on every drag step, and each firing recomputes the time span and rows.
            fireLassoLayerEvent(LassoLayerEvent.ID.LASSO_ONGOING);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Over a spot where a lasso could start, any cursor left by another layer is reset to the
        // default, unless a drag is running.
        if (isLassoLocation(e)) {
            DragLayer dragLayer = layerContainer.getSystemLayer(DragLayer.class);
            if (!dragLayer.isDragging()) {
                layerContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The menu shortcut mask is Ctrl on most platforms and Command on macOS; a click holding
        // it keeps the time-span selection, and any other unconsumed click clears it.
        int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        if ((mask & e.getModifiers()) == 0 && !e.isConsumed()) {
            // This click was not actively targeted at another layer,
            // so we will simply clear the selection.
            LayerContainer lc = getLayerContainer();
            ILayerContainerSelectionModel sm = lc.getSelectionModel();
            sm.clearSelectedTimeSpans();
        }
    }

    /**
     * Returns false as soon as any object under the point is selectable, draggable, start-time
     * changeable or duration changeable, so those objects keep their own mouse handling; no
     * objects, or a null collection, returns true.
     */
    private boolean isAllowingLasso(Collection<ObjectBounds> bounds) {
        if (bounds != null && bounds.size() > 0) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("bounds.size() = " + bounds.size());
            }
            // Policies are fetched once, outside the loop over objects.
            IPolicyProvider pp = getLayerPolicyProvider();
            ISelectionPolicy sp = pp.getPolicy(ISelectionPolicy.class);
            IDragAndDropPolicy dnd = pp.getPolicy(IDragAndDropPolicy.class);
            IEditTimelineObjectPolicy ep = pp.getPolicy(IEditTimelineObjectPolicy.class);
            IGanttChartModel model = getModel();
            for (ObjectBounds b : bounds) {
                TimelineObjectPath path = b.getPath();
                Object timelineObject = b.getObject();
                Object node = b.getNode();
                if (LOGGER.isLoggable(Level.FINER)) {
                    LOGGER.finer("timelineObject = " + timelineObject);
                    LOGGER.finer("node = " + node);
                }
                if (sp.isSelectable(path, model)) {
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("timeline object is selectable");
                    }
                    return false;
                }
                int dragActions = dnd.getDragActions(path, model);
                if (dragActions != DnDConstants.ACTION_NONE) {
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("timeline object is draggable");
                    }
                    return false;
                }
                if (ep.isStartTimeChangeable(path, model)) {
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("timeline object is moveable");
                    }
                    return false;
                }
                if (ep.isDurationChangeable(path, model)) {
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("timeline object is resizable");
                    }
                    return false;
                }
            }
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("timeline objects allow lasso");
        }
        return true;
    }

    /**
     * Alt overrides the object checks, so a lasso can start on top of interactive objects;
     * consumed and popup-trigger events never start one.
     */
    private boolean isLassoLocation(MouseEvent evt) {
        Collection<ObjectBounds> bounds = layerContainer.getAllObjectBoundsAt(evt.getX(), evt.getY());
        if (evt.isConsumed()) {
            LOGGER.fine("event is already consumed");
            return false;
        }
        if (evt.isPopupTrigger()) {
            LOGGER.fine("event is popup trigger");
            return false;
        }
        if (evt.isAltDown() || isAllowingLasso(bounds)) {
            return true;
        }
        return false;
    }

    /**
     * A point where the link layer would begin a link takes precedence over the lasso, and only
     * the left mouse button starts one.
     */
    private boolean isLassoStartEvent(MouseEvent evt) {
        if (isVisible()) {
            if (evt.isConsumed()) {
                return false;
            }
            LinkLayer linkLayer = layerContainer.getSystemLayer(LinkLayer.class);
            if (linkLayer.isLinkStartLocation(evt.getPoint())) {
                return false;
            }
            return isLassoLocation(evt) && SwingUtilities.isLeftMouseButton(evt);
        } else {
            return false;
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (isLassoStartEvent(e)) {
            // MouseEvent.getPoint returns a new Point on each call, so start and end are separate
            // objects; adjustSelection changes their y values independently.
            selectionStart = e.getPoint();
            selectionEnd = e.getPoint();
            // Starting a lasso drops the tree table's row selection unless the container is set to
            // ignore it.
            if (!layerContainer.isIgnoringTreeTableSelection()) {
                getTreeTable().clearSelection();
            }
            // Snaps the y values immediately in create mode, so the first painted lasso already
            // covers the whole row.
            adjustSelection();
            repaint();
            fireLassoLayerEvent(LassoLayerEvent.ID.LASSO_STARTED);
        }
    }

    /**
     * Only in effective create mode does this set start y to the top of the start row and end y to
     * the last pixel of the end row, or of the start row when single-row or when the end is below
     * all rows. For example, a row at y=40 with height 24 covers 40..63, and end y=63 keeps
     * getSelectedEndRow in that row where 64 would hit the next one. It does nothing when the
     * start lies outside any row.
     */
    private void adjustSelection() {
        if (lassoMode.equals(LassoMode.CREATE_TIMELINE_OBJECTS)
                || tempLassoMode != null && tempLassoMode.equals(LassoMode.CREATE_TIMELINE_OBJECTS)) {
            TreeTable table = getTreeTable();
            TreeTableNode startNode = table.getTreeTableNodeAt(selectionStart.y);
            TreeTableNode endNode = table.getTreeTableNodeAt(selectionEnd.y);
            if (startNode != null) {
                selectionStart.y = startNode.getY();
                if (!isSingleRowObjectCreation() && endNode != null) {
                    selectionEnd.y = endNode.getY() + endNode.getHeight() - 1;
                } else {
                    // single row object creation (or no end row) - limit the lasso to the start row
                    selectionEnd.y = startNode.getY() + startNode.getHeight() - 1;
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Tests selectionStart rather than isSelecting; the switch runs on the effective mode.
        if (isVisible() && !e.isConsumed() && selectionStart != null) {
            LassoMode lm = lassoMode;
            if (tempLassoMode != null) {
                lm = tempLassoMode;
            }
            switch (lm) {
                case SELECT_TIMELINE_OBJECTS:
                    selectObjects();
                    break;
                case SELECT_TIME_SPANS:
                    selectTimeSpans();
                    break;
                case CREATE_TIMELINE_OBJECTS:
                    createTimelineObjects();
                    break;
            }
            // The points are cleared before LASSO_FINISHED is fired, which is why the event helper
            // skips computing span and rows for that id.
            selectionStart = null;
            selectionEnd = null;
            selectionStartBounds = null;
            selectionEndBounds = null;
            fireLassoLayerEvent(LassoLayerEvent.ID.LASSO_FINISHED);
        }
        // Repaints even when no lasso was active, erasing any leftover lasso.
        repaint();
    }

    /**
     * Builds one create command per row whose node the edit policy accepts, collects them in a
     * composite command and executes it as a single command. Nothing happens when the top edge is
     * outside every row.
     */
    private void createTimelineObjects() {
        IPolicyProvider pp = getLayerPolicyProvider();
        IEditTimelineObjectPolicy top = pp.getPolicy(IEditTimelineObjectPolicy.class);
        int startRow = getSelectedStartRow();
        if (startRow != -1) {
            int endRow = getSelectedEndRow();
            // Single-row creation ignores how far down the lasso was dragged.
            if (singleRowObjectCreation) {
                endRow = startRow;
            }
            TreeTable table = getTreeTable();
            List<TreeTableNode> nodes = table.getTreeTableNodes();
            ITimeSpan span = getSelectedTimeSpan();
            IGanttChartModel model = getModel();
            DefaultCreateMultipleTimelineObjectsCommand comp = new DefaultCreateMultipleTimelineObjectsCommand();
            // May throw when no layer supports creation, or return null when the user cancels the
            // layer dialog, which skips creation entirely.
            ILayer layer = selectLayer();
            if (layer != null) {
                // Computed once for the start row; it is -1 when creating across rows or when no
                // line contains the top edge.
                int lineIndex = getSelectedLineIndex();
                for (int i = startRow; i <= endRow; i++) {
                    Object modelNode = nodes.get(i).getModelNode();
                    if (top.isCreatable(modelNode, model, layer, span)) {
                        IGranularity granularity = layerContainer.getGridGranularity();
                        boolean autoGrid = layerContainer.isGridAutomatic();
                        // When a grid granularity or automatic grid is set, the span is passed
                        // through the grid policy again; the result is reassigned, so later rows
                        // receive the already adjusted span.
                        if (granularity != null || autoGrid) {
                            IGridPolicy gp = layerContainer.getGridPolicy();
                            span = gp.getGridAdjustedTimeSpan(granularity, span, getDateline().getModel(), autoGrid);
                        }
                        ICommand cmd = top.getCreateCommand(modelNode, model, layer, span, lineIndex);
                        if (cmd != null) {
                            comp.addCommand(cmd);
                        }
                    }
                }
                // Shows an error message instead of executing when no row accepted creation or
                // every policy returned a null command.
                if (comp.getCommandCount() > 0) {
                    ganttChart.commandExecute(comp);
                } else {
                    ganttChart.showMessage(Messages.getString("LassoLayer.UNABLE_TO_CREATE_ACTIVITIES"),
                            MessageTypeId.ERROR);
                }
            }
        }
    }

    /**
     * Collects layers with the timeline object creation feature; none throws
     * UnsupportedOperationException out of mouseReleased, exactly one is returned without asking,
     * and more open a modal choice dialog with the first preselected, where cancelling returns
     * null.
     */
    private ILayer selectLayer() {

        // which layers are there?
        ArrayList<ILayer> result = new ArrayList<>();
        IGanttChartModel model = getModel();
        Iterator<ILayer> layers = model.getLayers();
        while (layers.hasNext()) {
            ILayer layer = layers.next();
            if (layer.isFeatureEnabled(ILayer.Feature.TIMELINE_OBJECT_CREATION)) {
                result.add(layer);
            }
        }

        // are there any layers installed that support object creation?
        int s = result.size();
        if (s == 0) {
            throw new UnsupportedOperationException("no layer supports the creation of timeline objects");
        }

        // if we have only one layer installed we do not need to ask which layer
        if (s == 1) {
            return result.get(0);
        }

        // ask which layer the new timeline objects should be created in
        ILayer[] selection = new ILayer[s];
        result.toArray(selection);
        Object selectedLayer = JOptionPane.showInputDialog(ganttChart,
                Messages.getString("LassoLayer.CHOOSE_LAYER"),
                Messages.getString("LassoLayer.LAYER_SELECTION"),
                JOptionPane.PLAIN_MESSAGE, null, selection, selection[0]);
        return (ILayer) selectedLayer;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Clears the Alt-triggered create mode so it does not persist after the pointer leaves the
        // container.
        tempLassoMode = null;
    }

    /**
     * Converts the lasso's left and right pixel edges into times through the dateline, then
     * grid-adjusts the span in create and time-span modes; the edges are already snapped by
     * getSelectedRectangle in those modes.
     */
    private ITimeSpan getSelectedTimeSpan() {
        Rectangle rect = getSelectedRectangle();
        Dateline dateline = getDateline();
        long startTime = dateline.getTimeAt(rect.x);
        long endTime = dateline.getTimeAt(rect.x + rect.width);
        ITimeSpan selectionSpan = new TimeSpan(startTime, endTime);
        if (isGridDependentLassoMode()) {
            boolean autoGrid = layerContainer.isGridAutomatic();
            IGranularity granularity = layerContainer.getGridGranularity();
            IGridPolicy gp = layerContainer.getGridPolicy();
            selectionSpan = gp.getGridAdjustedTimeSpan(granularity, selectionSpan, getDateline().getModel(), autoGrid);
        }
        return selectionSpan;
    }

    /**
     * Normalises the two points so width and height are never negative whatever the drag
     * direction, e.g. start (200,80) and end (120,30) give (120,30,80,50). In grid modes the x
     * edges are turned into times, grid-adjusted and turned back into pixels, so the painted lasso
     * lines up with the grid.
     */
    private Rectangle getSelectedRectangle() {
        int x1 = Math.min(selectionStart.x, selectionEnd.x);
        int x2 = Math.max(selectionStart.x, selectionEnd.x);
        int y1 = Math.min(selectionStart.y, selectionEnd.y);
        int y2 = Math.max(selectionStart.y, selectionEnd.y);
        if (isGridDependentLassoMode()) {
            long st = getTimeAt(x1);
            long et = getTimeAt(x2);
            ITimeSpan selectionSpan = new TimeSpan(st, et);
            boolean autoGrid = layerContainer.isGridAutomatic();
            IGranularity granularity = layerContainer.getGridGranularity();
            IGridPolicy gp = layerContainer.getGridPolicy();
            selectionSpan = gp.getGridAdjustedTimeSpan(granularity, selectionSpan, getDateline().getModel(), autoGrid);
            if (x1 <= x2) {
                x1 = getTimeLocation(selectionSpan.getStartTime());
                x2 = getTimeLocation(selectionSpan.getEndTime());
            } else {
                x1 = getTimeLocation(selectionSpan.getEndTime());
                x2 = getTimeLocation(selectionSpan.getStartTime());
            }
        }
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * Row under the lasso's top edge, or -1 when that edge is outside every row.
     */
    private int getSelectedStartRow() {
        TreeTable table = getTreeTable();
        Rectangle lasso = getSelectedRectangle();
        return table.getRowAt(lasso.y);
    }

    /**
     * Row under the bottom edge; a lasso dragged below the last row clamps to the last row, which
     * is -1 for an empty table.
     */
    private int getSelectedEndRow() {
        TreeTable table = getTreeTable();
        Rectangle lasso = getSelectedRectangle();
        int row = table.getRowAt(lasso.y + lasso.height);
        if (row == -1) {
            // in case we are pulling off scope
            return table.getRowCount() - 1;
        } else {
            return row;
        }
    }

    private int getSelectedLineIndex() {
        if (singleRowObjectCreation) {
            ILinePolicy lp = getLayerPolicyProvider().getPolicy(ILinePolicy.class);
            TreeTable table = getTreeTable();
            Rectangle lasso = getSelectedRectangle();
            int y = lasso.y;
            int row = table.getRowAt(y);
            int rowY;
            int rowHeight;
            if (row != -1) {
                TreeTableNode node = table.getTreeTableNodes().get(row);
                rowY = node.getY();
                rowHeight = node.getHeight();
                y -= rowY;
                Object modelNode = node.getModelNode();
                int count = lp.getLineCount(modelNode, getModel());
                for (int i = 0; i < count; i++) {
                    int lineY = lp.getLineLocation(modelNode, getModel(), i, rowHeight);
                    int lineHeight = lp.getLineHeight(modelNode, getModel(), i, rowHeight);
                    if (y >= lineY && y < lineY + lineHeight) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * True for create or time-span mode, whether it comes from the configured mode or the
     * temporary one.
     */
    private boolean isGridDependentLassoMode() {
        if (lassoMode.equals(LassoMode.CREATE_TIMELINE_OBJECTS)
                || tempLassoMode != null && tempLassoMode.equals(LassoMode.CREATE_TIMELINE_OBJECTS)) {
            return true;
        }
        if (lassoMode.equals(LassoMode.SELECT_TIME_SPANS)
                || tempLassoMode != null && tempLassoMode.equals(LassoMode.SELECT_TIME_SPANS)) {
            return true;
        }
        return false;
    }

    /**
     * For each row from start to end and each visible layer, the model supplies the objects
     * overlapping the lasso's time span. The pixel bounds and the selection policy then decide
     * which ones are added, per layer, to that layer's selection model. Existing selections are
     * extended, not replaced.
     */
    private void selectObjects() {
        TreeTable table = getTreeTable();
        ITimeSpan span = getSelectedTimeSpan();
        LayerContainer lc = getLayerContainer();
        IGanttChartModel model = getModel();
        Rectangle lasso = getSelectedRectangle();
        int startRow = getSelectedStartRow();
        if (startRow != -1) {
            int endRow = getSelectedEndRow();
            for (int i = startRow; i <= endRow; i++) {
                // Guards against an end row beyond the table's current row count.
                if (i < table.getRowCount()) {
                    TreeTableNode node = table.getTreeTableNodes().get(i);
                    TreePath path = node.getPath();
                    Object data = node.getModelNode();
                    for (ILayer layer : lc.getVisibleLayers()) {
                        TimelineObjectLayer layerUI = lc.getTimelineObjectLayer(layer);
                        ITimelineObjectSelectionModel sm = layerContainer.getSelectionModel(layer);
                        Iterator iter = model.getTimelineObjectsIterator(data, layer, span);
                        ISelectionPolicy sp = getLayerPolicyProvider().getPolicy(ISelectionPolicy.class);
                        Collection<TimelineObjectPath> selection = new ArrayList<>();
                        while (iter.hasNext()) {
                            Object obj = iter.next();
                            TimelineObjectPath top = new TimelineObjectPath(path, obj, layer);
                            ObjectBounds bounds = layerUI.getObjectBounds(top);
                            if (includeInSelection(bounds, lasso) && sp.isSelectable(top, model)) {
                                TimelineObjectPath tlop = new TimelineObjectPath(path, obj, layer);
                                selection.add(tlop);
                            }
                        }
                        // Only non-empty batches reach the selection model.
                        if (selection.size() > 0) {
                            sm.addSelection(selection);
                        }
                    }
                }
            }
        }
    }

    /**
     * INTERSECTION needs any overlap, BOUNDS_CONTAINMENT needs the lasso to contain the whole
     * object, and TIME_SPAN_CONTAINMENT needs full horizontal containment plus vertical overlap.
     * In the last case, lasso x 100..200 accepts an object at x 120 with width 50, since 100 <=
     * 120 and 200 >= 170, provided its top edge, bottom edge or full height overlaps the object
     * vertically.
     */
    private boolean includeInSelection(ObjectBounds bounds, Rectangle lasso) {
        switch (selectionBehaviour) {
            case BOUNDS_CONTAINMENT:
                return lasso.contains(bounds);
            case TIME_SPAN_CONTAINMENT:
                // lasso.x must be smaller or equals object.x
                // ... and lasso.x+lasso.width must be larger or equals object.x+object.width
                return lasso.x <= bounds.x && lasso.x + lasso.width >= bounds.x + bounds.width
                        && ((lasso.y >= bounds.y && lasso.y <= bounds.y + bounds.height)
                        // lasso.y lies anywhere inside the objects bounds
                        || (lasso.y + lasso.height >= bounds.y && lasso.y + lasso.height <= bounds.y + bounds.height)
                        // lasso.y + lasso.height lies anywhere inside the objects bounds
                        || (lasso.y <= bounds.y && lasso.y + lasso.height >= bounds.y + bounds.height));
            // lasso height completely contains the objects bounds
            case INTERSECTION:
                return lasso.intersects(bounds);
            default:
                return false;
        }
    }

    /**
     * Adds the same span to each row from start to end whose node the selection policy accepts,
     * taking the grid policy from the container's policy provider and grid-adjusting the span once
     * more when a grid is set.
     */
    private void selectTimeSpans() {
        TreeTable table = getTreeTable();
        int startRow = getSelectedStartRow();
        if (startRow != -1) {
            int endRow = getSelectedEndRow();
            ITimeSpan span = getSelectedTimeSpan();
            LayerContainer lc = getLayerContainer();
            ILayerContainerSelectionModel sm = lc.getSelectionModel();
            IPolicyProvider pp = lc.getPolicyProvider();
            ISelectionPolicy sp = pp.getPolicy(ISelectionPolicy.class);
            IGanttChartModel model = getModel();
            IGridPolicy gp = pp.getPolicy(IGridPolicy.class);
            IGranularity grid = layerContainer.getGridGranularity();
            IDatelineModel datelineModel = getDateline().getModel();
            boolean autoGrid = layerContainer.isGridAutomatic();
            if (grid != null || autoGrid) {
                span = gp.getGridAdjustedTimeSpan(grid, span, datelineModel, autoGrid);
            }
            List<TreeTableNode> nodes = table.getTreeTableNodes();
            // Only the start row is range-checked before indexing the node list.
            if ((startRow >= 0 && startRow < nodes.size())) {
                for (int i = startRow; i <= endRow; i++) {
                    TreeTableNode node = nodes.get(i);
                    Object data = node.getModelNode();
                    if (sp.isSelectable(data, span, model)) {
                        sm.addSelectedTimeSpan(data, span);
                    }
                }
            }
        }
        // Repaints so the new time-span selection shows, even when nothing was added.
        repaint();
    }

    public Color getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(Color color) {
        this.selectionColor = color;
    }

    public LassoMode getLassoMode() {
        return lassoMode;
    }

    /**
     * Null is rejected; the new mode is used from the next press.
     */
    public void setLassoMode(LassoMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("lasso mode can not be NULL");
        }

        this.lassoMode = mode;
    }

    public boolean isSingleRowObjectCreation() {
        return singleRowObjectCreation;
    }

    public void setSingleRowObjectCreation(boolean single) {
        this.singleRowObjectCreation = single;
    }

    /**
     * Maps a mode and multi flag to an icon; create mode has one icon for both flags. The
     * registry's icon must be an ImageIcon for the cast to succeed, and (15,15) is the cursor's
     * hotspot within the image.
     */
    protected Cursor createLassoCursor(LassoMode mode, boolean multi) {
        IconId id = IconId.CURSOR_SELECT_TIMELINE_OBJECTS;
        switch (mode) {
            case SELECT_TIMELINE_OBJECTS:
                if (multi) {
                    id = IconId.CURSOR_SELECT_TIMELINE_OBJECTS_MULTI;
                } else {
                    id = IconId.CURSOR_SELECT_TIMELINE_OBJECTS;
                }
                break;
            case SELECT_TIME_SPANS:
                if (multi) {
                    id = IconId.CURSOR_SELECT_TIME_SPANS_MULTI;
                } else {
                    id = IconId.CURSOR_SELECT_TIME_SPANS;
                }
                break;
            case CREATE_TIMELINE_OBJECTS:
                id = IconId.CURSOR_CREATE_TIMELINE_OBJECTS;
                break;
        }
        ImageIcon icon = (ImageIcon) IconRegistry.getIcon(id);
        return Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), new Point(15, 15), "lasso_cursor");

    }

    /**
     * Runs for every key event in the application while registered. The temporary mode is reset
     * first and the cursor is only updated when the pointer is over the container, no drag is
     * running, and there is no object under the pointer or Alt is down. Shift or the menu shortcut
     * key wins over Alt and shows the multi cursor; Alt alone switches to create mode only if it
     * is supported. Returning false lets the event continue to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        tempLassoMode = null;
        DragLayer dragLayer = layerContainer.getSystemLayer(DragLayer.class);
        Point pos = layerContainer.getMousePosition();
        if (pos != null && !dragLayer.isDragging()) {
            ObjectBounds bounds = layerContainer.getObjectBoundsAt(pos.x, pos.y);
            if (bounds == null || e.isAltDown()) {
                Cursor newCursor = cursorMap.get(lassoMode);
                tempLassoMode = null;
                int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
                if (e.isShiftDown() || (e.getModifiers() & mask) != 0) {
                    newCursor = cursorMultiMap.get(lassoMode);
                } else if (e.isAltDown() && isSupportedLassoMode(LassoMode.CREATE_TIMELINE_OBJECTS)) {
                    tempLassoMode = LassoMode.CREATE_TIMELINE_OBJECTS;
                    newCursor = cursorMap.get(tempLassoMode);
                }
                // Comparing first avoids setting the cursor again on every key event.
                if (newCursor != layerContainer.getCursor()) {
                    layerContainer.setCursor(newCursor);
                }
            }
        }
        return false;
    }

    /**
     * Returns a new array, so changing it does not affect this layer.
     */
    public LassoMode[] getSupportedLassoModes() {
        int s = supportedLassoModes.size();
        LassoMode[] modes = new LassoMode[s];
        supportedLassoModes.toArray(modes);
        return modes;
    }

    /**
     * Arrays.asList is backed by the given array, so later writes to that array show through;
     * passing no modes disables the Alt switch to create mode.
     */
    public void setSupportedLassoModes(LassoMode... modes) {
        if (modes == null) {
            throw new IllegalArgumentException("lasso modes can not be NULL");
        }

        this.supportedLassoModes = Arrays.asList(modes);
    }

    public boolean isSupportedLassoMode(LassoMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("lasso mode can not be NULL");
        }

        return supportedLassoModes.contains(mode);
    }

    public void addLassoLayerListener(ILassoLayerListener l) {
        listenerList.add(ILassoLayerListener.class, l);
    }

    public void removeLassoLayerListener(ILassoLayerListener l) {
        listenerList.remove(ILassoLayerListener.class, l);
    }

    /**
     * LASSO_FINISHED is sent with an undefined span and rows of -1 because the points are already
     * null when it fires; other ids carry the current span and rows, and every id carries the
     * effective mode.
     */
    private void fireLassoLayerEvent(LassoLayerEvent.ID id) {
        ITimeSpan span = TimeSpan.UNDEFINED;
        int startRow = -1;
        int endRow = -1;
        if (!id.equals(LassoLayerEvent.ID.LASSO_FINISHED)) {
            span = getSelectedTimeSpan();
            startRow = getSelectedStartRow();
            endRow = getSelectedEndRow();
        }
        LassoMode mode = getLassoMode();
        if (tempLassoMode != null) {
            mode = tempLassoMode;
        }
        LassoLayerEvent lassoEvent = new LassoLayerEvent(this, id, span, startRow, endRow, mode);
        fireLassoLayerEvent(lassoEvent);
    }

    protected void fireLassoLayerEvent(LassoLayerEvent evt) {
        if (evt == null) {
            throw new IllegalArgumentException("lasso layer event can not be NULL");
        }

        // The listener list stores class and listener pairs, so index i holds the registered class
        // and i+1 holds the listener.
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ILassoLayerListener.class) {
                ((ILassoLayerListener) listeners[i + 1]).lassoChanged(evt);
            }
        }
    }

    public SelectionBehaviour getSelectionBehaviour() {
        return selectionBehaviour;
    }

    /**
     * Null is rejected; the behaviour applies to the next object selection.
     */
    public void setSelectionBehaviour(SelectionBehaviour behaviour) {
        if (behaviour == null) {
            throw new IllegalArgumentException("behaviour can not be NULL");
        }
        this.selectionBehaviour = behaviour;
    }

    /**
     * Removes the global key dispatcher so the focus manager stops calling into this layer after
     * teardown.
     */
    @Override
    public void tearDown() {
        super.tearDown();
        keyboardFocusManager.removeKeyEventDispatcher(this);
    }
}
