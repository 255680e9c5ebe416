/*
 * Builds a fixed demo model: a root with 100 child rows named "Node 0" to "Node 99" and one layer,
 * with one activity placed on each of eight odd rows from 3 to 17. Each activity combines a drag
 * action value of 0 or 3 with start-time and duration changeability turned on or off, and its
 * description label spells out that combination so each case can be tried in the chart.
 */
package com.dlsc.flexgantt.showcase.demo.commands;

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

public class CommandsModel extends DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> {

	@SuppressWarnings("unchecked")
	public CommandsModel() {
		super(new DefaultGanttChartNode<String, ITimelineObject>());

		DefaultGanttChartNode<String, ITimelineObject> rootNode = getRoot();

		final int ROW_COUNT = 100;

		// Java can't create generic arrays, so the array is raw-typed, which is why the
		// constructor suppresses unchecked warnings.
		DefaultGanttChartNode[] node = new DefaultGanttChartNode[ROW_COUNT];

		for (int i = 0; i < ROW_COUNT; i++) {
			// Each row is added directly under the root, so the model is a single flat level below
			// it.
			node[i] = new DefaultGanttChartNode<>(false);
			node[i].setKey("Node " + i);
			rootNode.add(node[i]);
		}

		Layer layer = new Layer("Default");
		// The feature matches the DESCRIPTION labels that createTLO sets on each activity.
		layer.addFeature(ILayer.Feature.TIMELINE_OBJECT_DESCRIPTIONS);
		addLayer(layer);

		// The eight calls cover all 2 × 2 × 2 combinations of the three settings; every other row
		// stays empty.
		node[3].addTimelineObject(layer, createTLO(0, false, false, "node: no, start: no, duration: no"));
		node[5].addTimelineObject(layer, createTLO(0, false, true, "node: no, start: no, duration: yes"));
		node[7].addTimelineObject(layer, createTLO(0, true, false, "node: no, start: yes, duration: no"));
		node[9].addTimelineObject(layer, createTLO(3, false, false, "node: yes, start: no, duration: no"));
		node[11].addTimelineObject(layer, createTLO(0, true, true, "node: no, start: yes, duration: yes"));
		node[13].addTimelineObject(layer, createTLO(3, true, false, "node: yes, start: yes, duration: no"));
		node[15].addTimelineObject(layer, createTLO(3, false, true, "node: yes, start: no, duration: yes"));
		node[17].addTimelineObject(layer, createTLO(3, true, true, "node: yes, start: yes, duration: yes"));

	}

	private DefaultTimelineObject createTLO(int drag, boolean move, boolean change, String desc) {
		DefaultActivityObject<?> tlo = new DefaultActivityObject<Object>();

		// Both calendars start at the current time, so each span runs from ten to seventeen days
		// from now and is seven days long; each call takes its own current time, so spans may
		// differ by milliseconds.
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.add(Calendar.DAY_OF_YEAR, 10);
		c2.add(Calendar.DAY_OF_YEAR, 17);
		tlo.setTimeSpan(new TimeSpan(c1, c2));
		// The drag value is passed through exactly as the caller gives it.
		tlo.setDragActions(drag);

		tlo.setStartTimeChangeable(move);
		tlo.setDurationChangeable(change);
		tlo.setLabel(desc, LabelType.DESCRIPTION);
		return tlo;

	}
}
