package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.util.PathCalculator;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * A layer for creating links between timeline objects.
 */
public class LinkLayer extends AbstractSystemLayer implements
        MouseListener, MouseMotionListener {
    
    /**
     * START stands for a left handle box and END for a right one, on both source and target
     * objects.
     */
    private enum HandleLocation {START, END};
    
    private static final Logger LOGGER = Logger.getLogger(LinkLayer.class.getName());

    /**
     * This is set from the pressed box in mousePressed and stays null while idle.
     */
    private HandleLocation startHandle;

    private HandleLocation endHandle;

    /** The source bounds of the relationship. */
    private ObjectBounds sourceBounds;

    /** The target bounds of the relationship. */
    private ObjectBounds targetBounds;

    /**
     * These four boxes are null unless the relationship policy offers that side. Null boxes are
     * neither painted nor hit-tested.
     */
    private Rectangle startHandleLeft;

    private Rectangle startHandleRight;

    private Rectangle endHandleLeft;

    private Rectangle endHandleRight;

    private Icon leftSourceHandleIcon;

    private Icon leftSourceHandleIconFocus;

    private Icon rightSourceHandleIcon;

    private Icon rightSourceHandleIconFocus;

    private Icon leftTargetHandleIcon;

    private Icon leftTargetHandleIconFocus;

    private Icon rightTargetHandleIcon;

    private Icon rightTargetHandleIconFocus;

    /** Set while a link is being dragged from a source handle. */
    private boolean linking;

    private int handleIconOffset;

    /** The path calculator is used to calculate perpendicular lines in the view. */
    private PathCalculator pathCalculator;

    /** Determine the proximity for determining the target object. */
    private int proximity;

    private Stroke lineStroke;

    /** Current mouse location. */
    private Point mouseLocation;

    /**
     * Default constructor.
     * @param lc the layer container
     */
    public LinkLayer (LayerContainer lc) {
        super("Link Layer", lc);
        lineStroke = new BasicStroke(2f);
        handleIconOffset = 0;
        pathCalculator = new PathCalculator();
        // This is the default pick radius in pixels, used both for finding objects and for the
        // proximity rectangle.
        proximity = 10;
        leftSourceHandleIcon = IconRegistry.getIcon(IconId.LINK_SOURCE_HANDLE_LEFT);
        leftSourceHandleIconFocus = IconRegistry.getIcon(IconId.LINK_SOURCE_HANDLE_LEFT_FOCUS);
        rightSourceHandleIcon = IconRegistry.getIcon(IconId.LINK_SOURCE_HANDLE_RIGHT);
        rightSourceHandleIconFocus = IconRegistry.getIcon(IconId.LINK_SOURCE_HANDLE_RIGHT_FOCUS);
        leftTargetHandleIcon = IconRegistry.getIcon(IconId.LINK_TARGET_HANDLE_LEFT);
        leftTargetHandleIconFocus = IconRegistry.getIcon(IconId.LINK_TARGET_HANDLE_LEFT_FOCUS);
        rightTargetHandleIcon = IconRegistry.getIcon(IconId.LINK_TARGET_HANDLE_RIGHT);
        rightTargetHandleIconFocus = IconRegistry.getIcon(IconId.LINK_TARGET_HANDLE_RIGHT_FOCUS);
        lc.addMouseListener(this);
        lc.addMouseMotionListener(this);
    }

    /**
     * Sets the linking line stroke.
     * @param lineStroke the linking line stroke
     */
    public void setLineStroke(Stroke lineStroke) {
        this.lineStroke = lineStroke;
    }

    /**
     * Returns the linking line stroke.
     * @return the linking line stroke
     */
    public Stroke getLineStroke() {
        return this.lineStroke;
    }

    /**
     * Sets the proximity in pixels for determining the target of the link object.
     * @param proximity the new proximity in pixels
     */
    public void setProximity(int proximity) {
        // Negative values are rejected; zero passes this check.
        if (proximity < 0) {
            throw new IllegalArgumentException("proximity has to be larger than 0");
        }
        this.proximity = proximity;
    }

    /**
     * Returns the target proximity in pixels.
     * @return the target proximity in pixels
     */
    public int getProximity() {
        return this.proximity;
    }

    /**
     * Sets the object responsible for creating the connection line between two timeline objects.
     * @param calculator the new path calculator (cannot be NULL)
     */
    public void setPathCalculator(PathCalculator calculator) {
        if (calculator == null) {
            throw new IllegalArgumentException("calculator can not be NULL");
        }
        this.pathCalculator = calculator;
    }

    /**
     * Returns the current path calculator.
     * @return the current path calculator (never NULL)
     */
    public PathCalculator getPathCalculator() {
        return this.pathCalculator;
    }

    /**
     * Sets the handle icon offset.
     * @param handleIconOffset the handle icon offset in pixels
     */
    public void setHandleIconOffset(int handleIconOffset) {
        // No range check is made here; a negative offset moves icons away from the object.
        this.handleIconOffset = handleIconOffset;
    }

    /**
     * Returns the handle icon offset in pixels.
     * @return the handle icon offset in pixels
     */
    public int getHandleIconOffset() {
        return this.handleIconOffset;
    }

    /**
     * Returns the handle icon.
     * @param bounds the bounds of the target object
     * @param source indicates if the icon is the icon for a link source
     * @param left indicates if the left icon should be returned
     * @param focus indicates if the handle has focus
     * @return the left/right handle icon
     */
    protected Icon getHandleIcon(ObjectBounds bounds, boolean source, boolean left, boolean focus) {
        if (source) {
            if (left) {
                if (focus) {
                    return leftSourceHandleIconFocus;
                } else {
                    return leftSourceHandleIcon;
                }
            } else {
                if (focus) {
                    return rightSourceHandleIconFocus;
                } else {
                    return rightSourceHandleIcon;
                }
            }
        } else {
            if (left) {
                if (focus) {
                    return leftTargetHandleIconFocus;
                } else {
                    return leftTargetHandleIcon;
                }
            } else {
                if (focus) {
                    return rightTargetHandleIconFocus;
                } else {
                    return rightTargetHandleIcon;
                }
            }
        }
    }

    /**
     * Calculates the handle icon offset.
     * @param icon the handle icon
     * @param source indicates if the handle icon is for a link source
     * @param left indicates if the handle icon should be left aligned (or right if false)
     * @return the offset in pixels by which to translate the handle icon
     */
    protected int calculateHandleIconOffset(Icon icon, boolean source, boolean left) {
        // A left icon moves right by the offset and a right icon moves left. For example, offset 3
        // paints a left icon at r.x + 3 and a right icon at r.x - 3.
        if (left) {
            return handleIconOffset;
        } else {
            return -handleIconOffset;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isVisible() {
        // The layer hides whenever the container has linking disabled, even if the layer itself is
        // set visible.
        return super.isVisible() && layerContainer.isLinkingEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintLayer(Graphics g) {
        super.paintLayer(g);

        // if source is NULL, linking is not possible
        if (sourceBounds != null && !isLinking()) {
            // while no link is being dragged, paint the source link handles
            paintHandle(g, startHandleLeft, sourceBounds, true, true, isFocused(startHandleLeft));
            paintHandle(g, startHandleRight, sourceBounds, true, false, isFocused(startHandleRight));
        }
        if (targetBounds != null) {
            paintHandle(g, endHandleLeft, targetBounds, false, true, isFocused(endHandleLeft));
            paintHandle(g, endHandleRight, targetBounds, false, false, isFocused(endHandleRight));
        }
        // if currently linking is in progress, paint the link line
        // calculate the path using the path calculator for drawing the relationship line
        if (isLinking()) {
            Rectangle sourceRect = sourceBounds;
            Rectangle targetRect = null;
            if (targetBounds == null) {
                // With no target yet, the pointer becomes a 1x1 rectangle so the path calculator
                // can treat it like a target object.
                Point p = layerContainer.getMousePosition();
                if (p == null) {
                    p = mouseLocation;
                }
                targetRect = new Rectangle(p.x, p.y, 1, 1);
            } else {
                targetRect = targetBounds;
            }
            // calculate the path between the two bounds
            GeneralPath path = null;
            // The type is non-null only when both startHandle and endHandle are known. Until then,
            // the straight fallback path from calculatePath is drawn.
            RelationshipType type = getCurrentRelationshipType();
            if (type != null) {
                switch (type) {
                    case END_TO_END:
                        path = pathCalculator.calculatePathEndToEnd(sourceRect, targetRect);
                    break;
                    case END_TO_START:
                        path = pathCalculator.calculatePathEndToStart(sourceRect, targetRect);
                    break;
                    case START_TO_END:
                        path = pathCalculator.calculatePathStartToEnd(sourceRect, targetRect);
                    break;
                    case START_TO_START:
                        path = pathCalculator.calculatePathStartToStart(sourceRect, targetRect);
                    break;
                }
            } else {
                path = calculatePath();
            }
            // draw the relationship line
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(Color.BLACK);
            g2d.setStroke(lineStroke);
            g2d.draw(path);
            g2d.dispose();
        }
    }

    /**
     * Calculates the default link path.
     * @return the default link path
     */
    private GeneralPath calculatePath() {
        // The path stays empty while there is no pointer location or no source, so nothing is
        // drawn.
        GeneralPath path = new GeneralPath();
        if (mouseLocation != null) {
            if (sourceBounds != null) {
                // START leaves from the middle of the left edge, and any other value leaves from
                // the right edge. Either way an 8 px horizontal stub comes first. For example,
                // bounds (100,40,50,20) with START gives (100,50), then (92,50), then the pointer.
                switch (startHandle) {
                    case START:
                        int x = sourceBounds.x;
                        int y = sourceBounds.y + sourceBounds.height / 2;
                        path.moveTo(x, y);
                        path.lineTo (x - 8, y);
                        path.lineTo(mouseLocation.x, mouseLocation.y);
                    break;
                    default:
                        x = sourceBounds.x + sourceBounds.width;
                        y = sourceBounds.y + sourceBounds.height / 2;
                        path.moveTo(x, y);
                        path.lineTo(x + 8, y);
                        path.lineTo(mouseLocation.x, mouseLocation.y);
                }

            }
        }
        return path;
    }

    /**
     * Determines the focus state of the handle.
     * @param r the handler rectangle
     * @return TRUE if the mouse cursor is currently over the handler rectangle
     */
    private boolean isFocused(Rectangle r) {
        // Focus follows the last recorded pointer location, not the live pointer. A null location
        // means nothing is focused.
        return r != null && mouseLocation != null && r.contains(mouseLocation);
    }

    /**
     * Paints the left/right link handle.
     * @param g the graphics context
     * @param r the handle rectangle
     * @param bounds the timeline object's bounds
     * @param source if TRUE, paint a link source handle, otherwise a link target handle
     * @param left if TRUE, paint the left handle, otherwise the right handle
     */
    protected void paintHandle(Graphics g, Rectangle r, ObjectBounds bounds, boolean source,
            boolean left, boolean focus) {
        // A null box means the policy did not offer that side, so nothing is painted.
        if (r != null) {
            Icon icon = null;
            if (source) {
                if (left) {
                    icon = getHandleIcon(bounds, source, left, focus);
                } else {
                    icon = getHandleIcon(bounds, source, left, focus);
                }
            } else {
                if (left) {
                    icon = getHandleIcon(bounds, source, left, focus);
                } else {
                    icon = getHandleIcon(bounds, source, left, focus);
                }
            }
            if (icon != null) {
                int offset = calculateHandleIconOffset(icon, source, left);
                // Only x is shifted by the offset; y is the box top.
                icon.paintIcon(layerContainer, g, r.x + offset, r.y);
            }
        }
    }

    /**
     * Indicates if a linking operation is currently in progress.
     * @return TRUE if currently linking
     */
    public boolean isLinking() {
        return linking;
    }

    /**
     * {@inheritDoc}
     */
    public void mouseClicked(MouseEvent e) {
        // Only unconsumed left-button clicks select a source. Clicking the object that is already
        // the source is ignored.
        if (!e.isConsumed() && e.getButton() == MouseEvent.BUTTON1
                && layerContainer.isLinkingEnabled()) {
            ObjectBounds bounds = layerContainer.getObjectBoundsAt(e.getX(), e.getY(), proximity);
            if (bounds != null && !bounds.equals(sourceBounds)) {
                if (bounds != null) {
                    IPolicyProvider pp = getLayerPolicyProvider();
                    IRelationshipPolicy rp = pp.getPolicy(IRelationshipPolicy.class);
                    TimelineObjectPath<?> path = bounds.getPath();
                    IGanttChartModel<?, ?> model = getModel();
                    // Objects the policy rejects as sources leave the current source and handles
                    // unchanged.
                    if (rp.isRelationshipSource(path, model)) {
                        this.sourceBounds = bounds;
                        RelationshipType[] types = rp.getSupportedRelationshipTypes(path, model);
                        // A policy that accepts a source must also report its types; null is
                        // treated as a contract violation.
                        if (types == null) {
                            throw new IllegalArgumentException("relationship policy returned "
                                    + "NULL for supported relationship types even though "
                                    + "timeline object is a possible relationship source");
                        }
                        // A START_TO_END or START_TO_START entry yields a left source box, and any
                        // other type yields a right box. Boxes left over from an earlier source
                        // are not cleared here.
                        for (RelationshipType t : types) {
                            if (t.equals(RelationshipType.START_TO_END)
                                    || t.equals(RelationshipType.START_TO_START)) {
                                startHandleLeft = calculateBox(sourceBounds, true, true);
                            } else {
                                startHandleRight = calculateBox(sourceBounds, true, false);
                            }
                        }
                        // Recording the click point lets the handles paint with focus straight
                        // away.
                        mouseLocation = e.getPoint();
                        repaint();
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    public void mouseExited(MouseEvent e) {
        // Leaving the container drops the selected source, so its handles disappear.
        sourceBounds = null;
        repaint();
    }

    /**
     * Determines if the mouse location is within the link start location.
     * @param p the mouse location
     * @return TRUE if the mouse location is within the link start location
     */
    public boolean isLinkStartLocation(Point p) {
        // Only source boxes count here; a drag cannot start from a target box.
        return (startHandleLeft != null && startHandleLeft.contains(p))
        ||
        (startHandleRight != null && startHandleRight.contains(p));
    }

    /**
     * Left boxes map to START and right boxes to END. Source boxes are tested before target boxes,
     * so overlapping boxes resolve to the source side. Returns null outside all four boxes.
     */
    private HandleLocation getHandleLocation(Point p) {
        if (startHandleLeft != null && startHandleLeft.contains(p)) {
            return HandleLocation.START;
        } else if (startHandleRight != null && startHandleRight.contains(p)) {
            return HandleLocation.END;
        } else if (endHandleLeft != null && endHandleLeft.contains(p)) {
            return HandleLocation.START;
        } else if (endHandleRight != null && endHandleRight.contains(p)) {
            return HandleLocation.END;
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent e) {
        // Consuming the press marks the event for other listeners, and mouseClicked ignores
        // consumed events. A press anywhere else resets all state, including the selected source.
        if (isLinkStartLocation(e.getPoint())
                && layerContainer.isLinkingEnabled()) {
            e.consume();
            linking = true;
            startHandle = getHandleLocation(e.getPoint());
            repaint();
        } else {
            stopLinking();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent e) {
        // Every release with linking enabled tries to create a relationship and then resets.
        // createRelationship does nothing unless both source and target bounds are set.
        if (layerContainer.isLinkingEnabled()) {
            createRelationship();
            stopLinking();
        }
    }
    
    /**
     * This returns the layer to idle. All boxes are cleared, so a new click is needed before
     * another drag can start.
     */
    private void stopLinking() {
        this.sourceBounds = null;
        this.targetBounds = null;

        startHandleLeft = null;
        startHandleRight = null;
        endHandleLeft = null;
        endHandleRight = null;
        startHandle = null;
        endHandle = null;
        linking = false;
        mouseLocation = null;
        repaint();
}

    /**
     * {@inheritDoc}
     */
    public void mouseDragged(MouseEvent e) {
        if (sourceBounds != null && layerContainer.isLinkingEnabled()) {
            mouseLocation = e.getPoint();
            
            ObjectBounds bounds = layerContainer.getObjectBoundsAt(e.getX(), e.getY(), proximity);
            // This is an identity comparison, so the policy is consulted only when the pointer
            // comes near a different object than the current target. The current target is not
            // checked again.
            if (bounds != targetBounds && bounds != null) {
                IPolicyProvider pp = getLayerPolicyProvider();
                IRelationshipPolicy rp = pp.getPolicy(IRelationshipPolicy.class);
                TimelineObjectPath<?> path = bounds.getPath();
                IGanttChartModel<?, ?> model = getModel();
                if (rp.isRelationshipTarget(sourceBounds.getPath(), path, model)) {
                    targetBounds = bounds;
                    // Null here is rejected the same way as for sources.
                    RelationshipType[] types = rp.getSupportedRelationshipTypes(path, model);
                    if (types == null) {
                        throw new IllegalArgumentException("relationship policy returned NULL for "
                                + "supported relationship types even though timeline object is a "
                                + "possible relationship source");
                    }
                    // A START_TO_END or START_TO_START entry among the target's types yields a
                    // left target box. Any other type yields a right box. The types come from the
                    // target's path, not the source's.
                    for (RelationshipType t : types) {
                        if (t.equals(RelationshipType.START_TO_END)
                                || t.equals(RelationshipType.START_TO_START)) {
                            endHandleLeft = calculateBox(targetBounds, false, true);
                            // endHandle is set here when a new target object is taken and is
                            // updated on each later drag while the target is kept. While the
                            // pointer is inside no handle box, it is null and no relationship
                            // type can be formed.
                            endHandle = getHandleLocation(e.getPoint());
                        } else {
                            endHandleRight = calculateBox(targetBounds, false, false);
                            endHandle = getHandleLocation(e.getPoint());
                        }
                    }
                }
            }
            // now see if we need to set the target timeline object to null
            if (targetBounds != null) {
                // The target is dropped once the pointer leaves the proximity rectangle around it,
                // even if no other object is near.
                Rectangle rect = createProximityRectangle(targetBounds);
                if (!rect.contains(e.getPoint())) {
                    targetBounds = null;
                } else {
                    endHandle = getHandleLocation(e.getPoint());
                }
            }
            LOGGER.fine("startHandle = " + startHandle + ", endHandle = " + endHandle);
            repaint();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseMoved(MouseEvent e) {
        // Updating the location only while a source is selected keeps handle focus highlighting in
        // step with the pointer.
        if (sourceBounds != null && layerContainer.isLinkingEnabled()) {
            mouseLocation = e.getPoint();
            repaint();
        }
    }

    /**
     * Creates the "proximity rectangle" around the given rectangle r.
     * @param r the original rectangle
     * @return the rectangle with the dimension set up to the proximity
     */
    private Rectangle createProximityRectangle(Rectangle r) {
        // The translate and the grow together make the box uneven. grow widens each side by its
        // argument, so the left and top margins become 3 × proximity and the right and bottom
        // margins 1 × proximity. For example, r = (100,40,50,20) with proximity 10 gives
        // (70,10,90,60).
        Rectangle rect = new Rectangle(r);
        rect.translate(-proximity, -proximity);
        rect.grow(2 * proximity, 2 * proximity);
        return rect;
    }

    /**
     * Returns the handle box as a rectangle.
     * @param bounds the timeline object bounds
     * @param source indicates if the handle is for a source link
     * @param left indicates if we should return the left handle box
     * @return the rectangle for the left/right link handle
     */
    protected Rectangle calculateBox(ObjectBounds bounds, boolean source, boolean left) {
        // Null bounds give a null box, which paintHandle and the hit tests skip.
        if (bounds == null) {
            return null;
        }
        Rectangle r = new Rectangle();
        if (source) {
            if (left) {
                // Each box takes its size from the icon and sits against the object's edge,
                // centred vertically with integer division. For example, bounds (100,40,50,20)
                // with an 8x8 icon give a left box of (92,46,8,8) and a right box of (150,46,8,8).
                Icon icon = getHandleIcon(bounds, source, left, isFocused(bounds));
                r.x = bounds.x - icon.getIconWidth();
                r.y = bounds.y + bounds.height / 2 - icon.getIconHeight() / 2;
                r.width = icon.getIconWidth();
                r.height = icon.getIconHeight();
            } else {
                Icon icon = getHandleIcon(bounds, source, left, isFocused(bounds));
                r.x = bounds.x + bounds.width;
                r.y = bounds.y + bounds.height / 2 - icon.getIconHeight() / 2;
                r.width = icon.getIconWidth();
                r.height = icon.getIconHeight();
            }
        } else {
            if (left) {
                Icon icon = getHandleIcon(bounds, source, left, isFocused(bounds));
                r.x = bounds.x - icon.getIconWidth();
                r.y = bounds.y + bounds.height / 2 - icon.getIconHeight() / 2;
                r.width = icon.getIconWidth();
                r.height = icon.getIconHeight();
            } else {
                Icon icon = getHandleIcon(bounds, source, left, isFocused(bounds));
                r.x = bounds.x + bounds.width;
                r.y = bounds.y + bounds.height / 2 - icon.getIconHeight() / 2;
                r.width = icon.getIconWidth();
                r.height = icon.getIconHeight();
            }
        }
        return r;
    }

    /**
     * Creates a relationship between the source and target timeline object
     * (if both source and target bounds are set).
     */
    @SuppressWarnings("unchecked")
    private void createRelationship() {
        // first, figure out if the two objects can be linked or not
        // we use the relationship policy of the layer to see if we can do the linking
        if (sourceBounds != null && targetBounds != null) {
            // Source and target are checked against the policy again at release time. A failure
            // shows a modal error dialog. If no relationship type is known, nothing happens and no
            // dialog appears.
            IPolicyProvider pp = getLayerPolicyProvider();
            IRelationshipPolicy rp = pp.getPolicy(IRelationshipPolicy.class);
            IGanttChartModel model = getModel();
            TimelineObjectPath sourcePath = sourceBounds.getPath();
            TimelineObjectPath targetPath = targetBounds.getPath();
            // see if the source timeline object can be linked or not, otherwise show an error message
            if (rp.isRelationshipSource(sourcePath, model)) {
                if (rp.isRelationshipTarget(sourcePath, targetPath, model)) {
                    RelationshipType relType = getCurrentRelationshipType();
                    if (relType != null) {
                        // The command is built with the policy and run through the chart's command
                        // execution rather than by changing the model here.
                        ICommand cmd = rp.getCreateRelationshipCommand(sourcePath, targetPath, relType,
                                layerContainer.getModel());
                        AbstractGanttChart gc = layerContainer.getGanttChart();
                        gc.commandExecute(cmd);
                    }
                } else {
                    String msg = Messages.getString("LassoLayer.LINK_TO_TARGET_NOT_POSSIBLE");
                    String title = Messages.getString("LassoLayer.ERROR_DIALOG_TITLE");
                    JOptionPane.showMessageDialog(layerContainer.getGanttChart(), msg, title, JOptionPane.ERROR_MESSAGE);
                }
            } else {
                String msg = Messages.getString("LassoLayer.LINK_FROM_SOURCE_NOT_POSSIBLE");
                String title = Messages.getString("LassoLayer.ERROR_DIALOG_TITLE");
                JOptionPane.showMessageDialog(layerContainer.getGanttChart(), msg, title, JOptionPane.ERROR_MESSAGE);
            }
        }
        
    }

    /**
     * The first word comes from the source handle and the second from the target handle. START
     * means a left box and END means a right box. If either handle is unknown, the result is null.
     */
    private RelationshipType getCurrentRelationshipType() {
        if (startHandle != null && endHandle != null) {
            if (startHandle == HandleLocation.START && endHandle == HandleLocation.START) {
                return RelationshipType.START_TO_START;
            } else if (startHandle == HandleLocation.END && endHandle == HandleLocation.END) {
                return RelationshipType.END_TO_END;
            } else if (startHandle == HandleLocation.END && endHandle == HandleLocation.START) {
                return RelationshipType.END_TO_START;
            } else if (startHandle == HandleLocation.START && endHandle == HandleLocation.END) {
                return RelationshipType.START_TO_END;
            } else {
                // This branch is not reached while HandleLocation has only two values.
                return null;
            }
        } else {
            return null;
        }
    }

}
