/*
 * Builds a Gantt chart model with one layer, three spreadsheets and a two-level tree of rows. The
 * constructor adds 20 top-level nodes, each with an editable first column value and three child
 * nodes. Every child gets 300 consecutive one-day values in the enum spreadsheet, starting from
 * the current day. The integer and string spreadsheets get no values.
 */
package com.dlsc.flexgantt.showcase.demo.spreadsheet;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.model.gantt.Spreadsheet;

import java.util.Calendar;

public class SpreadsheetGanttChartModel extends
		DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> {

	private Layer layer;
	private final int ROW_COUNT = 20;

	private DefaultGanttChartNode[] node;

	/**
	 * Public so the demo can make spreadsheet3 active directly.
	 */
	public Spreadsheet spreadsheet1;
	public Spreadsheet spreadsheet2;
	public Spreadsheet spreadsheet3;

	public SpreadsheetGanttChartModel() {
		super(new DefaultGanttChartNode());

		layer = new Layer("Layer");
		layer.removeFeature(ILayer.Feature.TIMELINE_OBJECT_DESCRIPTIONS);
		addLayer(layer);

		spreadsheet1 = new Spreadsheet("Integer Spreadsheet", TimeGranularity.DAY_SHORT, 50, Integer.class);
		addSpreadsheet(spreadsheet1);

		spreadsheet2 = new Spreadsheet("String Spreadsheet", TimeGranularity.MONTH_SHORT, 40, String.class);
		addSpreadsheet(spreadsheet2);

		spreadsheet3 = new Spreadsheet("Enum Spreadsheet", TimeGranularity.DAY_SHORT, 30, SpreadsheetValues.class);
		addSpreadsheet(spreadsheet3);
		
		DefaultGanttChartNode<String, ITimelineObject> rootNode = getRoot();
		node = new DefaultGanttChartNode[ROW_COUNT];
		for (int i = 0; i < ROW_COUNT; i++) {
			node[i] = new DefaultGanttChartNode<String, ITimelineObject>(true);
			node[i].setKey("Node " + i);
			node[i].setColumnValue("Test", 0);
			node[i].setValueEditable(0, true);
			rootNode.add(node[i]);

			for (int j = 0; j < 3; j++) {
				DefaultGanttChartNode subNode = new DefaultGanttChartNode<String, ITimelineObject>(false);
				subNode.setKey("Sub Node " + j);
				node[i].add(subNode);

				// Each child restarts from the current time, so all children cover the same 300
				// days.
				Calendar c1 = Calendar.getInstance();
				
				for (int day = 0; day < 300; day++) {

					Calendar c2 = (Calendar) c1.clone();
					
					// c2 is cloned from c1 before either is aligned. Both are then aligned to
					// DAY_SHORT, and c2 moves one increment further, so the span covers exactly
					// one DAY_SHORT unit from c1.
					TimeGranularity.DAY_SHORT.adjustCalendar(c1);
					TimeGranularity.DAY_SHORT.adjustCalendar(c2);
					TimeGranularity.DAY_SHORT.increment(c2);

					
					ITimeSpan span = new TimeSpan(c1, c2);

					
					// About one cell in ten (Math.random() > 0.9) gets a random constant. The
					// index (int)(12 * random) falls in 0..11, so a draw of 0.5 gives index 6,
					// SIXTY. The random pick may still be TEN.
					SpreadsheetValues sv = SpreadsheetValues.TEN;
					if (Math.random() > 0.9) {						
						sv = SpreadsheetValues.values()[(int) (SpreadsheetValues.values().length * Math
								.random())];
					}
					subNode.setSpreadsheetValue(spreadsheet3, sv, span);
										
					// c1 advances one calendar day. With 300 days for each of 60 children, the
					// spreadsheet receives 18000 values.
					c1.add(Calendar.DAY_OF_YEAR, 1);
				}
				
			}
		}

	}

}
