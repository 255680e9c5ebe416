package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.bookmarks.DefaultBookmarkModel;
import com.dlsc.flexgantt.model.bookmarks.IBookmarkModel;
import com.dlsc.flexgantt.model.calendar.CalendarModelEvent;
import com.dlsc.flexgantt.model.calendar.ICalendarModel;
import com.dlsc.flexgantt.model.calendar.ICalendarModelListener;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.model.gantt.DefaultCapacityObject;
import com.dlsc.flexgantt.model.gantt.DefaultEventObject;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.scheduling.DefaultResolutionProvider;
import com.dlsc.flexgantt.model.scheduling.IResolutionProvider;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.PolicyProvider;
import com.dlsc.flexgantt.policy.layer.DefaultCrosshairPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultDragAndDropPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultEditActivityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultEditCapacityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultEditLayerPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultEditTimelineObjectPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultLabelPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultLinePolicy;
import com.dlsc.flexgantt.policy.layer.DefaultOverviewPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultPopupPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultRelationshipPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultSelectionPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultSpreadsheetEditPolicy;
import com.dlsc.flexgantt.policy.layer.ICrosshairPolicy;
import com.dlsc.flexgantt.policy.layer.IDragAndDropPolicy;
import com.dlsc.flexgantt.policy.layer.IDragInfoPolicy;
import com.dlsc.flexgantt.policy.layer.IEditActivityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IEditCapacityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IEditLayerPolicy;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IGridLinePolicy;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.policy.layer.ILabelPolicy;
import com.dlsc.flexgantt.policy.layer.ILinePolicy;
import com.dlsc.flexgantt.policy.layer.IOverviewPolicy;
import com.dlsc.flexgantt.policy.layer.IPopupPolicy;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.policy.layer.ISelectionPolicy;
import com.dlsc.flexgantt.policy.layer.ISpreadsheetEditPolicy;
import com.dlsc.flexgantt.policy.layer.TimeGranularityDragInfoPolicy;
import com.dlsc.flexgantt.policy.layer.TimeGranularityGridLinePolicy;
import com.dlsc.flexgantt.policy.layer.TimeGranularityGridPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.IGridComponentListener;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.system.AbstractSystemLayer;
import com.dlsc.flexgantt.swing.layer.system.ActionLayer;
import com.dlsc.flexgantt.swing.layer.system.BackgroundLayer;
import com.dlsc.flexgantt.swing.layer.system.CalendarLayer;
import com.dlsc.flexgantt.swing.layer.system.CrosshairLayer;
import com.dlsc.flexgantt.swing.layer.system.DatelineLayer;
import com.dlsc.flexgantt.swing.layer.system.DragLayer;
import com.dlsc.flexgantt.swing.layer.system.DropShadowLayer;
import com.dlsc.flexgantt.swing.layer.system.EditingLayer;
import com.dlsc.flexgantt.swing.layer.system.EventlineLayer;
import com.dlsc.flexgantt.swing.layer.system.GridLayer;
import com.dlsc.flexgantt.swing.layer.system.LabelLayer;
import com.dlsc.flexgantt.swing.layer.system.LassoLayer;
import com.dlsc.flexgantt.swing.layer.system.LinkLayer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;
import com.dlsc.flexgantt.swing.layer.system.SelectionLayer;
import com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer;
import com.dlsc.flexgantt.swing.layer.system.TimeNowLayer;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultActivityObjectEditor;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultActivityObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultCapacityObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultEventObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultTimelineObjectEditor;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultTimelineObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultTimelineObjectSelectionModel;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectEditor;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectSelectionModel;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.util.Messages;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.EventListenerList;
import javax.swing.tree.TreePath;

/**
 * The chart area to the right of the tree table. The container stacks the
 * system layers of the chart (background, rows, grid, selection, relationships,
 * labels, drag and drop, popups, ...) and one {@link TimelineObjectLayer} (or
 * custom layer) per layer of the {@link IGanttChartModel}. Layers are no
 * components: the container paints them in z-order, hands mouse events to the
 * timeline object layers (top-most first) and provides the services they share
 * (policies, renderers, selection and highlighting, hit-testing). Rows are
 * taken from the {@link TreeTable}, x locations from the {@link Timeline}.
 */
public class LayerContainer extends JComponent implements IGridComponent, Scrollable, IGanttChartModelListener {

    /**
     * The order in which overlapping objects of a row are painted. The object
     * painted last lies on top and wins when hit-testing.
     */
    public enum RenderingDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    /**
     * The system layers painted below the timeline object layers, bottom first.
     */
    private static final Class[] LOWER_SYSTEM_LAYERS = { BackgroundLayer.class, RowLayer.class,
            CalendarLayer.class, GridLayer.class, SelectionLayer.class, DatelineLayer.class,
            EventlineLayer.class, SpreadsheetLayer.class, DropShadowLayer.class, RelationshipLayer.class };

    /**
     * The system layers painted on top of the timeline object layers, bottom first.
     */
    private static final Class[] UPPER_SYSTEM_LAYERS = { LabelLayer.class, TimeNowLayer.class,
            LinkLayer.class, LassoLayer.class, DragLayer.class, CrosshairLayer.class, EditingLayer.class,
            PopupLayer.class, ActionLayer.class };

    private AbstractGanttChart ganttChart;

    private TreeTable treeTable;

    private IGanttChartModel model;

    private ILayerFactory layerFactory;

    private boolean primary = true;

    private IPolicyProvider policyProvider = new PolicyProvider();

    private List<AbstractSystemLayer> lowerLayers = new ArrayList<AbstractSystemLayer>();

    private List<AbstractSystemLayer> upperLayers = new ArrayList<AbstractSystemLayer>();

    /** The timeline object and custom layers of the model layers, bottom first. */
    private List<AbstractLayer> modelLayers = new ArrayList<AbstractLayer>();

    private Map<Class, AbstractSystemLayer> systemLayerMap = new HashMap<Class, AbstractSystemLayer>();

    private Map<ILayer, AbstractLayer> modelLayerMap = new HashMap<ILayer, AbstractLayer>();

    /**
     * One timeline object selection model per model layer, created on first request. Entries are
     * dropped when their layer is removed or the model is replaced.
     */
    private Map<ILayer, ITimelineObjectSelectionModel> selectionModels = new HashMap<ILayer, ITimelineObjectSelectionModel>();

