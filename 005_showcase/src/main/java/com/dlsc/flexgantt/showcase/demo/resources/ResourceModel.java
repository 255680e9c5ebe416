/*
 * Builds a gantt chart model whose root node holds twenty resource nodes. All of them draw on one
 * capacities layer, which has its relationships feature removed.
 */
package com.dlsc.flexgantt.showcase.demo.resources;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;

public class ResourceModel extends DefaultGanttChartModel<DefaultGanttChartNode<Resource, ITimelineObject>, ITimelineObject> {

	/**
	 * Static, so every model instance and every ResourceNode uses this same layer.
	 */
	public static final Layer CAP_LAYER = new Layer("Capacities");

	public ResourceModel() {
		super(new DefaultGanttChartNode(true));
		// add a layer
		addLayer(CAP_LAYER);
		// our capacity nodes do not support relationships
		CAP_LAYER.removeFeature(ILayer.Feature.RELATIONSHIPS);
		// add the child nodes
		DefaultGanttChartNode rootNode = (DefaultGanttChartNode) getRoot();
		// Each pass makes a new Resource, so the root gets twenty separate rows.
		for (int i = 0; i < 20; i++) {
			rootNode.add(new ResourceNode(new Resource()));
		}
	}
}
