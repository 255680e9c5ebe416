/*
 * Lazily created singleton factory that adapts the default FlexGantt components for the MS Project
 * view. Each override first lets DefaultComponentFactory build the component and then adjusts it,
 * so the default setup stays in place. Every component it builds gets the shared ten-point Arial
 * FONT. The tree table and the layer container get white backgrounds with light gray alternating
 * rows, plus project-specific node-edit and line policies.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.msproject.policy.MSProjectNodeEditPolicy;
import com.dlsc.flexgantt.policy.layer.ILinePolicy;
import com.dlsc.flexgantt.policy.treetable.INodeEditPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.DefaultComponentFactory;
import com.dlsc.flexgantt.swing.layer.ILayerContainerSelectionModelListener;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.TimeSpanSelectionEvent;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.SimpleGranularityDatelineModel;
import com.dlsc.flexgantt.swing.timeline.SimpleGranularityDatelineRenderer;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineModel;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineRenderer;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;

import java.awt.Color;
import java.awt.Font;

public class MSProjectComponentFactory extends DefaultComponentFactory {

    private static MSProjectComponentFactory instance;
    /**
     * Shared by the components built here, the chart's popup renderer and the frame, so all text
     * uses one size.
     */
    public static final Font FONT = new Font("arial", Font.PLAIN, 10);

    protected MSProjectComponentFactory() {
        super();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls return the
     * stored one.
     */
    public static synchronized MSProjectComponentFactory getInstance() {
        if (instance == null) {
            instance = new MSProjectComponentFactory();
        }
        return instance;
    }

    public LayerContainer createLayerContainer(AbstractGanttChart gc, TreeTable table, IGanttChartModel model) {
        // Passing the MSProjectLayerFactory singleton means the container's layers are built by
        // that factory.
        LayerContainer lc = new LayerContainer(gc, model, table, MSProjectLayerFactory.getInstance());
        lc.getSelectionModel().addLayerContainerSelectionModelListener(new ILayerContainerSelectionModelListener() {
            @Override
            public void timeSpansAdded(TimeSpanSelectionEvent evt) {
            }

            @Override
            public void timeSpansRemoved(TimeSpanSelectionEvent evt) {
            }
        });
        lc.setBackground(Color.WHITE);
        lc.setAlternatingBackground(new Color(240, 240, 240));
        // The line policy splits each row into a tall main line and five-pixel lower lines, all
        // reported as not visible.
        lc.getPolicyProvider().setPolicy(ILinePolicy.class, new MSProjectLinePolicy());
        lc.setFont(FONT);
        // Timeline objects with status "ERROR" are colored red, and those with status "WARNING"
        // get the warning icon.
        lc.setTimelineObjectStatusColor("ERROR", Color.RED);
        lc.setTimelineObjectStatusIcon("WARNING", IconRegistry.getIcon(IconId.WARNING));
        return lc;
    }

    @Override
    public TreeTable createTreeTable(AbstractGanttChart gc, ITreeTableModel model) {
        TreeTable table = super.createTreeTable(gc, model);
        // Node editing in the tree table follows MSProjectNodeEditPolicy instead of the default.
        table.getPolicyProvider().setPolicy(INodeEditPolicy.class, new MSProjectNodeEditPolicy());
        // Shows the model's root node as a row of its own.
        table.setRootVisible(true);
        table.setBackground(Color.WHITE);
        table.setAlternatingBackground(new Color(240, 240, 240));
        table.setFont(FONT);
        return table;
    }

    @Override
    public Dateline createDateline(Timeline timeline) {
        Dateline dateline = super.createDateline(timeline);
        // Renderers are keyed by dateline model class, so whichever of the two granularity models
        // the dateline uses gets its matching renderer.
        dateline.setDatelineRenderer(TimeGranularityDatelineModel.class, new TimeGranularityDatelineRenderer());
        dateline.setDatelineRenderer(SimpleGranularityDatelineModel.class, new SimpleGranularityDatelineRenderer());
        dateline.setFont(FONT);
        return dateline;
    }

    @Override
    public Eventline createEventline(Timeline timeline, Dateline dateline) {
        Eventline eventline = super.createEventline(timeline, dateline);
        eventline.setFont(FONT);
        return eventline;
    }

    @Override
    public TreeTableRowHeader createTreeTableRowHeader(TreeTable table) {
        TreeTableRowHeader header = super.createTreeTableRowHeader(table);
        header.setFont(FONT);
        return header;
    }

    @Override
    public TreeTableHeader createTreeTableHeader(AbstractGanttChart gc) {
        TreeTableHeader header = super.createTreeTableHeader(gc);
        header.setFont(FONT);
        return header;
    }

    @Override
    public Timeline createTimeline(AbstractGanttChart gc) {
        Timeline timeline = super.createTimeline(gc);
        timeline.setFont(FONT);
        return timeline;
    }

}
