package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.layer.IPopupPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.TreePath;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;
import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * The popup layer over the whole visible area of a Gantt chart to display popups.
 * <p>The popup layer displays popups based on the popup policy of the layer policy provider.</p>
 */
public class PopupLayer extends AbstractSystemLayer implements MouseListener, MouseMotionListener, KeyEventDispatcher {
	/**
	 * The logger used by instances of Popup Layer.
	 */
	private static final Logger LOGGER = Logger.getLogger(PopupLayer.class.getName());

	/**
	 * The mouse position at which the popup was last triggered.
	 */
	private Point mouseHitPoint;

	/**
	 * The default horizontal and vertical offset between the click position of the mouse
	 * and the top left corner of the rendered popup.
	 */
	private Point offset = new Point(3,3);

	/**
	 * The default horizontal and vertical offset between the object bounds and the
	 * pinned popup.
	 */
	private Point pinnedOffset = new Point(-12,-3);
	
	/**
	 * The currently active object bounds of a timeline object having a popup.
	 */
	private ObjectBounds objectBounds;
	
	/**
	 * The currently active tree path of a tree table node having a popup.
	 */
	private TreePath treePath;
	
	/**
	 * The map of all currently displayed pinned popups in the Gantt chart layer container.
	 */
	private final Map<Object,TimelineObjectPath> pinnedPopups;
	
	/**
	 * The map of all renderers per timeline object type or tree table object type.
	 */
	private final Map<Class,IPopupRenderer> popupRendererMap;
	
	/**
	 * The cache get the correct renderer per object class.
	 * <p>The key of the cache is an object class and the value its corresponding renderer.
	 * If the cache does not directly provide the renderer for a certain object class, then
	 * all super classes of the object class are scanned.</p>
	 */
	private final Map<Class,IPopupRenderer> popupRendererCache;
	
	/**
	 * The indicator to show extended popups on a mouse hit.
	 */
	private boolean extendedPopup;
	
	/**
	 * The animator used to fade popups in.
	 */
	private Animator animator;
	
	/**
	 * The current popup visibility within the animation cycle.
	 */
	private float popupVisibility = 0f;
	
	/**
	 * The animation enabled.
	 */
	private boolean animating = true;
	
	/**
	 * The keyboard manager used to detect keyboard input for the popup layer.
	 */
	private final KeyboardFocusManager keyboardFocusManager;
	
	/**
	 * The relationship that shows its popup.
	 */
	private IRelationship relationship;

	/**
	 * The point of the mouse hit.
	 */
	private Point relationshipHitPoint;
	
	/**
	 * The flag indicating if timeline object popups are shown.
	 */
	private boolean showingTimlineObjectPopups = true;
	
	/**
	 * The flag indicating if relationship object popups are shown.
	 */
	private boolean showingRelationshipObjectPopups = false;
	
	/**
	 * The flag indicating if tree node popups are shown.
	 */
	private boolean showingTreeNodePopups = true;
	
	/**
	 * The delay in milliseconds until a popup is faded in.
	 */
	private int animationDelay = 1000;

	/**
	 * The duration in milliseconds of a popups fade in animation.
	 */
	private int animationDuration = 300;

	/**
	 * Creates a new popup layer.
	 * @param lc the layer container of the Gantt chart model.
	 */
	public PopupLayer(LayerContainer lc) {
		super("Popup", lc);
		
		// add a mouse listener to find the popups to display.
		lc.addMouseListener(this);
		lc.addMouseMotionListener(this);
		
		// The layer listens on both the chart and the tree table. mouseMoved tells the two apart
		// by the event source.
		lc.getTreeTable().addMouseListener(this);
		lc.getTreeTable().addMouseMotionListener(this);
		
		pinnedPopups = new HashMap<Object,TimelineObjectPath>();
		
		popupRendererMap = new HashMap<Class,IPopupRenderer>(10);
		popupRendererCache = new HashMap<Class,IPopupRenderer>(10);
		
		// This Object mapping is the fallback that lets every class resolve to some renderer
		// through its superclass chain.
		setPopupRenderer(Object.class, new DefaultPopupRenderer());
		
		keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The dispatcher is registered with the global focus manager, so it sees key events from
		// the whole application until tearDown removes it.
		keyboardFocusManager.addKeyEventDispatcher(this);
	}
	
