package com.dlsc.flexgantt.examples.jumpstart;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.util.Calendar;

import javax.swing.tree.TreePath;

/**
 * Example 4 - Timeline objects
 * 
 * Same as example 3 but adding a timeline object to the root node
 */
public class Step4_Timeline_Objects {

    /**
     * Same tree as Step 3, plus one timeline object on the root node in its own layer.
     */
    public static void main(String[] args) {
        String title = "Step 4";
        // create GanttChart Instance
        GanttChart chart = new GanttChart();
        // get the chart's model holding the data 
        DefaultGanttChartModel model = 
            (DefaultGanttChartModel) chart.getModel();

        // get the Root node
        DefaultGanttChartNode root = 
            (DefaultGanttChartNode) model.getRoot();
        
        // get the visible time span for the timetable
        TimeSpan span = (TimeSpan) chart.getTimeSpan();
        
        // setting a start and end date for a rectangular region
        Calendar start = span.getStartCalendar();
        // The object starts 7 days after the start of the visible span and ends 21 days after it,
        // so it lasts 14 days.
        start.add(Calendar.DAY_OF_YEAR, 7);
        Calendar end = span.getStartCalendar();
        end.add(Calendar.DAY_OF_YEAR, 21); 
        DefaultTimelineObject to = 
            new DefaultTimelineObject("Root TLO", new TimeSpan(start, end));
        
        // creates a layer and adds the timeline object to the layer
        Layer myLayer = new Layer("My Layer");
        // The layer is added to the model before the timeline object is attached to it.
        model.addLayer(myLayer);
        // The timeline object is placed on the root row in myLayer.
        root.addTimelineObject(myLayer, to);
        
        // create three more nodes
        DefaultGanttChartNode node1 = 
            new DefaultGanttChartNode("Node 1");
        DefaultGanttChartNode node2 = 
            new DefaultGanttChartNode("Node 2");
        DefaultGanttChartNode node3 = 
            new DefaultGanttChartNode("Node 3");
        
        // set keys to be able to identify an input later on
        node1.setKey("Key 1");
        node2.setKey("Key 2");
        node3.setKey("Key 3");
        
        // add the TreeTableNodes to the root
        root.add(node1);
        root.add(node2);
        root.add(node3);
        
        // notify the model and chart about the changes
        model.nodeStructureChanged(root);
        
        // create five more nodes
        DefaultGanttChartNode node21 = 
            new DefaultGanttChartNode("Node 21");
        DefaultGanttChartNode node22 = 
            new DefaultGanttChartNode("Node 22");
        DefaultGanttChartNode node23 = 
            new DefaultGanttChartNode("Node 23");
        DefaultGanttChartNode node24 = 
            new DefaultGanttChartNode("Node 24");
        DefaultGanttChartNode node25 = 
            new DefaultGanttChartNode("Node 25");
        
        // The keys identify each node later on.
        node21.setKey("Key 21");
        node22.setKey("Key 22");
        node23.setKey("Key 23");
        node24.setKey("Key 24");
        node25.setKey("Key 25");

        // Nodes 21 to 25 become children of node2, nested one level below the root.
        node2.add(node21);
        node2.add(node22);
        node2.add(node23);
        node2.add(node24);
        node2.add(node25);
        
        // notify the model and chart about the changes
        model.nodeStructureChanged(node2);

        // Path from the root to node2, which is the node expanded below.
        TreePath expandPath = new TreePath(new Object[]{root, node2});
        
        // get the chart's tree table for changing its settings
        TreeTable tt = chart.getTreeTable();
        // expand a node
        tt.expandPath(expandPath);
        
        // optimize column width
        chart.optimizeColumnWidth(-1);
        
        // create a frame holding all the elements
        GanttChartFrame frame = new GanttChartFrame(title, chart);
        // exit the application when the frame is closed
        frame.setDefaultCloseOperation(GanttChartFrame.EXIT_ON_CLOSE);
        // show the frame
        frame.setVisible(true);
     
        // reset the chart's parts to their preferred sizes
        chart.resetToPreferredSizes();

    }

}
