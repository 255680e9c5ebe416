/*
 * Turns mouse drags on timeline objects into edits of their time span, row, percentage complete or
 * used capacity. Mouse motion asks a class-keyed edit mode controller for an edit mode and shows
 * the matching cursor. A recognized drag gesture copies the object's bounds into static fields and
 * starts an AWT drag that carries an ObjectBounds transferable. During the drag, dragOver moves a
 * preview rectangle or writes a live percentage or capacity preview into the object, repaints, and
 * fires DRAG_ONGOING events. On drop, previewed values are restored, policies build a command that
 * the gantt chart executes, and DRAG_FINISHED is fired. The drag state is static, so a drop target
 * in another container sees the same bounds and mode.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.model.gantt.DefaultCapacityObject;
import com.dlsc.flexgantt.model.gantt.IActivityObject;
import com.dlsc.flexgantt.model.gantt.ICapacityObject;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IResourceNode;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IDragAndDropPolicy;
import com.dlsc.flexgantt.policy.layer.IDragInfoPolicy;
import com.dlsc.flexgantt.policy.layer.IEditActivityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IEditCapacityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.IEditModeController.EditMode;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectSelectionModel;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.swing.util.MultiDropTarget;

import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.event.EventListenerList;
import javax.swing.tree.TreePath;

/**
 * Serves as gesture listener, drag source listener and drop target listener for one layer
 * container, so both ends of a drag run through the same class.
 */
