package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.gantt.IStatusBarPolicy;
import com.dlsc.flexgantt.policy.gantt.SimpleGranularityStatusBarPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultDragInfoPolicy;
import com.dlsc.flexgantt.policy.layer.DefaultGridLinePolicy;
import com.dlsc.flexgantt.policy.layer.IDragInfoPolicy;
import com.dlsc.flexgantt.policy.layer.IGridLinePolicy;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.policy.layer.SimpleGranularityGridPolicy;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.print.SimpleGranularityPrintManager;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.SimpleGranularitySelectorFactory;
import com.dlsc.flexgantt.swing.timeline.Eventline;

/**
 * Dual Gantt chart with simple granularity policies.
 * 
 */
public class SimpleGranularityDualGanttChart extends DualGanttChart {

    /**
     * Creates a Gantt chart.
     * 
     * @param primaryModel
     *            the <code>IGanttChartModel</code> for primary gantt chart, cannot be NULL
     * @param secondaryModel
     *            the <code>IGanttChartModel</code> for secondary gantt chart, cannot be NULL
     * @param columnModel
     *            the column model, cannot be NULL
     * @param compFactory
     *            the component factory, cannot be NULL
     * @throws IllegalArgumentException
     *             if columnModel or compFactory or a given model is NULL
     */
	public SimpleGranularityDualGanttChart(IGanttChartModel primaryModel,
			IGanttChartModel secondaryModel, IColumnModel columnModel,
			SimpleComponentFactory compFactory) {
		// Each constructor calls init after super so the simple granularity policies replace the
		// ones set by the superclass.
		super(primaryModel, secondaryModel, columnModel, compFactory);
		init();
	}

    /**
     * Creates a Gantt chart with a standard component factory with {@link SimpleDateline} and
     * {@link SimpleEventline} creation.
     * 
     * @param primaryModel
     *            the <code>IGanttChartModel</code> for primary gantt chart, cannot be NULL
     * @param secondaryModel
     *            the <code>IGanttChartModel</code> for secondary gantt chart, cannot be NULL
     * @param columnModel
     *            the column model, cannot be NULL
     * @throws IllegalArgumentException
     *             if columnModel or a given model is NULL
     */
	public SimpleGranularityDualGanttChart(IGanttChartModel primaryModel,
			IGanttChartModel secondaryModel, IColumnModel columnModel) {
	    // Uses the shared simple factory so datelines and eventlines come out as the simple
	    // variants.
	    super(primaryModel, secondaryModel, columnModel, SimpleComponentFactory.getInstance());
		init();
	}

    /**
     * Creates a Gantt chart with a new standard column model.
     * 
     * @param primaryModel
     *            the <code>IGanttChartModel</code> for primary gantt chart, cannot be NULL
     * @param secondaryModel
     *            the <code>IGanttChartModel</code> for secondary gantt chart, cannot be NULL
     * @param compFactory
     *            the component factory, cannot be NULL
     * @throws IllegalArgumentException
     *             if compFactory or a given model is NULL
     */
	public SimpleGranularityDualGanttChart(IGanttChartModel primaryModel,
			IGanttChartModel secondaryModel, SimpleComponentFactory compFactory) {
		super(primaryModel, secondaryModel, compFactory);
		init();
	}

    /**
     * Creates a Gantt chart with a new standard column model.
     * 
     * @param primaryModel
     *            the <code>IGanttChartModel</code> for primary gantt chart, cannot be NULL
     * @param secondaryModel
     *            the <code>IGanttChartModel</code> for secondary gantt chart, cannot be NULL
     * @throws IllegalArgumentException
     *             if a given model is NULL
     */
	public SimpleGranularityDualGanttChart(IGanttChartModel primaryModel,
			IGanttChartModel secondaryModel) {
	    super(primaryModel, secondaryModel, SimpleComponentFactory.getInstance());
		init();
	}