	/**
	 * Sets if the popup layer is currently showing relationship popups.
	 * @param showing <code>true</code> if the popups are currently displayed, <code>false</code> otherwise.
	 */
	public void setShowingRelationshipObjectPopups(boolean showing) {
		this.showingRelationshipObjectPopups = showing;
	}
	
	/**
	 * Returns if relationship object popups are currently displayed.
	 * @return <code>true</code> if relationship object popups are currently displayed, <code>false</code> otherwise.
	 */
	public boolean isShowingRelationshipObjectPopups() {
		return showingRelationshipObjectPopups;
	}
	
	/**
	 * Sets if the popup layer is currently showing timeline popups.
	 * @param showing <code>true</code> if the popups are currently displayed, <code>false</code> otherwise.
	 */
	public void setShowingTimlineObjectPopups(boolean showing) {
		this.showingTimlineObjectPopups = showing;
	}
	
	/**
	 * Returns if timeline object popups are currently displayed.
	 * @return <code>true</code> if timeline object popups are currently displayed, <code>false</code> otherwise.
	 */
	public boolean isShowingTimlineObjectPopups() {
		return showingTimlineObjectPopups;
	}
	
	/**
	 * Sets if the popup layer is currently showing tree node popups.
	 * @param showing <code>true</code> if the popups are currently displayed, <code>false</code> otherwise.
	 */
	public void setShowingTreeNodePopups(boolean showing) {
		this.showingTreeNodePopups = showing;
	}
	
	/**
	 * Returns if tree node popups are currently displayed.
	 * @return <code>true</code> if tree node popups are currently displayed, <code>false</code> otherwise.
	 */
	public boolean isShowingTreeNodePopups() {
		return showingTreeNodePopups;
	}

