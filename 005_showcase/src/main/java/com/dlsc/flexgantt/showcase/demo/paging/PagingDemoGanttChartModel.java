/*
 * Holds the same fixed tree of ten group rows with three sub rows each, but adds activities
 * lazily, one batch per page. loadPage generates random activities placed relative to the page's
 * start time and remembers the page, so a repeat call adds nothing. An optional progress monitor
 * receives one unit of work per group row. When a monitor is present, loading is also slowed down
 * so the progress can be seen.
 */
package com.dlsc.flexgantt.showcase.demo.paging;

import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.model.paging.Page;
import com.dlsc.flexgantt.util.LabelType;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class PagingDemoGanttChartModel extends DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> {
    /**
     * Pages already loaded. Lookup uses contains, so whether a page counts as loaded depends on
     * Page.equals.
     */
    private List<Page> loadedPages = new LinkedList<Page>();
    private Layer layer;
    private final int ROW_COUNT = 10;
    private DefaultGanttChartNode[] node;

    public PagingDemoGanttChartModel() {
        super(new DefaultGanttChartNode());
        layer = new Layer("Layer");
        layer.removeFeature(ILayer.Feature.TIMELINE_OBJECT_DESCRIPTIONS);
        addLayer(layer);

        DefaultGanttChartNode<String, ITimelineObject> rootNode = (DefaultGanttChartNode) getRoot();

        node = new DefaultGanttChartNode[ROW_COUNT];
        for (int i = 0; i < ROW_COUNT; i++) {
            node[i] = new DefaultGanttChartNode<String, ITimelineObject>(true);
            node[i].setRowLineVisible(false, true);
            node[i].setKey("Node " + i); // NOI18N
            rootNode.add(node[i]);

            for (int j = 0; j < 3; j++) {
                DefaultGanttChartNode subNode = new DefaultGanttChartNode<String, ITimelineObject>(false);
                subNode.setKey("Sub Node " + j); // NOI18N
                if (j < 2) {
                    subNode.setRowLineVisible(false, false);
                }
                subNode.setColumnValue(Calendar.getInstance().getTime(), 0);
                subNode.setValueEditable(0, true);
                node[i].add(subNode);
            }
        }
    }

    public void loadPage(Page page, IProgressMonitor monitor) {
        if (!loadedPages.contains(page)) {
            doLoadPage(page, monitor);
            // The page is recorded only after loading finishes, so a load that throws is not
            // marked and can run again.
            loadedPages.add(page);
        }
    }

    private void doLoadPage(Page page, IProgressMonitor monitor) {
        if (monitor != null) {
            // A total of ROW_COUNT units, matched by one worked(1) per group row below.
            monitor.beginTask("Loading timeline objects...", ROW_COUNT);
        }

        for (int i = 0; i < ROW_COUNT; i++) {
            for (int j = 0; j < 3; j++) {
                // As in the navigation model, the bound is redrawn on each pass, so the number of
                // activities per sub row varies.
                for (int k = 0; k < (Math.random() * 500); k++) {
                    DefaultActivityObject tlo = new DefaultActivityObject();
                    int offset = (int) (Math.random() * 334);

                    Calendar start = Calendar.getInstance();
                    // Times are relative to the page start, not to now. With the yearly pages of
                    // PagingDemoPagingModel, an offset of at most 333 days plus at most 9 days
                    // reaches day 342, still inside the year.
                    start.setTimeInMillis(page.getTimeSpan().getStartTime());
                    start.add(Calendar.DAY_OF_YEAR, offset);

                    Calendar end = Calendar.getInstance();
                    end.setTimeInMillis(page.getTimeSpan().getStartTime());
                    end.add(Calendar.DAY_OF_YEAR, offset);
                    end.add(Calendar.DAY_OF_YEAR, Math.max(3, (int) (Math.random() * 10)));

                    // some timeline objects only get a start time
                    if (Math.random() < 0.66) {
                        tlo.setTimeSpan(new TimeSpan(start, end));
                    } else {
                        tlo.setTimeSpan(new TimeSpan(start));
                    }
                    ((DefaultGanttChartNode) node[i].getChildAt(j)).addTimelineObject(layer, tlo);

                    String label = "Timeline Object " + k; // NOI18N
                    tlo.setLabel(label, LabelType.DESCRIPTION);

                    if (monitor != null) {
                        monitor.subTask(label);
                    }
                }
            }
            // With a null monitor, as PagingDemo passes for the first page, loading runs without
            // the 250 ms pauses. With a monitor, the ten rows add about 2.5 s.
            if (monitor != null) {
                monitor.worked(1);
                try {
                    // slow down loading for demo purposes...
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (monitor != null) {
            monitor.done();
        }
    }
}