    /**
     * Creates a Gantt chart with the same model, a new default column model, and the simple
     * granularity component factory.
     * 
     * @param model
     *            the model for primary and secondary gantt chart, cannot be NULL
     * @throws IllegalArgumentException
     *             if the given model is NULL
     */
	public SimpleGranularityDualGanttChart(IGanttChartModel model) {
		// Both halves share one model, so changes show in the primary and secondary charts alike.
		super(model, model, new DefaultColumnModel(), SimpleComponentFactory.getInstance());
		init();
	}

    /**
     * Creates a Gantt chart with a new model and the simple granularity component factory.
     * 
     * @param columnModel
     *            the column model for primary and secondary gantt chart, cannot be NULL
     * @throws IllegalArgumentException
     *             if the column model is NULL
     */
	public SimpleGranularityDualGanttChart(IColumnModel columnModel) {
		// Each half gets its own empty model with a fresh root node.
		super(new DefaultGanttChartModel(new DefaultGanttChartNode()),
		    new DefaultGanttChartModel(new DefaultGanttChartNode()), columnModel, SimpleComponentFactory.getInstance());
		init();
	}

    /**
     * Creates a Gantt chart with the given component factory.
     * 
     * @param compFactory
     *            the component factory, cannot be NULL
     * @throws IllegalArgumentException
     *             if the compFactory is NULL
     */
	public SimpleGranularityDualGanttChart(SimpleComponentFactory compFactory) {
		super(compFactory);
		init();
	}

    /**
     * Creates the Gantt chart with a standard component factory with {@link SimpleDateline} and
     * {@link SimpleEventline} creation, a new default column model and a new default Gantt chart
     * model.
     */
	public SimpleGranularityDualGanttChart() {
		// The delegated constructor already runs init, so init runs twice here and each policy is
		// replaced by a fresh instance.
		this(SimpleComponentFactory.getInstance());
		init();
	}

	/**
	 * Initializes the gantt chart.
	 */
	private void init() {

		// print managers
		setPrimaryPrintManager(new SimpleGranularityPrintManager());
		// Each half prints through its own manager instance.
		setSecondaryPrintManager(new SimpleGranularityPrintManager());
		
		// 0. common gantt chart policies
		IPolicyProvider pp = getPolicyProvider();
		// Status bar policy sits on the chart's own provider, shared by both halves.
		pp.setPolicy(IStatusBarPolicy.class, new SimpleGranularityStatusBarPolicy());

		// 1. primary layer container policies
		LayerContainer lc = getPrimaryLayerContainer();
		// set current policies
		pp = lc.getPolicyProvider();
		// Both layer containers get the same policy types but separate instances, so changing one
		// half leaves the other alone.
		pp.setPolicy(IGridPolicy.class, new SimpleGranularityGridPolicy());
		pp.setPolicy(IGridLinePolicy.class, new DefaultGridLinePolicy());
		pp.setPolicy(IDragInfoPolicy.class, new DefaultDragInfoPolicy());
		
		// 2. secondary layer container policies
		lc = getSecondaryLayerContainer();
		// set current policies
		pp = lc.getPolicyProvider();
		pp.setPolicy(IGridPolicy.class, new SimpleGranularityGridPolicy());
		pp.setPolicy(IGridLinePolicy.class, new DefaultGridLinePolicy());
		pp.setPolicy(IDragInfoPolicy.class, new DefaultDragInfoPolicy());

		// 3. event line policies
		Eventline eventline = getEventline();
		pp = eventline.getPolicyProvider();
		// The eventline grid uses simple granularity too, so its grid lines match the layer
		// containers.
		pp.setPolicy(IGridPolicy.class, new SimpleGranularityGridPolicy());
	}

	/**
	 * Returns the selector factory managing the current dialog instances. Only the factory controls
	 * which dialog instances are currently created.
	 * 
	 * @return the factory, will not be NULL
	 */
	@Override
	public ISelectorFactory getSelectorFactory() {
		// Overridden so selectors offer simple granularity choices; the factory is a shared
		// instance.
		return SimpleGranularitySelectorFactory.getInstance();
	}
}
