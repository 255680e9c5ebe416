package com.dlsc.flexgantt.showcase.demo.relationships;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;

/**
 * The model holds one parent A with three leaf children; moving a child changes the time period of
 * A.
 */
public class RelationshipGanttChartModel extends DefaultGanttChartModel<DefaultGanttChartNode<String, DefaultTimelineObject>, DefaultTimelineObject> {

	private static final Layer DEFAULT_LAYER = new Layer("Default");

	public RelationshipGanttChartModel() {
		super(new DefaultGanttChartNode<String, DefaultTimelineObject>("Root"));
		// our tree looks like this:
		// root
		//   +---- A
		//   |      +--- A1
		//   |      +--- A2
		//   |      +--- A3
		// This demo shows a parent-child relationship:
		// Every change in the time period of a child timeline object
		// changes the time period of its parent timeline object

		// get the root object
		DefaultGanttChartNode<String, DefaultTimelineObject> ROOT = (DefaultGanttChartNode) getRoot();

		// create the nodes
		DefaultGanttChartNode<String, DefaultTimelineObject> A = new DefaultGanttChartNode<String, DefaultTimelineObject>("A");
		DefaultGanttChartNode<String, DefaultTimelineObject> A1 = new DefaultGanttChartNode<String, DefaultTimelineObject>("A1");
		DefaultGanttChartNode<String, DefaultTimelineObject> A2 = new DefaultGanttChartNode<String, DefaultTimelineObject>("A2");
		DefaultGanttChartNode<String, DefaultTimelineObject> A3 = new DefaultGanttChartNode<String, DefaultTimelineObject>("A3");

		// make sure, that the key of each node
		// is equal to the user object
		// the key is required to collapse/expand
		// gantt chart nodes
		ROOT.setKey(ROOT.getTypedUserObject());
		A.setKey(A.getTypedUserObject());
		A1.setKey(A1.getTypedUserObject());
		A2.setKey(A2.getTypedUserObject());
		A3.setKey(A3.getTypedUserObject());

		// our child nodes shall definitely not allow children
		// because, if it would, then a parent-child relationship
		// would also make sense, for example A2. However, A3 has
		// definitely to be the end of the chain
		A1.setAllowsChildren(false);
		A2.setAllowsChildren(false);
		A3.setAllowsChildren(false);

		// add the children to A
		A.add(A1);
		A.add(A2);
		A.add(A3);
		// add A to root
		ROOT.add(A);

		// create the child timeline object durations
		TimeSpan spanA1 = new TimeSpan(2008, 0, 7, 2008, 0, 12);
		TimeSpan spanA2 = new TimeSpan(2008, 0, 14, 2008, 0, 16);
		TimeSpan spanA3 = new TimeSpan(2008, 0, 16, 2008, 0, 17);

		// create the child timeline objects
		DefaultTimelineObject tloA1 = new DefaultTimelineObject<DefaultTimelineObject>(spanA1);
		DefaultTimelineObject tloA2 = new DefaultTimelineObject<DefaultTimelineObject>(spanA2);
		DefaultTimelineObject tloA3 = new DefaultTimelineObject<DefaultTimelineObject>(spanA3);

		// make the parent timeline object as long as the last child timeline object
		DefaultTimelineObject tloA = new DefaultTimelineObject<DefaultTimelineObject>(spanA3);

		// add the timeline objects to the corresponding nodes
		A1.addTimelineObject(DEFAULT_LAYER, tloA1);
		A2.addTimelineObject(DEFAULT_LAYER, tloA2);
		A3.addTimelineObject(DEFAULT_LAYER, tloA3);
		A.addTimelineObject(DEFAULT_LAYER, tloA);

		// A should take care for its children
		tloA.addChild(tloA1);
		tloA.addChild(tloA2);
		tloA.addChild(tloA3);

		// add the layer
		addLayer(DEFAULT_LAYER);
	}
}
