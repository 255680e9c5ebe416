/*
 * Specializes the shared Emirates chart for the aircraft view, where the tree is organized as tail
 * groups holding aircraft. The constructor runs after the parent setup and adds aircraft row
 * rendering, capacity object rendering, combined grid lines, a six-hour dateline and interceptors
 * for the flight and leg/route commands. The two hook methods are filled in here: one toggles
 * overlapping flights on every aircraft node and the other opens a settings dialog that is created
 * once and reused.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.commands.CreateFlightCommand;
import com.dlsc.emirates.commands.CreateLegOrRouteRelationshipCommand;
import com.dlsc.emirates.commands.LegRouteInterceptor;
import com.dlsc.emirates.commands.ServiceTypeInterceptor;
import com.dlsc.emirates.model.AircraftColumnModel;
import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.TailGroupGanttChartNode;
import com.dlsc.emirates.swing.hud.SettingsHUD;
import com.dlsc.emirates.swing.policy.EmiratesRelationshipPolicy;
import com.dlsc.emirates.swing.renderer.EmiratesCapacityObjectRenderer;
import com.dlsc.emirates.swing.renderer.EmiratesRowRenderer;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultCapacityObject;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;
import com.dlsc.flexgantt.util.GridLineMode;

public class AircraftGanttChart extends AbstractEmiratesGanttChart {

	private static final long serialVersionUID = 1L;

	private SettingsHUD settings;

	/**
	 * Each layer container is given a new column model and a new relationship policy in place of
	 * the ones the parent constructor installed; the view argument goes unused.
	 */
	public AircraftGanttChart(View view) {
		AircraftColumnModel colModel = new AircraftColumnModel();
		setColumnModel(colModel);

		for (LayerContainer lc : getLayerContainers()) {
			IPolicyProvider layerContainerPolicyProvider = lc.getPolicyProvider();

			EmiratesRelationshipPolicy rp = new EmiratesRelationshipPolicy();
			layerContainerPolicyProvider.setPolicy(IRelationshipPolicy.class, rp);

			lc.getSystemLayer(RowLayer.class).setRowRenderer(AircraftGanttChartNode.class, new EmiratesRowRenderer());

			lc.setTimelineObjectRenderer(DefaultCapacityObject.class, new EmiratesCapacityObjectRenderer());
		}

		for (LayerContainerScrollPane sp : getLayerContainerScrollPanes()) {
			sp.getRowHeader().setVisible(true);
		}

		setGridLineMode(GridLineMode.COMBINED_GRID_LINES);

		getDateline().setGranularity(TimeGranularity.SIX_HOURS);

		// The interceptors are keyed by command class, so creating a leg or route link goes
		// through the leg/route interceptor and creating a flight goes through the service-type
		// interceptor.
		setCommandInterceptor(CreateLegOrRouteRelationshipCommand.class, new LegRouteInterceptor());
		setCommandInterceptor(CreateFlightCommand.class, new ServiceTypeInterceptor());
	}

	@Override
	public void showOverlappingFlights(boolean visible) {
		// The model must be a DefaultGanttChartModel whose root has only tail-group children, each
		// of which has only aircraft children; any other node type throws a ClassCastException.
		// For example, 2 groups of 3 aircraft give 6 calls to showOverlappingFlights.
		DefaultGanttChartModel model = (DefaultGanttChartModel) getModel();
		DefaultGanttChartNode root = (DefaultGanttChartNode) model.getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			TailGroupGanttChartNode group = (TailGroupGanttChartNode) root.getChildAt(i);
			for (int j = 0; j < group.getChildCount(); j++) {
				AircraftGanttChartNode acNode = (AircraftGanttChartNode) group.getChildAt(j);
				acNode.showOverlappingFlights(visible);
			}
		}
		// Once every aircraft node has been changed, the primary tree table is refreshed in a
		// single call.
		getPrimaryTreeTable().updateNodes();
	}

	@Override
	public void showSettingsHUD() {
		// Created on the first call with this chart as its owner, then reused on later calls.
		if (settings == null) {
			settings = new SettingsHUD(this);
		}
		settings.getJDialog().setVisible(true);
	}
}
