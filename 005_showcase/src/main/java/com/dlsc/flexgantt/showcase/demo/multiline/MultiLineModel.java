/*
 * Gantt model whose root holds one 200-pixel-high node split into inner lines. test() fills that
 * node with random timeline objects on one shared layer. clear() removes the objects and
 * relationships and fires a removal event.
 */
package com.dlsc.flexgantt.showcase.demo.multiline;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;

import java.util.Calendar;

public class MultiLineModel extends DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> {
	
	
	/**
	 * The one layer that test() fills and clear() empties.
	 */
	private static final Layer LAYER = new Layer("Default");
	private MyNode node;
	
	public MultiLineModel() {
		super(new DefaultGanttChartNode(true));

		addLayer(LAYER);
		
		DefaultGanttChartNode rootNode = (DefaultGanttChartNode) getRoot();

		rootNode.add(node = new MyNode());
		node.setKey("Multiline Node");
		node.setRowHeight(200);
		node.setLineCount(5);
		node.setColumnValue(5,1);

		// Fills the node right away: with 5 lines, 15 objects.
		test();
	}
	
	public DefaultGanttChartNode getNode() {
		return node;
	}
	
	public void clear() {
		node.clearTimelineObjects(LAYER);
		clearRelationships();
		fireGanttChartChanged(new GanttChartModelEvent(
				this, GanttChartModelEvent.ID.TIMELINE_OBJECTS_REMOVED));
	}
	
	public void test() {
		clear();
		int lineCount = node.getLineCount();
		// The loop makes three objects per line. Each starts 0 to 99 days from now and lasts 1 to
		// 9 days (a random 0 becomes 1 through max). Its line index is drawn uniformly from 0 to
		// lineCount-1. A line count of 0 creates nothing.
		for(int i=0; i<lineCount*3; i++) {
			Calendar s = Calendar.getInstance();
			Calendar e = Calendar.getInstance();
			s.add(Calendar.DAY_OF_YEAR, (int)(Math.random() * 100));
			e.setTimeInMillis(s.getTimeInMillis());
			e.add(Calendar.DAY_OF_YEAR, Math.max(1, (int)(10 * Math.random())));
			
			DefaultTimelineObject<?> tlo = new DefaultTimelineObject<Calendar>(
					new TimeSpan(s, e));
			tlo.setLineIndex((int)(Math.random() * lineCount));
			
			node.addTimelineObject(LAYER, tlo);
		}		
	}
	
	/**
	 * Both overrides return the superclass result unchanged, so line heights and locations match
	 * DefaultGanttChartNode.
	 */
	class MyNode extends DefaultGanttChartNode<Object, ITimelineObject> {
		public MyNode() {
			super(false);
		}
		
		@Override
		public int getLineHeight(int lineIndex, int rowHeight) {
			return super.getLineHeight(lineIndex, rowHeight);
		}
		
		@Override
		public int getLineLocation(int lineIndex, int rowHeight) {
			return super.getLineLocation(lineIndex, rowHeight);
		}
	}
}
