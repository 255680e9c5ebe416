/*
 * Shows two Gantt charts stacked in a two-row grid so their timelines can be compared: the top one
 * uses the standard time granularity and the bottom one a simple granularity. Each half is a
 * bordered panel with the chart in the center, a status bar below and, on the east, a demo
 * controls panel holding the matching timeline control panel bound to that chart's own timeline.
 * Unlike TextureDemo and TimeNowDemo it builds its own JFrame instead of calling createFrame.
 */
package com.dlsc.flexgantt.showcase.demo.timeline;

import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.showcase.OSXAdapter;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartStatusBar;
import com.dlsc.flexgantt.swing.SimpleGranularityGanttChart;
import com.dlsc.flexgantt.swing.timeline.SimpleGranularityTimelineControlPanel;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityTimelineControlPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TimelineDemo extends AbstractDemo {

    public TimelineDemo() {
        super("Timeline");
    }

    @Override
    public String[] getSourceCodeFileNames() {
        return new String[] { "TimelineDemo" };
    }

    @Override
    public void run(boolean embedded) {

        /* time granularity gantt chart */
        GanttChart topGC = new GanttChart();
        topGC.getKeyColumn().setWidth(120);
        topGC.getTreeTable().setRootVisible(false);
        // Run after the key column width is set, so the reset sees the 120 pixel width.
        topGC.resetToPreferredSizes();

        /* simple time granularity gantt chart */
        SimpleGranularityGanttChart bottomGC = new SimpleGranularityGanttChart();
        bottomGC.getKeyColumn().setWidth(120);
        bottomGC.getTreeTable().setRootVisible(false);
        bottomGC.resetToPreferredSizes();

        GanttChartStatusBar<GanttChart> topStatusBar = new GanttChartStatusBar<GanttChart>(topGC);
        // The bottom status bar is typed on GanttChart yet takes the SimpleGranularityGanttChart,
        // which compiles only because that class is a GanttChart.
        GanttChartStatusBar<GanttChart> bottomStatusBar = new GanttChartStatusBar<GanttChart>(bottomGC);

        JPanel topControls = new DemoControlsPanel(this);
        topControls.setLayout(new BorderLayout());
        topControls.add(BorderLayout.NORTH, new TimeGranularityTimelineControlPanel(topGC.getTimeline()));

        JPanel top = new JPanel();
        top.setLayout(new BorderLayout());
        top.add(BorderLayout.CENTER, topGC);
        top.add(BorderLayout.EAST, topControls);
        top.add(BorderLayout.SOUTH, topStatusBar);
        // A 20 pixel empty margin sits outside the titled border, separating the two halves in the
        // grid.
        top.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20),
                new TitledBorder("Gantt Chart using standard time granularity")));

        JPanel bottomControls = new DemoControlsPanel(this);
        bottomControls.setLayout(new BorderLayout());
        bottomControls.add(BorderLayout.NORTH, new SimpleGranularityTimelineControlPanel(bottomGC.getTimeline()));

        JPanel bottom = new JPanel();
        bottom.setLayout(new BorderLayout());
        bottom.add(BorderLayout.CENTER, bottomGC);
        bottom.add(BorderLayout.EAST, bottomControls);
        bottom.add(BorderLayout.SOUTH, bottomStatusBar);
        bottom.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20),
                new TitledBorder("Gantt Chart using simple granularity")));

        JPanel gcPanel = new JPanel();
        // Two rows and one column give each chart half the frame height, about 400 of the 800
        // pixels before borders.
        gcPanel.setLayout(new GridLayout(2, 1));
        gcPanel.add(top);
        gcPanel.add(bottom);

        JFrame frame = new JFrame("Timeline");
        OSXAdapter.setWindowCanFullScreen(frame, true);
        frame.add(gcPanel);
        // When embedded in the showcase, closing disposes only this window; run standalone,
        // closing exits the JVM.
        if (embedded) {
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        } else {
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        }
        frame.setSize(1000, 800);
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new TimelineDemo());
    }

}
