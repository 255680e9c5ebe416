package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.eventline.DefaultCreateEventlineObjectCommand;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.GridLine;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.dateline.MarkerType;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineModel;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineSelectionModel;
import com.dlsc.flexgantt.model.eventline.EventlineModelEvent;
import com.dlsc.flexgantt.model.eventline.EventlineSelectionModelEvent;
import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineModelListener;
import com.dlsc.flexgantt.model.eventline.IEventlineSelectionListener;
import com.dlsc.flexgantt.model.eventline.IEventlineSelectionModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.PolicyProvider;
import com.dlsc.flexgantt.policy.eventline.DefaultEditEventlineObjectPolicy;
import com.dlsc.flexgantt.policy.eventline.DefaultEventlineLabelPolicy;
import com.dlsc.flexgantt.policy.eventline.DefaultEventlineSelectionPolicy;
import com.dlsc.flexgantt.policy.eventline.IEditEventlineObjectPolicy;
import com.dlsc.flexgantt.policy.eventline.IEventlineLabelPolicy;
import com.dlsc.flexgantt.policy.eventline.IEventlineSelectionPolicy;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.policy.layer.TimeGranularityGridPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.ICommandInterceptor;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.IGridComponentListener;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.DragLayerEvent;
import com.dlsc.flexgantt.swing.layer.system.IDragLayerListener;
import com.dlsc.flexgantt.swing.layer.system.ILassoLayerListener;
import com.dlsc.flexgantt.swing.layer.system.LassoLayer;
import com.dlsc.flexgantt.swing.layer.system.LassoLayerEvent;
import com.dlsc.flexgantt.swing.util.ColorUtil;
import com.dlsc.flexgantt.util.LabelType;
import com.dlsc.flexgantt.util.Messages;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

 /**
 * The eventline component shows eventline objects (events and activities)
 * along the time axis of the dateline.
 */