public class DragLayer extends AbstractSystemLayer
		implements DragGestureListener, DragSourceListener, DropTargetListener, MouseMotionListener {

    private static final Logger LOGGER = Logger.getLogger(DragLayer.class.getName());
    /**
     * Shared by all instances. mouseMoved and dragGestureRecognized set it, and drop resets it to
     * NONE; paintLayer, getDropSpan, dragOver and drop branch on it.
     */
    private static IEditModeController.EditMode editMode = IEditModeController.EditMode.NONE; 
    /**
     * Non-null only from an accepted gesture until drop or dragDropEnd clears it. isDragging reads
     * it, and dragOver moves or resizes this preview rectangle.
     */
    private static Rectangle dragBounds;
    /**
     * Offset of the press point from the object's top-left corner. Example: a press at x=130 on an
     * object at x=100 gives 30, so a pointer at x=250 places the preview at x=220 instead of
     * jumping.
     */
    private static Point dragOffset = new Point(0, 0);
    /**
     * Bounds of the dragged object as taken at gesture start; drop replaces it with the instance
     * read from the transferable.
     */
    private static ObjectBounds dragObjectBounds; 
    /**
     * Package-visible flavor used by the transferable, dragOver and drop. It stays null if
     * construction fails, which is only logged.
     */
    static DataFlavor localObjectFlavor;
    static
    {
    	// the data flavor is needed for local drag&drop operations only
    	try
    	{
        	// Marks data that moves only inside this JVM; getTransferData hands back the very
        	// ObjectBounds instance given to the transferable.
        	localObjectFlavor = new DataFlavor(("application/x-java-jvm-local-objectref"));
		}
		catch (ClassNotFoundException ex)
		{
			LOGGER.log(Level.WARNING, "error while creating DataFlavor.javaJVMLocalObjectMimeType", ex);
		}
    }
  
    /**
     * True while the pointer is over a drop target during a drag; paintLayer draws the preview
     * only then.
     */
    private boolean targetOfDrop;
    /**
     * One cursor per EditMode, built by createCursors and rebuilt whenever the cursor style
     * changes.
     */
    private Map<EditMode, Cursor> cursorMap;
    /**
     * Registered renderers keyed by exact class; the cache below holds resolved lookups, including
     * superclass matches, and is cleared on every registration.
     */
    private Map<Class, IDragInfoRenderer> dragInfoRendererMap;
    private Map<Class, IDragInfoRenderer> dragInfoRendererCache;
    private Map<Class, IDragRowRenderer> dragRowRendererMap;
    private Map<Class, IDragRowRenderer> dragRowRendererCache;
    private Map<Class, IEditModeController> editModeControllerMap;
    private Map<Class, IEditModeController> editModeControllerCache;
    /**
     * Last pointer location reported by dragOver; null until the first dragOver of a drag. The
     * capacity branch of drop reads its y.
     */
    private Point dragOverLocation;
    private boolean dragInfoVisible = true;
    /**
     * Values saved at gesture start by isPercentageEditable and isCapacityEditable. dragOver
     * writes live previews into the object, so these are written back before a command is built or
     * when the drag ends.
     */
    private double oldPercentage;
    private double oldCapacity;
    private EventListenerList listenerList = new EventListenerList();
    /**
     * Area covered by the last paint (object plus info box); dragOver repaints its union with the
     * new bounds so old pixels are erased.
     */
    private Rectangle lastDrawnRectangle;
    /**
     * Preview values computed in dragOver and handed to the drag info policy while painting.
     */
    private double percentageComplete;
    private long percentageCompleteTime;
    private double capacityUsed;
    private int capacityUsedRowHeight;
    private int capacityUsedY;
    /**
     * Current DnD action bit mask, passed to renderers and events and reset to ACTION_NONE on exit
     * and drag end.
     */
    private int dragAction = DnDConstants.ACTION_NONE;
    private DropTarget dropTarget;
    /**
     * Mouse event that started the last gesture, kept for getTriggerEvent.
     */
    private MouseEvent triggerEvent;
    private boolean showingDefaultCursors = true;
    
    /**
     * Carries the dragged object's bounds through AWT drag and drop under the local object flavor
     * only.
     */
    class ObjectBoundsTransferable implements Transferable
    {
  		private ObjectBounds bounds;

  		public ObjectBoundsTransferable(ObjectBounds bounds)
  		{
  			this.bounds = bounds;
  		}

  		@Override
  		public DataFlavor[] getTransferDataFlavors()
  		{
  			return new DataFlavor[]
    				{
  					localObjectFlavor
    				};
  		}
  		
  		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor)
  		{
  			// Any flavor other than localObjectFlavor is refused, so foreign drop targets cannot
  			// read this data.
  			return flavor.equals(localObjectFlavor);
  		}

  		@Override
  		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  		{
  			if (isDataFlavorSupported(flavor))
  			{
  				// Returns the same instance that was stored, so drop works on the object the
  				// gesture picked.
  				return bounds;
  			}
  			else
  			{
  				throw new UnsupportedFlavorException(flavor);
  			}
  		}
  		
  		public ObjectBounds getObjectBounds()
  		{
  			return bounds;
  		}
    }  

    /**
     * Registers fallback renderers and a controller under Object.class, so every class lookup ends
     * in a result when it walks up the superclass chain. It also registers dedicated controllers
     * for the default activity and capacity objects, and hooks gesture recognition, drop handling
     * and mouse motion onto the container.
     */
    public DragLayer(LayerContainer lc)
    {
		super("Drag", lc);

		createCursors();

		dragInfoRendererMap = new HashMap<Class, IDragInfoRenderer>(8);
		dragInfoRendererCache = new HashMap<Class, IDragInfoRenderer>(8);
		dragRowRendererMap = new HashMap<Class, IDragRowRenderer>(8);
		dragRowRendererCache = new HashMap<Class, IDragRowRenderer>(8);
		editModeControllerMap = new HashMap<Class, IEditModeController>(2);
		editModeControllerCache = new HashMap<Class, IEditModeController>(2);
		setDragInfoRenderer(Object.class, new DefaultDragInfoRenderer());
		setDragRowRenderer(Object.class, new DefaultDragRowRenderer());
		setEditModeController(Object.class, new DefaultEditModeController());
		setEditModeController(DefaultActivityObject.class, new ActivityObjectEditModeController());
		setEditModeController(DefaultCapacityObject.class, new CapacityObjectEditModeController());
		setAlpha(0.80f);
		
		// Press-and-drag on the container calls dragGestureRecognized with copy or move allowed.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(lc, DnDConstants.ACTION_COPY_OR_MOVE, this);
		// Drop events for the container arrive at this layer's DropTargetListener methods.
		this.dropTarget = new MultiDropTarget(lc, DnDConstants.ACTION_COPY_OR_MOVE, this);
		// Needed so mouseMoved can update the edit mode and cursor before any button is pressed.
		lc.addMouseMotionListener(this);
    }
    
    /**
     * Builds one cursor per EditMode, default or custom according to showingDefaultCursors.
     */
    private void createCursors()
    {
    	cursorMap = new HashMap<EditMode, Cursor>(EditMode.values().length);
		for (EditMode mode : EditMode.values())
		{
			Cursor cursor = createEditModeCursor(mode);
			cursorMap.put(mode, cursor);
		}
    }
    
    /**
     * The field is static, so this reports a drag started by any instance.
     */
    public boolean isDragging()
    {
    	return dragBounds != null;
    }

    /**
     * Paints only while a drag is active, this layer is the drop target and the pointer is inside
     * the container. It paints the row renderers first, then the object's renderer at dragBounds,
     * then the drag info box, and it records the painted area for the next repaint.
     */
    @Override
	protected void paintLayer(Graphics g)
    {
    	super.paintLayer(g);
 
    	// getMousePosition is null when the pointer is outside the container, which hides the
    	// preview.
    	if (dragBounds != null && dragObjectBounds != null && targetOfDrop && layerContainer.getMousePosition() != null)
		{
    		// draw renderer for all drag rows
    		paintDragRowRenderers(g);
    		
    		// draw renderer for current object
			TimelineObjectPath path = dragObjectBounds.getPath();
			TreeTableNode treeNode = dragObjectBounds.getTreeTableNode();
			Object timelineObject = dragObjectBounds.getObject();
			Graphics2D g2d = (Graphics2D)g;
			Composite comp = g2d.getComposite();

			switch (editMode)
			{
			    case CHANGE_END_TIME:
			    case CHANGE_START_TIME:
			    case CHANGE_TIME_SPAN:
			    case NONE:
				// only paint objects of this layer container, otherwise fall through
				if (dragObjectBounds.getLayerUI().getLayerContainer() != getLayerContainer())
				    break;
	
			    // Time-only modes and NONE reach this point only when the object belongs to this
			    // container. Node-changing modes always paint, because the object may be dragged
			    // into another container.
			    case CHANGE_NODE:
			    case CHANGE_NODE_AND_TIME_SPAN:
				TimelineObjectLayer layer = dragObjectBounds.getLayerUI();
				int row = treeNode.getRow();
				ITimelineObjectRenderer renderer = layerContainer.getTimelineObjectRenderer(timelineObject.getClass());
				Component rendererComp = renderer.getTimelineObjectRendererComponent(layer, path, false, true, false, row);
				// The renderer is painted at dragBounds, which dragOver keeps moving or resizing,
				// so the preview follows the pointer.
				layerContainer.getRendererPane().paintComponent(g, rendererComp, layerContainer, dragBounds.x, dragBounds.y, dragBounds.width, dragBounds.height, true);
				// Restores the composite that was read before painting, in case the renderer pane
				// changed it.
				g2d.setComposite(comp);
			    	break;

			    // no renderer for change percentage or capacity
			    default:
			    	break;
			}

			// Copied so later changes to dragBounds in dragOver do not alter the recorded area.
			this.lastDrawnRectangle = new Rectangle(dragBounds);
	
			if (isDragInfoVisible() && dragOverLocation != null)
			{
				
				// Drag info is shown only while the pointer is over a row.
				Object dropNode = getDropNode(dragOverLocation.y);
				if (dropNode != null)
				{
				    ITimeSpan dropSpan = getDropSpan(dragOverLocation.x);
		
				    IPolicyProvider pp = layerContainer.getPolicyProvider();
				    IDragInfoPolicy dip = pp.getPolicy(IDragInfoPolicy.class);
		
				    Object dragInfo = null;
				    // The percentage and capacity modes pass their preview values; every other
				    // mode passes the drop row and the candidate span.
				    if (editMode.equals(EditMode.CHANGE_PERCENTAGE_COMPLETE))
				    {
				    	dragInfo = dip.getDragInfo(path, getModel(), percentageCompleteTime, percentageComplete);
				    }
				    else if (editMode.equals(EditMode.CHANGE_CAPACITY))
				    {
				    	dragInfo = dip.getDragInfo(path, getModel(), capacityUsedRowHeight,capacityUsedY, capacityUsed);				    	
				    }
				    else
				    {
				    	dragInfo = dip.getDragInfo(path, getModel(), getDateline().getModel(), dropNode, dropSpan);				    	
				    }
		
				    if (dragInfo != null)
				    {		
						IDragInfoRenderer infoRenderer = getDragInfoRenderer(dragInfo.getClass());
						if (infoRenderer != null)
						{
						    Component rendererComp = infoRenderer.getDragInfoRendererComponent(this, path, dragInfo, dropSpan, dragAction);
						    Rectangle infoBounds = calculateInfoBounds();
						    layerContainer.getRendererPane().paintComponent(g, rendererComp, layerContainer, infoBounds.x, infoBounds.y, infoBounds.width, infoBounds.height, true);
						    // Widened so the next dragOver repaint also clears the info box.
						    this.lastDrawnRectangle = lastDrawnRectangle.union(infoBounds);
						}
				    }
				}				
			}
		}
    }
    
    /**
     * For each row the container reports as a clip node, paints a full-width row renderer chosen
     * by the row's model node class. Each call is given the dragged object's original time span.
     */
    protected void paintDragRowRenderers(Graphics g)
    {
    	if (layerContainer.hasClipNodes())
		{
    		int width = layerContainer.getWidth();
		    for (TreeTableNode node : layerContainer.getClipNodes())
		    {
		    	// determine drag row renderer object
				Object modelNode = node.getModelNode();
				IDragRowRenderer rowRenderer = getDragRowRenderer(modelNode.getClass());
				
				// draw the renderer
				TimelineObjectPath path = dragObjectBounds.getPath();
				Object timelineObject = dragObjectBounds.getObject();
				ITimeSpan span = dragObjectBounds.getModel().getTimeSpan(timelineObject);
				Component rendererComp = rowRenderer.getDragRowRendererComponent(this, modelNode, path, span, dragAction);
				layerContainer.getRendererPane().paintComponent(g, rendererComp, layerContainer, 0, node.getY(), width, node.getHeight(), true);
		    }
		}

    }
    
    /**
     * Repeats paintLayer's decision chain only to size the info box. The box is placed at the
     * pointer x, 5 pixels below the preview. Example: preview y=40, height 20, pointer x=300 and
     * preferred size 120x30 give (300, 65, 120, 30). Returns null when info is hidden or there is
     * no row, info or renderer.
     */
    private Rectangle calculateInfoBounds()
    {
    	if (isDragInfoVisible() && dragOverLocation != null)
		{
			Object dropNode = getDropNode(dragOverLocation.y);
			if (dropNode != null)
			{
				TimelineObjectPath path = dragObjectBounds.getPath();
			    ITimeSpan dropSpan = getDropSpan(dragOverLocation.x);
	
			    IPolicyProvider pp = layerContainer.getPolicyProvider();
			    IDragInfoPolicy dip = pp.getPolicy(IDragInfoPolicy.class);
	
			    Object dragInfo = null;
			    if (editMode.equals(EditMode.CHANGE_PERCENTAGE_COMPLETE))
			    {
			    	dragInfo = dip.getDragInfo(path, getModel(), percentageCompleteTime, percentageComplete);
			    }
			    else if (editMode.equals(EditMode.CHANGE_CAPACITY))
			    {
			    	dragInfo = dip.getDragInfo(path, getModel(), capacityUsedRowHeight,capacityUsedY, capacityUsed);				    	
			    }
			    else
			    {
			    	dragInfo = dip.getDragInfo(path, getModel(), getDateline().getModel(), dropNode, dropSpan);				    	
			    }
	
			    if (dragInfo != null)
			    {		
					IDragInfoRenderer infoRenderer = getDragInfoRenderer(dragInfo.getClass());
					if (infoRenderer != null)
					{
					    Component rendererComp = infoRenderer.getDragInfoRendererComponent(this, path, dragInfo, dropSpan, dragAction);
					    Dimension dim = rendererComp.getPreferredSize();
					    return new Rectangle(dragOverLocation.x, dragBounds.y + dragBounds.height + 5, dim.width, dim.height);
					}
			    }
			}
		}    	
    	
    	
    	return null;
    }

    /**
     * Derives the span the object would get if dropped at x, starting from a copy of its original
     * span. The percentage, capacity and NONE modes return that copy unchanged.
     */
    private ITimeSpan getDropSpan(int x)
    {
    	ITimeSpan targetSpan = new TimeSpan(dragObjectBounds.getTimeSpan());
		IPolicyProvider pp = getLayerPolicyProvider();
		IGridPolicy gp = pp.getPolicy(IGridPolicy.class);
		IGranularity grid = layerContainer.getGridGranularity();
		IDatelineModel datelineModel = getDateline().getModel();
		boolean autoGrid = layerContainer.isGridAutomatic();
		
		switch (editMode)
		{
		    case CHANGE_END_TIME:
				long newEndTime = getTimeAt(x);
				if (grid != null || autoGrid)
				{
				    // Grid adjustment may snap the end before the start, so it is clamped to the
				    // start again.
				    newEndTime = Math.max(targetSpan.getStartTime(), gp.getGridAdjustedEndTime(grid, newEndTime, datelineModel, autoGrid));
				}
				// Clamps the raw pointer time too. Example: start 1000 and pointer time 800 give
				// end 1000, a zero-length span.
				newEndTime = Math.max(newEndTime, targetSpan.getStartTime());
				targetSpan = new TimeSpan(targetSpan.getStartTime(), newEndTime);
				break;
		
		    case CHANGE_START_TIME:
				long newStartTime = getTimeAt(x);
				if (grid != null || autoGrid)
				{
				    // The grid-adjusted start is never after the end. A raw start without a grid
				    // is clamped the same way on the next line.
				    newStartTime = Math.min(targetSpan.getEndTime(),
					    gp.getGridAdjustedStartTime(grid, newStartTime, datelineModel, autoGrid));
				}
				newStartTime = Math.min(newStartTime, targetSpan.getEndTime());
				targetSpan = new TimeSpan(newStartTime, targetSpan.getEndTime());
				break;
		
		    case CHANGE_TIME_SPAN:
				// Subtracting the press offset makes the start follow the object's left edge
				// rather than the pointer.
				newStartTime = getTimeAt(x - dragOffset.x);
				// A move keeps the original duration; only the start shifts.
				long duration = dragObjectBounds.getTimeSpan().getDuration();
				if (grid != null || autoGrid)
				{
				    newStartTime = gp.getGridAdjustedStartTime(grid, newStartTime, getDateline()
					    .getModel(), autoGrid);
				}
				targetSpan = new TimeSpan(newStartTime, newStartTime + duration);
				break;
		
		    case CHANGE_NODE:
				// Returns the original span itself, not a copy, since only the row changes.
				targetSpan = dragObjectBounds.getTimeSpan();
				break;
		
		    case CHANGE_NODE_AND_TIME_SPAN:
				// Same move as CHANGE_TIME_SPAN, but the span is built first and then grid-snapped
				// with its duration kept.
				newStartTime = getTimeAt(x - dragOffset.x);
				duration = dragObjectBounds.getTimeSpan().getDuration();
				targetSpan = new TimeSpan(newStartTime, newStartTime + duration);
				if (grid != null || autoGrid)
				{
				    long adjusted = gp.getGridAdjustedStartTime(grid, targetSpan.getStartTime(), datelineModel, autoGrid);
				    targetSpan = new TimeSpan(adjusted, adjusted + duration);
				}
				else
				{
				    long st = targetSpan.getStartTime();
				    targetSpan = new TimeSpan(st, st + duration);
				}
				break;
		}
		
		return targetSpan;
    }

    /**
     * Returns the model node of the row at y, or null when y lies outside every row.
     */
    private Object getDropNode(int y)
    {
		TreeTable table = getTreeTable();
		TreeTableNode node = table.getTreeTableNodeAt(y);
		if (node != null)
		{
		    return node.getModelNode();
		}
	
		return null;
    }

    /**
     * Collects the selected timeline objects on the dragged object's tree path across all visible
     * layers of its own container, minus the dragged object. drop passes them to the drag and drop
     * command.
     */
    private Object[] getSelectionsOnSameNode(ObjectBounds bounds)
    {
    	List<Object> list = new ArrayList<Object>();
		
		TreePath path = new TreePath(bounds.getPath().getPath());
		LayerContainer lc = bounds.getLayerUI().getLayerContainer();
		for (ILayer layer : lc.getVisibleLayers())
		{
		    ITimelineObjectSelectionModel selectionModel = lc.getSelectionModel(layer);

		    Iterator<TimelineObjectPath> iter = selectionModel.getSelection(path);
		    while (iter.hasNext())
		    {
				TimelineObjectPath tloPath = iter.next();
				list.add(tloPath.getTimelineObject());
		    }
		}
		
		// List.remove drops only the first equal element, so an object selected in two layers
		// stays once.
		list.remove(bounds.getPath().getTimelineObject());
	
		int s = list.size();
		Object[] result = new Object[s];
		list.toArray(result);
	
		return result;
    }

    /**
     * The cache is cleared so a class that earlier resolved through a superclass picks up the new
     * registration.
     */
    public void setDragInfoRenderer(Class objectType, IDragInfoRenderer renderer)
    {
    	if (objectType == null)
		    throw new IllegalArgumentException("the object type can not be NULL");
    	if (renderer == null)
		    throw new IllegalArgumentException("the drag info renderer can not be NULL");
    	
    	dragInfoRendererCache.clear();
    	dragInfoRendererMap.put(objectType, renderer);
    }

    /**
     * Looks in the cache, then the exact class, then recurses to the superclass and caches the
     * result under each class visited. Example: with a renderer for A and B extending A, looking
     * up B misses twice, finds A's renderer, and caches it under both. A null result is cached but
     * read as a miss, so it is recomputed next time.
     */
    public IDragInfoRenderer getDragInfoRenderer(Class cl)
    {
    	if (cl == null)
    		return null;
    	
    	IDragInfoRenderer renderer = dragInfoRendererCache.get(cl);
    	if (renderer != null)
    		return renderer;
    	
    	renderer = dragInfoRendererMap.get(cl);
    	if (renderer != null)
    	{
    		dragInfoRendererCache.put(cl, renderer);
    		return renderer;
    	}
    	
    	renderer = getDragInfoRenderer(cl.getSuperclass());
    	dragInfoRendererCache.put(cl, renderer);
    	return renderer;
    }

    public boolean isDragInfoVisible()
    {
    	return dragInfoVisible;
    }

    public void setDragInfoVisible(boolean visible)
    {
    	this.dragInfoVisible = visible;
    }

    public void setDragRowRenderer(Class objectType, IDragRowRenderer renderer)
    {
		if (objectType == null)
		    throw new IllegalArgumentException("the object type can not be NULL");
		if (renderer == null)
		    throw new IllegalArgumentException("the drag row renderer can not be NULL");

		dragRowRendererCache.clear();
		dragRowRendererMap.put(objectType, renderer);
    }

    /**
     * Resolved like getDragInfoRenderer: cache, exact class, then superclass recursion.
     */
    public IDragRowRenderer getDragRowRenderer(Class cl)
    {
    	if (cl == null)
    		return null;
    	
    	IDragRowRenderer renderer = dragRowRendererCache.get(cl);
    	if (renderer != null)
    		return renderer;
    	
    	renderer = dragRowRendererMap.get(cl);
    	if (renderer != null)
    	{
    		dragRowRendererCache.put(cl, renderer);
    		return renderer;
    	}
    	
    	renderer = getDragRowRenderer(cl.getSuperclass());
    	dragRowRendererCache.put(cl, renderer);
    	return renderer;
    }
    
	/**
	 * Sets the shared edit mode and cursor for the object under the pointer. Alt suppresses this,
	 * and empty space leaves both unchanged.
	 */
	@Override
	public void mouseMoved(MouseEvent e)
	{
	    if (e.isAltDown())
		    return;

	    if (layerContainer.isDraggingEnabled())
	    {
		ObjectBounds bounds = layerContainer.getObjectBoundsAt(e.getX(), e.getY());
		if (bounds != null)
		{
		    Object timelineObject = bounds.getObject();
		    IEditModeController controller = getEditModeController(timelineObject.getClass());
		    // The constructor's Object.class registration makes every class resolve, so this
		    // guards only against a null result.
		    if (controller == null)
			throw new IllegalArgumentException("no edit mode controller found for timeline object of type "
				+ bounds.getClass().getName());

		    editMode = controller.getEditMode(this, bounds, e);
		    layerContainer.setCursor(cursorMap.get(editMode));
		}
	    }
	}

	/**
	 * Intentionally empty; dragging is driven by the AWT drag and drop callbacks.
	 */
	@Override
	public void mouseDragged(MouseEvent e)
	{
	}
    
	/**
	 * Starts a drag unless Alt is held, linking is active or dragging is disabled. It requires an
	 * object under the press point that is draggable or has an editable percentage or capacity. It
	 * then fixes the edit mode, preview bounds and offset, starts the AWT drag, selects the object
	 * and fires DRAG_STARTED.
	 */
	@Override
	public void dragGestureRecognized(DragGestureEvent dge)
	{
	    triggerEvent = (MouseEvent) dge.getTriggerEvent();
	    if (triggerEvent.isAltDown())
	    	return;
	    
	    LinkLayer linkLayer = layerContainer.getSystemLayer(LinkLayer.class);
	    // A link drag in LinkLayer takes precedence over moving objects.
	    if (!linkLayer.isLinking() && layerContainer.isDraggingEnabled())
	    {
	    	dragObjectBounds = getLayerContainer().getObjectBoundsAt(triggerEvent.getPoint().x,
	   	    	    triggerEvent.getPoint().y);
	    	if (dragObjectBounds != null)
	    	{
	    		dragAction = dge.getDragAction();
	    		
	    		// check if drag is allowed
			    boolean dragAllowed1 = isDraggable(dragObjectBounds, dge);
			    // Each check is a separate statement, so all three always run; the last two also
			    // save oldPercentage and oldCapacity for later restoring.
			    boolean dragAllowed2 = isPercentageEditable(dragObjectBounds);
			    boolean dragAllowed3 = isCapacityEditable(dragObjectBounds);
			    if (dragAllowed1 || dragAllowed2 || dragAllowed3)
			    {
			    	// determine the edit mode
					dragBounds = new Rectangle(dragObjectBounds);
					Object timelineObject = dragObjectBounds.getObject();
					IEditModeController controller = getEditModeController(timelineObject.getClass());
					// The mode is taken from the press event, so later pointer movement cannot
					// switch it during the drag.
					editMode = controller.getEditMode(this, dragObjectBounds, triggerEvent);	
					Cursor cursor = cursorMap.get(editMode);
		
					// store the drag offset for later calculations
					dragOffset = new Point(triggerEvent.getX() - dragObjectBounds.x, triggerEvent.getY()
						- dragObjectBounds.y);
		
					targetOfDrop = true;
					dragOverLocation = null;
		
					// A 1x1 ARGB image starts fully transparent, so the system drag image is
					// invisible and paintLayer draws the real preview.
					BufferedImage dragImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
					dge.startDrag(cursor, dragImage, new Point(0, 0), new ObjectBoundsTransferable(dragObjectBounds), this);
		
					DragLayerEvent dragLayerEvent = new DragLayerEvent(this, DragLayerEvent.ID.DRAG_STARTED,
						dragObjectBounds, dragObjectBounds.getTimeSpan(), dge.getDragAction());
		
				    // Percentage edits leave the selection as it is; every other mode adds the
				    // dragged object to it.
				    if (!editMode.equals(EditMode.CHANGE_PERCENTAGE_COMPLETE))
				    	ensureSelection(dragObjectBounds);
		
					fireDragLayerEvent(dragLayerEvent);		
			    }
	    	}
	    }
	}
	
	private void ensureSelection(ObjectBounds dragBounds)
	{
		TimelineObjectPath path = dragBounds.getPath();
		ILayer layer = dragBounds.getLayer();
		ITimelineObjectSelectionModel selectionModel = layerContainer.getSelectionModel(layer);
		selectionModel.addSelection(path);
	}
	
	/**
	 * True if the gesture's action bit mask intersects the policy's allowed actions, or if the
	 * start time or duration can change. Example: MOVE (2) against COPY_OR_MOVE (3) gives 2 and is
	 * allowed, while MOVE against COPY (1) gives 0. It also overwrites dragAction.
	 */
	private boolean isDraggable(ObjectBounds bounds, DragGestureEvent dge)
	{
	    IPolicyProvider pp = layerContainer.getPolicyProvider();
	    IDragAndDropPolicy dnd = pp.getPolicy(IDragAndDropPolicy.class);
	    TimelineObjectPath path = bounds.getPath();
	    IGanttChartModel model = bounds.getModel();
	    dragAction = dge.getDragAction();
	    int possibleDragActions = dnd.getDragActions(path, model);
	    boolean allowed1 = (dragAction & possibleDragActions) != 0;
	    
	    IEditTimelineObjectPolicy ep = pp.getPolicy(IEditTimelineObjectPolicy.class);
	    boolean allowed2 = ep.isStartTimeChangeable(path, model);
	    boolean allowed3 = ep.isDurationChangeable(path, model);
	    
	    return allowed1 || allowed2 || allowed3;
	}
	
	/**
	 * Besides answering the policy question, saves the current percentage so the live preview can
	 * be undone.
	 */
	private boolean isPercentageEditable(ObjectBounds bounds)
	{
		
	    Object timelineObject = bounds.getObject();
	    if (timelineObject instanceof IActivityObject)
	    {
			oldPercentage = ((IActivityObject) timelineObject).getPercentageComplete();
			IPolicyProvider pp = layerContainer.getPolicyProvider();
			IEditActivityObjectPolicy policy = pp.getPolicy(IEditActivityObjectPolicy.class);
			TimelineObjectPath path = bounds.getPath();
			return policy.isPercentageChangeable(path, bounds.getModel());
	    }
	    return false;
	}
	
	/**
	 * Besides answering the policy question, saves the current used capacity so the live preview
	 * can be undone.
	 */
	private boolean isCapacityEditable(ObjectBounds bounds)
	{
	    Object timelineObject = bounds.getObject();
	    if (timelineObject instanceof ICapacityObject)
	    {
			oldCapacity = ((ICapacityObject) timelineObject).getCapacityUsed();
			IPolicyProvider pp = layerContainer.getPolicyProvider();
			IEditCapacityObjectPolicy policy = pp.getPolicy(IEditCapacityObjectPolicy.class);
			TimelineObjectPath path = bounds.getPath();
			return policy.isCapacityChangeable(path, bounds.getModel());
	    }
	    return false;
	}

	/**
	 * Renders the object's renderer into an image the size of the bounds and returns it.
	 */
	protected Image createDragImage(ObjectBounds bounds)
	{
	    Object timelineObject = bounds.getObject();
	    TimelineObjectLayer layerUI = bounds.getLayerUI();
	    Class cl = timelineObject.getClass();
	    ITimelineObjectRenderer renderer = layerContainer.getTimelineObjectRenderer(cl);
	    int row = bounds.getTreeTableNode().getRow();
	    TimelineObjectPath path = bounds.getPath();
	    Component comp = renderer.getTimelineObjectRendererComponent(layerUI, path, false, false, false, row);
	    comp.setBounds(bounds);
	
	    BufferedImage image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
	    Graphics g = image.createGraphics();
	    comp.paint(g);
	    return image;
	}
	
	/**
	 * Source-side cleanup after every drag, dropped or cancelled. Preview values are written back
	 * only while a percentage or capacity mode is still set. After a drop the mode is already
	 * NONE, so only a cancelled drag restores here.
	 */
	@Override
	public void dragDropEnd(DragSourceDropEvent dsde)
	{
	    if (dragObjectBounds != null)
	    	restorePreviewValue();
	    dragObjectBounds = null;
	    dragBounds = null;
	    dragAction = DnDConstants.ACTION_NONE;
	    targetOfDrop = false;
	    repaint();
	}
	
	/**
	 * Writes the saved percentage or capacity back while a preview edit mode is still set.
	 */
	private void restorePreviewValue()
	{
	    // Expects dragObjectBounds to be non-null; both callers ensure this.
	    Object timelineObject = dragObjectBounds.getObject();
	    if (editMode == EditMode.CHANGE_PERCENTAGE_COMPLETE && timelineObject instanceof IActivityObject)
	    	((IActivityObject) timelineObject).setPercentageComplete(oldPercentage);
	    else if (editMode == EditMode.CHANGE_CAPACITY && timelineObject instanceof ICapacityObject)
	    	((ICapacityObject) timelineObject).setCapacityUsed(oldCapacity);
	}
	
	/**
	 * Source-side enter and exit keep targetOfDrop in step, so the preview disappears once the
	 * pointer leaves every drop target.
	 */
	@Override
	public void dragEnter(DragSourceDragEvent dsde)
	{
	    dragAction = dsde.getDropAction();
	    targetOfDrop = true;
	    repaint();
	}
	
	@Override
	public void dragExit(DragSourceEvent dse)
	{
	    dragAction = DnDConstants.ACTION_NONE;
	    targetOfDrop = false;
	    repaint();
	}
	
	@Override
	public void dragOver(DragSourceDragEvent dsde)
	{
	}
	
	@Override
	public void dropActionChanged(DragSourceDragEvent dsde)
	{
	}
      
	/**
	 * Target-side enter fires DRAG_STARTED with an undefined span and ACTION_NONE. For data
	 * dragged in from outside, dragObjectBounds may be null.
	 */
	@Override
	public void dragEnter(DropTargetDragEvent dtde)
	{
	    dragAction = dtde.getDropAction();
	    targetOfDrop = true;
	    repaint();
	    
	    DragLayerEvent dragLayerEvent = new DragLayerEvent(this, DragLayerEvent.ID.DRAG_STARTED, dragObjectBounds, TimeSpan.UNDEFINED, DnDConstants.ACTION_NONE);
		fireDragLayerEvent(dragLayerEvent);	    
	}
	
	@Override
	public void dragExit(DropTargetEvent dte)
	{
	    dragAction = DnDConstants.ACTION_NONE;
	    targetOfDrop = false;
	    repaint();
	   
	    // Leaving the target is reported to listeners as DRAG_FINISHED.
	    DragLayerEvent dragLayerEvent = new DragLayerEvent(this, DragLayerEvent.ID.DRAG_FINISHED, dragObjectBounds, TimeSpan.UNDEFINED, DnDConstants.ACTION_NONE);
		fireDragLayerEvent(dragLayerEvent);	        
	}
	
	/**
	 * For local ObjectBounds data, updates the preview for the current mode, repaints the affected
	 * area and fires DRAG_ONGOING with the candidate span. Any other data, or any exception, is
	 * treated as a drag from outside and reported with a grid-adjusted span at the pointer.
	 */
	@Override
	public void dragOver(DropTargetDragEvent dtde)
	{
	    boolean dropFromOutside = false;
	    Transferable trans = dtde.getTransferable();
	    try
	    {
			// getTransferData throws for data without the local flavor, which lands in the
			// outside-drag path.
			if (trans.getTransferData(localObjectFlavor) instanceof ObjectBounds)
			{
			    dragAction = dtde.getDropAction();
			    dragOverLocation = dtde.getLocation();
		
			    Object timelineObject = dragObjectBounds.getObject();
			    switch (editMode)
			    {
				    case CHANGE_CAPACITY:
						int y2 = dragOverLocation.y;

						// change the value
						Object modelNode = dragObjectBounds.getNode();
						if (!(modelNode instanceof IResourceNode))
						    throw new IllegalArgumentException("the tree node needs to implement the "
							    + IResourceNode.class.getName() + " interface!");
				
						if (!(timelineObject instanceof ICapacityObject))
						    throw new IllegalArgumentException(
							    "the timeline object needs to implement the " + ICapacityObject.class.getName()
								    + " interface!");
			
						IResourceNode resourceNode = (IResourceNode) modelNode;
						ICapacityObject capObject = (ICapacityObject) timelineObject;
						TreeTableNode treeTableNode = dragObjectBounds.getTreeTableNode();
						
						capacityUsedRowHeight = treeTableNode.getHeight();
						int rowY = treeTableNode.getY();
						// Distance from the row's bottom up to the pointer, clamped to the row
						// height. Example: row y=100, height 40 and pointer y=110 give 30; y=90
						// gives 40; y=150 gives 0.
						capacityUsedY = Math.min(capacityUsedRowHeight, Math.max(0, (rowY + capacityUsedRowHeight) - y2));
						capacityUsed = resourceNode.getCapacityAt(capacityUsedRowHeight, capacityUsedY);
						// Written into the object as a live preview; restorePreviewValue or drop
						// puts oldCapacity back.
						capObject.setCapacityUsed(capacityUsed);
				
						// Only the dragged object's row strip needs repainting for a capacity
						// change.
						repaint(dragBounds.x, rowY, dragBounds.width, capacityUsedRowHeight);
						break;
			    
					case CHANGE_PERCENTAGE_COMPLETE:
						int x1 = dragBounds.x;
						int x2 = dragOverLocation.x;
						// Pointer distance into the bar as a share of its width, kept between 0
						// and 100. Example: x=100, width 200 and pointer 150 give 25.
						percentageComplete = Math.min(100., Math.max(0, x2 - x1) / dragBounds.getWidth() * 100.);
						this.percentageCompleteTime = getTimeAt(x2);
						LOGGER.fine("percentage = " + percentageComplete);
						((IActivityObject) timelineObject).setPercentageComplete(percentageComplete);
						break;
			
					case CHANGE_END_TIME:
						// Width follows the pointer and is not clamped here; getDropSpan keeps the
						// span's end from going before its start.
						dragBounds.width = (int) (dragOverLocation.getX() - dragBounds.x);
						break;
			
					case CHANGE_START_TIME:
						// Keeps the right edge fixed. Example: x=100, width 50 and pointer 130
						// with offset 10 give x=120, width 30.
						int x = dragBounds.x + dragBounds.width;
						dragBounds.x = (int) (dragOverLocation.getX() - dragOffset.getX());
						dragBounds.width = x - dragBounds.x;
						break;
			
					case CHANGE_TIME_SPAN:
						dragBounds.x = (int) (dragOverLocation.getX() - dragOffset.getX());
						break;
			
					case CHANGE_NODE:
						// Only the row changes, so the pointer's y moves the preview and the
						// policy decides whether this row accepts the drop.
						dragBounds.y = (int) (dragOverLocation.getY() - dragOffset.getY());
		
						IPolicyProvider pp = layerContainer.getPolicyProvider();

						// check if node change is allowed
						IDragAndDropPolicy dnd = pp.getPolicy(IDragAndDropPolicy.class);
			
						// get the new tree node at the current position
						TreeTable table = layerContainer.getTreeTable();
						TreeTableNode newNode = table.getTreeTableNodeAt(dragOverLocation.y);
						if (newNode != null)
						{
						    Object newModelNode = newNode.getModelNode();
						    IGanttChartModel oldModel = dragObjectBounds.getModel();
						    IGanttChartModel newModel = layerContainer.getModel();
						    IDatelineModel datelineModel = getDateline().getModel();
						    boolean autoGrid = layerContainer.isGridAutomatic();
						    long newStartTime = getTimeAt(dragOverLocation.x);
						    IGranularity gridGranularity = layerContainer.getGridGranularity();
						    if (gridGranularity != null || autoGrid)
						    {
								IGridPolicy gp = pp.getPolicy(IGridPolicy.class);
								newStartTime = gp.getGridAdjustedStartTime(gridGranularity, newStartTime, datelineModel, autoGrid);
						    }
						    TimelineObjectPath path = dragObjectBounds.getPath();
						    // The policy is asked with the grid-adjusted time at the pointer x as
						    // the new start.
						    int dropActions = dnd.getDropActions(path, oldModel, newModelNode, newModel, newStartTime);
			
						    if (dropActions == DnDConstants.ACTION_NONE)
						    {
								dtde.rejectDrag();			    	
						    }
						    else
						    {
						    	dtde.acceptDrag(dropActions);		
						    }
						}
						else
						{
						    dtde.rejectDrag();
						}
						
						break;
			
					case CHANGE_NODE_AND_TIME_SPAN:
						dragBounds.x = (int) (dragOverLocation.getX() - dragOffset.getX());
						dragBounds.y = (int) (dragOverLocation.getY() - dragOffset.getY());
						break;
					default:
			    }
		
			    // Repaints the union of new bounds, last painted area and info box so no stale
			    // preview pixels remain.
			    Rectangle infoBounds = calculateInfoBounds();
	
			    if (lastDrawnRectangle != null)
			    {
				if (infoBounds != null)
				{
				    repaint(dragBounds.union(lastDrawnRectangle).union(infoBounds));
				}
				else
				{
				    repaint(dragBounds.union(lastDrawnRectangle));
				}
			    }
			    else if (infoBounds != null)
			    {
					repaint(dragBounds.union(infoBounds));
			    }
			    else
			    {
			    	repaint(dragBounds);
			    }
		
			    // Listeners receive the span the object would get if dropped now.
			    ITimeSpan dropSpan = getDropSpan(dragOverLocation.x);
			    DragLayerEvent dragLayerEvent = new DragLayerEvent(this, DragLayerEvent.ID.DRAG_ONGOING, dragObjectBounds, dropSpan, dtde.getDropAction());
				fireDragLayerEvent(dragLayerEvent);
			}
			else
			{
			    dropFromOutside = true;
			}
	    }
	    catch (Exception ex)
	    {
			// Any exception, including a refused flavor, falls back to the outside-drag report.
			dropFromOutside = true;
			LOGGER.throwing(this.getClass().getName(), "dragOver()", ex);
	    }
	
	    if (dropFromOutside)
	    {
	    	// Outside drags have no object, so only a grid-adjusted span built from the pointer
	    	// time and a null bounds are reported.
	    	long time = getTimeAt(dtde.getLocation().x);
	    	ITimeSpan span = new TimeSpan(time);
	    	boolean autoGrid = layerContainer.isGridAutomatic();
	    	IGridPolicy gp = layerContainer.getGridPolicy();
			IGranularity gridGranularity = layerContainer.getGridGranularity();
	    	span = gp.getGridAdjustedTimeSpan(gridGranularity, span, getDateline().getModel(), autoGrid);
	    	DragLayerEvent evt = new DragLayerEvent(this, DragLayerEvent.ID.DRAG_ONGOING, null, span, dtde.getDropAction());
	    	fireDragLayerEvent(evt);
	    }
	}
	
	/**
	 * Builds a command for the current edit mode from the drop location and has the gantt chart
	 * execute it, then fires DRAG_FINISHED. A drop outside every row is rejected. Whatever the
	 * path, the shared mode and preview bounds are reset.
	 */
	@Override
	public void drop(DropTargetDropEvent dtde)
	{
	    Transferable trans = dtde.getTransferable();
	    Point dropLocation = dtde.getLocation();
	    try
	    {
			if (dtde.isDataFlavorSupported(localObjectFlavor)
				&& trans.getTransferData(localObjectFlavor) instanceof ObjectBounds)
			{
			    // Read from the transferable, so a drop in another container works on the object
			    // dragged from its source.
			    dragObjectBounds = (ObjectBounds) trans.getTransferData(localObjectFlavor);
			    ITimeSpan dropSpan = getDropSpan(dropLocation.x);
			    Object dropNode = getDropNode(dropLocation.y);
			    Object timelineObject = dragObjectBounds.getObject();
			    TimelineObjectPath path = dragObjectBounds.getPath();
			
			    // A drop outside any row is rejected without a command or event. The shared mode
			    // and bounds are reset before returning.
			    if (dropNode == null)
			    {
			    	dtde.rejectDrop();
			    	// Restored here because editMode becomes NONE just below, which makes
			    	// dragDropEnd skip its own restore.
			    	restorePreviewValue();
			    	editMode = IEditModeController.EditMode.NONE;
			    	dragBounds = null;
			    	repaint();
					return;
			    }
			    
				Object node = dragObjectBounds.getNode();
				ILayer layer = dragObjectBounds.getLayer();
				IGanttChartModel model = dragObjectBounds.getModel();
			
				IPolicyProvider pp = getLayerPolicyProvider();
				IEditTimelineObjectPolicy ep = pp.getPolicy(IEditTimelineObjectPolicy.class);
				int dropAction = dtde.getDropAction();
			
				ICommand cmd = null;
				switch (editMode)
				{
				    case CHANGE_CAPACITY:
						// Uses the last dragOver y rather than the drop location, with the same
						// clamp as the preview.
						int y2 = dragOverLocation.y;

						// change the value
						Object modelNode = dragObjectBounds.getNode();
						if (!(modelNode instanceof IResourceNode))
						    throw new IllegalArgumentException("the tree node needs to implement the "
							    + IResourceNode.class.getName() + " interface!");
				
						if (!(timelineObject instanceof ICapacityObject))
						    throw new IllegalArgumentException(
							    "the timeline object needs to implement the " + ICapacityObject.class.getName()
								    + " interface!");
			
						IResourceNode resourceNode = (IResourceNode) modelNode;
						ICapacityObject capObject = (ICapacityObject) timelineObject;
						// The original value is put back before the command is built, so the
						// object holds its pre-drag capacity when the command runs.
						capObject.setCapacityUsed(oldCapacity);
				
						TreeTableNode treeTableNode = dragObjectBounds.getTreeTableNode();
						int rowHeight = treeTableNode.getHeight();
						int rowY = treeTableNode.getY();
						double newCapacity = resourceNode.getCapacityAt(rowHeight, Math.min(rowHeight, Math.max(0, (rowY + rowHeight) - y2)));
						
						IEditCapacityObjectPolicy ecp = pp.getPolicy(IEditCapacityObjectPolicy.class);
						if (ecp.isCapacityChangeable(path, model))
						    cmd = ecp.getChangeCapacityCommand(path, model, newCapacity);				
						break;
			    
				    case CHANGE_PERCENTAGE_COMPLETE:
						IEditActivityObjectPolicy ap = pp.getPolicy(IEditActivityObjectPolicy.class);
						if (ap.isPercentageChangeable(path, model))
						{
						    double xx = dragBounds.x;
						    // Same formula as the dragOver preview, applied to the drop x.
						    double p = Math.min(100., Math.max(0, dropLocation.x - xx) / dragBounds.getWidth() * 100.);
						    LOGGER.fine("percentage = " + p);
						    ((IActivityObject) dragObjectBounds.getObject()).setPercentageComplete(oldPercentage);
						    cmd = ap.getChangePercentageCommand(path, model, p);
						}
						break;
			
				    case CHANGE_END_TIME:
				    case CHANGE_START_TIME:
				    case CHANGE_TIME_SPAN:
				    	cmd = ep.getChangeTimeSpanCommand(path, model, dropSpan, dropAction);
						break;

					case CHANGE_NODE_AND_TIME_SPAN:					
					case CHANGE_NODE:
						// Dropping on the same row needs only a time change; a different row goes
						// through the drag and drop policy.
						if (node.equals(dropNode))
						{
							cmd = ep.getChangeTimeSpanCommand(path, model, dropSpan, dropAction);
						}
						else
						{
						    IGanttChartModel newModel = getModel();
	
						    IDragAndDropPolicy dnd = pp.getPolicy(IDragAndDropPolicy.class);
			
						    int supportedDropActions = dnd.getDropActions(path, model, dropNode, newModel, dropSpan
							    .getStartTime());
						    // Bit mask test as in isDraggable. A rejected drop leaves cmd null, so
						    // the layer repaints and DRAG_FINISHED is still fired.
						    if ((dtde.getDropAction() & supportedDropActions) == 0)
						    {
						    	dtde.rejectDrop();
						    	break;
						    }
			
						    Object[] selections = getSelectionsOnSameNode(dragObjectBounds);
						    cmd = dnd.getDragAndDropCommand(path, model, dropNode, newModel, dropSpan
							    .getStartTime(), selections, layer, dtde.getDropAction());
						}
				    	break;
					default:
				}
			
				if (cmd != null)
				{
				    // The command runs through the gantt chart rather than changing the model
				    // directly.
				    this.ganttChart.commandExecute(cmd);
				}
				else
				{
					// the gantt chart model did not fire an event
				    // so we have to repaint by ourself
				    repaint();
				}
		    
				DragLayerEvent dragLayerEvent = new DragLayerEvent(this, DragLayerEvent.ID.DRAG_FINISHED, dragObjectBounds, dropSpan, dtde.getDropAction());
				fireDragLayerEvent(dragLayerEvent);
			}
			else
			{
				LOGGER.fine("data flavor is not supported");
	
				// Non-local data is reported as finished with no bounds and an undefined span.
				DragLayerEvent dragLayerEvent = new DragLayerEvent(this, DragLayerEvent.ID.DRAG_FINISHED, null, TimeSpan.UNDEFINED, dtde.getDropAction());
				fireDragLayerEvent(dragLayerEvent);
			}
			
	    }
	    catch (UnsupportedFlavorException ex)
	    {
			LOGGER.throwing(this.getClass().getName(), "drop()", ex);
			
			DragLayerEvent dragLayerEvent = new DragLayerEvent(this, DragLayerEvent.ID.DRAG_FINISHED, null, TimeSpan.UNDEFINED, dtde.getDropAction());
			fireDragLayerEvent(dragLayerEvent);
			
	    }
	    catch (IOException ex)
	    {
			// Only logged; no event is fired for this case.
			LOGGER.throwing(this.getClass().getName(), "drop()", ex);
	    }
	    
	    // Clears the shared state; dragDropEnd resets the rest when the source side finishes.
	    editMode = IEditModeController.EditMode.NONE;
	    dragBounds = null;
	}
	
	@Override
	public void dropActionChanged(DropTargetDragEvent dtde)
	{
	    dragAction = dtde.getDropAction();
	    repaint();
	}
	
	public void addDragLayerListener(IDragLayerListener l)
	{
		listenerList.add(IDragLayerListener.class, l);
	}
	
	public void removeDragLayerListener(IDragLayerListener l)
	{
		listenerList.remove(IDragLayerListener.class, l);
	}
	
	/**
	 * EventListenerList stores class and listener pairs, so the loop steps by two from the end and
	 * notifies the most recently added listener first.
	 */
	protected void fireDragLayerEvent(DragLayerEvent evt)
	{
	    if (evt == null)
		    throw new IllegalArgumentException("drag layer event can not be NULL");
	
	    Object[] listeners = listenerList.getListenerList();
	    for (int i = listeners.length - 2; i >= 0; i -= 2)
	    {
		if (listeners[i] == IDragLayerListener.class)
		{
		    ((IDragLayerListener) listeners[i + 1]).dragging(evt);
		}
	    }
	}
	
	/**
	 * Clears the cache so classes resolved earlier through a superclass see the new controller.
	 */
	public void setEditModeController(Class objectType, IEditModeController controller)
	{
	    if (objectType == null)
			throw new IllegalArgumentException("the object type can not be NULL");
	    if (controller == null)
			throw new IllegalArgumentException("the controller can not be NULL");
	
	    editModeControllerCache.clear();
	    editModeControllerMap.put(objectType, controller);
	}
	
	/**
	 * Resolved like the renderer lookups: cache, exact class, then superclass recursion, with the
	 * result cached per class.
	 */
	public IEditModeController getEditModeController(Class cl)
	{
	    if (cl == null)
	    	return null;
	
	    IEditModeController controller = editModeControllerCache.get(cl);
	    if (controller != null)
	    {
		return controller;
	    }
	
	    controller = editModeControllerMap.get(cl);
	    if (controller != null)
	    {
		editModeControllerCache.put(cl, controller);
		return controller;
	    }
	
	    controller = getEditModeController(cl.getSuperclass());
	    editModeControllerCache.put(cl, controller);
	
	    return controller;
	}
	
	/**
	 * Rebuilds every cursor right away so the new style applies on the next mouse move.
	 */
	public void setShowingDefaultCursors(boolean show)
	{
		this.showingDefaultCursors = show;
		createCursors();
	}
	
	public boolean isShowingDefaultCursors()
	{
		return showingDefaultCursors;
	}
	
	/**
	 * Picks the default or custom cursor set by the current flag.
	 */
	protected Cursor createEditModeCursor(EditMode mode)
	{
		if (showingDefaultCursors)
			return createEditModeDefaultCursors(mode);
		else
			return createEditModeCustomCursors(mode);
	}	
	
	/**
	 * Returns the custom cursor according to the given edit mode.
	 */
	protected Cursor createEditModeCustomCursors(EditMode mode)
	{
	    IconId id = null;
	    // Hot spot shared by every custom cursor except the percentage cursor, which overrides it.
	    Point hotSpot = new Point(16, 16);
	
	    switch (mode)
	    {
		case CHANGE_CAPACITY:
		    id = IconId.CURSOR_EDIT_CAPACITY;
		    break;
	
		case CHANGE_PERCENTAGE_COMPLETE:
		    id = IconId.CURSOR_EDIT_PERCENTAGE;
		    hotSpot = new Point(31, 15);
		    break;
	
		case CHANGE_END_TIME:
		    id = IconId.CURSOR_CHANGE_END_TIME;
		    break;
	
		case CHANGE_START_TIME:
		    id = IconId.CURSOR_CHANGE_START_TIME;
		    break;
	
		case CHANGE_TIME_SPAN:
		    id = IconId.CURSOR_MOVE_HORIZONTAL;
		    break;
	
		case CHANGE_NODE:
		    id = IconId.CURSOR_MOVE_VERTICAL;
		    break;
	
		case CHANGE_NODE_AND_TIME_SPAN:
		    id = IconId.CURSOR_MOVE;
		    break;
	
		default:
		    // NONE and any unlisted mode use the platform default cursor.
		    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	    }

	    ImageIcon icon = (ImageIcon) IconRegistry.getIcon(id);
	    // The cursor is named after its edit mode.
	    return Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), hotSpot, mode.toString());
	}
	
	/**
	 * Returns the default cursor according to the given edit mode.
	 */
	protected Cursor createEditModeDefaultCursors(EditMode mode)
	{
		// Uses predefined resize cursors where one fits; the percentage mode still uses its icon
		// cursor, and move modes use the default cursor.
		switch (mode)
		{
			case CHANGE_CAPACITY:
				return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
			
			case CHANGE_PERCENTAGE_COMPLETE:
			    IconId id = IconId.CURSOR_EDIT_PERCENTAGE;
			    ImageIcon icon = (ImageIcon) IconRegistry.getIcon(id);
			    Point hotSpot = new Point(31, 15);
			    return Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), hotSpot, mode.toString());
		
			case CHANGE_END_TIME:
			    return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		
			case CHANGE_START_TIME:
			    return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
			
			case CHANGE_TIME_SPAN:
			    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		
			case CHANGE_NODE:
			    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		
			case CHANGE_NODE_AND_TIME_SPAN:
			    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		
			default:
			    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}		
	}
	
	/**
	 * Returns the shared mode, which is set by mouse movement as well as during drags.
	 */
	public IEditModeController.EditMode getEditMode()
	{
		return editMode;
	}
	
    /**
     * The drop target created in the constructor for the layer container.
     */
    public DropTarget getDropTarget()
    {
		return dropTarget;
    }
    
    /**
     * The mouse event of the last recognized gesture, or null before any gesture.
     */
    public MouseEvent getTriggerEvent()
    {
    	return triggerEvent;
    }
}
