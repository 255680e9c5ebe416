/*
 * Demonstrates the time-now marker on a chart whose dateline starts at the current time: the chart
 * shows and scrolls with the current time, a TimeNowThread drives it, and a background thread
 * keeps adding short colored timeline objects that start a few seconds ahead. Objects are built on
 * the worker thread but inserted into TimeNowDemoModel's nodes on the event dispatch thread, and
 * ColoredRenderer paints each with the color stored in its "color" property.
 */
package com.dlsc.flexgantt.showcase.demo.timenow;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultTimelineObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.timeline.TimeNowThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TimeNowDemo extends AbstractDemo {

    class ColoredRenderer extends DefaultTimelineObjectRenderer {

        public ColoredRenderer() {
            super();
            // example usage of time now 2
            setVisualizingPastTime(true);
        }

        @Override
        public Component getTimelineObjectRendererComponent(TimelineObjectLayer layer, TimelineObjectPath path,
                boolean selected, boolean hasFocus, boolean highlighted, int row) {
            Component comp = super.getTimelineObjectRendererComponent(layer, path, selected, hasFocus, highlighted,
                    row);
            DefaultTimelineObject obj = (DefaultTimelineObject) getTimelineObject();
            // The casts assume each object came from addTimelineObject, which stores one of four
            // colors under "color" for every object it creates.
            setBackground((Color) obj.getProperty("color"));
            return comp;
        }

    }

    public TimeNowDemo() {
        super("Time Now");
    }

    @Override
    public String[] getSourceCodeFileNames() {
        return new String[] { "TimeNowDemo", "TimeNowDemoModel" };
    }

    @Override
    public void run(boolean embedded) {
        GanttChart gc = createGanttChart();
        final TimeNowDemoModel model = new TimeNowDemoModel();
        gc.setModel(model);

        // Registered for DefaultTimelineObject, the only object type this demo adds.
        gc.getLayerContainer().setTimelineObjectRenderer(DefaultTimelineObject.class, new ColoredRenderer());

        gc.getTreeTable().setRootVisible(false);
        gc.getTreeTable().setAlternatingBackground(new Color(240, 240, 240));
        gc.getLayerContainer().setAlternatingBackground(new Color(240, 240, 240));
        gc.getKeyColumn().setWidth(150);
        gc.resetToPreferredSizes();

        IDatelineModel datelineModel = gc.getDatelineModel();
        // The visible span runs from now to two hours ahead at five second granularity; a
        // DatelineModelException is only printed and the demo carries on.
        try {
            Calendar s = Calendar.getInstance();
            Calendar e = Calendar.getInstance();
            e.add(Calendar.HOUR_OF_DAY, 2);
            ITimeSpan span = new TimeSpan(s, e);
            datelineModel.setTimeSpan(span);
            datelineModel.setGranularity(TimeGranularity.FIVE_SECONDS);
        } catch (DatelineModelException e) {
            e.printStackTrace();
        }

        gc.setTimeNowVisible(true); // example usage of time now 1
        gc.setTimeNowScrolling(true); // example usage of time now 2
        TimeNowThread timeNowThread = new TimeNowThread(gc);// example usage of time now 3
        timeNowThread.start(); // example usage of time now 3

        final Thread thread = new Thread() {

            @Override
            public void run() {

                // Seeds every fourth row, 0, 4, ..., 96, giving 25 objects before the timed loop
                // starts.
                for (int i = 0; i < 100; i += 4) {
                    addTimelineObject(i);
                }

                // Adds one object per second with no end; each is put into the model on the event
                // dispatch thread, which paints it.
                while (true) {
                    // Math.random() is below 1, so the row is 0 to 99, always inside the model's
                    // 100-node array.
                    int row = (int) (Math.random() * 100);
                    addTimelineObject(row);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is printed and the loop carries on, so interrupting the
                        // thread does not stop it.
                        e.printStackTrace();
                    }
                }
            }

            private void addTimelineObject(int row) {
                Calendar s = Calendar.getInstance();
                // Start lies 5 to 14 seconds from now, since the random part is 0 to 9; a draw of
                // 0.37 gives 5 + 3 = 8 seconds.
                s.add(Calendar.SECOND, 5 + (int) (Math.random() * 10));
                Calendar e = Calendar.getInstance();
                e.setTimeInMillis(s.getTimeInMillis());
                // Duration is 1 to 49 seconds: a draw of 0.01 gives int 0, which max raises to 1,
                // so the end always follows the start.
                e.add(Calendar.SECOND, Math.max(1, (int) (Math.random() * 50)));
                ITimeSpan span = null;
                // About one object in five gets a span built from the start time alone.
                if (Math.random() > 0.8) {
                    span = new TimeSpan(s);
                } else {
                    span = new TimeSpan(s, e);
                }
                DefaultTimelineObject tlo = new DefaultTimelineObject(span);
                tlo.setPopupObject(s.getTime().toString(), false);
                // The value is 0 to 3, so one of the four cases always sets a color.
                int color = (int) (Math.random() * 4);
                switch (color) {
                case 0:
                    tlo.setProperty("color", Color.ORANGE);
                    break;
                case 1:
                    tlo.setProperty("color", Color.GREEN);
                    break;
                case 2:
                    tlo.setProperty("color", Color.LIGHT_GRAY);
                    break;
                case 3:
                    tlo.setProperty("color", Color.CYAN);
                    break;
                default:
                    break;
                }
                // The node is looked up on the worker thread; only the insertion is deferred to
                // the event dispatch thread.
                final DefaultGanttChartNode node = model.node[row];
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        node.addTimelineObject(model.layer, tlo);
                    }
                });
            }

        };
        thread.start();

        GanttChartFrame frame = createFrame("Time Now", gc, embedded);

        DemoControlsPanel controls = new DemoControlsPanel(this);
        frame.add(BorderLayout.EAST, controls);
        frame.setVisible(true);
    }

    public static void main(String[] args) {

        try {
            // The system look and feel is set before the demo is queued, so the window is built
            // with it.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        SwingUtilities.invokeLater(new TimeNowDemo());
    }

}
