/*
 * Gantt chart model with 100 child nodes keyed "Node 0" to "Node 99" under its root and a single
 * layer named "Default". Both fields are public so TimeNowDemo's worker thread can pick nodes by
 * row and add objects to that layer.
 */
package com.dlsc.flexgantt.showcase.demo.timenow;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.Layer;

public class TimeNowDemoModel extends DefaultGanttChartModel {

    public DefaultGanttChartNode[] node = new DefaultGanttChartNode[100];

    public ILayer layer = new Layer("Default");

    public TimeNowDemoModel() {
        super(new DefaultGanttChartNode(true));
        DefaultGanttChartNode root = (DefaultGanttChartNode) getRoot();
        for (int i = 0; i < 100; i++) {
            node[i] = new DefaultGanttChartNode(false);
            node[i].setKey("Node " + i);
            root.add(node[i]);
        }
        addLayer(layer);
    }

}