	/**
	 * Checks if the layer should be visible or not.
	 * <p>
	 * The popup layer is not visible while the tree table is animating a node.
	 * </p>
	 * <p>
	 * In any other case, call the <code>isVisible()</code> method of the super class.
	 * </p>
	 */
	public boolean isVisible() {
		// The layer reports itself invisible while the tree table animates a node, even if it is
		// otherwise set visible.
		if (getTreeTable().getAnimationNode() == null && super.isVisible()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the offset between the click point of the mouse and top
	 * left corner of the rendered popup component.
	 * @return the offset between the click point of the mouse and top
	 * left corner of the rendered popup component.
	 */
	public Point getOffset() {
		return offset;
	}
	
	/**
	 * Sets the offset between the click point of the mouse and the top
	 * left corner of the rendered popup component.
	 * @param offset the offset between the click point of the mouse and the top
	 * left corner of the rendered popup component
	 * @throws IllegalArgumentException if the given offset is <code>NULL</code>.
	 */
	public void setOffset(Point offset) {
		if (offset == null) {
			throw new IllegalArgumentException("offset can not be NULL");
		}
		this.offset = offset;
	}
	
	/**
	 * Returns the default horizontal and vertical offset for a pinned popup.
	 * <p>The pinned offset is applied to the bottom left corner of the object bounds
	 * to get the top left corner of the pinned popup.</p>
	 * @return the default horizontal and vertical offset for a pinned popup.
	 */
	public Point getPinnedOffset() {
		return pinnedOffset;
	}
	
	/**
	 * Sets the offset of the pinned popup.
	 * @param offset the offset.
	 * @throws IllegalArgumentException if the current pinned offset is <code>NULL</code>. 
	 */
	public void setPinnedOffset(Point offset) {
		if (pinnedOffset == null) {
			throw new IllegalArgumentException("offset can not be NULL");
		}
		this.pinnedOffset = offset;
	}
	
	/**
	 * Adds the given pinned popup to the <code>pinnedPopups</code> map.
	 * @param path the path of the timeline object having the pinned popup.
	 * @throws IllegalArgumentException If the given path is <code>NULL</code>.
	 */
	public void addPinnedPopup(TimelineObjectPath path) {
		if (path == null) {
			throw new IllegalArgumentException("path can not be NULL");
		}
		// The path is both key and value, so pinning an equal path twice keeps a single entry.
		pinnedPopups.put(path, path);
		repaint();
	}
	
	/**
	 * Removes the given pinned popup from the <code>pinnedPopups</code> map.
	 * <p>If the given path is currently not inside the map, this method does nothing.</p>
	 * @param path the path of the timeline object having the pinned popup.
	 * @throws IllegalArgumentException if the given path is <code>NULL</code>.
	 */
	public void removePinnedPopup(TimelineObjectPath path) {
		if (path == null) {
			throw new IllegalArgumentException("path can not be NULL");
		}
		pinnedPopups.remove(path);
		repaint();
	}
	
	/**
	 * Removes all pinned popups.
	 */
	public void clearPinnedPopups() {
		pinnedPopups.clear();
		repaint();
	}
	
	/**
	 * Returns a list of all currently displayed pinned popups.
	 * @return a list of all currently displayed pinned popups.
	 */
	public List<TimelineObjectPath> getPinnedPopups() {
		// The returned list is a copy, so changing it does not affect the pinned popups.
		return new ArrayList<TimelineObjectPath>(pinnedPopups.values());
	}
	
	/**
	 * Updates the list of all currently displayed pinned popups to the given list.
	 * @param paths the list of all currently displayed pinned popups.
	 * @throws IllegalArgumentException If the given list of paths is <code>NULL</code>.
	 */
	public void setPinnedPopups(List<TimelineObjectPath> paths) {
		if (paths == null) {
			throw new IllegalArgumentException("paths can not be NULL");
		}
		
		// The map is cleared before the new paths are added. A null element throws partway through
		// and leaves only the paths added before it.
		pinnedPopups.clear();
		for (TimelineObjectPath path : paths) {
			addPinnedPopup(path);
		}
	}
	
	/**
	 * Paints the layer.
	 * <p>
	 * Paints the pinned popups and the popups of the timeline object, tree path and
	 * relationship under the mouse, unless a drag is in progress.
	 * </p>
	 */
	protected void paintLayer(Graphics g) {
		super.paintLayer(g);
		
		DragLayer dl = layerContainer.getSystemLayer(DragLayer.class);
		// While a drag is in progress nothing is painted, pinned popups included.
		if (!dl.isDragging()) {
			Graphics2D g2d = ((Graphics2D) g);
			Composite comp = g2d.getComposite();
			// The original composite is saved here and restored once at the end. Each popup block
			// also restores the layer-level composite it replaced.
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			
			TreeTable table = getTreeTable();
			
			for (TimelineObjectPath path : pinnedPopups.values()) {
				// Pinned popups of collapsed rows stay in the map and are not painted, so they
				// reappear when the row is expanded again.
				if (table.isTreePathExpanded(path)) {
					paintTimelineObjectPathPopup(g, path, true);
				}
			}
			
			if (objectBounds != null) {
				TimelineObjectPath path = objectBounds.getPath();
				
				// A hovered object whose popup is already pinned is skipped so it is not painted
				// twice. containsValue scans every pinned popup.
				if (!pinnedPopups.containsValue(path)) {
					Composite composite = g2d.getComposite();
					// The hovered popup's opacity is the layer alpha scaled by the fade progress.
					// Example: alpha 0.8 at half the fade gives 0.4.
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, popupVisibility*alpha));
					
					paintTimelineObjectPathPopup(g, objectBounds.getPath(), false);
					
					g2d.setComposite(composite);
				}
			}
			
			if (treePath != null && table.isTreePathExpanded(treePath)) {
				Composite composite = g2d.getComposite();
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, popupVisibility*alpha));
				paintTreePathPopup(g, treePath, false);
				g2d.setComposite(composite);
			}
			
