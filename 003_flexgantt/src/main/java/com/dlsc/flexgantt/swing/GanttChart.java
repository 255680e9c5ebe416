package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.print.IPrintManager;
import com.dlsc.flexgantt.swing.print.PrintContext;
import com.dlsc.flexgantt.swing.print.PrintGanttChart;
import com.dlsc.flexgantt.swing.print.TimeGranularityPrintManager;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableScrollPane;
import com.dlsc.flexgantt.util.FlexGanttLicenseManager;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Gantt Chart Component.
 *
 * <p>Shows a single tree table and a single layer container side by side in a split pane.
 * The simplest way to construct an instance is
 * <code>new GanttChart(new DefaultGanttChartModel(new DefaultGanttChartNode()))</code>,
 * which is what the no-argument constructor does.
 *
 * @see DualGanttChart
 * @see AbstractGanttChart
 * @see IGanttChartModel
 */
public class GanttChart extends AbstractGanttChart {

    /**
     * Used to record exceptions from the banner thread and from failed print requests.
     */
    private static final Logger LOGGER = Logger.getLogger(GanttChart.class.getName());

    /** Property name for an instance of <code>IPrintManager</code>. */
    public static final String PROPERTY_PRINT_MANAGER = "printManager";

    /** Quick reference to a single Treetable (instead of iterating over lists). */
    private TreeTable treeTable;

    /** Quick reference to a single LayerContainer (instead of iterating over lists). */
    private LayerContainer layerContainer;

    /** Quick reference to a single LayerContainerRowHeader (instead of iterating over lists). */
    private LayerContainerRowHeader layerContainerRowHeader;

    /** Attribute split pane. */
    private JSplitPane splitPane;

    /** TreeTable scroll pane. */
    private TreeTableScrollPane treeTableScrollPane;

    /** TreeTable row header. */
    private TreeTableRowHeader treeTableRowHeader;

    /** Layer container scroll pane. */
    private LayerContainerScrollPane layerContainerScrollPane;

    /** Print manager. */
    private IPrintManager printManager = new TimeGranularityPrintManager();

    /** Print context. */
    private PrintContext printContext;