    private ILayerContainerSelectionModel selectionModel = new DefaultLayerContainerSelectionModel();

    private Map<Class, ITimelineObjectRenderer> rendererMap = new HashMap<Class, ITimelineObjectRenderer>(10);

    /**
     * Resolved renderers by concrete class. The cache is cleared whenever a registration or the
     * whole map changes.
     */
    private Map<Class, ITimelineObjectRenderer> rendererCache = new HashMap<Class, ITimelineObjectRenderer>(10);

    private Map<Class, ITimelineObjectEditor> editorMap = new HashMap<Class, ITimelineObjectEditor>(4);

    private Map<Object, Color> statusColorMap = new HashMap<Object, Color>();

    private Map<Object, Icon> statusIconMap = new HashMap<Object, Icon>();

    private Map<ILayer, Icon> layerIconMap = new HashMap<ILayer, Icon>();

    private CellRendererPane rendererPane = new CellRendererPane();

    private ILayerContainerMenuProvider menuProvider = new DefaultLayerContainerMenuProvider();

    private JPopupMenu popupMenu;

    private IBookmarkModel bookmarkModel = new DefaultBookmarkModel();

    private IResolutionProvider resolutionProvider = new DefaultResolutionProvider();

    /**
     * Keeps insertion order and ignores duplicates, so a path added twice is highlighted once.
     */
    private Set<TimelineObjectPath> highlightedObjects = new LinkedHashSet<TimelineObjectPath>();

    private boolean highlighting;

    /**
     * Zero or less means no timer, so highlighted objects stay until they are removed.
     */
    private long highlightingDuration = -1;

    private Timer highlightingTimer;

    private IGranularity gridGranularity;

    private boolean gridAutomatic = true;

    private boolean gridControlVisible = true;

    private boolean draggingEnabled = true;

    private boolean linkingEnabled = true;

    private boolean ignoringTreeTableSelection;

    private Color alternatingBackground;

    private RenderingDirection renderingDirection = RenderingDirection.LEFT_TO_RIGHT;

    /** Pixels added left and right of a clip when looking for objects drawn wider than their span. */
    private int clippingExtra = 32;

    /** The clip of the paint in progress, NULL outside of painting. */
    private Rectangle paintClip;

    /**
     * Holds data only during paintComponent. At other times it is empty, and getClipNodes computes
     * a fresh list.
     */
    private List<TreeTableNode> clipNodes = Collections.emptyList();

    private EventListenerList listenerList = new EventListenerList();

