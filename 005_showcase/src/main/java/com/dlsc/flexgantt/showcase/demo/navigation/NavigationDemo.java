/*
 * Builds a Swing window with a Gantt chart filled from NavigationGanttChartModel and a side panel
 * that holds an overview/radar palette above a table of messages. run creates the model, which
 * generates random activities, statuses and messages in its constructor. It then passes each
 * message to the chart and registers the status-drawing renderer and the status icons on the
 * chart's layer container. Finally it lays out the side panel and shows the frame. main schedules
 * the demo on the Swing event thread.
 */
package com.dlsc.flexgantt.showcase.demo.navigation;

import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.MessageTable;
import com.dlsc.flexgantt.swing.MessageTableModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.OverviewPalette;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultTimelineObjectRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Demonstrates some of the navigation capabilities of a Flex Gantt Chart.  Features a list of "messages"
 * that can navigate the user to issues of interest.
 *
 */
public class NavigationDemo extends AbstractDemo {
    public NavigationDemo() {
        super("Navigation");
    }

    @Override
    public String[] getSourceCodeFileNames() {
        // Simple class names of the three classes that make up this demo, without package or file
        // extension.
        return new String[]{"NavigationDemo", "NavigationDemoTimelineObjectRenderer", "NavigationGanttChartModel"};
    }

    @Override
    public void run(boolean embedded) {
        NavigationGanttChartModel model = new NavigationGanttChartModel();
        GanttChart gc = createGanttChart(model);
        gc.expandAll();

        LayerContainer lc = gc.getLayerContainer();
        lc.setTimelineObjectRenderer(Object.class, new NavigationDemoTimelineObjectRenderer());

        gc.optimizeColumnWidth();
        gc.resetToPreferredSizes();

        // make root node invisible
        gc.getTreeTable().setRootVisible(false);

        GanttChartFrame frame = createFrame("Navigation", gc, embedded);

        // message table
        MessageTable table = new MessageTable(gc, new MessageTableModel(gc));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // The list was filled once, in the model constructor, with roughly one message for every
        // five generated activities.
        List<IMessage> messages = model.getMessages();
        for (IMessage msg : messages) {
            gc.addMessage(msg);
        }

        // replace timeline object renderers
        lc.setTimelineObjectRenderer(Object.class, new DefaultTimelineObjectRenderer());
        // Renderers are registered per class: activities get the status-drawing renderer and other
        // objects get the library default. This replaces the registration made right after the
        // chart was created.
        lc.setTimelineObjectRenderer(DefaultActivityObject.class, new NavigationDemoTimelineObjectRenderer());

        JScrollPane scroll = new JScrollPane(table);
        scroll.setBorder(new LineBorder(Color.BLACK));
        // The panel is added with "grow" in a growing MigLayout column, so the preferred width of
        // 10 does not fix its width. The height of 200 sets the table's preferred height.
        scroll.setPreferredSize(new Dimension(10, 200));
        JPanel scrollPanel = new JPanel();
        scrollPanel.setLayout(new BorderLayout());
        scrollPanel.add("Center", scroll);
        scrollPanel.setBorder(createTitledBorder("Messages"));

        OverviewPalette overview = new OverviewPalette(lc);

        // status icons
        lc.setTimelineObjectStatusIcon("warning", NavigationDemoTimelineObjectRenderer.warningIcon); // NOI18N
        // The keys are the same strings that NavigationGanttChartModel stores with setStatus, and
        // the icons are the ones NavigationDemoTimelineObjectRenderer paints on the bars.
        lc.setTimelineObjectStatusIcon("error", NavigationDemoTimelineObjectRenderer.errorIcon); // NOI18N
        lc.setTimelineObjectStatusIcon("info", NavigationDemoTimelineObjectRenderer.infoIcon); // NOI18N

        lc.setTimelineObjectStatusIcon("warning", NavigationDemoTimelineObjectRenderer.warningIcon); // NOI18N
        lc.setTimelineObjectStatusIcon("error", NavigationDemoTimelineObjectRenderer.errorIcon); // NOI18N
        lc.setTimelineObjectStatusIcon("info", NavigationDemoTimelineObjectRenderer.infoIcon); // NOI18N

        JPanel overviewPanel = new JPanel();
        overviewPanel.setLayout(new BorderLayout(10, 10));
        overviewPanel.add("Center", overview);
        overviewPanel.setBorder(createTitledBorder("Overview / Radar"));
        JPanel content = new DemoControlsPanel(this);
        // One full-width column with no insets; each panel added with "grow" goes below the
        // previous one, so the overview sits on top and the messages underneath.
        content.setLayout(new MigLayout("insets 0 0 0 0, wrap 1", "[grow]", "[]"));
        content.add(overviewPanel, "grow");
        content.add(scrollPanel, "grow");
        // The side panel is placed east of the chart inside the frame.
        frame.add("East", content);

        // this is to move the frame to the center of the screen
        frame.center();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        // The demo is scheduled as a Runnable so that start-up runs on the Swing event thread
        // instead of the main thread.
        SwingUtilities.invokeLater(new NavigationDemo());
    }
}