			if (relationship != null) {
				Composite composite = g2d.getComposite();
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, popupVisibility*alpha));
				paintRelationshipPopup(g, relationship);
				g2d.setComposite(composite);
			}
			
			g2d.setComposite(comp);
		}
	}
	
	/**
	 * Paints the popup for the given timeline object path.
	 * @param g the graphics object.
	 * @param path the timeline object path.
	 * @param pinned if the popup is pinned.
	 */
	protected void paintTimelineObjectPathPopup(Graphics g, TimelineObjectPath path, boolean pinned) {
		if (isShowingTimlineObjectPopups()) {
				IPopupPolicy policy = getLayerPolicyProvider().getPolicy(IPopupPolicy.class);
				IGanttChartModel model = getModel();
				
				ILayer layer = path.getLayer();
				TimelineObjectLayer layerUI = layerContainer.getTimelineObjectLayer(layer);
				
				// Null bounds mean the object is not laid out in that layer, and no popup is
				// painted.
				ObjectBounds bounds = layerUI.getObjectBounds(path);
				
				if (bounds != null) {
					
					// Pinned popups always show the standard content, whatever the SHIFT state.
					Object popupObject = policy.getPopupValue(path, model, extendedPopup && !pinned);
					Object titleObject = policy.getPopupTitleValue(path, model);
					
					if (popupObject != null) {
						IPopupRenderer renderer = getPopupRenderer(popupObject.getClass());
						Component comp =  renderer.getPopupRendererComponent(this, titleObject, popupObject, path, model, pinned);

						if (comp != null) {
							Dimension dim = comp.getPreferredSize();
	
							Point p = null;
							if (pinned) {
								// Pinned popups hang from the bottom-left corner of the bounds.
								// Example: bounds x=100, y=40, height 20 with the default
								// pinnedOffset (-12,-3) gives (88,57).
								p = new Point(bounds.x + pinnedOffset.x, bounds.y + bounds.height + pinnedOffset.y);
							} else {
								p = calculateTimelineObjectPopupLocation(bounds, comp);
							}
	
							layerContainer.getRendererPane().paintComponent(g, comp, layerContainer, p.x, p.y, dim.width, dim.height, true);
						}
					} else {
						if (LOGGER.isLoggable(Level.FINE)) {
							LOGGER.fine("renderer does not provide a component");
						}
					}
				}
		}
	}
	
	/**
	 * Calculates the location of the timeline object popup.
	 * <p>The popup will be rendered below the bounds of the path. If it does not fit there,
	 * the popup will be rendered above the bounds of the path.</p>
	 * @param bounds the object bounds of a timeline object path.
	 * @param popup the popup component.
	 * @return the location of the tooltip that does not cut of the tooltip.
	 */
	private Point calculateTimelineObjectPopupLocation(ObjectBounds bounds, Component popup) {
		
		// mouseHitPoint is set in mouseMoved whenever objectBounds changes to a new value, so it
		// is non-null whenever a hovered popup is painted.
		int x = mouseHitPoint.x;
		int y = bounds.y + bounds.height + offset.y;
		
		Rectangle visible = layerContainer.getVisibleRect();
		
		// check if the tooltip does fit below the object bounds.
		int spaceBelow = (visible.y + visible.height) - y;
		int preferredHeight = popup.getPreferredSize().height;
		// Example: visible y=0, height 200; bounds y=150, height 20; offset.y 3 gives y=173. That
		// leaves spaceBelow 27, so a popup 50 high flips above the bounds to 150-50-3=97.
		if (spaceBelow < preferredHeight) {
			y = bounds.y - preferredHeight - offset.y;
		}
		
		int spaceRight = (visible.x + visible.width) - x;
		int preferredWidth = popup.getPreferredSize().width;
		if (spaceRight < preferredWidth) {
			// Right-aligns the popup with the visible edge instead of letting it run past it. The
			// horizontal anchor is the mouse x, not the bounds.
			x = (visible.x + visible.width) - preferredWidth;  
		}
		
		// bring the point back into the visible rectangle
		x = Math.max(x, visible.x);
		y = Math.max(y, visible.y);
		
		return new Point(x, y);
	}
	
	/**
	 * Paints the tooltip for the given tree path.
	 * @param g the graphics object.
	 * @param path the the tree path.
	 * @param pinned if the popup is pinned.
	 */
	protected void paintTreePathPopup(Graphics g, TreePath path, boolean pinned) {
		if (isShowingTreeNodePopups()) {
			TreeTable table = getTreeTable();
				
			if (table.isTreePathExpanded(path)) {
				IPopupPolicy policy = getLayerPolicyProvider().getPolicy(IPopupPolicy.class);
				IGanttChartModel model = getModel();
				
				Object popupObject = policy.getPopupValue(path, model, extendedPopup && !pinned);
				Object titleObject = policy.getPopupTitleValue(path, model);
				
				if (popupObject != null) {
					IPopupRenderer renderer = getPopupRenderer(popupObject.getClass());
					Component comp =  renderer.getPopupRendererComponent(this, titleObject, popupObject, path, model, pinned);

					if (comp != null) {
						Dimension dim = comp.getPreferredSize();
						Point p = null;
						
						// A row of -1 means the path is not currently displayed, and then nothing
						// is painted.
						int row = table.getRowForPath(path);
						if (row != -1) {
							Rectangle rect = layerContainer.getVisibleRect();
							TreeTableNode node = table.getTreeTableNodes().get(row);
							if (pinned) {
								// Tree popups sit 5 pixels right of the visible left edge. A
								// pinned one aligns with its node's row, a hovered one with the
								// mouse y.
								p = new Point(rect.x + 5, node.getY());
							} else {
								p = new Point(rect.x + 5, mouseHitPoint.y);
							}
							layerContainer.getRendererPane().paintComponent(g, comp, layerContainer, p.x, p.y, dim.width, dim.height, true);
						}
						
					}
				} else {
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.fine("renderer does not provide a component");
					}
				}
			}
		}
	}
	
	/**
	 * Paints the popup of the given relationship.
	 * @param g the graphics object.
	 * @param relationship the relationship.
	 */
	protected void paintRelationshipPopup(Graphics g, IRelationship relationship) {
		if (isShowingRelationshipObjectPopups()) {
			IPopupPolicy policy = getLayerPolicyProvider().getPolicy(IPopupPolicy.class);
			IGanttChartModel model = getModel();
			
			Object popupObject = policy.getPopupValue(relationship, model, extendedPopup);
			Object titleObject = policy.getPopupTitleValue(relationship, model);
			
			if (popupObject != null) {
				IPopupRenderer renderer = getPopupRenderer(popupObject.getClass());
				Component comp =  renderer.getPopupRendererComponent(this, titleObject, popupObject, relationship, model);
				
				if (comp != null) {
					Dimension dim = comp.getPreferredSize();
					
					// Relationship popups are drawn at the hit point with no offset and no
					// clamping to the visible area.
					layerContainer.getRendererPane().paintComponent(g, comp, layerContainer, relationshipHitPoint.x, relationshipHitPoint.y, dim.width, dim.height, true);
				}
			} else {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("renderer does not provide a component");
				}
			}
		}
	}

	/**
	 * Sets the visibility of the popup layer and adds or removes its mouse motion listener
	 * on the layer container.
	 * @param b <code>true</code> if this component should be visible, <code>false</code> otherwise.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		
		if (b) {
			LOGGER.fine("adding popup layer mouse motion listener");
			// This registers the motion listener on the layer container each time the layer is
			// made visible.
			layerContainer.addMouseMotionListener(this);
		} else {
			LOGGER.fine("removing popup layer mouse motion listener");
			layerContainer.removeMouseMotionListener(this);
		}
	}
	
	/**
	 * Overridden to handle the mouse motion event of the mouse to repaint the tool tips and
	 * to handle the tooltip animation.
	 * When the mouse motion event occurs on another object bounds than before, the popup has to
	 * be repainted.
	 */
	public void mouseMoved(MouseEvent e) {
		boolean repaint = false;
		Point point = e.getPoint();
		
		final ObjectBounds prevBounds = objectBounds;
		final TreePath previousPath = treePath;
		
		if (e.getSource().equals(layerContainer)) {
			
			// Hovering the chart clears the tree path, and hovering the tree table clears the
			// bounds, so at most one of the two hovered popups is pending.
			treePath = null;
			objectBounds = layerContainer.getObjectBoundsAt(point.x, point.y);

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("previous bounds: " + prevBounds);
			}
			// A repaint is requested only when the hovered bounds differ from the previous ones.
			// Staying on the same object keeps the popup and its fade state.
			if ((objectBounds == null && prevBounds != null) || (objectBounds != null && !objectBounds.equals(prevBounds))) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("active bounds is different than previous bounds");
					LOGGER.fine("repainting layer");
				}
				repaint = true;
			}
			
			// check for relationship popups.
			RelationshipLayer rl = layerContainer.getSystemLayer(RelationshipLayer.class);
			List<IRelationship> relationships = rl.getRelationshipsAt(e.getX(), e.getY());
			// The relationship is reset on every move over the chart. When several relationships
			// overlap, the first one returned wins.
			final IRelationship prevRelationship = relationship;
			relationship = null;
			if (!relationships.isEmpty()) {
				relationshipHitPoint = e.getPoint();
				relationship = relationships.get(0);
			}
			if (relationship != prevRelationship) {
				repaint();
			}
				
		} else if (e.getSource().equals(getTreeTable())) {
				objectBounds = null;
				
				TreeTable table = getTreeTable();
				int row = table.getRowAt(point.y);
				
				// A negative row means the mouse is below the last row.
				if (row >= 0) {
					treePath = getTreeTable().getTreePath(row);
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.fine("previous path: " + previousPath);
					}
					if ((treePath == null && previousPath != null) || (treePath != null && !treePath.equals(previousPath))) {
						if (LOGGER.isLoggable(Level.FINE)) {
							LOGGER.fine("active tree path is different than previous tree path");
							LOGGER.fine("repainting layer");
						}
						repaint = true;
					}
				}
		}
		
		if (repaint) {
			// The SHIFT state is sampled only when the hovered target changes. After that,
			// dispatchKeyEvent keeps it up to date.
			extendedPopup = e.isShiftDown();
			mouseHitPoint = point;
			
			// if there are no tooltip bounds, then just repaint the layer.
			if (objectBounds == null && treePath == null) {
				repaint();
			} else {
	
				// The running animator is stopped first so that its timing target no longer writes
				// popupVisibility while a fresh one starts.
				if (animator != null && animator.isRunning()) {
					animator.stop();
				}
				
				final TimingTarget fadeIn = new TimingTargetAdapter() {
	
					@Override
					public void timingEvent(float fraction) {
						popupVisibility = fraction;
						repaint();
					}	
				};
				
				// The fade restarts from zero only when a popup newly appears (from nothing to a
				// timeline object or tree path) or when the previous fade had not finished. Moving
				// straight from one fully shown popup to another shows the new one at once, with
				// no delay.
				if (isAnimating() &&  
				  ((prevBounds == null && objectBounds != null) || 
				   (previousPath == null && treePath != null) || 
				    popupVisibility < 1f)) {
					popupVisibility = 0;
					animator = createAnimator(fadeIn);
					animator.start();
					repaint();
				} else {
					popupVisibility = 1;
					repaint();
				}
			}
		}
	}
	
	/**
	 * Creates the animator for fading in.
	 * @param fadeIn the timing target for the animator.
	 * @return the created animator.
	 */
	protected Animator createAnimator(TimingTarget fadeIn) {
		// With the defaults there is a 1000 ms wait, then a 300 ms fade. During the fade the
		// fraction goes from 0 to 1 and becomes popupVisibility.
		Animator animator = new Animator(animationDuration, fadeIn);
		animator.setStartDelay(animationDelay);
		return animator;
	}

	/**
	 * Sets the animation duration in milliseconds.
	 * @param animationDuration the duration of the fade in animation of a tool tip in milliseconds.
	 * @throws IllegalArgumentException If the given duration is smaller then 1.
	 */
	public void setAnimationDuration(int animationDuration) {
		// The duration must be at least 1 ms. The delay is not checked.
		if (animationDuration < 1) {
			throw new IllegalArgumentException("animation duration has to be larger than 0 but was " + animationDuration);
		}
		this.animationDuration = animationDuration;
	}

	/**
	 * Returns the current animation duration in milliseconds.
	 * @return the current animation duration in milliseconds.
	 */
	public int getAnimationDuration() {
		return animationDuration;
	}

	/**
	 * Sets the animation delay.
	 * @param animationDelay the animation delay.
	 */
	public void setAnimationDelay(int animationDelay) {
		this.animationDelay = animationDelay;
	}
	
	/**
	 * Returns the animation delay.
	 * @return the animation delay.
	 */
	public int getAnimationDelay() {
		return animationDelay;
	}
	
	/**
	 * Does nothing if the user drags the mouse.
	 */
	public void mouseDragged(MouseEvent e) {
	}
	
	/**
	 * Does nothing if the user clicks the mouse.
	 */
	public void mouseClicked(MouseEvent e) {
	}
	
	/**
	 * Does nothing if the user enters the mouse.
	 */
	public void mouseEntered(MouseEvent e) {
	}
	
	/**
	 * Hides the current popup when the mouse leaves the component.
	 */
	public void mouseExited(MouseEvent e) {
		objectBounds = null;
		treePath = null;
		repaint();
	}
	
	/**
	 * Does nothing if the user presses the mouse while hovering over an object.
	 */
	public void mousePressed(MouseEvent e) {
	}
	
	/**
	 * Does nothing if the user releases the mouse while hovering over an object.
	 */
	public void mouseReleased(MouseEvent e) {
	}
	
	/**
	 * Associates the specified objekt type with the specified popup renderer.
	 * @param objectType the object type.
	 * @param renderer the popup renderer.
	 * @throws IllegalArgumentException If the given object type is <code>NULL</code>.
	 */
	public void setPopupRenderer(Class objectType, IPopupRenderer renderer) {
		if (objectType == null) {
			throw new IllegalArgumentException("the object type can not be NULL");
		}
		// Any registration can change what a subclass inherits, so every cached lookup is dropped
		// rather than just the entry for this type.
		popupRendererCache.clear();
		popupRendererMap.put(objectType, renderer);
	}
	
	/**
	 * Returns the currently active popup renderer for the given object class.
	 * <p>If there no renderer found for the given object class then the object
	 * superclass will be check in case the renderer can be used to render the
	 * given object class.</p>
	 * @return the currently active popup renderer for the given object class.
	 * @param cl the object class.
	 */
	public IPopupRenderer getPopupRenderer(Class cl) {
		if (cl == null) {
			return null;
		}
		
		// The cache holds the resolved renderer per class, including ones inherited from a
		// superclass. A cached null reads the same as a miss, so those classes walk the chain
		// again each time.
		IPopupRenderer renderer = popupRendererCache.get(cl);
		if (renderer != null) {
			return renderer;
		}
		
		renderer = popupRendererMap.get(cl);
		if (renderer != null) {
			popupRendererCache.put(cl, renderer);
			return renderer;
		}
		
		// find the renderer in the super class.
		renderer = getPopupRenderer(cl.getSuperclass());
		popupRendererCache.put(cl, renderer);
		return renderer;
	}

	/**
	 * Pins the popup of the hovered timeline object on ENTER and toggles the extended
	 * popup while SHIFT is held. The event is never consumed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		
		if (objectBounds != null) {
			TimelineObjectPath path = objectBounds.getPath();
			// ENTER pins only a hovered timeline object. Tree nodes and relationships cannot be
			// pinned this way.
			if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER) {
				addPinnedPopup(path);
				layerContainer.getGanttChart().setPopupVisible(true);
				repaint();
			}
		}
		
		if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
			boolean wasExtended = extendedPopup;
			
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				extendedPopup = true;
			} else {
				// Any SHIFT event other than a press, such as a release, turns the extended popup
				// off.
				extendedPopup = false;
			}
			
			// A repaint happens only on an actual change, so repeated key presses while SHIFT is
			// held do not cause extra repaints.
			if (extendedPopup != wasExtended) {
				repaint();
			}
		}
		
		// Returning false lets every key event continue through normal dispatch.
		return false;
	}
	
	/**
	 * Returns if animation is enabled or not.
	 * @return if animation is enabled or not.
	 */
	public boolean isAnimating() {
		return animating;
	}
	
	/**
	 * Sets if animation is enabled or not.
	 * @param animating the animation enabled.
	 */
	public void setAnimating(boolean animating) {
		this.animating = animating;
	}
	
	@Override
	public void tearDown() {
		super.tearDown();
		// Without this removal the focus manager keeps a reference to the layer and keeps routing
		// key events to it.
		keyboardFocusManager.removeKeyEventDispatcher(this);
	}
}