public class Eventline extends JPanel implements IEventlineModelListener,
	                                         IEventlineSelectionListener, MouseListener,
	                                         MouseMotionListener, PropertyChangeListener, 
	                                         IGridComponent, IDragLayerListener, ILassoLayerListener,
	                                         KeyEventDispatcher
{
	private static final Logger LOGGER = Logger.getLogger(Eventline.class.getName());
	
	/**
	 * Bound property to keep track of the current '_now' time.
	 */
	public static final String PROPERTY_TIME_NOW = "timeNow";
	
	/**
	 * The eventline model.
	 */
	public static final String PROPERTY_EVENTLINE_MODEL = "eventlineModel"; 
	
	/**
	 * The eventline selection model.
	 */
	public static final String PROPERTY_EVENTLINE_SELECTION_MODEL = "eventlineSelectionModel";
	
	/**
	 * The property allowing to exchange the policy provider.
	 */
	public static final String PROPERTY_POLICY_PROVIDER = "policyProvider";
	
	/**
	 * Indicates if the Eventline allows creating new objects by dragging on the Eventline.
	 */
	public static final String PROPERTY_CREATE_EVENTLNE_OBJECTS_ENABLED = "createEventlineObjectsEnabled";
	
	/**
	 * The dateline is used to transform timestamps into label strings as well as positions.
	 */
	private Dateline dateline;
	
	/**
	 * The timeline allows retrieving configuration elements such as the cursor location
	 * for example.
	 */
	private Timeline timeline;
	
	/**
	 * Defines if the Eventline should display a marker indicating the
	 * current time (_NOW).
	 */
	private boolean timeNowVisible = true;
	
	/**
	 * The current time (_NOW) shown by the time now marker.
	 */
	private long timeNow;
	
	/**
	 * Each Eventline is associated with an Eventline model that
	 * handles the interrelation between eventline objects and
	 * their timestamps.
	 */
	private IEventlineModel model;
	
	/**
	 * Each Eventline is associated with an Eventline selection model that
	 * handles selected eventline objects.
	 */
	private IEventlineSelectionModel selectionModel;
	
	/**
	 * The cell renderer pane is an invisible component that allows
	 * rendering components without having to add them to the parent
	 * hierarchy.
	 */
	private CellRendererPane rendererPane = new CellRendererPane();
	
	/**
	 * A policy provider allows handling different scenarios and providers for
	 * labels or context menus.
	 */
	private IPolicyProvider policyProvider = new PolicyProvider();
	
	/**
	 * Contains the active eventline object. The active object is the one, that
	 * has either been selected or hovered, in which case the mouse would currently
	 * be over that object.
	 */
	private Object activeEventlineObject;
	
	/**
	 * Used internally for dragging.
	 */
	private long dragStartTime;
	
	/**
	 * Contains the current time span used for dragging. This can be the span inside
	 * the model when the mouse has not been pressed for dragging OR it is the span
	 * used for drawing the 'passive' eventline object after mouse has been pressed and
	 * the drag operations is in progress.
	 */
	private ITimeSpan dragSpan;
	
	/**
	 * Stores the bounds of the eventline objects. This map is populated during
	 * the paintComponent() method.
	 */
	private Map<Object, ObjectBounds> boundsMap = new HashMap<Object, ObjectBounds>();
	
	/**
	 * By default the eventline uses a DefaultEventlineMenuProvider.
	 */
	private IEventlineMenuProvider menuProvider = new DefaultEventlineMenuProvider();
	
	/**
	 * Contains the current popup menu being displayed by the eventline.
	 */
	private JPopupMenu popup;
	
	/**
	 * The map of eventline object type renderers.
	 */
	private Map<Class, IEventlineObjectRenderer> rendererMap;
	
	/**
	 * Caches the renderer lookups per object type.
	 */
	private Map<Class, IEventlineObjectRenderer> rendererCache;
	
	/**
	 * The color that is used for drawing grid lines and marker outlines.
	 */
	private Color gridColor = ColorUtil.getGridColor();
	
	/**
	 * An Eventline can optionally be connected directly to a grid.
	 */
	private IGranularity gridGranularity;
	
	/**
	 * Indicates if the Eventline allows creating new objects by dragging on the Eventline.
	 */
	private boolean createEventlineObjectsEnabled = true;
	
	/**
	 * Colors used for the gradient fill of markers.
	 */
	private Color markerFillColor1 = new Color(255, 255, 235);
	private Color markerFillColor2 = new Color(255, 255, 155);
	
	/**
	 * The eventline can also use automatic granularity for grids.
	 */
	private boolean gridAutomatic = true;
	
	/**
	 * Stores the time span of a drag layer as long as one is present.
	 */
	private ITimeSpan dragLayerSpan;
	
	/**
	 * A custom color used for selection painting.
	 */
	private Color selectionColor = ColorUtil.getSelectionBackground();
	
	/**
	 * The grid control visible option.
	 */
	private boolean gridControlVisible = true;
	
	/**
	 * The cursor adjustment feature.
	 */
	private boolean gridAdjustedMouseCursorTime;
	
	/**
	 * The cursor map stores the different cursors used for the different edit modes.
	 */
	private Map<EventlineEditMode, Cursor> cursorMap;
	
	/**
	 * The current edit mode, determined by the mouse location.
	 */
	private EventlineEditMode editMode = EventlineEditMode.NONE;
	
	/**
	 * Defines which size the resize handle should have when changing
	 * start and/or end time of an event/activity.
	 */
	private int resizeHandleSize = 10;
	
	/**
	 * Defines if the time now marker is painted on top of the eventline objects
	 * or behind the painted eventline objects.
	 */
	private boolean timeNowOnTop = true;
	
	/**
	 * Used to alter the eventline cursor in case the user press or releases the 'Alt' button.
	 */
	private KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	
	/**
	 * Defines if markers for daylight savings time changes are shown.
	 */
	private boolean showingDSTMarkers = true;
	
	/**
	 * Defines the amount of pixels in east and west direction the eventline component
	 * should consider when it checks for eventline object visibility and paints objects.
	 */
	private int lookAheadSize = 100;
	
	public enum EventlineEditMode
	{
		NONE,
		CHANGE_END_TIME,
		CHANGE_START_TIME,
		CHANGE_TIME_SPAN,
		CREATE_EVENTLINE_OBJECT;
	}
	
	/**
	 * Creates a new Eventline.
	 * 
	 * @param timeline the timeline hosting this eventline.
	 * @param dateline the dateline used for computing positions and transforming timestamps.
	 */
	public Eventline(Timeline timeline, Dateline dateline)
	{
		if (timeline == null)
		{
			throw new IllegalArgumentException("timeline can not be NULL");
		}
		
		if (dateline == null)
		{
			throw new IllegalArgumentException("dateline can not be NULL");
		}
		
		setName("Eventline");
		
		cursorMap = new HashMap<EventlineEditMode, Cursor>();
		for (EventlineEditMode mode : EventlineEditMode.values())
		{
			Cursor cursor = createEditModeCursor(mode);
			cursorMap.put(mode, cursor);
		}
		
		rendererMap = new HashMap<Class, IEventlineObjectRenderer>(10);
		rendererCache = new HashMap<Class, IEventlineObjectRenderer>(10);
		setEventlineObjectRenderer(Object.class, new DefaultEventlineObjectRenderer());
		
		policyProvider.setPolicy(IEventlineLabelPolicy.class, new DefaultEventlineLabelPolicy());
		policyProvider.setPolicy(IEditEventlineObjectPolicy.class, new DefaultEditEventlineObjectPolicy());
		policyProvider.setPolicy(IGridPolicy.class, new TimeGranularityGridPolicy());
		policyProvider.setPolicy(IEventlineSelectionPolicy.class, new DefaultEventlineSelectionPolicy());
		
		this.timeline = timeline;
		this.dateline = dateline;
		
		// The current time is read through a calendar in the dateline's time zone. getTimeInMillis
		// returns epoch milliseconds, so the value itself does not depend on the zone.
		timeNow = Calendar.getInstance(dateline.getModel().getTimeZone()).getTimeInMillis();
		
		// use a default Eventline model
		setModel(new DefaultEventlineModel());
		setSelectionModel(new DefaultEventlineSelectionModel());
		
		// the timeline is supposed to show an opaque part that will
		// be at the top of the timeline, both eventline and dateline
		setOpaque(false);
		
		// use absolute positions for now...
		setLayout(null);
		setAutoscrolls(true);
		// no focus for the eventline
		setFocusable(false);
		
		// a cell renderer pane is only used temporarily and does not participate 
		// in the drawing itself...
		add(rendererPane);
		
		dateline.addPropertyChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent e)
			{
				LOGGER.fine("repainting due to property change event from dateline: " + e);
				repaint();
			}
		});
		
		addMouseWheelListener(dateline);
		addMouseListener(this);
		
		addMouseMotionListener(this);
		addPropertyChangeListener(this);
		
		// This registration is global. tearDown must be called to remove it.
		keyboardFocusManager.addKeyEventDispatcher(this);	
		
		// install a command interceptor that opens a dialog for editing
		// the name (label) of the object that we are about to create
		AbstractGanttChart gc = timeline.getGanttChart();
		// The interceptor shows a modal dialog. Returning true lets the create command proceed
		// with the span and name the user edited. Returning false, which happens on cancel, stops
		// the command.
		gc.setCommandInterceptor(DefaultCreateEventlineObjectCommand.class, new ICommandInterceptor()
		{
			@Override
			public boolean intercept(AbstractGanttChart gc, ICommand cmd)
			{
				DefaultCreateEventlineObjectCommand createCmd = (DefaultCreateEventlineObjectCommand) cmd;
				ITimeSpan span = createCmd.getTimeSpan();
				EventlineObjectPanel panel = new EventlineObjectPanel(Eventline.this);
				panel.getTypeBox().setSelected(!span.isEvent());
				panel.setTimeSpan(span);
				
				Window window = SwingUtilities.getWindowAncestor(gc);
				JDialog dialog = null;
				if (window instanceof Frame)
				{
					dialog = new JDialog((Frame) window, Messages.getString("Eventline.EDIT_DIALOG_TITLE"));
				}
				else if (window instanceof Dialog)
				{
					dialog = new JDialog((Dialog) window, Messages.getString("Eventline.EDIT_DIALOG_TITLE"));
				}
				
				// When the window ancestor is neither a Frame nor a Dialog, no dialog is shown.
				// The panel then reports whatever its isCancelled returns without any user
				// interaction.
				if (dialog != null)
				{
					dialog.setLocationRelativeTo(gc);
					dialog.setResizable(false);
					dialog.add("Center", panel);
					dialog.setModal(true);
					dialog.pack();
					dialog.setVisible(true);
				}
				
				if (!panel.isCancelled())
				{
					createCmd.setTimeSpan(panel.getTimeSpan());
					createCmd.setEventlineObjectName(panel.getLabelField().getText());
					return true;
				}

				return false;
			}
		});
	}
	
	@Override
	public IGranularity getGridGranularity()
	{
		return gridGranularity;
	}
	
	@Override
	public String getGridComponentName()
	{
		return Messages.getString("Eventline.GRID_COMPONENT_NAME");
	}
	
	@Override
	public void setGridGranularity(IGranularity granularity)
	{
		gridGranularity = granularity;
		
		fireGridChanged();
	}
	
	@Override
	public void setGridAutomatic(boolean auto)
	{
		gridAutomatic = auto;
		
		fireGridChanged();
	}
	
	@Override
	public boolean isGridAutomatic()
	{
		return gridAutomatic;
	}
	
	/**
	 * Displays or hides the grid control.
	 * @param b true to show the gridControl, otherwise false.
	 */
	public void setGridControlVisible(boolean b)
	{
		gridControlVisible = b;
		
		fireGridChanged();
	}
	
	/**
	 * Returns true if the grid control is visible, otherwise false.
	 * @return true if the grid control is visible, otherwise false.
	 */
	@Override
	public boolean isGridControlVisible()
	{
		return gridControlVisible;
	}
	
	@Override
	public IGridPolicy getGridPolicy()
	{
		return policyProvider.getPolicy(IGridPolicy.class);
	}
	
	/**
	 * Returns the policy provider associated with this eventline.
	 * @return the policy provider associated with this eventline.
	 */
	public IPolicyProvider getPolicyProvider()
	{
		return policyProvider;
	}
	
	/**
	 * Sets the policy provider for this eventline.
	 * @param provider the policy provider for this eventline.
	 */
	public void setPolicyProvider(IPolicyProvider provider)
	{
		if (provider == null)
		{
			throw new IllegalArgumentException("policy provider can not be NULL");
		}
		
		IPolicyProvider oldProvider = policyProvider;
		policyProvider = provider;
		firePropertyChange(PROPERTY_POLICY_PROVIDER, oldProvider, provider);
	}
	
	/**
	 * Returns an array of eventline objects covering the given location
	 * of this eventline. The array will be sorted
	 * ascending time-wise with the first object being the one with the
	 * earliest time span.
	 * 
	 * @param x the x location within the eventline.
	 * @param y the y location of the eventline.
	 * @return the eventline objects at the given location, sorted by time span.
	 */
	public Object[] getEventlineObjectsAt(final int x, final int y)
	{
		List<Object> list = new ArrayList<Object>();
		for (ObjectBounds ob : boundsMap.values())
		{
			if (ob.contains(x, y))
			{
				list.add(ob.eventlineObject);
				// The list is re-sorted after each add. The result is ascending by time span, so
				// the last element is the object with the latest span.
				Collections.sort(list, new Comparator<Object>()
				{
					@Override
					public int compare(Object o1, Object o2)
					{
						ITimeSpan span1 = model.getTimeSpan(o1);
						ITimeSpan span2 = model.getTimeSpan(o2);
						return span1.compareTo(span2);
					}
				});
			}
		}
		
		return list.toArray();
	}
	
	/**
	 * Returns the eventline object that should be shown to the user, or othwise
	 * on top of all other eventline objects.
	 * 
	 * @param x the x location within the eventline.
	 * @param y the y location within the eventline.
	 * @return the top most eventline object at the given location or null if there is none.
	 */
	public Object getTopMostEventlineObjectAt(final int x, final int y)
	{
		Object[] obj = getEventlineObjectsAt(x, y);
		if (obj != null && obj.length > 0)
		{
			// The last element of the time-sorted array has the latest span. The painter draws
			// objects in the order the model iterator returns them, and this choice treats the
			// latest span as the one drawn on top.
			return obj[obj.length - 1];
		}
		
		return null;
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		Font font = getFont();
		FontMetrics fm = getFontMetrics(font);
		// The preferred height is one text line plus 4 pixels. A width of 0 leaves the horizontal
		// size to the layout.
		return new Dimension(0, fm.getHeight() + 4);
	}
	
	/**
	 * Returns the eventline model associated witht his eventline.
	 * @return the eventline model associated witht his eventline.
	 */
	public IEventlineModel getModel()
	{
		return model;
	}
	
	/**
	 * Sets the eventline model.
	 * @param model the eventline model.
	 */
	@SuppressWarnings("rawtypes")
	public void setModel(IEventlineModel model)
	{
		if (model == null)
		{
			throw new IllegalArgumentException("eventline model can not be NULL");
		}
		
		IEventlineModel oldModel = this.model;
		if (oldModel != null)
		{
			oldModel.removeEventlineModelListener(this);
		}
		
		this.model = model;
		this.model.addEventlineModelListener(this);
		firePropertyChange(PROPERTY_EVENTLINE_MODEL, oldModel, model);
	}
	
	/**
	 * Returns the eventline selection model associated with this eventline.
	 * @return the eventline selection model associated with this eventline.
	 */
	public IEventlineSelectionModel getSelectionModel()
	{
		return selectionModel;
	}
	
	/**
	 * Sets the eventline selection model.
	 * @param model the eventline selection model.
	 */
	public void setSelectionModel(IEventlineSelectionModel model)
	{
		if (model == null)
		{
			throw new IllegalArgumentException("eventline selection model can not be NULL");
		}
		
		IEventlineSelectionModel oldModel = selectionModel;
		
		if (oldModel != null)
		{
			oldModel.removeEventlineSelectionListener(Eventline.this);
		}
		
		this.selectionModel = model;
		
		selectionModel.addEventlineSelectionListener(this);
		
		firePropertyChange(PROPERTY_EVENTLINE_SELECTION_MODEL, oldModel, model);
	}
	
	public Timeline getTimeline()
	{
		return timeline;
	}
	
	public Dateline getDateline()
	{
		return dateline;
	}
	
	/**
	 * Sets the time now (_NOW) visible property for this eventline.
	 * @param visible true if the time now marker should be shown, otherwise false.
	 */
	public void setTimeNowVisible(boolean visible)
	{
		timeNowVisible = visible;
	}
	
	/**
	 * Returns true if the time now is visible in this eventline (default), otherwise false.
	 * @return true if the time now is visible in this eventline (default), otherwise false.
	 */
	public boolean isTimeNowVisible()
	{
		return timeNowVisible;
	}
	
	/**
	 * Indicates the current time (_NOW) as milliseconds since the epoch. 
	 * @param time the current time (_NOW) as milliseconds since the epoch.
	 */
	public void setTimeNow(long time)
	{
		long oldTime = timeNow;
		timeNow = time;
		firePropertyChange(PROPERTY_TIME_NOW, oldTime, time);
	}
	
	/**
	 * Returns the current time (_NOW) as milliseconds since the epoch.
	 * @return the current time (_NOW) as milliseconds since the epoch.
	 */
	public long getTimeNow()
	{
		return timeNow;
	}
	
	/**
	 * Returns the grid color to be used when rendering this eventline.
	 * @return the grid color to be used when rendering this eventline.
	 */
	public Color getGridColor()
	{
		return gridColor;
	}
	
	/**
	 * Sets the color to be used for rendering the grid.
	 * @param color the color to be used for rendering the grid.
	 */
	public void setGridColor(Color color)
	{
		gridColor = color;
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		IDatelineModel model = dateline.getModel();
		Rectangle clip = getVisibleRect();
		
		if (showingDSTMarkers && model.getGranularity().isDisplayingMarkerType(MarkerType.DAYLIGHT_SAVINGS_TIME))
		{
			List<GridLine> minorGrid = model.getGrid(clip.x - lookAheadSize, clip.x + clip.width + (2 * lookAheadSize), false);
			for (GridLine gl : minorGrid)
			{
				if (!gl.getDstChangeType().equals(GridLine.DstChangeType.NO_CHANGE))
				{
					paintDSTMarker(g, gl);
				}
			}
		}
		
		// The time-now marker is painted either here, beneath the objects, or at the end of the
		// method, above them, depending on timeNowOnTop. It is never painted while a drag-layer
		// span is shown.
		if (dragLayerSpan == null && timeNowVisible && !timeNowOnTop)
		{
			String label = model.getTimeString(timeNow);
			int nowX = dateline.getTimeLocation(timeNow);
			paintMarker(g, nowX, label, true);
		}
		
		paintEventlineObjects(g);
		
		Point cursor = timeline.getCursorLocation();
		// The cursor-time marker is shown only when the pointer is not over this component, no
		// object is hovered, no drag layer is active and no animation is running. In other words,
		// it mirrors a cursor that lives elsewhere in the timeline.
		if (dragLayerSpan == null &&
			cursor != Timeline.UNDEF_CURSOR &&
			activeEventlineObject == null &&
			getMousePosition() == null &&
			!dateline.isAnimationThreadRunning())
		{
			long cursorTime = dateline.getTimeAt(cursor.x);
			if (gridAdjustedMouseCursorTime)
			{
				IGranularity granularity = timeline.getCursorGranularity();
				IGridPolicy gridPolicy = timeline.getCursorGridPolicy();
				if (granularity != null && gridPolicy != null)
				{
					// Snaps the displayed cursor time to the cursor grid. The marker x is moved to
					// match, so the marker and its label agree.
					cursorTime = gridPolicy.getGridAdjustedStartTime(granularity, cursorTime, model, false);
					cursor.x = dateline.getTimeLocation(cursorTime);
				}
			}
			
			String label = model.getTimeString(cursorTime);
			paintMarker(g, cursor.x, label, true);
		}
		
		if (dragSpan != null && activeEventlineObject == null)
		{
			int x1 = dateline.getTimeLocation(dragSpan.getStartTime());
			int x2 = dateline.getTimeLocation(dragSpan.getEndTime());
			g.setColor(selectionColor);
			g.fillRect(x1, 0, x2 - x1, getHeight());
		}
		
		if (dragLayerSpan != null)
		{
			int x1 = dateline.getTimeLocation(dragLayerSpan.getStartTime());
			int x2 = dateline.getTimeLocation(dragLayerSpan.getEndTime());
			
			String label1 = model.getTimeString(dragLayerSpan.getStartTime());
			String label2 = model.getTimeString(dragLayerSpan.getEndTime());
			
			paintMarker(g, x1, label1, false);
			// The end marker is drawn only when the span has visible width. A zero-width span gets
			// a single, right-pointing start marker.
			if (x2 > x1)
			{
				paintMarker(g, x2, label2, true);
			}
		}
		
		if (dragLayerSpan == null && timeNowVisible && timeNowOnTop)
		{
			String label = model.getTimeString(timeNow);
			int nowX = dateline.getTimeLocation(timeNow);
			paintMarker(g, nowX, label, true);
		}
		
		// paint top grid line...
		g.setColor(gridColor);
		g.drawLine(clip.x, 0, clip.x + clip.width, 0);
	}
	
	/**
	 * Paints a marker with a label at the given location.
	 * 
	 * @param g the graphics object to draw with.
	 * @param x the x location of the marker.
	 * @param label the label to be shown in the marker
	 * @param leftAligned indicates if the marker should be aligned on the left (true) or to the right (false) side.
	 */
	protected void paintMarker(Graphics g, int x, String label, boolean leftAligned)
	{
		// we don't want to show markers while events/activities are being moved...
		if (dragSpan != null)
		{
			return;
		}
		
		// An x of Integer.MAX_VALUE is treated as an unplaceable location and no marker is drawn.
		if (x < Integer.MAX_VALUE)
		{
			int h = getHeight();
			int my = 4;
			int gap = 6;
			FontMetrics fm = g.getFontMetrics();
			int strWidth = fm.stringWidth(label) + gap;
			
			int[] xx = null;
			int[] yy = null;
			
			if (leftAligned)
			{
				// This is an eight-point polygon: a label box running from x-gap to x+strWidth,
				// with a 3-pixel notch whose tip sits at y=1 above x. The right-aligned variant
				// mirrors the box so that it extends to the left of x.
				int[] xxLeft = new int[]{
					x - gap, 
					x - 3,
					x, 
					x + 3, 
					x + strWidth,
					x + strWidth,
					x - gap,
					x - gap
				};
				
				int[] yyLeft = new int[]{
					my, 
					my,
					1, 
					my, 
					my,
					h,
					h,
					my
				};
				
				xx = xxLeft;
				yy = yyLeft;
			}
			else
			{
				int[] xxRight = new int[]{
					x - strWidth, 
					x - 3,
					x, 
					x + 3, 
					x + gap,
					x + gap,
					x - strWidth,
					x - strWidth
				};
				
				int[] yyRight = new int[]{
					my, 
					my,
					1, 
					my, 
					my,
					h,
					h,
					my
				};
				
				xx = xxRight;
				yy = yyRight;
			}
			
			Graphics2D g2d = (Graphics2D) g;
			g2d.setPaint(new GradientPaint(0, 0, markerFillColor1, 0, h, markerFillColor2));
			g2d.fillPolygon(xx, yy, 8);
			
			g2d.setColor(gridColor);
			g2d.drawPolygon(xx, yy, 8);
			g2d.setColor(timeline.getForeground());
			// The text starts one gap in from the left edge of the box, and its baseline sits 2
			// pixels above the bottom.
			g2d.drawString(label, xx[0] + gap, h - 2);
		}
	}
	
	/**
	 * Paints a marker that points out the beginning or the end of daylight savings time (DST).
	 * 
	 * @param g the graphics object to draw with.
	 * @param gl the grid line object whose daylight savings time (DST) property to be used for painting the marker.
	 */
	protected void paintDSTMarker(Graphics g, GridLine gl)
	{
		g.setColor(gridColor);
		int h = getHeight();
		int x = gl.getLocation();
		g.drawLine(x, 0, x, h);
		x+=2;
		g.setColor(getForeground());
		
		Icon icon = null;
		String text = "";
		
		// Only the two listed change types set an icon. The text position below reads the icon
		// width without a null check, so any other change type reaching this point would fail
		// there.
		if (gl.getDstChangeType().equals(GridLine.DstChangeType.WINTER_TIME_TO_SUMMER_TIME))
		{
			icon = IconRegistry.getIcon(IconId.DAYLIGHT_SAVINGS_TIME_BEGIN);
			text = Messages.getString("Eventline.DAYLIGHT_SAVINGS_TIME_START");
		}
		else if (gl.getDstChangeType().equals(GridLine.DstChangeType.SUMMER_TIME_TO_WINTER_TIME))
		{
			icon = IconRegistry.getIcon(IconId.DAYLIGHT_SAVINGS_TIME_END);
			text = Messages.getString("Eventline.DAYLIGHT_SAVINGS_TIME_END");
		}
		
		if (icon != null)
		{
			icon.paintIcon(this, g, x, ((h - icon.getIconHeight()) / 2) + 1); // need some better baseline alignment here!
		}
		
		FontMetrics fm = g.getFontMetrics();
		int ascent = fm.getAscent();
		g.drawString(text, x + icon.getIconWidth() + 2, (h / 2) + (ascent /2) - 1);
	}
	
	/**
	 * Paints the elements of the eventline.
	 * @param g the graphics object to draw with.
	 */
	protected void paintEventlineObjects(Graphics g)
	{
		// The bounds are rebuilt on every paint. Hit testing, popups and getEventlineObjectsAt
		// therefore only see objects that were painted last time.
		boundsMap.clear();
		
		Rectangle visible = dateline.getVisibleRect();
		
		// Widens the painted range by lookAheadSize on both sides so that objects starting just
		// off-screen, and their labels, are still drawn. The start is clamped at 0 and the width
		// at the component width.
		visible.x = Math.max(0, visible.x - lookAheadSize);
		visible.width = Math.min(getWidth(), visible.width + (2 * lookAheadSize));
		
		long t1 = dateline.getTimeAt(visible.x);
		long t2 = dateline.getTimeAt(visible.x + visible.width);
		
		// A negative time at either edge stops painting altogether. boundsMap stays empty in that
		// case, so hit testing finds nothing.
		if (t1 < 0 || t2 < 0)
		{
			return;
		}
		
		ITimeSpan span = new TimeSpan(t1, t2);
		
		Iterator iterator = model.getEventlineObjectsIterator(span);
		while (iterator.hasNext())
		{
			Object obj = iterator.next();
			ITimeSpan objSpan = model.getTimeSpan(obj);
			
			paintEventlineObject(g, obj, objSpan);
		}
		
		// paint dragged objects (if any)...
		Graphics2D g2d = (Graphics2D) g;
		Composite comp = g2d.getComposite();
		// The dragged object is painted a second time at 50% alpha at its prospective span, over
		// its opaque copy at the model span. The original composite is restored afterwards.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		
		if (activeEventlineObject != null && dragSpan != null)
		{
			paintEventlineObject(g, activeEventlineObject, dragSpan);
		}
		
		g2d.setComposite(comp);
	}
	
	protected void paintEventlineObject(Graphics g, Object obj, ITimeSpan objSpan)
	{
		Class cl = obj.getClass();
		IEventlineObjectRenderer renderer = getEventlineObjectRenderer(cl);
		Component comp = renderer.getEventlineRendererComponent(this, obj, selectionModel.isSelected(obj), obj.equals(activeEventlineObject));
		Insets insets = renderer.getEventlineRendererInsets();
		
		int x1 = dateline.getTimeLocation(objSpan.getStartTime());
		int x2 = dateline.getTimeLocation(objSpan.getEndTime());
		
		Rectangle bounds = new Rectangle();
		bounds.x = x1 + insets.left;
		bounds.y = insets.top + 1;
		// A span narrower than the left plus right insets gives a negative width. An event, where
		// start equals end, relies on the renderer insets for any visible width.
		bounds.width = x2 - x1 - insets.left - insets.right;
		bounds.height = getHeight() - insets.top - insets.bottom - 1;
		
		// paint the eventline object...
		rendererPane.paintComponent(g, comp, this, bounds.x, bounds.y, bounds.width, bounds.height, true);

		// paint the label next to the object if it is an event (point in time)...
		if (objSpan.isEvent())
		{
			IEventlineLabelPolicy lp = policyProvider.getPolicy(IEventlineLabelPolicy.class);
			String label = lp.getLabel(obj, model, LabelType.NAME);
			if (label != null)
			{
				g.setColor(getForeground());
				FontMetrics fm = g.getFontMetrics();
				int ascent = fm.getAscent();
				// Centres the text vertically by placing the baseline half an ascent below the
				// middle of the component.
				int fontY = (getHeight() / 2) + (ascent /2);
				g.drawString(label, bounds.x + bounds.width + 4, fontY);
			}
		}
		
		// we use rectangles to keep track of the bounds of the
		// eventline objects because otherwise it'll quite hard to
		// figure out if we have been "hit" by a certain area in the
		// eventline...but we know from AWT that there might be a lot of
		// objects being created and thrown into the garbage collector 
		// pool...we might compromise performance a little here 
		// but it still feels like the best solution
		ObjectBounds ob = new ObjectBounds(obj);
		// Painting the same object twice, once at its model span and once as the drag preview,
		// replaces its entry. Hit testing then uses the preview bounds while a drag is in
		// progress.
		boundsMap.put(obj, ob);
		ob.x = bounds.x;
		ob.y = bounds.y;
		ob.width = bounds.width;
		ob.height = bounds.height;
	}
	
	/**
	 * Returns the menu provider associated with this eventline.
	 * @return the menu provider associated with this eventline.
	 */
	public IEventlineMenuProvider getMenuProvider()
	{
		return menuProvider;
	}
	
	/**
	 * Sets the menu provider for this eventline.
	 * @param provider the menu provider used for showing context menus.
	 */
	public void setMenuProvider(IEventlineMenuProvider provider)
	{
		menuProvider = provider;
	}

	@Override
	public void eventlineChanged(EventlineModelEvent evt)
	{
		repaint();
	}
	
	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	private void selectObjects(MouseEvent e)
	{
		// The selection is captured before any clearing. The membership check further down
		// therefore sees the state before this click, not the possibly cleared one.
		Object[] currentSelection = selectionModel.getSelection();

		// A plain click replaces the selection. Shift, Ctrl or a popup trigger keep the existing
		// selection so the click can add to it.
		if (!(e.isShiftDown() || e.isControlDown() || e.isPopupTrigger()))
		{
			selectionModel.clearSelection();
		}
		
		Object topObject = getTopMostEventlineObjectAt(e.getX(), e.getY());
		if (topObject != null)
		{
			IEventlineSelectionPolicy sp = policyProvider.getPolicy(IEventlineSelectionPolicy.class);
			if (sp.isSelectable(topObject, model))
			{
				// Clicking an object that is already selected toggles it off. A popup trigger
				// never deselects, so the context menu opens on the object that was clicked.
				if (selectionModel.isSelected(topObject) && !e.isPopupTrigger())
				{
					selectionModel.removeSelection(topObject);
				}
				else
				{
					boolean previouslySelected = false;

					if (currentSelection != null)
					{
						for (Object o : currentSelection)
						{
							if (o.equals(topObject))
							{
								previouslySelected = true;
								break;
							}
						}

					}

					// Adds the object only if it was not selected before this click. This avoids a
					// duplicate add when the selection was kept and the object is already in it.
					if (!previouslySelected)
					{
						selectionModel.addSelection(topObject);
					}
				}
			}
		}
	}
	
	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		if (dragSpan == null)
		{
			activeEventlineObject = null;
			repaint();
		}
	}
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		timeline.getGanttChart().requestFocus(); 

		// A popup trigger consumes the press. No selection-by-drag or edit drag starts from it.
		if (maybeShowPopup(e))
		{
			return;
		}
		
		if (SwingUtilities.isLeftMouseButton(e))
		{
			selectObjects(e);
			
			switch (editMode)
			{
				case CHANGE_END_TIME:
				case CHANGE_START_TIME:
				case CHANGE_TIME_SPAN:
				Object topObject = getTopMostEventlineObjectAt(e.getX(), e.getY());
				if (topObject != null)
				{
					// The drag anchor is the time under the mouse. mouseDragged measures every
					// later position against it as a delta, so the object keeps its offset to the
					// mouse instead of jumping so that its start sits under the cursor.
					dragStartTime = dateline.getTimeAt(e.getX());
					// dragSpan starts as the object's model span. mouseReleased compares the final
					// dragSpan with the model span and issues a change command only when the two
					// differ.
					dragSpan = model.getTimeSpan(topObject);
					activeEventlineObject = topObject;
				}
				break;
				
				case CREATE_EVENTLINE_OBJECT:
				dragStartTime = dateline.getTimeAt(e.getX());
				// A create drag starts as a zero-length span at the press time. mouseDragged
				// widens it only while Alt is held.
				dragSpan = new TimeSpan(dragStartTime);
				break;
				
				default:
				// noop 
			}
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{
		IEditEventlineObjectPolicy ep = policyProvider.getPolicy(IEditEventlineObjectPolicy.class);
		ICommand cmd = null;
		
		if (maybeShowPopup(e))
		{
			return;
		}
		
		switch (editMode)
		{
			case CHANGE_END_TIME:
			case CHANGE_START_TIME:
			case CHANGE_TIME_SPAN:
			if (activeEventlineObject != null)
			{
				ITimeSpan currentSpan = model.getTimeSpan(activeEventlineObject);
				if (!currentSpan.equals(dragSpan))
				{
					cmd = ep.getChangeTimeSpanCommand(activeEventlineObject, model, dragSpan);
				}
			}
			break;
			
			case CREATE_EVENTLINE_OBJECT:
			if (createEventlineObjectsEnabled && ep.isCreatable(model, dragSpan))
			{
				cmd = ep.getCreateCommand(model, dragSpan);
			}
			break;
			
			default:
			// noop
		}
		
		// The drag state is cleared before the command runs, so a repaint caused by executing the
		// command no longer draws the translucent drag preview.
		activeEventlineObject = null;
		dragSpan = null;
		
		if (cmd != null)
		{
			timeline.getGanttChart().commandExecute(cmd);
			repaint();
		}
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		IGridPolicy gp = policyProvider.getPolicy(IGridPolicy.class);
		long time = dateline.getTimeAt(e.getX());
		// diff is the signed time offset from the press point. Example: pressing at 10:00 and
		// dragging to 10:30 gives +30 minutes, which is added to the span end, the span start or
		// both, depending on the mode.
		long diff = time - dragStartTime;
		
		IDatelineModel datelineModel = dateline.getModel();

		Rectangle visibleRect = getVisibleRect();
		Point mousePoint = new Point(e.getX(), 0);
		
		if (!visibleRect.contains(mousePoint))
		{
			Container parent = getParent();
			
			// Walks up the parent chain to the nearest JScrollPane. The view of that scroll pane's
			// viewport must be a LayerContainer, because the cast below expects one.
			while (!(parent instanceof JScrollPane))
			{
				parent = parent.getParent();
			}
			
			JScrollPane sp = (JScrollPane) parent;
			LayerContainer lc = (LayerContainer) sp.getViewport().getView();
			
			Point loc = lc.getLocation();
			// Scrolls the layer container so the mouse x becomes visible. The container's own y is
			// kept so the drag scrolls only horizontally.
			Rectangle mouseRect = new Rectangle(e.getX(), loc.y, 1, 1);
			lc.scrollRectToVisible(mouseRect);
		}
		
		if (activeEventlineObject != null)
		{
			ITimeSpan span = model.getTimeSpan(activeEventlineObject);
			
			switch (editMode)
			{
				case CHANGE_END_TIME:
				// Snapping to the grid is skipped only when no fixed granularity is set and
				// automatic granularity is off. In every other case the grid policy adjusts the
				// raw span.
				if (gridGranularity == null && !gridAutomatic)
				{
					dragSpan = new TimeSpan(span.getStartTime(), span.getEndTime() + diff);
				}
				else
				{
					dragSpan = gp.getGridAdjustedTimeSpan(gridGranularity, new TimeSpan(span.getStartTime(), span.getEndTime() + diff), datelineModel, gridAutomatic);
				}
				break;
				
				case CHANGE_START_TIME:
				if (gridGranularity == null && !gridAutomatic)
				{
					dragSpan = new TimeSpan(span.getStartTime() + diff, span.getEndTime());
				}
				else
				{
					dragSpan = gp.getGridAdjustedTimeSpan(gridGranularity, new TimeSpan(span.getStartTime() + diff, span.getEndTime()), datelineModel, gridAutomatic);
				}
				break;
				
				case CHANGE_TIME_SPAN:
				if (gridGranularity == null && !gridAutomatic)
				{
					dragSpan = span.move(diff);
				}
				else
				{
					dragSpan = gp.getGridAdjustedTimeSpan(gridGranularity, span.move(diff), datelineModel, gridAutomatic);
				}
				break;
				
				default:
				// noop 
			}
			
			// 'reset' the end time in case the span is not actually a span
			// but a point in time...the end time has to be equal to the start time
			// in that case...
			if (span.isEvent())
			{
				// An event is a point in time, so its end is collapsed back onto its start. This
				// also undoes any widening the grid snapping may have introduced.
				dragSpan = new TimeSpan(dragSpan.getStartTime());
			}
			
			repaint();
		}
		else if (createEventlineObjectsEnabled && e.isAltDown())
		{
			// Ordering the two times with min and max lets the user drag left or right from the
			// press point and still get a span with start before end. Example: press at 14:00,
			// drag to 12:00, and the span is 12:00 to 14:00.
			long st = Math.min(dragStartTime, time);
			long et = Math.max(dragStartTime, time);
			
			if (gridGranularity == null && !gridAutomatic)
			{
				dragSpan = new TimeSpan(st, et);
			}
			else
			{
				dragSpan = gp.getGridAdjustedTimeSpan(gridGranularity, new TimeSpan(st, et), datelineModel, gridAutomatic);
			}
			
			repaint();
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent e)
	{
		Object oldObject = activeEventlineObject;
		activeEventlineObject = getTopMostEventlineObjectAt(e.getX(), e.getY());
		
		// Repaints only when the hovered object changes: gaining one, losing one, or switching to
		// a different one. Plain mouse movement over the same object or over empty space does not
		// repaint.
		if (oldObject != null && (activeEventlineObject == null) ||
			oldObject == null && (activeEventlineObject != null) ||
			oldObject != null && (activeEventlineObject != null) && !activeEventlineObject.equals(oldObject))
		{
			repaint();
		}
		
		// The edit mode is recomputed on every move, so mousePressed acts on the mode of the last
		// hover position, not on the press position. The cursor always follows the mode through
		// cursorMap, which holds an entry for every mode.
		editMode = getEditMode(activeEventlineObject, e);
		setCursor(cursorMap.get(editMode));
	}
	
	/**
	 * Calculates the edit mode for the given eventline object and the given mouse event. The method
	 * will return one of the following edit mode:
	 * 
	 * <ul>
	 * <li> NONE
	 * <li> CHANGE_TIME_SPAN
	 * <li> CHANGE_END_TIME 
	 * <li> CHANGE_START_TIME 
	 * <li> CREATE_EVENTLINE_OBJECT
	 * </ul>
	 * 
	 * @param eventlineObject the eventline object whose edit mode is to be determined.
	 * @param evt the mouse event for which we need to determine the edit mode.
	 * @return the calculated edit mode.
	 */
	protected EventlineEditMode getEditMode(Object eventlineObject, MouseEvent evt)
	{
		// Alt overrides every other mode, even over an existing object, as long as creation is
		// enabled.
		if (evt.isAltDown() && createEventlineObjectsEnabled)
		{
			return EventlineEditMode.CREATE_EVENTLINE_OBJECT;
		}
		
		if (eventlineObject != null)
		{
			// The span is looked up for activeEventlineObject, not for the parameter. The two are
			// the same object when this is called from mouseMoved.
			ITimeSpan span = model.getTimeSpan(activeEventlineObject);
			int x = evt.getX();
		
			int x1 = dateline.getTimeLocation(span.getStartTime());
			int x2 = dateline.getTimeLocation(span.getEndTime());
			
			IEditEventlineObjectPolicy ep = policyProvider.getPolicy(IEditEventlineObjectPolicy.class);
			// The start handle is checked first, so on an activity narrower than resizeHandleSize
			// the start handle wins over the end handle. Resizing from the start also requires the
			// duration to be changeable, because moving the start alters it.
			if (x >= x1 && x <= (x1 + resizeHandleSize) && span.isActivity() && ep.isStartTimeChangeable(activeEventlineObject, model) && ep.isDurationChangeable(activeEventlineObject, model))
			{
				return EventlineEditMode.CHANGE_START_TIME;
			}
			else if (x <= x2 && x >= (x2 - resizeHandleSize) && span.isActivity() && ep.isDurationChangeable(activeEventlineObject, model))
			{
				return EventlineEditMode.CHANGE_END_TIME;
			}
			else if (ep.isStartTimeChangeable(activeEventlineObject, model))
			{
				return EventlineEditMode.CHANGE_TIME_SPAN;
			}
		}
		
		return EventlineEditMode.NONE;
	}
	
	private boolean maybeShowPopup(MouseEvent evt)
	{
		if (evt.isPopupTrigger())
		{
			popup = null;
			if (menuProvider != null)
			{
				popup = retrievePopupFromManager(evt);
			}
			else
			{
				// Without a menu provider, the standard Swing component popup menu is used as a
				// fallback.
				popup = getComponentPopupMenu();
			}
			
			if (popup != null)
			{
				selectObjects(evt);
				popup.show(this, evt.getX(), evt.getY());
				// Any drag span started by the same gesture is dropped so the popup does not leave
				// a pending drag behind.
				dragSpan = null;
				return true;
			}
		}
		
		return false;
	}
	
	private JPopupMenu retrievePopupFromManager(MouseEvent evt)
	{
		if (menuProvider != null)
		{
			List<Object> result = new ArrayList<Object>();
			// The menu provider receives every object painted last time, not only the one under
			// the mouse.
			for (ObjectBounds b : boundsMap.values())
			{
				result.add(b.getEventlineObject());
			}
			
			long time = dateline.getTimeAt(evt.getX());
			return menuProvider.getPopupMenu(this, evt, time, result.toArray());
		}
		
		return null;
	}
	
	public Object[] getSelection()
	{
		return selectionModel.getSelection();
	}
	
	@Override
	public void selectionChanged(EventlineSelectionModelEvent evt)
	{
		repaint();
	}

	class ObjectBounds extends Rectangle
	{
		private Object eventlineObject;
		
		public ObjectBounds(Object obj)
		{
			eventlineObject = obj;
		}
		
		public Object getEventlineObject()
		{
			return eventlineObject;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only changes to this eventline's own time-now property trigger a repaint from here. The
		// other bound properties are handled elsewhere.
		if (evt.getSource().equals(this) && evt.getPropertyName().equals(PROPERTY_TIME_NOW))
		{
			repaint();
		}
	}
	
	/**
	 * Associates the given renderer with the given eventline object type.
	 * @param objectType the object type. Can NOT be NULL
	 * @param renderer the renderer able to render objects of the given object type class. Can NOT be NULL
	 */
	@SuppressWarnings("rawtypes")
	public void setEventlineObjectRenderer(Class objectType, IEventlineObjectRenderer renderer)
	{
		if (objectType == null)
		{
			throw new IllegalArgumentException("the eventline object type can not be NULL");
		}
		
		if (renderer == null)
		{
			throw new IllegalArgumentException("the eventline object renderer can not be NULL");
		}
		
		// The cache is cleared before the registration so that previously resolved subclasses pick
		// up the new renderer.
		rendererCache.clear();
		rendererMap.put(objectType, renderer);
	}

	/**
	 * Returns the eventline object renderer that was registered for the given type. If
	 * none could be found, recursion will be applied to find suitable candidates for
	 * the super classes of the type.
	 * @param cl the eventline object type whose renderer is to be returned.
	 * @return the eventline object renderer that was registered for the given type.
	 */
	@SuppressWarnings("rawtypes")
	public IEventlineObjectRenderer getEventlineObjectRenderer(Class cl)
	{
		// terminating condition: the given class might be null if there is
		// no super classes, so we return null in that case...
		if (cl == null)
		{
			return null;
		}
		
		// Lookup walks up the superclass chain until a type with a registered renderer is found.
		// The result is cached per concrete class, including a null result for a chain with no
		// match.
		IEventlineObjectRenderer renderer = rendererCache.get(cl);
		if (renderer != null)
		{
			return renderer;
		}
		
		renderer = rendererMap.get(cl);
		if (renderer != null)
		{
			rendererCache.put(cl, renderer);
			return renderer;
		}
		
		renderer = getEventlineObjectRenderer(cl.getSuperclass());
		rendererCache.put(cl, renderer);	
		return renderer;
	}
	
	/**
	 * Returns the renderer map for this eventline.
	 * @return the renderer map.
	 */
	public Map<Class, IEventlineObjectRenderer> getRendererMap()
	{
		return rendererMap;
	}
	
	/**
	 * Sets the renderer map for this eventline.
	 * @param map the renderer map.
	 */
	public void setRendererMap(Map<Class, IEventlineObjectRenderer> map)
	{
		if (map == null)
		{
			throw new IllegalArgumentException("renderer map can not be NULL");
		}
		
		// Replacing the map clears rendererCache, so renderers are resolved again from the
		// new map.
		rendererCache.clear();
		rendererMap = map;
	}
	
	/**
	 * Indicates if the Eventline allows creating new objects by dragging on the Eventline.
	 * @return true (default) is creation of eventline objects is enabled, otherwise false.
	 */
	public boolean isCreateEventlineObjectsEnabled()
	{
		return createEventlineObjectsEnabled;
	}
	
	/**
	 * Indicates if the Eventline allows creating new objects by dragging on the Eventline, with
	 * the left mouse button down, and the ALT button being pressed during the drag operation.
	 * 
	 * @param enabled true if new objects should be created by dragging on the Eventline, false otherwise.
	 */
	public void setCreateEventlineObjectsEnabled(boolean enabled)
	{
		boolean oldValue = createEventlineObjectsEnabled;
		createEventlineObjectsEnabled = enabled;
		
		firePropertyChange(PROPERTY_CREATE_EVENTLNE_OBJECTS_ENABLED, oldValue, createEventlineObjectsEnabled);
	}
	
	@Override
	public void addGridComponentListener(IGridComponentListener l)
	{
		listenerList.add(IGridComponentListener.class, l);
	}
	
	@Override
	public void removeGridComponentListener(IGridComponentListener l)
	{
		listenerList.remove(IGridComponentListener.class, l);
	}
	
	protected void fireGridChanged()
	{
		Object[] listeners = listenerList.getListenerList();
		// The listener list stores type and listener pairs. Walking it backwards in steps of 2
		// notifies the listeners in reverse order of registration.
		for (int i = listeners.length - 2; i >= 0; i -= 2) 
		{
			if (listeners[i] == IGridComponentListener.class) 
			{
				((IGridComponentListener) listeners[i + 1]).gridComponentChanged();
			}
		}
	}

	@Override
	public void dragging(DragLayerEvent evt)
	{
		switch (evt.getId())
		{
			case DRAG_FINISHED:
			dragLayerSpan = null;
			break;
			
			case DRAG_ONGOING:
			dragLayerSpan = evt.getTimeSpan();
			break;
			
			case DRAG_STARTED:
			dragLayerSpan = evt.getTimeSpan();
			break;
			
			default:
			// noop 
		}
		
		repaint();
	}

	@Override
	public void lassoChanged(LassoLayerEvent evt)
	{
		// Only lasso drags that create timeline objects are mirrored as a span in the eventline.
		// Other lasso modes are ignored.
		if (evt.getLassoMode().equals(LassoLayer.LassoMode.CREATE_TIMELINE_OBJECTS))
		{
			switch (evt.getId())
			{
				case LASSO_FINISHED:
				dragLayerSpan = null;
				break;
			
				case LASSO_ONGOING:
				dragLayerSpan = evt.getTimeSpan();
				break;
				
				case LASSO_STARTED:
				dragLayerSpan = evt.getTimeSpan();
				break;
				
				default:
				// noop 
			}
			
			repaint();
		}
	}
	
	/**
	 * Returns the color that is painted in case an eventline object is selected.
	 * @return the color that is painted in case an eventline object is selected.
	 */
	public Color getSelectionColor()
	{
		return selectionColor;
	}
	
	/**
	 * Sets the color to be painted when an eventline object is selected.
	 * @param color the color to be painted when an eventline object is selected.
	 */
	public void setSelectionColor(Color color)
	{
		if (color == null)
		{
			throw new IllegalArgumentException("color can not be NULL");
		}
		
		selectionColor = color;
	}
	
	/**
	 * Selects all eventline objects within the time span of the dateline.
	 */
	public void selectAllEventlineObjects()
	{
		ITimeSpan span = dateline.getTimeSpan();
		Iterator iter = model.getEventlineObjectsIterator(span);
		while (iter.hasNext())
		{
			selectionModel.addSelection(iter.next());
		}
	}
	
	/**
	 * Deletes all the eventline objects currently being selected in this eventline. Underlying
	 * delete policies will be checked in function of the currently being deleted eventline objects.
	 */
	public void deleteSelectedEventlineObjects()
	{
		Object[] selection = selectionModel.getSelection();
		if (selection != null && selection.length > 0)
		{
			IEventlineModel model = getModel();
			IPolicyProvider pp = getPolicyProvider();
			IEditEventlineObjectPolicy ep = pp.getPolicy(IEditEventlineObjectPolicy.class);
			
			Collection<Object> deletedObjects = new LinkedList<Object>();
			
			for (Object eventlineObject : selection)
			{
				if (ep.isDeletable(eventlineObject, model))
				{
					deletedObjects.add(eventlineObject);
				}
			}
			
			if (deletedObjects.size() > 0)
			{
				ICommand cmd = ep.getDeleteCommand(deletedObjects, model);
				Timeline timeline = getTimeline();
				AbstractGanttChart gc = timeline.getGanttChart();
				gc.commandExecute(cmd);
			}
		}
	}
	
	public boolean isGridAdjustedMouseCursorTime()
	{
		return gridAdjustedMouseCursorTime;
	}
	
	public void setGridAdjustedMouseCursorTime(boolean adjusted)
	{
		gridAdjustedMouseCursorTime = adjusted;
	}
	
	/**
	 * Creates a new cursor for the respective edit mode.
	 * @param mode the edit mode for which the cursor is to be created.
	 * @return the newly created cursor.
	 */
	protected Cursor createEditModeCursor(EventlineEditMode mode)
	{
		IconId id = null;
		Point hotSpot = new Point(16, 16);
		
		switch (mode)
		{
			case CHANGE_END_TIME:
			id = IconId.CURSOR_CHANGE_END_TIME;
			break;
			
			case CHANGE_START_TIME:
			id = IconId.CURSOR_CHANGE_START_TIME;
			break;
			
			case CHANGE_TIME_SPAN:
			id = IconId.CURSOR_MOVE_HORIZONTAL;
			break;
			
			case CREATE_EVENTLINE_OBJECT:
			id = IconId.CURSOR_CREATE_EVENTLINE_OBJECTS;
			break;
			
			default:
			return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}
		
		Icon icon = IconRegistry.getIcon(id);
		if (!(icon instanceof ImageIcon))
		{
			throw new IllegalArgumentException("the icons used for creating cursors have to be of type ImageIcon");
		}
		
		// The icon is fetched a second time after the type check. The 16,16 hot spot is used for
		// every custom cursor.
		ImageIcon imageIcon = (ImageIcon) IconRegistry.getIcon(id);
		return Toolkit.getDefaultToolkit().createCustomCursor(imageIcon.getImage(), hotSpot, mode.toString());
	}
	
	/**
	 * Returns the size of the resize handle in pixels.
	 * @return the size of the resize handle in pixels.
	 */
	public int getResizeHandleSize()
	{
		return resizeHandleSize;
	}
	
	/**
	 * Sets the size of the resize handle in pixels.
	 * @param size the size of the resize handle in pixels.
	 */
	public void setResizeHandleSize(int size)
	{
		resizeHandleSize = size;
	}
	
	public Color getMarkerFillColor1()
	{
		return markerFillColor1;
	}
	
	public void setMarkerFillColor1(Color color)
	{
		markerFillColor1 = color;
	}
	
	public Color getMarkerFillColor2()
	{
		return markerFillColor2;
	}
	
	public void setMarkerFillColor2(Color color)
	{
		markerFillColor2 = color;
	}
	
	/**
	 * Returns the internal edit mode.
	 * @return the internal edit mode.
	 */
	public EventlineEditMode getEditMode()
	{
		return editMode;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// Only the cursor shape is updated, and only while the pointer is over this component. The
		// edit mode itself is recomputed on the next mouse move.
		if (getMousePosition() != null)
		{
			if (e.isAltDown())
			{
				setCursor(cursorMap.get(EventlineEditMode.CREATE_EVENTLINE_OBJECT));
			}
			else
			{
				setCursor(cursorMap.get(EventlineEditMode.NONE));
			}
		}
		
		// Returning false lets the key event continue to its normal target.
		return false; // always false here as we are a passive observer only...
	}
	
	/**
	 * Returns true if the time now marker (_NOW) should be painted on top of the eventline objects, otherwise false.
	 * @return true if the time now marker (_NOW) should be painted on top of the eventline objects, otherwise false.
	 */
	public boolean isTimeNowOnTop()
	{
		return timeNowOnTop;
	}
	
	/**
	 * Defines, if the time now marker should be painted on top of eventline objects, or if it should be painted
	 * before any eventline objects get painted.
	 * 
	 * @param onTop true if the time now should be painted on top of eventline objects, or false if the time now
	 *              marker should be painted before the actual eventline objects (activities or events).
	 */
	public void setTimeNowOnTop(boolean onTop)
	{
		timeNowOnTop = onTop;
	}

	/**
	 * Returns true if markers for daylight savings time changes are shown, otherwise false.
	 * @return true if daylight savings time markers are shown, otherwise false.
	 */
	public boolean isShowingDSTMarkers()
	{
		return showingDSTMarkers;
	}
	
	/**
	 * Defines if markers for daylight savings time changes are shown.
	 * @param show true to show daylight savings time markers, otherwise false.
	 */
	public void setShowingDSTMarkers(boolean show)
	{
		showingDSTMarkers = show;
	}
	
	/**
	 * Returns the look ahead size in pixels of this eventline. The look ahead size
	 * is applied to the left and to the right of the eventline when finding out which
	 * objects and daylight savings time markers to display.
	 * @return the look ahead size in pixels of this eventline.
	 */
	public int getLookAheadSize()
	{
		return lookAheadSize;
	}
	
	/**
	 * Sets the look ahead size of the eventline. The look ahead size is applied
	 * to the west and the east side of the eventline and makes sure objects in that
	 * area will still be painted by the eventline component.
	 * 
	 * @param lookAheadSize the look ahead size
	 */
	public void setLookAheadSize(int lookAheadSize)
	{
		if (lookAheadSize < 0)
		{
			throw new IllegalArgumentException("look ahead size can not be negative");
		}
		
		this.lookAheadSize = lookAheadSize;
	}
	
	/**
	 * Sets the eventline up for being used no more.
	 */
	public void tearDown()
	{
		// The dispatcher was registered with the global KeyboardFocusManager in the constructor.
		// Without this call the manager keeps a reference to this eventline.
		keyboardFocusManager.removeKeyEventDispatcher(this);
	}
}
