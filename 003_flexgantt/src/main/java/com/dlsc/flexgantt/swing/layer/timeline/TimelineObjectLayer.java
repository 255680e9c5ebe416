/*
 * Paints the timeline objects of one ILayer row by row over the tree table, and maps mouse
 * positions back to object rectangles for hovering and selection. getObjectBounds derives one
 * object's rectangle from its tree table row, any running expand animation, the line policy, the
 * dateline positions and the renderer insets; both hit tests iterate a row's objects and call it.
 * paintLayer repeats the same geometry inline, starting at the container's start row and stopping
 * below the clip. mouseMoved keeps the hovered bounds in activeBounds, which painting treats as
 * focus, while mousePressed edits the layer's selection model, whose events come back through
 * valueChanged as repaints. The constructor registers with that selection model and tearDown must
 * run to deregister.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.ILinePolicy;
import com.dlsc.flexgantt.policy.layer.ISelectionPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.AbstractLayer;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.DragLayer;
import com.dlsc.flexgantt.swing.layer.system.IEditModeController;
import com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * This layer shows the appointment-like objects of the
 * {@link IGanttChartModel}. A Layer is associated with an
 * {@link ILayer} .
 * 
 */
public class TimelineObjectLayer extends AbstractLayer implements MouseListener,
        MouseMotionListener, ITimelineObjectSelectionListener {

    /**
     * Used only for FINEST tracing of the clip bounds, clip time span and start row in paintLayer.
     */
    private static final Logger LOGGER = Logger
            .getLogger(TimelineObjectLayer.class.getName());
    /**
     * Bounds under the mouse from the last mouseMoved, or null after the mouse leaves or when
     * nothing is hit; paintLayer renders the object whose path equals this path with focus.
     */
    private ObjectBounds activeBounds;
    /**
     * Selects which objects the model iterators return, and is the key for this layer's selection
     * model in the container.
     */
    private ILayer layer;
    /**
     * report the actual bounds of all objects in paintLayer(), used for
     * debugging
     */
    private boolean debuggingObjectBounds;

    /**
     * @param lc
     *            the layer container...
     * @param layer
     *            the layer
     */
    public TimelineObjectLayer(LayerContainer lc, ILayer layer) {
        // The ILayer's name becomes this layer's name.
        super(layer.getName(), lc);
        this.layer = layer;
        // Registration keeps selection changes repainting this layer; tearDown removes it with the
        // same layer key.
        lc.getSelectionModel(layer).addTimelineObjectSelectionModelListener(
                this);
    }

    /**
     * While the spreadsheet system layer is shown this layer reports itself hidden, and because
     * every mouse handler checks isVisible, hovering and selection stop too.
     */
    @Override
    public boolean isVisible() {
        if (layerContainer.getSystemLayer(SpreadsheetLayer.class).isVisible()) {
            return false;
        } else {
            return super.isVisible();
        }
    }

    @Override
    public void tearDown() {
        super.tearDown();
        // Mirrors the registration made in the constructor, using the same layer as key.
        layerContainer.getSelectionModel(layer)
                .removeTimelineObjectSelectionModelListener(this);
    }

    /**
     * Returns the bounds of the specified timeline object for the given
     * tree path, mapped to the specified ILayer. This is interestant if
     * the same timeline object could be added to more than one node.
     * 
     * @param path the path of the timeline object
     * @return the bounds of the timeline object, otherwise null
     */
    public ObjectBounds getObjectBounds(TimelineObjectPath path) {
        TreeTable treeTable = getTreeTable();
        // A path under a collapsed node has no displayed row, so it has no bounds.
        if ( ! treeTable.isTreePathExpanded(path) ) {
            return null;
        }
        IGanttChartModel model = getModel();
        Object timelineObject = path.getTimelineObject();
        ITimelineObjectRenderer renderer = layerContainer
                .getTimelineObjectRenderer(timelineObject
                        .getClass());
        ITimeSpan entrySpan = model.getTimeSpan(timelineObject);
        // Objects with no defined time have no horizontal position.
        if ( entrySpan.isUndefined() ) {
            return null;
        }
        int row = treeTable.getRowForPath(path);
        // -1 means the path has no row in the tree table.
        if (row == -1) {
            return null;
        }
        // One pixel less than the row height, the same starting height paintLayer uses for its
        // lines.
        int rowHeight = treeTable.getRowHeight(row) - 1;
        TreeTableNode treeTableNode = treeTable.getTreeTableNodes()
                .get(row);
        int y = treeTableNode.getY();
        // apply the animation offset
        TreeTableNode animatedNode = treeTable.getAnimationNode();
        // Rows below the animated node are pulled up by the part of its children height not yet
        // revealed: children height 100 at percentage 0.25 gives an offset of 75, and at 1.0 no
        // offset.
        if (animatedNode != null) {
            // check if our node is after the animated node
            if (row > animatedNode.getRow()) {
                int offset = (int) (animatedNode.getTotalChildrenHeight() * (1d - treeTable
                        .getAnimationPercentage()));
                y -= offset;
            }
        }
        int x1 = getTimeLocation(entrySpan.getStartTime());
        int x2 = getTimeLocation(entrySpan.getEndTime());
        
        Object node = path.getLastPathComponent();
        // check if an ILinePolicy must handle this...
        IPolicyProvider pp = getLayerPolicyProvider();
        ILinePolicy lp = pp.getPolicy(ILinePolicy.class);
        // The line index is only requested when the row is split into more than one line;
        // otherwise -1 keeps the object on the full row height.
        int lineCount = lp.getLineCount(node, model);
        int lineIndex = -1;
        if ( lineCount > 1 ) {
            lineIndex = lp.getLineIndex(node, model, timelineObject);
        }
        int lineY = y;
        int lineHeight = rowHeight;
        // The line policy supplies the line's height and its offset from the row top.
        if ( lineIndex >= 0 ) {
            lineHeight = lp.getLineHeight(node, model, lineIndex, rowHeight);
            lineY += lp.getLineLocation(node, model, lineIndex, rowHeight);
        } 
        // The returned component is discarded; the renderer is called for this path as unselected,
        // unfocused and not highlighted before its insets are read, as paintLayer does.
        renderer
                .getTimelineObjectRendererComponent(this, path,
                        false, false, false, row);

        Insets insets = renderer
                .getTimelineObjectRendererInsets(x1, lineY, x2
                        - x1, lineHeight);

        // Insets shrink the box: x1=100, x2=160 with left 2 and right 3 give 102 to 157;
        // lineHeight 19 with top and bottom 1 gives 17.
        x1 += insets.left;
        x2 -= insets.right;
        lineY += insets.top;
        lineHeight -= insets.top + insets.bottom;

        // Width is at least one pixel, so an object whose start and end map to the same x still
        // gets a hit area; the height is not clamped here.
        return new ObjectBounds(path, model, x1, lineY, Math.max(1,
                x2 - x1), lineHeight, treeTableNode, this);
    }

    /**
     * Returns a {@link ObjectBounds} on location mouse event location.
     * 
     * @param evt
     * @return the {@link ObjectBounds} at point p. otherwise null
     */
    public ObjectBounds getObjectBoundsAt(MouseEvent evt) {
        // Hit test at the event's location, with no proximity.
        return getObjectBoundsAt(evt.getPoint());
    }

    /**
     * Returns a {@link ObjectBounds} on location mouse event location.
     * 
     * @param p
     * @return the {@link ObjectBounds} at point p, otherwise null
     */
    public ObjectBounds getObjectBoundsAt(Point p) {
        // Delegates with the point's coordinates.
        return getObjectBoundsAt(p.x, p.y);
    }

    /**
     * Returns a {@link ObjectBounds} on location mouse event location.
     * 
     * @param x
     * @param y
     * @return the {@link ObjectBounds} at location x and y, otherwise null
     */
    public ObjectBounds getObjectBoundsAt(int x, int y) {
        // Proximity 0 means only the object's own rectangle counts.
        return getObjectBoundsAt(x, y, 0);
    }
    
    /**
     * Returns the ObjectBounds at the specified location. This method returns
     * null if no ObjectBounds exist at that location.
     * 
     * @param x
     * @param y
     * @param proximity a factor in pixel that defines some proximity for the selection. if set to 0 no
     *            proximity is used. proximitiy must not be negative
     * @return the {@link ObjectBounds} at location x and y, otherwise null
     */
    public ObjectBounds getObjectBoundsAt(int x, int y, int proximity) {
        // Negative proximity is rejected; zero passes despite the message.
        if ( proximity < 0 ) {
            throw new IllegalArgumentException("proximity has to be larger than 0"); //$NON-NLS-1$
        }
        
        TreeTable table = getTreeTable();
        // -1 means y is below or above all rows.
        int row = table.getRowAt(y);
        if (row != -1) {
            List<TreeTableNode> nodes = table.getTreeTableNodes();
            if ( row < nodes.size() ) {
                IDatelineModel datelineModel = ganttChart.getDatelineModel();
                // The time window is the x position widened by the container's clipping extra on
                // both sides, start clamped at 0: x=200 with extra 10 queries the times at 190 and
                // 210.
                int extra = layerContainer.getClippingExtra();
                
                // does only contain the timeline objects that are
                // not outside of the current datelineModel time span
                long st = Math.max(0, datelineModel.getTimeAt(x - extra));
                long et = datelineModel.getTimeAt(x + extra);

                ITimeSpan span = new TimeSpan(st, et);

                TreeTableNode node = nodes.get(row);
                Object modelNode = node.getModelNode();
                IGanttChartModel model = getModel();
                Iterator iter = model.getTimelineObjectsIterator(modelNode, layer, span);
                // When rectangles overlap, LEFT_TO_RIGHT keeps the latest start time and
                // RIGHT_TO_LEFT the earliest; with >= and <= a later-iterated object with an equal
                // start replaces an earlier one.
                ObjectBounds last = null;
                // the current start time of the timeline object found so far.
                long lastTime = Long.MIN_VALUE;
                // dependend on the rendering direction we must find either the latest start time
                // of a timeline object (left_to_right) or the earliest one (right_to_left)
                LayerContainer.RenderingDirection ro = layerContainer.getRenderingDirection();
                if ( ro.equals(LayerContainer.RenderingDirection.RIGHT_TO_LEFT) ) {
                    lastTime = Long.MAX_VALUE;
                }
                TreePath path = node.getPath();
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    TimelineObjectPath top = new TimelineObjectPath<Object>(path, obj, layer);
                    ObjectBounds bounds = getObjectBounds(top);
                    if ( bounds == null ) {
                        continue;
                    }
                    // A positive proximity enlarges the hit area: bounds (100,20,50,10) with
                    // proximity 2 become (94,14,58,18) after the translate and grow.
                    Rectangle proximityRect = new Rectangle(bounds);
                    if ( proximity > 0 ) {
                        proximityRect.translate(-proximity, -proximity);
                        proximityRect.grow(2*proximity, 2*proximity);
                    }
                    if ( proximityRect.contains(x, y) ) {
                        long time = model.getTimeSpan(obj).getStartTime();
                        if ( ro.equals(LayerContainer.RenderingDirection.LEFT_TO_RIGHT) && time >= lastTime ) {
                            last = bounds;
                            lastTime = time;
                        } else if ( ro.equals(LayerContainer.RenderingDirection.RIGHT_TO_LEFT) && time <= lastTime ) {
                            last = bounds;
                            lastTime = time;
                        }
                    }
                }
                // Null when no object's area contained the point.
                return last;
            }
        }
        return null;
    }

    /**
     * Returns the Collection of ObjectBounds at the specified location.
     * This method returns an empty collection if no ObjectBounds
     * exist at that location.
     * 
     * @param x
     * @param y
     * @return a collection of {@link ObjectBounds} at location x and y, otherwise an empty collection.
     */
    public Collection<ObjectBounds> getAllObjectBoundsAt(int x, int y) {
        // Unlike getObjectBoundsAt, every containing object is kept, in iterator order, with no
        // proximity and over the whole dateline span instead of a window around x.
        List<ObjectBounds> list = new ArrayList<ObjectBounds>();
        TreeTable table = getTreeTable();
        int row = table.getRowAt(y);
        if (row != -1) {
            List<TreeTableNode> nodes = table.getTreeTableNodes();
            if ( row < nodes.size() ) {
                IDatelineModel datelineModel = ganttChart.getDatelineModel();
                ITimeSpan span = datelineModel.getTimeSpan();
                TreeTableNode node = nodes.get(row);
                Object modelNode = node.getModelNode();
                IGanttChartModel model = getModel();
                Iterator iter = model.getTimelineObjectsIterator(modelNode, layer, span);
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    TreePath path = node.getPath();
                    TimelineObjectPath top = new TimelineObjectPath<Object>(path, obj, layer);
                    ObjectBounds bounds = getObjectBounds(top);
                    // getObjectBounds may return null for collapsed or undefined objects, which
                    // are skipped.
                    if (bounds != null && bounds.contains(x, y)) {
                        list.add(getObjectBounds(top));
                    }
                }
            }
        }
        return list;
    }
    

    @Override
    protected void paintLayer(Graphics g) {
        // The superclass paints first; objects are drawn on top.
        super.paintLayer(g);
        int startNode = layerContainer.getStartRow();
        // -1 from the container means there is no row to paint.
        if (startNode == -1) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        LayerContainer lc = getLayerContainer();
        TreeTable table = lc.getTreeTable();
        List<TreeTableNode> treeTableNodes = table.getTreeTableNodes();
        if (treeTableNodes == null) {
            return;
        }
        Dateline dateline = lc.getDateline();
        ITimeSpan horizon = dateline.getTimeSpan();
        // calculate what objects must be drawn
        Rectangle clip = g2d.getClipBounds();

        int eventWidth = layerContainer.getClippingExtra();
        // The clip's horizontal extent, widened by the clipping extra, becomes a time span clamped
        // at 0 and cut to the dateline horizon, so only objects near the repainted strip are
        // iterated.
        long st = Math.max(0, getTimeAt(clip.x - eventWidth));
        long et = Math.max(0, getTimeAt(clip.x + clip.width + eventWidth));

        ITimeSpan clipSpan = horizon.intersection(new TimeSpan(st, et));

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finest("g.getClipBounds() = " + g2d.getClipBounds());//$NON-NLS-1$
            LOGGER.finest("time span for clip = " + clipSpan);//$NON-NLS-1$
            LOGGER.finest("first visible node = " + startNode);//$NON-NLS-1$
        }
        if ( startNode < treeTableNodes.size() ) {
            IGanttChartModel model = lc.getModel();
            Composite composite = g2d.getComposite();
            // Layer-wide transparency; the original composite is restored after the row loop.
            if (alpha < 1f) {
                g2d.setComposite(AlphaComposite.getInstance(
                        AlphaComposite.SRC_OVER, alpha));
            }
            IPolicyProvider pp = lc.getPolicyProvider();
            ILinePolicy lp = pp.getPolicy(ILinePolicy.class);
            ITimelineObjectSelectionModel selectionModel = layerContainer
                    .getSelectionModel(layer);

            // y starts at the first painted node and is then advanced by each row height, so an
            // animation offset applied once carries into every later row.
            int y = treeTableNodes.get(startNode).getY();
            // Painting is clipped to start no higher than this line; it stays 0 until the animated
            // node is passed, then keeps shifted rows from drawing over it.
            int clipLine = 0;
            for (int row = startNode; row < treeTableNodes.size(); row++) {
                TreeTableNode node = treeTableNodes.get(row);
                TreePath path = node.getPath();
                Object modelNode = node.getModelNode();
                int rowHeight = node.getHeight();
                
                // does only contain the timeline objects that are
                // not outside of the current dateline time span
                int lineCount = lp.getLineCount(modelNode, model);
                Iterator iter = model.getTimelineObjectsIterator(modelNode, layer, clipSpan);

                // Narrows the clip for this row; setClip(clip) below restores it before the next
                // row.
                g2d.clipRect(0, Math.max(clipLine, y), getWidth(), getHeight());
                Composite innerComp = g2d.getComposite();
                // Rows from just after the animated node to firstAnimRow + totalChildrenCount - 1
                // fade in: animated row 5 with 3 children fades rows 6 and 7, at alpha 0.8 and
                // percentage 0.5 drawn with 0.4.
                TreeTableNode animatedNode = table.getAnimationNode();
                if ( animatedNode != null ) {
                    int firstAnimRow = animatedNode.getRow();
                    int lastAnimRow = firstAnimRow + animatedNode.getTotalChildrenCount() - 1;
                    if ( row > firstAnimRow && row <= lastAnimRow ) {
                        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (alpha * table.getAnimationPercentage())));
                    } 
                }
                while (iter.hasNext()) {
                    Object timelineObject = iter.next();
                    ITimeSpan timeSpan = model.getTimeSpan(timelineObject);
                    /*
                     * Do not paint the object if the timespan of the object
                     * does not intersect with the timespan of the layer.
                     */
                    if (timeSpan.isUndefined()
                            || !timeSpan.intersects(horizon)) {
                        // the timelineObject is not defined in time or 
                        // not visible because the visible horizon does 
                        // not intersect with the timelineObject's time span
                        continue;
                    }
                    // Events are drawn even when outside the clip span, other objects only when
                    // they intersect it.
                    if (timeSpan.isEvent() || clipSpan.intersects(timeSpan)) {
                        // check if an ILinePolicy must handle this...
                        int lineIndex = -1;
                        if ( lineCount > 1 ) {
                            lineIndex = lp.getLineIndex(modelNode, model, timelineObject);
                        }
                        int lineY = y;
                        // The default line is one pixel shorter than the row; the line policy
                        // receives the full row height.
                        int lineHeight = rowHeight - 1;
                        if ( lineIndex >= 0 ) {
                            lineHeight = lp.getLineHeight(modelNode, model, lineIndex, rowHeight);
                            lineY += lp.getLineLocation(modelNode, model, lineIndex, rowHeight);
                        } 
                        
                        ITimelineObjectRenderer renderer = layerContainer
                                .getTimelineObjectRenderer(timelineObject
                                        .getClass());
                        int x1 = dateline.getTimeLocation(timeSpan
                                .getStartTime());

                        int x2 = dateline.getTimeLocation(timeSpan.getEndTime());

                        TimelineObjectPath tlop = new TimelineObjectPath<Object>(path,
                                timelineObject, layer);
                        boolean selected = selectionModel.isSelected(tlop);
                        // Focus means the object is the one last hovered in mouseMoved.
                        boolean hasFocus = activeBounds != null
                                && activeBounds.getPath().equals(tlop);
                        // Highlight only applies while the container has highlighting turned on.
                        boolean highlight = layerContainer.isHighlighting()
                                && layerContainer.isHighlighted(tlop);
                        Component rendererComponent = renderer
                                .getTimelineObjectRendererComponent(this, tlop,
                                        selected, hasFocus, highlight, row);

                        Insets insets = renderer
                                .getTimelineObjectRendererInsets(x1, lineY, x2
                                        - x1, lineHeight);

                        x1 += insets.left;
                        x2 -= insets.right;
                        // The top is kept inside the row: y=40, rowHeight 20, lineY 40 and top
                        // inset 30 give min(59, 70) = 59.
                        int yy = Math.min(y + rowHeight - 1, lineY + insets.top);
                        // At least one pixel high even when insets exceed the line height.
                        int height = Math.max(1, lineHeight - insets.top
                                - insets.bottom);
                        
                        layerContainer.getRendererPane()
                                .paintComponent(g2d, rendererComponent, layerContainer, x1, yy,
                                Math.max(1, x2 - x1), height, true);
                        // Red outline of the exact box painted, for checking the computed bounds.
                        if (debuggingObjectBounds) {
                            g.setColor(Color.RED);
                            g.drawRect(x1, yy, Math.max(1, x2 - x1), height);
                        }
                    }

                }
                // Undoes the fade set for animated child rows.
                g2d.setComposite(innerComp);
                g2d.setClip(clip);
                y += rowHeight;
                // Once the next row's top passes the clip bottom, no later row can be visible.
                if (y > clip.y + clip.height) {
                    // we have left the visible area so stop rendering
                    break;
                }
                // check on animation
                if (node == table.getAnimationNode()) {
                    clipLine = y;
                    y -= (int) (node.getTotalChildrenHeight() * (1d - table
                            .getAnimationPercentage()));
                }

            }
            g2d.setComposite(composite);
        }
    }

    @Override
    public ITimeSpan getTimeSpanUsed() {
        // Unions the spans of this layer's objects over every tree table node within the dateline
        // span; the result stays UNDEFINED when no object is found.
        IGanttChartModel model = getModel();
        ITimeSpan span = getDateline().getTimeSpan();
        List<TreeTableNode> nodes = getTreeTable().getTreeTableNodes();
        ITimeSpan result = TimeSpan.UNDEFINED;
        for (TreeTableNode node : nodes) {
            Object data = node.getModelNode();
            Iterator iter = model.getTimelineObjectsIterator(data, layer, span);
            while (iter.hasNext()) {
                Object timelineObject = iter.next();
                ITimeSpan objSpan = model.getTimeSpan(timelineObject);
                result = result.union( objSpan);
            }
        }
        return result;
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
        if (!isVisible()) {
            return;
        }
        // Drops the focus and repaints the whole layer so the focused look disappears.
        activeBounds = null;
        repaint();
    }

    public void mouseMoved(MouseEvent e) {
        // Hidden layers and events already consumed do not change the hover.
        if ( ! isVisible() || e.isConsumed() ) {
            return;
        }
        ObjectBounds previousBounds = activeBounds;
        activeBounds = getObjectBoundsAt(e);
        // Repaints only when the hovered object changed, and then only the old and new rectangles,
        // compared with equals.
        if ( (activeBounds == null && previousBounds != null) || (activeBounds != null && ! activeBounds.equals(previousBounds)) ) {
            if ( activeBounds != null ) {
                repaint(activeBounds);
            }
            if ( previousBounds != null ) {
                repaint(previousBounds);
            }
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Ignored while hidden, while a popup is showing, or when another listener consumed the
        // press.
        if (!isVisible() || layerContainer.isPopupShowing() || e.isConsumed()) {
            return;
        }
        // Only a single left click without Alt selects; double clicks and Alt clicks are left
        // alone.
        if ((SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1)
                && !e.isAltDown()) {
            performSelection(e);
        } 
    }

    public void mouseReleased(MouseEvent e) {
    }

    private void performSelection(MouseEvent e) {
        // The tree table selection is cleared on every such press unless the container ignores it,
        // even when no object is hit.
        if (!layerContainer.isIgnoringTreeTableSelection()) {
            TreeTable treeTable = getTreeTable();
            treeTable.clearSelection();
        }
        DragLayer dl = layerContainer.getSystemLayer(DragLayer.class);
        // In percentage-complete edit mode the timeline selection is left unchanged.
        if (dl.getEditMode().equals(IEditModeController.EditMode.CHANGE_PERCENTAGE_COMPLETE)) {
            return;
        }
    	ObjectBounds bounds = getObjectBoundsAt(e);
        ITimelineObjectSelectionModel selectionModel = layerContainer
                .getSelectionModel(layer);
        if (bounds != null) {
            IGanttChartModel model = getModel();
            ISelectionPolicy sp = getLayerPolicyProvider().getPolicy(
                    ISelectionPolicy.class);
            TimelineObjectPath path = bounds.getPath();

            // The layer's selection policy can veto selecting this object.
            if (sp.isSelectable(path, model)) {
                boolean selected = selectionModel.isSelected(bounds.getPath());
                // Shortcut key mask of the platform toolkit, combined with Shift to extend or
                // toggle the selection.
                int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
                if (!selected) {
                    // forget old selection
                    if (!e.isShiftDown() && (e.getModifiers() & mask) == 0) {
                        layerContainer.clearTimelineObjectSelection();
                    }
                    selectionModel.addSelection(path);
                } else {
                    // deselect if control or shift key is hold down
                    if (e.isShiftDown() || (e.getModifiers() & mask) != 0) {
                        selectionModel.removeSelection(path);
                    }
                }
            }
            // Any hit consumes the press, even when the policy refused selection, so listeners
            // checking isConsumed skip it.
            e.consume();
        }
    }

    /**
     * Every selection event repaints the whole layer, whatever paths it names.
     */
    public void valueChanged(TimelineObjectSelectionEvent evt) {
        repaint();
    }
    
    public ILayer getLayer() {
        return layer;
    }
    
    public boolean isDebuggingObjectBounds() {
        return debuggingObjectBounds;
    }
    
    /**
     * When on, paintLayer outlines each painted object box in red.
     */
    public void setDebuggingObjectBounds(boolean debugOn) {
        this.debuggingObjectBounds = debugOn;
    }
    
}
