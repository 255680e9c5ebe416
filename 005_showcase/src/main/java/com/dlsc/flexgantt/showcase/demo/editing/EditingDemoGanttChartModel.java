/*
 * Gantt chart model with a new root node and one shared layer, which rows created by the demo use
 * for their activity.
 */
package com.dlsc.flexgantt.showcase.demo.editing;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.Layer;

public class EditingDemoGanttChartModel extends DefaultGanttChartModel {

	/**
	 * Static, so every model instance and the create command refer to this one layer.
	 */
	public static final ILayer DEFAULT_LAYER = new Layer("Default");
	
	public EditingDemoGanttChartModel() {

		super(new DefaultGanttChartNode(), true);
		
		addLayer(DEFAULT_LAYER);
		
	}
	
}
