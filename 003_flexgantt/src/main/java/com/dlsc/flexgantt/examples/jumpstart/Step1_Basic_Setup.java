package com.dlsc.flexgantt.examples.jumpstart;

import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;

/**
 * Example 1 - A basic GanttChart Example
 * 
 * This is the most simple example to show an empty GanttChart
 * within a GanttChartFrame.
 */
public class Step1_Basic_Setup {
    
    /**
     * Minimal setup: a chart with its default model, shown in a frame.
     */
    public static void main(String[] args) {
        String title = "Step 1"; 
        GanttChart chart = new GanttChart();
        GanttChartFrame frame = new GanttChartFrame(title, chart);
        // exit the application when the frame is closed
        frame.setDefaultCloseOperation(GanttChartFrame.EXIT_ON_CLOSE);
        // show the frame
        frame.setVisible(true);
    }

}