    /** Repaints the container whenever a layer changes its alpha or visibility. */
    private PropertyChangeListener layerListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            repaint();
        }
    };

    /**
     * Shows the crosshair, popup and label layers exactly when the chart's switch for each is on: all
     * three at construction (no event), afterwards only the layer whose switch changed.
     */
    private PropertyChangeListener switchListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt != null ? evt.getPropertyName() : null;
            if (name == null || name.equals(AbstractGanttChart.PROPERTY_CROSSHAIR_VISIBLE)) {
                getSystemLayer(CrosshairLayer.class).setVisible(ganttChart.isCrosshairVisible());
            }
            if (name == null || name.equals(AbstractGanttChart.PROPERTY_POPUP_VISIBLE)) {
                getSystemLayer(PopupLayer.class).setVisible(ganttChart.isPopupVisible());
            }
            if (name == null || name.equals(AbstractGanttChart.PROPERTY_LABELS_VISIBLE)) {
                getSystemLayer(LabelLayer.class).setVisible(ganttChart.isLabelsVisible());
            }
        }
    };

    /** Repaints the container when the chart's calendar changes (weekend days, holidays). */
    private ICalendarModelListener calendarListener = new ICalendarModelListener() {
        public void calendarChanged(CalendarModelEvent evt) {
            repaint();
        }
    };

    /** Moves the calendar listener to the chart's new calendar model. */
    private PropertyChangeListener calendarModelListener = new PropertyChangeListener() {
        // The calendar listener follows the chart's calendar model, so tearDown can remove it from
        // whichever model is current.
        public void propertyChange(PropertyChangeEvent evt) {
            ((ICalendarModel) evt.getOldValue()).removeCalendarListener(calendarListener);
            ((ICalendarModel) evt.getNewValue()).addCalendarListener(calendarListener);
        }
    };

    /**
     * Creates a layer container for the given chart, model and tree table.
     * The layers are created through the given factory.
     *
     * @param gc
     *            the Gantt chart that owns the container
     * @param model
     *            the model whose layers and objects are shown
     * @param table
     *            the tree table that defines the rows
     * @param factory
     *            the factory that creates the layers
     */
    public LayerContainer(AbstractGanttChart gc, IGanttChartModel model, TreeTable table, ILayerFactory factory) {
        if (gc == null) {
            throw new IllegalArgumentException("gantt chart can not be NULL");
        }
        if (table == null) {
            throw new IllegalArgumentException("tree table can not be NULL");
        }
        if (factory == null) {
            throw new IllegalArgumentException("layer factory can not be NULL");
        }
        this.ganttChart = gc;
        this.treeTable = table;
        this.layerFactory = factory;

        // Layers are not components. The renderer pane is the only child and needs no layout.
        setLayout(null);
        setOpaque(true);
        setBackground(table.getBackground());
        setForeground(table.getForeground());
        setFont(table.getFont());
        // The rows of the chart continue the stripes of the tree table.
        alternatingBackground = table.getAlternatingBackground();
        // Renderers are stamped through this pane, so they paint without joining the component
        // tree.
        add(rendererPane);

        installPolicies();

        // The Object entry makes every class resolve to some renderer. The Default* entries take
        // precedence for their own classes and subclasses.
        setTimelineObjectRenderer(Object.class, new DefaultTimelineObjectRenderer());
        setTimelineObjectRenderer(DefaultActivityObject.class, new DefaultActivityObjectRenderer());
        setTimelineObjectRenderer(DefaultCapacityObject.class, new DefaultCapacityObjectRenderer());
        setTimelineObjectRenderer(DefaultEventObject.class, new DefaultEventObjectRenderer());
        // Editors go straight into the map, since there is no editor cache to clear.
        editorMap.put(Object.class, new DefaultTimelineObjectEditor());
        editorMap.put(DefaultActivityObject.class, new DefaultActivityObjectEditor());

        selectionModel.addLayerContainerSelectionModelListener(new ILayerContainerSelectionModelListener() {
            public void timeSpansAdded(TimeSpanSelectionEvent evt) {
                repaint();
            }

            public void timeSpansRemoved(TimeSpanSelectionEvent evt) {
                repaint();
            }
        });

        // AWT calls the process*Event overrides below only for enabled event types or registered
        // listeners, so the types are enabled here whether or not listeners exist.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);

        // The system layers register their own listeners on this container when they are created.
        for (Class<AbstractSystemLayer> type : LOWER_SYSTEM_LAYERS) {
            lowerLayers.add(createSystemLayer(type));
        }
        for (Class<AbstractSystemLayer> type : UPPER_SYSTEM_LAYERS) {
            upperLayers.add(createSystemLayer(type));
        }
        // The crosshair, popup and label layers follow the chart's switches from the start, and the
        // container repaints on changes of the chart's calendar.
        gc.addPropertyChangeListener(AbstractGanttChart.PROPERTY_CROSSHAIR_VISIBLE, switchListener);
        gc.addPropertyChangeListener(AbstractGanttChart.PROPERTY_POPUP_VISIBLE, switchListener);
        gc.addPropertyChangeListener(AbstractGanttChart.PROPERTY_LABELS_VISIBLE, switchListener);
        // A null event makes all three layers follow their switches once, before any change is
        // reported.
        switchListener.propertyChange(null);
        gc.getCalendarModel().addCalendarListener(calendarListener);
        gc.addPropertyChangeListener(AbstractGanttChart.PROPERTY_CALENDAR_MODEL, calendarModelListener);

        // The timeline shows the mouse cursor position of this container in its dateline and eventline.
        Timeline timeline = getTimeline();
        addMouseListener(timeline);
        addMouseMotionListener(timeline);
        // As over the eventline, the wheel scrolls the time with shift and zooms with the menu
        // shortcut key.
        addMouseWheelListener(getDateline());
        // The eventline shows the time span of an ongoing drag or object-creating lasso.
        getSystemLayer(DragLayer.class).addDragLayerListener(getEventline());
        getSystemLayer(LassoLayer.class).addLassoLayerListener(getEventline());

        // Needed because getToolTipText is overridden but no tooltip text is ever set, and that
        // alone would not register the component.
        ToolTipManager.sharedInstance().registerComponent(this);

        // Setting the model creates the model layers and tells the model listening layers.
        setModel(model);
    }

    private void installPolicies() {
        policyProvider.setPolicy(ICrosshairPolicy.class, new DefaultCrosshairPolicy());
        policyProvider.setPolicy(IDragAndDropPolicy.class, new DefaultDragAndDropPolicy());
        policyProvider.setPolicy(IDragInfoPolicy.class, new TimeGranularityDragInfoPolicy());
        policyProvider.setPolicy(IEditActivityObjectPolicy.class, new DefaultEditActivityObjectPolicy());
        policyProvider.setPolicy(IEditCapacityObjectPolicy.class, new DefaultEditCapacityObjectPolicy());
        policyProvider.setPolicy(IEditLayerPolicy.class, new DefaultEditLayerPolicy());
        policyProvider.setPolicy(IEditTimelineObjectPolicy.class, new DefaultEditTimelineObjectPolicy());
        policyProvider.setPolicy(IGridLinePolicy.class, new TimeGranularityGridLinePolicy());
        policyProvider.setPolicy(IGridPolicy.class, new TimeGranularityGridPolicy());
        policyProvider.setPolicy(ILabelPolicy.class, new DefaultLabelPolicy());
        policyProvider.setPolicy(ILinePolicy.class, new DefaultLinePolicy());
        policyProvider.setPolicy(IOverviewPolicy.class, new DefaultOverviewPolicy());
        policyProvider.setPolicy(IPopupPolicy.class, new DefaultPopupPolicy());
        policyProvider.setPolicy(IRelationshipPolicy.class, new DefaultRelationshipPolicy());
        policyProvider.setPolicy(ISelectionPolicy.class, new DefaultSelectionPolicy());
        policyProvider.setPolicy(ISpreadsheetEditPolicy.class, new DefaultSpreadsheetEditPolicy());
    }

    private AbstractSystemLayer createSystemLayer(Class<AbstractSystemLayer> type) {
        AbstractSystemLayer layer = layerFactory.createSystemLayer(this, type);
        systemLayerMap.put(type, layer);
        layer.addPropertyChangeListener(layerListener);
        return layer;
    }

    // ------------------------------------------------------------------
    // Context
    // ------------------------------------------------------------------

    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }

    public TreeTable getTreeTable() {
        return treeTable;
    }

    public Timeline getTimeline() {
        return ganttChart.getTimeline();
    }

    public Dateline getDateline() {
        return ganttChart.getDateline();
    }

    public Eventline getEventline() {
        return ganttChart.getEventline();
    }

    public IGanttChartModel getModel() {
        return model;
    }

    /**
     * Sets the model whose layers and objects are shown. The model layers of
     * the old model are torn down, one layer is created for each layer of the
     * new model, and a "model" property change is fired.
     *
     * @param newModel
     *            the new model
     */
    public void setModel(IGanttChartModel newModel) {
        if (newModel == null) {
            throw new IllegalArgumentException("model can not be NULL");
        }
        IGanttChartModel oldModel = this.model;
        if (oldModel != null) {
            oldModel.removeGanttChartModelListener(this);
        }
        // The old model's layers are torn down and unhooked from repaints before the lists are
        // cleared.
        for (AbstractLayer layer : new ArrayList<AbstractLayer>(modelLayers)) {
            disposeModelLayer(layer);
        }
        modelLayers.clear();
        modelLayerMap.clear();
        // Selections are cleared while the old models are still reachable, and then the models are
        // dropped. New ones are made on demand for the new layers.
        clearTimelineObjectSelection();
        selectionModels.clear();
        highlightedObjects.clear();
        selectionModel.clearSelectedTimeSpans();

        this.model = newModel;
        // Layers are created in model order, so the first model layer ends up at the bottom.
        newModel.addGanttChartModelListener(this);
        Iterator<ILayer> layers = newModel.getLayers();
        while (layers.hasNext()) {
            createModelLayer(layers.next());
        }
        // Fired after the new layers exist. During construction the old value is null.
        firePropertyChange("model", oldModel, newModel);
        fireLayerContainerChanged();
        revalidate();
        repaint();
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        boolean old = this.primary;
        this.primary = primary;
        // No event is fired when the value did not change.
        firePropertyChange("primary", old, primary);
    }

    public IPolicyProvider getPolicyProvider() {
        return policyProvider;
    }

    // ------------------------------------------------------------------
    // Layers
    // ------------------------------------------------------------------

    private void createModelLayer(ILayer layer) {
        // A layer already shown is not added twice. New layers go on top of the existing model
        // layers.
        if (modelLayerMap.containsKey(layer)) {
            return;
        }
        AbstractLayer l;
        if (layer.isCustomLayer()) {
            l = layerFactory.createCustomLayer(this, layer);
        } else {
            l = layerFactory.createTimelineLayer(this, layer);
        }
        l.addPropertyChangeListener(layerListener);
        modelLayers.add(l);
        modelLayerMap.put(layer, l);
    }

    private void disposeModelLayer(AbstractLayer l) {
        l.removePropertyChangeListener(layerListener);
        l.tearDown();
    }

    /**
     * Returns the system layer of the given type.
     *
     * @param type
     *            the class of the system layer
     * @return the system layer or NULL if the container has none of that type
     */
    public <T extends AbstractSystemLayer> T getSystemLayer(Class<T> type) {
        // A type with no system layer yields null, because cast passes null through.
        return type.cast(systemLayerMap.get(type));
    }

    public TimelineObjectLayer getTimelineObjectLayer(ILayer layer) {
        AbstractLayer l = modelLayerMap.get(layer);
        if (l instanceof TimelineObjectLayer) {
            return (TimelineObjectLayer) l;
        }
        return null;
    }

    public AbstractCustomLayer getCustomLayer(ILayer layer) {
        AbstractLayer l = modelLayerMap.get(layer);
        if (l instanceof AbstractCustomLayer) {
            return (AbstractCustomLayer) l;
        }
        return null;
    }

    /**
     * @return the timeline object layers, bottom first
     */
    public List<TimelineObjectLayer> getTimelineObjectLayers() {
        List<TimelineObjectLayer> list = new ArrayList<TimelineObjectLayer>();
        for (AbstractLayer l : modelLayers) {
            if (l instanceof TimelineObjectLayer) {
                list.add((TimelineObjectLayer) l);
            }
        }
        return list;
    }

    /**
     * @return the model layers shown by this container, bottom first
     */
    public List<ILayer> getLayers() {
        List<ILayer> list = new ArrayList<ILayer>();
        for (AbstractLayer l : modelLayers) {
            list.add(getModelLayer(l));
        }
        return list;
    }

    /**
     * @return the model layers whose layer is currently visible, bottom first
     */
    public List<ILayer> getVisibleLayers() {
        List<ILayer> list = new ArrayList<ILayer>();
        for (AbstractLayer l : modelLayers) {
            if (l.isVisible()) {
                list.add(getModelLayer(l));
            }
        }
        return list;
    }

    /**
     * Model layers are either timeline object layers or custom layers; anything else fails the
     * cast.
     */
    private ILayer getModelLayer(AbstractLayer l) {
        if (l instanceof TimelineObjectLayer) {
            return ((TimelineObjectLayer) l).getLayer();
        }
        return ((AbstractCustomLayer) l).getLayer();
    }

    public boolean isLayerVisible(ILayer layer) {
        AbstractLayer l = modelLayerMap.get(layer);
        return l != null && l.isVisible();
    }

    /**
     * Returns all layers in painting order, the bottom layer first.
     */
    private List<AbstractLayer> getLayerStack() {
        // Built afresh on every call: lower system layers, then model layers, then upper system
        // layers.
        List<AbstractLayer> list = new ArrayList<AbstractLayer>(lowerLayers.size() + modelLayers.size()
                + upperLayers.size());
        list.addAll(lowerLayers);
        list.addAll(modelLayers);
        list.addAll(upperLayers);
        return list;
    }

    /**
     * @return the z-order position of the given layer, 0 for the bottom layer,
     *         -1 if the layer is not placed on this container
     */
    public int getLayerIndex(AbstractLayer layer) {
        return getLayerStack().indexOf(layer);
    }

    public void setLayerIcon(ILayer layer, Icon icon) {
        layerIconMap.put(layer, icon);
        fireLayerContainerChanged();
    }

    public Icon getLayerIcon(ILayer layer) {
        return layerIconMap.get(layer);
    }

    public void addLayerContainerListener(ILayerContainerListener l) {
        listenerList.add(ILayerContainerListener.class, l);
    }

    protected void fireLayerContainerChanged() {
        Object[] listeners = listenerList.getListenerList();
        LayerContainerEvent evt = null;
        // The listener list holds class and listener in pairs, and walking it backwards notifies
        // the last added listener first. The event is created only if a listener of this type
        // exists.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ILayerContainerListener.class) {
                if (evt == null) {
                    evt = new LayerContainerEvent(this, LayerContainerEvent.ID.LAYER_STACK_CHANGED);
                }
                ((ILayerContainerListener) listeners[i + 1]).layerContainerChanged(evt);
            }
        }
    }

    // ------------------------------------------------------------------
    // Model events
    // ------------------------------------------------------------------

    /**
     * Follows the layers of the model and drops removed objects from the
     * selection and the highlighted objects.
     */
    public void ganttChartChanged(GanttChartModelEvent evt) {
        switch (evt.getId()) {
        case LAYER_ADDED:
            createModelLayer(evt.getLayer());
            fireLayerContainerChanged();
            break;
        case LAYER_REMOVED:
            // The layer is unhooked and its selection cleared, so the same layer added again
            // starts with an empty selection.
            AbstractLayer l = modelLayerMap.remove(evt.getLayer());
            if (l != null) {
                modelLayers.remove(l);
                disposeModelLayer(l);
                ITimelineObjectSelectionModel sm = selectionModels.remove(evt.getLayer());
                if (sm != null) {
                    sm.clearSelection();
                }
                fireLayerContainerChanged();
            }
            break;
        case TIMELINE_OBJECTS_REMOVED:
            TimelineObjectPath[] paths = evt.getTimelineObjectPaths();
            // Removed objects leave both the selection and the highlighting. No selection model is
            // created for this.
            if (paths != null) {
                for (TimelineObjectPath path : paths) {
                    ITimelineObjectSelectionModel sm = selectionModels.get(path.getLayer());
                    if (sm != null && sm.isSelected(path)) {
                        sm.removeSelection(path);
                    }
                    highlightedObjects.remove(path);
                }
            }
            break;
        default:
            break;
        }
        // Every model event repaints, including events not handled above.
        repaint();
    }

    // ------------------------------------------------------------------
    // Selection and highlighting
    // ------------------------------------------------------------------

    /**
     * @return the model of the selected time spans
     */
    public ILayerContainerSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * Returns the selection model of the timeline objects of the given layer.
     * The model is created on first request.
     */
    public ITimelineObjectSelectionModel getSelectionModel(ILayer layer) {
        // The model is kept even for layers that are not shown.
        ITimelineObjectSelectionModel sm = selectionModels.get(layer);
        if (sm == null) {
            sm = new DefaultTimelineObjectSelectionModel(layer);
            selectionModels.put(layer, sm);
        }
        return sm;
    }

    /**
     * @return the selected timeline objects of all layers
     */
    public List<TimelineObjectPath> getSelectedTimelineObjects() {
        List<TimelineObjectPath> list = new ArrayList<TimelineObjectPath>();
        // Results come layer by layer, bottom first. Asking creates a selection model for each
        // shown layer.
        for (ILayer layer : getLayers()) {
            Iterator<TimelineObjectPath> iter = getSelectionModel(layer).getSelection();
            while (iter.hasNext()) {
                list.add(iter.next());
            }
        }
        return list;
    }

    public void clearTimelineObjectSelection() {
        for (ITimelineObjectSelectionModel sm : selectionModels.values()) {
            sm.clearSelection();
        }
    }

    /**
     * Deletes the selected timeline objects that the edit policy allows to be
     * deleted, through the policy's command.
     */
    public void deleteSelectedTimelineObjects() {
        IEditTimelineObjectPolicy ep = policyProvider.getPolicy(IEditTimelineObjectPolicy.class);
        List<TimelineObjectPath> deletable = new ArrayList<TimelineObjectPath>();
        for (TimelineObjectPath path : getSelectedTimelineObjects()) {
            if (ep.isDeletable(path, model)) {
                deletable.add(path);
            }
        }
        // Nothing is executed when no selected object may be deleted.
        if (!deletable.isEmpty()) {
            ICommand cmd = ep.getDeleteCommand(model, deletable);
            ganttChart.commandExecute(cmd);
        }
    }

    public void deleteSelectedRelationships() {
        getSystemLayer(RelationshipLayer.class).deleteSelectedRelationships();
    }

    public void addHighlightedObject(TimelineObjectPath path) {
        highlightedObjects.add(path);
        startHighlighting();
    }

    public void addHighlightedObjects(List<TimelineObjectPath> paths) {
        highlightedObjects.addAll(paths);
        startHighlighting();
    }

    public void removeHighlightedObjects(List<TimelineObjectPath> paths) {
        highlightedObjects.removeAll(paths);
        if (highlightedObjects.isEmpty()) {
            highlighting = false;
        }
        repaint();
    }

    public void clearHighlightedObjects() {
        highlightedObjects.clear();
        highlighting = false;
        repaint();
    }

    /**
     * Turns highlighting on. With a positive highlighting duration it is
     * turned off again, and the highlighted objects are cleared, once the
     * duration has passed.
     */
    private void startHighlighting() {
        // Highlighting is on only while there is something to highlight.
        highlighting = !highlightedObjects.isEmpty();
        if (highlightingTimer != null) {
            // Each call restarts the timer, so the duration counts from the last addition. With
            // 2000 ms and additions at 0 and 1500 ms, everything is cleared at 3500 ms.
            highlightingTimer.stop();
            highlightingTimer = null;
        }
        if (highlighting && highlightingDuration > 0) {
            highlightingTimer = new Timer((int) highlightingDuration, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The field is reset before clearing, so the fired timer is not stopped again
                    // later.
                    highlightingTimer = null;
                    clearHighlightedObjects();
                }
            });
            // The timer fires once and ends the highlighting.
            highlightingTimer.setRepeats(false);
            highlightingTimer.start();
        }
        repaint();
    }

    public boolean isHighlighting() {
        return highlighting;
    }

    public boolean isHighlighted(TimelineObjectPath path) {
        return highlightedObjects.contains(path);
    }

    /**
     * Sets how long (in milliseconds) objects stay highlighted; zero or a
     * negative value keeps them highlighted until they are removed.
     */
    public void setHighlightingDuration(long duration) {
        // Takes effect with the next addition; a running timer keeps its delay.
        this.highlightingDuration = duration;
    }

    // ------------------------------------------------------------------
    // Hit testing
    // ------------------------------------------------------------------

    /**
     * @return the bounds of the object of the given path, NULL if its layer is
     *         not shown or the object has no place on the chart
     */
    public ObjectBounds getObjectBounds(TimelineObjectPath path) {
        // Only timeline object layers have object bounds, so custom layers yield null.
        TimelineObjectLayer l = getTimelineObjectLayer(path.getLayer());
        if (l == null) {
            return null;
        }
        return l.getObjectBounds(path);
    }

    public ObjectBounds getObjectBoundsAt(MouseEvent e) {
        return getObjectBoundsAt(e.getX(), e.getY());
    }

    public ObjectBounds getObjectBoundsAt(int x, int y) {
        return getObjectBoundsAt(x, y, 0);
    }

    /**
     * Returns the bounds of the top-most object at the given location in the
     * visible timeline object layers.
     *
     * @param proximity
     *            pixels by which the objects' bounds are enlarged on every side
     */
    public ObjectBounds getObjectBoundsAt(int x, int y, int proximity) {
        List<TimelineObjectLayer> layers = getTimelineObjectLayers();
        // Top-most layer first, so the object drawn on top wins. Hidden layers are skipped.
        for (int i = layers.size() - 1; i >= 0; i--) {
            TimelineObjectLayer l = layers.get(i);
            if (l.isVisible()) {
                ObjectBounds bounds = l.getObjectBoundsAt(x, y, proximity);
                if (bounds != null) {
                    return bounds;
                }
            }
        }
        return null;
    }

    /**
     * @return the bounds of all objects at the given location in the visible
     *         timeline object layers
     */
    public Collection<ObjectBounds> getAllObjectBoundsAt(int x, int y) {
        List<ObjectBounds> list = new ArrayList<ObjectBounds>();
        // Bottom layer first; hidden layers are skipped.
        for (TimelineObjectLayer l : getTimelineObjectLayers()) {
            if (l.isVisible()) {
                list.addAll(l.getAllObjectBoundsAt(x, y));
            }
        }
        return list;
    }

    public RenderingDirection getRenderingDirection() {
        return renderingDirection;
    }

    // ------------------------------------------------------------------
    // Renderers and editors
    // ------------------------------------------------------------------

    public void setTimelineObjectRenderer(Class type, ITimelineObjectRenderer renderer) {
        if (type == null) {
            throw new IllegalArgumentException("the timeline object type can not be NULL");
        }
        // A null renderer is allowed. Lookups for that class then fall through to its superclass.
        rendererCache.clear();
        rendererMap.put(type, renderer);
        repaint();
    }

    /**
     * Returns the renderer registered for the given class or, failing that,
     * for its nearest superclass.
     */
    public ITimelineObjectRenderer getTimelineObjectRenderer(Class cl) {
        if (cl == null) {
            return null;
        }
        // A cached null counts as a miss, so a class without any renderer is resolved again on
        // every call.
        ITimelineObjectRenderer renderer = rendererCache.get(cl);
        if (renderer != null) {
            return renderer;
        }
        renderer = rendererMap.get(cl);
        if (renderer == null) {
            renderer = getTimelineObjectRenderer(cl.getSuperclass());
        }
        // The recursion also fills the cache for each superclass it visits.
        rendererCache.put(cl, renderer);
        return renderer;
    }

    public Map<Class, ITimelineObjectRenderer> getRendererMap() {
        return rendererMap;
    }

    public void setRendererMap(Map<Class, ITimelineObjectRenderer> map) {
        this.rendererMap = map;
        rendererCache.clear();
        repaint();
    }

    /**
     * Returns the in-place editor registered for the given class or, failing
     * that, for its nearest superclass.
     */
    public ITimelineObjectEditor getTimelineObjectEditor(Class cl) {
        // Only the superclass chain is searched, not interfaces. Unlike renderers, nothing is
        // cached.
        for (Class c = cl; c != null; c = c.getSuperclass()) {
            ITimelineObjectEditor editor = editorMap.get(c);
            if (editor != null) {
                return editor;
            }
        }
        return null;
    }

    public CellRendererPane getRendererPane() {
        return rendererPane;
    }

    /**
     * Sets the colour shown for timeline objects of the given overview status.
     */
    public void setTimelineObjectStatusColor(String status, Color color) {
        statusColorMap.put(status, color);
        repaint();
    }

    public Color getTimelineObjectStatusColor(Object status) {
        return statusColorMap.get(status);
    }

    /**
     * Sets the icon shown for timeline objects of the given overview status.
     */
    public void setTimelineObjectStatusIcon(String status, Icon icon) {
        statusIconMap.put(status, icon);
        repaint();
    }

    public Icon getTimelineObjectStatusIcon(Object status) {
        return statusIconMap.get(status);
    }

    public void setMenuProvider(ILayerContainerMenuProvider provider) {
        this.menuProvider = provider;
    }

    // ------------------------------------------------------------------
    // Rows and clipping
    // ------------------------------------------------------------------

    /**
     * @return the tree table nodes whose rows lie in the clip of the paint in
     *         progress (outside of painting: in the visible area)
     */
    public List<TreeTableNode> getClipNodes() {
        // Outside of painting, each call computes the list anew from the visible rectangle.
        if (paintClip == null) {
            return computeClipNodes(getVisibleRect());
        }
        return clipNodes;
    }

    public boolean hasClipNodes() {
        return !getClipNodes().isEmpty();
    }

    public int getClippingExtra() {
        return clippingExtra;
    }

    /**
     * @return the first row in the clip of the paint in progress (outside of
     *         painting: the first visible row), -1 if there is none
     */
    public int getStartRow() {
        Rectangle r = paintClip != null ? paintClip : getVisibleRect();
        return getStartRow(r);
    }

    private int getStartRow(Rectangle r) {
        List<TreeTableNode> nodes = treeTable.getTreeTableNodes();
        if (nodes == null || nodes.isEmpty()) {
            return -1;
        }
        // A clip above the top is clamped to the first row.
        return treeTable.getRowAt(Math.max(0, r.y));
    }

    private List<TreeTableNode> computeClipNodes(Rectangle r) {
        int start = getStartRow(r);
        if (start == -1) {
            return Collections.emptyList();
        }
        List<TreeTableNode> nodes = treeTable.getTreeTableNodes();
        List<TreeTableNode> list = new ArrayList<TreeTableNode>();
        // While a node animates, rows below it are drawn shifted, so all of them are kept.
        boolean animating = treeTable.getAnimationNode() != null;
        int bottom = r.y + r.height;
        for (int row = start; row < nodes.size(); row++) {
            TreeTableNode node = nodes.get(row);
            // A node that starts exactly at the bottom edge is still included.
            if (!animating && node.getY() > bottom) {
                break;
            }
            list.add(node);
        }
        return list;
    }

    public void repaintRow(int row) {
        List<TreeTableNode> nodes = treeTable.getTreeTableNodes();
        // Rows out of range are ignored.
        if (row >= 0 && nodes != null && row < nodes.size()) {
            TreeTableNode node = nodes.get(row);
            repaint(0, node.getY(), getWidth(), node.getHeight());
        }
    }

    // ------------------------------------------------------------------
    // Time and navigation
    // ------------------------------------------------------------------

    /**
     * @return the union of the time spans used by the layers
     */
    public ITimeSpan getTimeSpanUsed() {
        ITimeSpan span = TimeSpan.UNDEFINED;
        for (AbstractLayer l : getLayerStack()) {
            ITimeSpan used = l.getTimeSpanUsed();
            // Layers without a defined span are skipped. The result stays UNDEFINED if no layer
            // has one.
            if (used != null && !used.isUndefined()) {
                span = span.isUndefined() ? used : span.union(used);
            }
        }
        return span;
    }

    /**
     * Zooms the dateline so that all objects of this container are visible.
     */
    public void showAllObjects() {
        ITimeSpan span = getTimeSpanUsed();
        if (!span.isUndefined()) {
            Dateline dateline = getDateline();
            ITimeSpan horizon = dateline.getTimeSpan();
            // The request is limited to the dateline's horizon.
            dateline.requestVisibleTimeSpan(horizon.intersection(span));
        }
    }

    public void showEarliestObjects() {
        ITimeSpan span = getTimeSpanUsed();
        if (!span.isUndefined()) {
            ganttChart.showTime(span.getStartTime(), true);
        }
    }

    public void showLatestObjects() {
        ITimeSpan span = getTimeSpanUsed();
        if (!span.isUndefined()) {
            ganttChart.showTime(span.getEndTime(), true);
        }
    }

    /**
     * Moves the selected objects so that they all start at the earliest start
     * time of the selection, keeping their durations.
     */
    public void alignStartTimes() {
        align(true);
    }

    /**
     * Moves the selected objects so that they all end at the latest end time
     * of the selection, keeping their durations.
     */
    public void alignEndTimes() {
        align(false);
    }

    private void align(boolean start) {
        IEditTimelineObjectPolicy ep = policyProvider.getPolicy(IEditTimelineObjectPolicy.class);
        List<TimelineObjectPath> paths = new ArrayList<TimelineObjectPath>();
        for (TimelineObjectPath path : getSelectedTimelineObjects()) {
            if (ep.isStartTimeChangeable(path, model)) {
                paths.add(path);
            }
        }
        // Only objects whose start time may change take part, for both directions. With fewer than
        // two there is nothing to align.
        if (paths.size() < 2) {
            return;
        }
        // Sentinels, so the first span sets the time.
        long time = start ? Long.MAX_VALUE : Long.MIN_VALUE;
        for (TimelineObjectPath path : paths) {
            ITimeSpan span = model.getTimeSpan(path.getTimelineObject());
            time = start ? Math.min(time, span.getStartTime()) : Math.max(time, span.getEndTime());
        }
        List<ITimeSpan> spans = new ArrayList<ITimeSpan>();
        for (TimelineObjectPath path : paths) {
            // Durations are kept. Spans 10–20 and 30–45 become 10–20 and 10–25 when aligned by
            // start, and 35–45 and 30–45 when aligned by end.
            long duration = model.getTimeSpan(path.getTimelineObject()).getDuration();
            spans.add(start ? new TimeSpan(time, time + duration) : new TimeSpan(time - duration, time));
        }
        // A single command moves all the objects, as a move action.
        ganttChart.commandExecute(ep.getChangeTimeSpansCommand(model, paths, spans, DnDConstants.ACTION_MOVE));
    }

    // ------------------------------------------------------------------
    // Other services and flags
    // ------------------------------------------------------------------

    public IBookmarkModel getBookmarkModel() {
        return bookmarkModel;
    }

    public IResolutionProvider getResolutionProvider() {
        return resolutionProvider;
    }

    public boolean isDraggingEnabled() {
        return draggingEnabled;
    }

    public void setDraggingEnabled(boolean enabled) {
        boolean old = draggingEnabled;
        draggingEnabled = enabled;
        firePropertyChange("draggingEnabled", old, enabled);
    }

    public boolean isLinkingEnabled() {
        return linkingEnabled;
    }

    public boolean isIgnoringTreeTableSelection() {
        return ignoringTreeTableSelection;
    }

    /**
     * @return whether the container's context menu is showing
     */
    public boolean isPopupShowing() {
        return popupMenu != null && popupMenu.isVisible();
    }

    public Color getAlternatingBackground() {
        return alternatingBackground;
    }

    public void setAlternatingBackground(Color color) {
        Color old = alternatingBackground;
        alternatingBackground = color;
        firePropertyChange("alternatingBackground", old, color);
        repaint();
    }

    /**
     * Tears down all layers and stops listening to the model, the chart's switches and its calendar.
     */
    public void tearDown() {
        if (model != null) {
            model.removeGanttChartModelListener(this);
        }
        ganttChart.removePropertyChangeListener(AbstractGanttChart.PROPERTY_CROSSHAIR_VISIBLE, switchListener);
        ganttChart.removePropertyChangeListener(AbstractGanttChart.PROPERTY_POPUP_VISIBLE, switchListener);
        ganttChart.removePropertyChangeListener(AbstractGanttChart.PROPERTY_LABELS_VISIBLE, switchListener);
        // The calendar listener sits on the current calendar model, because calendarModelListener
        // moves it on every change.
        ganttChart.getCalendarModel().removeCalendarListener(calendarListener);
        ganttChart.removePropertyChangeListener(AbstractGanttChart.PROPERTY_CALENDAR_MODEL, calendarModelListener);
        // Both system and model layers are unhooked and torn down.
        for (AbstractLayer l : getLayerStack()) {
            l.removePropertyChangeListener(layerListener);
            l.tearDown();
        }
        if (highlightingTimer != null) {
            highlightingTimer.stop();
        }
        Timeline timeline = getTimeline();
        removeMouseListener(timeline);
        removeMouseMotionListener(timeline);
        removeMouseWheelListener(getDateline());
        getSystemLayer(DragLayer.class).removeDragLayerListener(getEventline());
        getSystemLayer(LassoLayer.class).removeLassoLayerListener(getEventline());
        ToolTipManager.sharedInstance().unregisterComponent(this);
    }

    // ------------------------------------------------------------------
    // IGridComponent
    // ------------------------------------------------------------------

    public void setGridGranularity(IGranularity granularity) {
        IGranularity old = gridGranularity;
        gridGranularity = granularity;
        // Property listeners and grid component listeners are both notified.
        firePropertyChange("gridGranularity", old, granularity);
        fireGridChanged();
    }

    public IGranularity getGridGranularity() {
        return gridGranularity;
    }

    public void setGridAutomatic(boolean auto) {
        gridAutomatic = auto;
        fireGridChanged();
    }

    public boolean isGridAutomatic() {
        return gridAutomatic;
    }

    public boolean isGridControlVisible() {
        return gridControlVisible;
    }

    public IGridPolicy getGridPolicy() {
        return policyProvider.getPolicy(IGridPolicy.class);
    }

    public String getGridComponentName() {
        return Messages.getString("LayerContainer.GRID_COMPONENT_NAME");
    }

    public void addGridComponentListener(IGridComponentListener l) {
        listenerList.add(IGridComponentListener.class, l);
    }

    public void removeGridComponentListener(IGridComponentListener l) {
        listenerList.remove(IGridComponentListener.class, l);
    }

    protected void fireGridChanged() {
        Object[] listeners = listenerList.getListenerList();
        // Same pair layout as in fireLayerContainerChanged: the last added listener is notified
        // first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IGridComponentListener.class) {
                ((IGridComponentListener) listeners[i + 1]).gridComponentChanged();
            }
        }
    }

    // ------------------------------------------------------------------
    // Painting, sizes and events
    // ------------------------------------------------------------------

    /**
     * Paints the visible layers in z-order, the bottom layer first. Each layer
     * paints on its own copy of the graphics.
     */
    @Override
    protected void paintComponent(Graphics g) {
        Rectangle clip = g.getClipBounds();
        if (clip == null) {
            clip = new Rectangle(0, 0, getWidth(), getHeight());
            // Layers get a bounded clip even when the caller gave none.
            g.setClip(clip);
        }
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }
        // While painting, layers read the clip and its nodes through getClipNodes and getStartRow.
        // Both are reset in finally, even if a layer throws.
        paintClip = clip;
        clipNodes = computeClipNodes(clip);
        try {
            for (AbstractLayer layer : getLayerStack()) {
                // Hidden and fully transparent layers are not painted.
                if (layer.isVisible() && layer.getAlpha() > 0f) {
                    // Each layer gets its own copy, so its colour, clip or transform changes do
                    // not reach the layers above it.
                    Graphics lg = g.create();
                    try {
                        layer.paintLayer(lg);
                    } finally {
                        lg.dispose();
                    }
                }
            }
        } finally {
            paintClip = null;
            clipNodes = Collections.emptyList();
        }
    }

    /**
     * The width is the width of the dateline, the height the height of the
     * tree table.
     */
    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        // Width comes from the dateline model and height from the tree table, so the rows line up
        // with the table.
        return new Dimension(ganttChart.getDatelineModel().getDatelineWidth(),
                treeTable.getPreferredSize().height);
    }

    /**
     * Hands mouse events to the timeline object layers, the top-most first, so
     * that a hit in an upper layer is consumed before the layers below and the
     * system layers see it. Popup triggers that no layer consumed show the
     * context menu.
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        List<TimelineObjectLayer> layers = getTimelineObjectLayers();
        // Every layer is called even after one consumes the event, so layers must check isConsumed
        // themselves.
        for (int i = layers.size() - 1; i >= 0; i--) {
            TimelineObjectLayer l = layers.get(i);
            switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                l.mousePressed(e);
                break;
            case MouseEvent.MOUSE_RELEASED:
                l.mouseReleased(e);
                break;
            case MouseEvent.MOUSE_CLICKED:
                l.mouseClicked(e);
                break;
            case MouseEvent.MOUSE_ENTERED:
                l.mouseEntered(e);
                break;
            case MouseEvent.MOUSE_EXITED:
                l.mouseExited(e);
                break;
            default:
                break;
            }
        }
        // Listeners registered on the container, the timeline among them, get the event after the
        // layers.
        super.processMouseEvent(e);
        // Only unconsumed triggers on an enabled container open the menu.
        if (e.isPopupTrigger() && !e.isConsumed() && isEnabled()) {
            showPopup(e);
        }
    }

    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        List<TimelineObjectLayer> layers = getTimelineObjectLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (e.getID() == MouseEvent.MOUSE_MOVED) {
                layers.get(i).mouseMoved(e);
            } else if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
                layers.get(i).mouseDragged(e);
            }
        }
        super.processMouseMotionEvent(e);
    }

    /**
     * Wheel events stop at a component that takes them, so the ones no layer
     * consumed are handed on to the scroll pane, which scrolls the rows. With
     * shift down the dateline has already scrolled the time.
     */
    @Override
    protected void processMouseWheelEvent(MouseWheelEvent e) {
        // The registered wheel listener, the dateline, runs first and may consume the event.
        super.processMouseWheelEvent(e);
        if (!e.isConsumed() && !e.isShiftDown()) {
            JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
            if (sp != null && sp.isWheelScrollingEnabled()) {
                // The event is converted to the scroll pane's coordinates before it is dispatched
                // there.
                sp.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, sp));
            }
        }
    }

    private void showPopup(MouseEvent e) {
        if (menuProvider == null) {
            return;
        }
        TreePath treePath = null;
        int row = treeTable.getRowAt(e.getY());
        if (row != -1) {
            treePath = treeTable.getTreePath(row);
        }
        JPopupMenu menu;
        SpreadsheetLayer spreadsheetLayer = getSystemLayer(SpreadsheetLayer.class);
        // When the spreadsheet layer is visible and a spreadsheet is active, the menu gets the
        // time span under the mouse instead of objects and relationships.
        if (spreadsheetLayer.isVisible() && ganttChart.getActiveSpreadsheet() != null) {
            ITimeSpan span = getDateline().getTimeSpanAt(e.getX(), false);
            menu = menuProvider.getPopupMenu(this, e, span, treePath, ganttChart.getActiveSpreadsheet());
        } else {
            List<TimelineObjectPath> paths = new ArrayList<TimelineObjectPath>();
            for (ObjectBounds bounds : getAllObjectBoundsAt(e.getX(), e.getY())) {
                paths.add(bounds.getPath());
            }
            List<IRelationship> relationships = getSystemLayer(RelationshipLayer.class).getRelationshipsAt(
                    e.getX(), e.getY());
            long time = getDateline().getTimeAt(e.getX());
            menu = menuProvider.getPopupMenu(this, e, time, treePath,
                    paths.toArray(new TimelineObjectPath[paths.size()]),
                    relationships.toArray(new IRelationship[relationships.size()]));
        }
        if (menu != null) {
            // Kept for isPopupShowing. Consuming the event keeps others from acting on the
            // trigger.
            popupMenu = menu;
            menu.show(this, e.getX(), e.getY());
            e.consume();
        }
    }

    /**
     * @return the tooltip of the top-most layer that has one for the event
     */
    @Override
    public String getToolTipText(MouseEvent e) {
        List<AbstractLayer> stack = getLayerStack();
        // Searches the whole stack, system layers included, top-most first.
        for (int i = stack.size() - 1; i >= 0; i--) {
            AbstractLayer l = stack.get(i);
            if (l.isVisible()) {
                String text = l.getToolTipText(e);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (orientation == SwingConstants.VERTICAL) {
            // A vertical step is one default row; a horizontal step is 10 pixels.
            return treeTable.getDefaultRowHeight();
        }
        return 10;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A block step is one viewport height or width.
        return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
    }

    /**
     * The container fills the viewport when its rows or its dateline are
     * smaller than the viewport.
     */
    public boolean getScrollableTracksViewportWidth() {
        // The container stretches to the viewport only when the viewport is larger than its
        // preferred size; otherwise it scrolls.
        return getParent() != null && getParent().getWidth() > getPreferredSize().width;
    }

    public boolean getScrollableTracksViewportHeight() {
        return getParent() != null && getParent().getHeight() > getPreferredSize().height;
    }
}
