/*
 * Builds 250 rows under a hidden root and five numbered, coloured layers that allow deletion. Each
 * row gets a random number of timeline objects on each layer. Most objects use a single calendar,
 * and about one in ten spans three to nine days.
 */
package com.dlsc.flexgantt.showcase.demo.layers;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;

import java.awt.Color;
import java.util.Calendar;

public class LayerDemoGanttChartModel extends DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> {

	public LayerDemoGanttChartModel() {
		
		super(new DefaultGanttChartNode());
		
		// Ten slots, but only five are filled; with five layers, i % 10 picks indexes 0 to 4,
		// which are all set.
		Color[] color = new Color[10];
		color[0] = Color.RED;
		color[1] = Color.GREEN.darker();
		color[2] = Color.BLUE;
		color[3] = Color.ORANGE.darker();
		color[4] = Color.YELLOW;
		
		DefaultGanttChartNode<String, ITimelineObject> rootNode = getRoot();
		final int ROW_COUNT = 250;
		DefaultGanttChartNode[] node = new DefaultGanttChartNode[ROW_COUNT];
		
		for(int i=0; i<ROW_COUNT; ++i) {
			
			node[i] = new DefaultGanttChartNode<String, ITimelineObject>(false);
			node[i].setKey("Node " + i);
			node[i].setRowHeight(30);
			rootNode.add(node[i]);
			
		}
		
		final int LAYER_COUNT = 5;
		LayerDemoLayer[] layer = new LayerDemoLayer[LAYER_COUNT];
		
		for(int i=0; i<LAYER_COUNT; ++i) {
		
			// Layer numbers run from 1 to 5.
			layer[i] = new LayerDemoLayer(i + 1, color[i % color.length]);
			layer[i].addFeature(ILayer.Feature.DELETION);
		
			this.addLayer(layer[i]);
		
		}
		
		for(int i=0; i<ROW_COUNT; ++i) {
			
			for(int j=0; j<LAYER_COUNT; ++j) {
				
				// A row gets objects on a given layer with a probability of about two in three.
				if (Math.random() > 0.33) {
					
				// The bound is drawn again on each pass, so the count is random and at most 20,
				// since k < r * 20 with r < 1 means k is at most 19.
				for(int k=0; k<Math.random() * 20; ++k) {
					
					DefaultTimelineObject tlo = new DefaultTimelineObject<String>();
					// Offsets run from 0 to 89 days from today.
					int offset = (int)(Math.random() * 90);
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DAY_OF_YEAR, offset);
					
					if (Math.random() > 0.9) {
					
						Calendar c2 = Calendar.getInstance();
						c2.add(Calendar.DAY_OF_YEAR, offset);
						// The length is max(3, floor(r * 10)) days, so 3 to 9; for example, r =
						// 0.25 gives 2, which is raised to 3.
						c2.add(Calendar.DAY_OF_YEAR, Math.max(3, (int)(Math.random() * 10)));
						tlo.setTimeSpan(new TimeSpan(c, c2));
							
					}
					else tlo.setTimeSpan(new TimeSpan(c));
					
					node[i].addTimelineObject(layer[j], tlo);
					
				}
				
				}
			
			}
			
		}
		
	}

}
