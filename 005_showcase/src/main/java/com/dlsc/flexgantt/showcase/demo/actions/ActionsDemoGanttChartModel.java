/*
 * Builds a flat model of 100 keyed rows under a keyless root, with one layer named "Default" that
 * has timeline object descriptions enabled. Rows 3, 7, 11 and 15 each get one activity carrying a
 * RequestedActions value as its user object and a description label. ActionsDemo reads that value
 * to choose which action buttons to offer.
 */
package com.dlsc.flexgantt.showcase.demo.actions;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.util.LabelType;

import java.util.Calendar;

public class ActionsDemoGanttChartModel
		extends
		DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> {

	/**
	 * Selects which group of actions ActionsDemo lists for a timeline object.
	 */
	public enum RequestedActions {
		CUT_COPY_PASTE,
		ALIGNMENT,
		FONT_STYLE,
		ALL_ACTIONS
	}
	
	public ActionsDemoGanttChartModel() {
		// The root node.
		super(new DefaultGanttChartNode<String, ITimelineObject>());
	
		DefaultGanttChartNode<String, ITimelineObject> rootNode = getRoot();

		final int ROW_COUNT = 100;
		
		@SuppressWarnings("unchecked")
		DefaultGanttChartNode<String,ITimelineObject>[] node = new DefaultGanttChartNode[ROW_COUNT];
		for (int i = 0; i < ROW_COUNT; i++) {
			node[i] = new DefaultGanttChartNode<String,ITimelineObject>(false);
			node[i].setKey("Node " + i);
			// Add the nodes to the root node
			rootNode.add(node[i]);
		}
		
		Layer layer = new Layer("Default");
		layer.addFeature(ILayer.Feature.TIMELINE_OBJECT_DESCRIPTIONS);
		addLayer(layer);
		
		node[3].addTimelineObject(layer, createTLO(RequestedActions.CUT_COPY_PASTE, "Cut, Copy, Pase"));
		node[7].addTimelineObject(layer, createTLO(RequestedActions.ALIGNMENT, "Alignment"));
		node[11].addTimelineObject(layer, createTLO(RequestedActions.FONT_STYLE, "Font Styles"));
		node[15].addTimelineObject(layer, createTLO(RequestedActions.ALL_ACTIONS, "All Actions"));
	}

	/**
	 * Each activity starts 10 days after the moment of the call and ends 17 days after it, so it
	 * lasts 7 days, e.g. a call at noon on day D spans noon D+10 to noon D+17.
	 */
	private DefaultTimelineObject createTLO(RequestedActions actions, String desc) {
		DefaultActivityObject<RequestedActions> tlo = new DefaultActivityObject<RequestedActions>();
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// Both calendars start from the current time in the default time zone, so each object is
		// placed relative to its own creation.
		c1.add(Calendar.DAY_OF_YEAR, 10);
		c2.add(Calendar.DAY_OF_YEAR, 10+7);
		tlo.setTimeSpan(new TimeSpan(c1, c2));
		tlo.setLabel(desc, LabelType.DESCRIPTION);
		tlo.setUserObject(actions);
		return tlo;
	}

			
}