    /**
     * Constructor.
     *
     * @param model Model instance
     * @param columnModel Column model instance
     * @param zone Timezone
     * @param compFactory Component factory
     */
    public GanttChart(IGanttChartModel model, IColumnModel columnModel, TimeZone zone, IComponentFactory compFactory) {
        super(model, columnModel, compFactory);
        getDateline().setTimeZone(zone);

        setLayout(new BorderLayout());
        setName("GanttChart");

        // The timeline and tree table header come from the superclass, so they already exist when
        // the scroll panes below need them.
        Timeline timeline = getTimeline();
        TreeTableHeader treeTableHeader = getTreeTableHeader();

        IComponentFactory factory = getComponentFactory();

        // Creation order matters: the layer container takes the tree table, the row header takes
        // the layer container, and the scroll panes take the results of both.
        treeTable = factory.createTreeTable(this, model);
        treeTable.setName("TreeTable");
        layerContainer = factory.createLayerContainer(this, treeTable, model);
        layerContainer.setName("LayerContainer");
        layerContainerRowHeader = factory.createLayerContainerRowHeader(layerContainer);
        layerContainerRowHeader.setName("LayerContainerRowHeader");

        treeTableRowHeader = factory.createTreeTableRowHeader(treeTable);
        treeTableRowHeader.setName("TreeTableRowHeader");

        treeTableScrollPane = factory.createTreeTableScrollPane(treeTable, treeTableRowHeader, treeTableHeader, true);
        treeTableScrollPane.setName("TreeTableScrollPane");

        layerContainerScrollPane = factory.createLayerContainerScrollPane(layerContainer,
            layerContainerRowHeader, timeline, true);
        layerContainerScrollPane.setName("LayerContainerScrollPane");

        // Both scroll panes share one vertical scroll bar, so the table rows and the chart rows
        // always scroll together.
        layerContainerScrollPane.setVerticalScrollBar(treeTableScrollPane.getVerticalScrollBar());

        splitPane = factory.createSplitPane();
        splitPane.setName("SplitPane");
        splitPane.setLeftComponent(treeTableScrollPane);
        splitPane.setRightComponent(layerContainerScrollPane);
        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(false);

        // The banner is shown from the start for a trial license; otherwise it starts hidden and
        // is only made visible by the development license thread below.
        AbstractGanttChart.Banner banner = new AbstractGanttChart.Banner();
        banner.setVisible(FlexGanttLicenseManager.isTrialLicense());
        add(BorderLayout.NORTH, banner);

        // Under a development license, a daemon thread wakes every four hours and shows the
        // banner. The change is posted through invokeLater because Swing components must only be
        // changed on the event dispatch thread.
        if (FlexGanttLicenseManager.isDevelopmentLicense()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // 1000 * 60 * 60 * 4 = 14,400,000 ms, which is four hours.
                            sleep(1000 * 60 * 60 * 4); // 4 hours
                        } catch (InterruptedException ex) {
                            LOGGER.throwing(AbstractGanttChart.class.getName(), "Thread.run()", ex);
                        }
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                banner.setVisible(true);
                            }
                        });
                    }
                }
            };
            thread.setName("GanttChartDevelopmentLicenseThread");
            // As a daemon thread, it never keeps the JVM running after the application's other
            // threads end.
            thread.setDaemon(true);
            thread.start();
        }

        add(BorderLayout.CENTER, splitPane);

        // This needs splitPane and treeTableScrollPane, so it must stay after both have been
        // built.
        resetToPreferredSizes();

        // The maps are installed last, once every component exists. WHEN_FOCUSED means the key
        // bindings apply only while the chart itself has focus.
        setActionMap(new GanttChartActionMap<GanttChart>(this));
        setInputMap(WHEN_FOCUSED, new GanttChartInputMap<GanttChart>(this));
    }

    /**
     * Constructor.
     *
     * @param model Model instance
     * @param columnModel Column model instance
     * @param compFactory Component factory
     */
    public GanttChart(IGanttChartModel model, IColumnModel columnModel, IComponentFactory compFactory) {
        // Uses the JVM default time zone.
        this(model, columnModel, TimeZone.getDefault(), compFactory);
    }

    /**
     * Constructor.
     *
     * <p>Default <code>DefaultComponentFactory</code> is used.
     *
     * @param model Model instance
     * @param columnModel Column model instance
     */
    public GanttChart(IGanttChartModel model, IColumnModel columnModel) {
        this(model, columnModel, DefaultComponentFactory.getInstance());
    }

    /**
     * Constructor.
     *
     * <p>Default <code>DefaultColumnModel</code> is used.
     *
     * @param model Model instance
     * @param compFactory Component factory
     */
    public GanttChart(IGanttChartModel model, IComponentFactory compFactory) {
        this(model, new DefaultColumnModel(), compFactory);
    }

    /**
     * Constructor.
     *
     * <p>Default <code>DefaultComponentFactory</code> and <code>DefaultColumnModel</code>
     * is used.
     *
     * @param model Model instance
     */
    public GanttChart(IGanttChartModel model) {
        this(model, new DefaultColumnModel());
    }

    /**
     * Constructor.
     *
     * <p>Default <code>DefaultComponentFactory</code> and a default model are used.
     *
     * @param columnModel Column model instance
     */
    public GanttChart(IColumnModel columnModel) {
        // Each call creates a new model with its own root node, so charts built this way never
        // share a model.
        this(new DefaultGanttChartModel(new DefaultGanttChartNode()), columnModel);
    }

    /**
     * Constructor.
     *
     * <p>Default <code>DefaultColumnModel</code> and a default model are used.
     *
     * @param compFactory Component factory
     */
    public GanttChart(IComponentFactory compFactory) {
        this(new DefaultGanttChartModel(new DefaultGanttChartNode()), compFactory);
    }

    /**
     * Constructor.
     *
     * <p>Default <code>DefaultComponentFactory</code>, <code>DefaultColumnModel</code>
     * and a default model are used.
     */
    public GanttChart() {
        this(new DefaultGanttChartModel(new DefaultGanttChartNode()));
    }

    /**
     * @return Layer container instance
     */
    public LayerContainer getLayerContainer() {
        return layerContainer;
    }

    /**
     * @return Layer container row header instance
     */
    public LayerContainerRowHeader getLayerContainerRowHeader() {
        return layerContainerRowHeader;
    }

    /**
     * @return Tree table instance.
     */
    public TreeTable getTreeTable() {
        return treeTable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TreeTable[] getTreeTables() {
        // A new single-element array is returned on every call.
        return new TreeTable[]{treeTable};
    }

    /**
     * @return Layer container scroll pane instance
     */
    public LayerContainerScrollPane getLayerContainerScrollPane() {
        return layerContainerScrollPane;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LayerContainer[] getLayerContainers() {
        return new LayerContainer[]{layerContainer};
    }

    /**
     * @return Tree table row header instance
     */
    public TreeTableRowHeader getTreeTableRowHeader() {
        return treeTableRowHeader;
    }

    /**
     * @return Split pane instance
     */
    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /**
     * @return Tree table scroll pane instance
     */
    public TreeTableScrollPane getTreeTableScrollPane() {
        return treeTableScrollPane;
    }

    /**
     * Resets this Gantt chart's components to their preferred sizes.
     */
    @Override
    public void resetToPreferredSizes() {
        // Puts the divider one pixel past the tree table's preferred width. For example, a
        // preferred width of 300 puts the divider at 301.
        splitPane.setDividerLocation(treeTableScrollPane.getPreferredSize().width + 1);
    }

    /**
     * Get print manager.
     *
     * @return Print manager
     */
    public IPrintManager getPrintManager() {
        return printManager;
    }

    /**
     * Set print manager.
     *
     * @param manager Print manager
     */
    public void setPrintManager(IPrintManager manager) {
        // Null is rejected. Listeners receive both the old and the new manager.
        if (manager == null) {
            throw new IllegalArgumentException("print manager can not be NULL");
        }
        IPrintManager oldManager = printManager;
        printManager = manager;
        firePropertyChange(PROPERTY_PRINT_MANAGER, oldManager, printManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setModel(IGanttChartModel model) {
        super.setModel(model);
        // treeTable can still be null if this runs before the constructor assigns it.
        // layerContainer is assigned right after treeTable, so one check covers both.
        if (treeTable != null) {
            treeTable.setModel(model);
            layerContainer.setModel(model);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PrintContext[] getPrintContexts() {
        // The context is built once and reused afterwards. Its time span is taken only here; later
        // changes to the span come only from print(boolean, ITimeSpan).
        if (printContext == null) {
            printContext = new PrintContext();
            printContext.setGanttChart(this);
            printContext.setLayerContainer(layerContainer);
            printContext.setTreeTable(treeTable);
            printContext.setTreeTableHeader(getTreeTableHeader());
            printContext.setRowHeader(treeTableRowHeader);
            printContext.setTimeline(getTimeline());
            printContext.setTimeSpan(getTimeSpan());
            printContext.setPrintSetup(getPrintSetup());
        }
        return new PrintContext[]{printContext};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void print(boolean preview) {
        // Once a context exists, printing reuses the span it last held.
        if (printContext != null) {
            print(preview, printContext.getTimeSpan());
        } else {
            super.print(preview);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void print(boolean preview, ITimeSpan span) {
        // Same setup as in getPrintContexts, except for the time span, which is overwritten on the
        // next line anyway.
        if (printContext == null) {
            printContext = new PrintContext();
            printContext.setGanttChart(this);
            printContext.setLayerContainer(layerContainer);
            printContext.setTreeTable(treeTable);
            printContext.setTreeTableHeader(getTreeTableHeader());
            printContext.setRowHeader(treeTableRowHeader);
            printContext.setTimeline(getTimeline());
            printContext.setPrintSetup(getPrintSetup());
        }
        printContext.setTimeSpan(span);
        // A failed print is logged and reported to the user instead of being thrown to the caller.
        try {
            printManager.print(this, printContext, preview);
        } catch (Exception ex) {
            LOGGER.throwing(getClass().getName(), "print()", ex);
            showMessage(Messages.getString("GanttChart.PRINT_REQUEST_FAILED"), MessageTypeId.ERROR, ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LayerContainerScrollPane[] getLayerContainerScrollPanes() {
        return new LayerContainerScrollPane[]{layerContainerScrollPane};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TreeTableScrollPane[] getTreeTableScrollPanes() {
        return new TreeTableScrollPane[]{treeTableScrollPane};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGridComponent[] getGridComponents() {
        return new IGridComponent[]{layerContainer, getEventline()};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void tearDown() {
        // The print manager's own chart is torn down before the superclass tears down this one.
        IPrintManager mgr = getPrintManager();
        if (mgr != null) {
            PrintGanttChart gc = mgr.getPrintGanttChart();
            if (gc != null) {
                gc.tearDown();
            }
        }
        super.tearDown();
    }
}
