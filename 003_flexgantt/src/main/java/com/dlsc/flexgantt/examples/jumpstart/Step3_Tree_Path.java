package com.dlsc.flexgantt.examples.jumpstart;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import javax.swing.tree.TreePath;

/**
 * Example 3 - TreePaths
 *
 * Having a root node and three child nodes,
 * place five nodes as subnodes of the second node
 * and expand the second node so that they are shown.
 */
public class Step3_Tree_Path {
    
    /**
     * Builds a root with three children and gives the second child five children, then expands
     * that second child.
     */
    public static void main(String[] args) {
        String title = "Step 3";
        // create GanttChart Instance
        GanttChart chart = new GanttChart();
        // get the chart's model holding the data 
        DefaultGanttChartModel model = 
            (DefaultGanttChartModel) chart.getModel();
        
        // get the Root node
        DefaultGanttChartNode root = 
            (DefaultGanttChartNode) model.getRoot();
        
        // create three more nodes
        DefaultGanttChartNode node1 = 
            new DefaultGanttChartNode<>("Node 1");
        DefaultGanttChartNode node2 = 
            new DefaultGanttChartNode<>("Node 2");
        DefaultGanttChartNode node3 = 
            new DefaultGanttChartNode<>("Node 3");
        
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
            new DefaultGanttChartNode<>("Node 21");
        DefaultGanttChartNode node22 = 
            new DefaultGanttChartNode<>("Node 22");
        DefaultGanttChartNode node23 = 
            new DefaultGanttChartNode<>("Node 23");
        DefaultGanttChartNode node24 = 
            new DefaultGanttChartNode<>("Node 24");
        DefaultGanttChartNode node25 = 
            new DefaultGanttChartNode<>("Node 25");
        
        // set keys also to these needed elements
        node21.setKey("Key 21");
        node22.setKey("Key 22");
        node23.setKey("Key 23");
        node24.setKey("Key 24");
        node25.setKey("Key 25");

        // add these nodes to the second node, to be able to
        // understand how the TreePath class is working
        // on the root element, the second node is shown,
        // and as subelements of that node, the nodes 21-25
        // so this is some kind of nested structure
        node2.add(node21);
        node2.add(node22);
        node2.add(node23);
        node2.add(node24);
        node2.add(node25);
        
        // notify the model and chart about the changes
        model.nodeStructureChanged(node2);

        // create a tree path to the second node, the parent of nodes 21-25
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
