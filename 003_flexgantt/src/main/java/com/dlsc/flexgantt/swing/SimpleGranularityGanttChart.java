package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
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

import java.util.TimeZone;

/**
 * Gantt chart with simple granularity policies.
 * 
 */
public class SimpleGranularityGanttChart extends GanttChart {

	/**
	 * Creates an empty Gantt chart with a standard component factory with
	 * {@link SimpleDateline} and {@link SimpleEventline} creation.
	 * 
	 * @param model
	 *            the <code>IGanttChartModel</code>, cannot be NULL
	 * @param columnModel
	 *            the column model, cannot be NULL
	 * @param compFactory
	 *            the component factory, cannot be NULL
	 * @throws IllegalArgumentException
	 *             if model or columnModel or compFactory is NULL
	 */
	public SimpleGranularityGanttChart(IGanttChartModel model,
			IColumnModel columnModel, SimpleComponentFactory compFactory) {
		// init runs after super so these policies replace the ones the superclass installed.
		super(model, columnModel, compFactory);
		init();
	}

	/**
	 * Creates an empty Gantt chart.
	 * 
	 * @param model
	 *            the <code>IGanttChartModel</code>, cannot be NULL
	 * @param columnModel
	 *            the column model, cannot be NULL
	 * @param zone
	 *            the time zone of the Gantt chart
	 * @param compFactory
	 *            the component factory, cannot be NULL
	 * @throws IllegalArgumentException
	 *             if model or columnModel or compFactory is NULL
	 */
	public SimpleGranularityGanttChart(IGanttChartModel model,
			IColumnModel columnModel, TimeZone zone,
			SimpleComponentFactory compFactory) {
		// The time zone goes to the superclass; init does not touch it.
		super(model, columnModel, zone, compFactory);
		init();
	}

	/**
	 * Creates an empty Gantt chart with a standard component factory with
	 * {@link SimpleDateline} and {@link SimpleEventline} creation.
	 * 
	 * @param model
	 *            the <code>IGanttChartModel</code>, cannot be NULL
	 * @param columnModel
	 *            the column model, cannot be NULL
	 * @throws IllegalArgumentException
	 *             if model or columnModel is NULL
	 */
	public SimpleGranularityGanttChart(IGanttChartModel model, IColumnModel columnModel) {
		// Falls back to the shared simple factory for datelines and eventlines.
		super(model, columnModel, SimpleComponentFactory.getInstance());
		init();
	}

	/**
	 * Creates an empty Gantt chart with a new column model.
	 * 
	 * @param model
	 *            the <code>IGanttChartModel</code>, cannot be NULL
	 * @param compFactory
	 *            the component factory, cannot be NULL
	 * @throws IllegalArgumentException
	 *             if model or compFactory is NULL
	 */
	public SimpleGranularityGanttChart(IGanttChartModel model,
			SimpleComponentFactory compFactory) {
		super(model, compFactory);
		init();
	}

	/**
	 * Creates an empty Gantt chart with a new column model.
	 * 
	 * @param model
	 *            the <code>IGanttChartModel</code>, cannot be NULL
	 * @throws IllegalArgumentException
	 *             if model is NULL
	 */
	public SimpleGranularityGanttChart(IGanttChartModel model) {
		super(model, SimpleComponentFactory.getInstance());
		init();
	}

	/**
	 * Creates a Gantt chart with a standard component factory with
	 * {@link SimpleDateline} and {@link SimpleEventline} creation.
	 * 
	 * @param columnModel
	 *            the column model, cannot be NULL
	 * @throws IllegalArgumentException
	 *             if columnModel is NULL
	 */
	public SimpleGranularityGanttChart(IColumnModel columnModel) {
	    // Starts from an empty model with a fresh root node.
	    super(new DefaultGanttChartModel(new DefaultGanttChartNode()), columnModel, SimpleComponentFactory.getInstance());
		init();
	}

	/**
	 * Creates an empty Gantt chart with the given component factory.
	 * 
	 * @param compFactory
	 *            the component factory, cannot be NULL
	 * @throws IllegalArgumentException
	 *             if compFactory is NULL
	 */
	public SimpleGranularityGanttChart(SimpleComponentFactory compFactory) {
		super(compFactory);
		init();
	}

	/**
	 * Creates the Gantt chart with a standard component factory with
	 * {@link SimpleDateline} and {@link SimpleEventline} creation, a new
	 * default column model and a new default Gantt chart model.
	 */
	public SimpleGranularityGanttChart() {
	    super(SimpleComponentFactory.getInstance());
		init();
	}

	/**
	 * Replaces the print manager and grid, grid line, drag info and status bar policies with
	 * simple granularity or default ones.
	 */
	private void init() {
		
		// print manager
		setPrintManager(new SimpleGranularityPrintManager());
		
		// 0. common gantt chart policies
		IPolicyProvider pp = getPolicyProvider();
		// Status bar policy belongs to the chart's provider, the rest to the layer container's.
		pp.setPolicy(IStatusBarPolicy.class, new SimpleGranularityStatusBarPolicy());
		
		// 1. layer container policies
		LayerContainer lc = getLayerContainer();
		
		// set current policies
		pp = lc.getPolicyProvider();
		pp.setPolicy(IGridPolicy.class, new SimpleGranularityGridPolicy());
		pp.setPolicy(IGridLinePolicy.class, new DefaultGridLinePolicy());
		pp.setPolicy(IDragInfoPolicy.class, new DefaultDragInfoPolicy());
	}

	/**
	 * Returns the selector factory managing the current dialog instances. Only
	 * the factory controls which dialog instances are currently created.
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
