/*
 * A lazily created singleton component factory that builds on the Mac factory and gives the parts
 * it creates one look: an 11 point font, a white background with light alternating rows, and no
 * horizontal grid lines. The layer container also gets a project line policy, a weekend calendar
 * renderer, status markers and a row renderer that shows focus. The tree table gets a node edit
 * policy and a visible root. Each override that calls super only changes properties on the
 * component the parent returned.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.calendar.WeekendCalendarEntry;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.msproject.policy.MSProjectNodeEditPolicy;
import com.dlsc.flexgantt.msproject.renderer.MSProjectWeekendCalendarEntryRenderer;
import com.dlsc.flexgantt.policy.layer.ILinePolicy;
import com.dlsc.flexgantt.policy.treetable.INodeEditPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.ILayerContainerSelectionModelListener;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.TimeSpanSelectionEvent;
import com.dlsc.flexgantt.swing.layer.system.CalendarLayer;
import com.dlsc.flexgantt.swing.layer.system.DefaultRowRenderer;
import com.dlsc.flexgantt.swing.layer.system.GridLayer;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;
import com.dlsc.flexgantt.swing.mac.MacComponentFactory;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

public class MSProjectComponentFactory extends MacComponentFactory {

    /**
     * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
     * from building two instances.
     */
    private static MSProjectComponentFactory instance;

    /**
     * Read from the look and feel's label font when the class loads, so a look and feel installed
     * later does not change it; every component this factory styles shares it.
     */
    public static Font FONT = UIManager.getFont("Label.font").deriveFont(11f);
    public static Color ALTERNATING_ROW_COLOR = new Color(245, 245, 250);

    /**
     * Protected so callers go through getInstance, while subclasses can still extend the factory.
     */
    protected MSProjectComponentFactory() {
    }

    public static synchronized MSProjectComponentFactory getInstance() {
        if (instance == null) {
            instance = new MSProjectComponentFactory();
        }
        return instance;
    }

    @Override
    public LayerContainer createLayerContainer(AbstractGanttChart gc, TreeTable table, IGanttChartModel model) {
        // Layers are supplied by the MSProject layer factory singleton.
        LayerContainer lc = new LayerContainer(gc, model, table, MSProjectLayerFactory.getInstance());

        // selection events are not used so far
        lc.getSelectionModel().addLayerContainerSelectionModelListener(new ILayerContainerSelectionModelListener() {
            @Override
            public void timeSpansAdded(TimeSpanSelectionEvent evt) {
            }

            @Override
            public void timeSpansRemoved(TimeSpanSelectionEvent evt) {
            }
        });

        // Horizontal grid lines are turned off here and in the tree table below, so the
        // alternating row colour alone tells the rows apart.
        lc.getSystemLayer(GridLayer.class).setHorizontalLinesVisible(false);

        lc.setFont(FONT);
        lc.setBackground(Color.WHITE);
        lc.setAlternatingBackground(ALTERNATING_ROW_COLOR);

        lc.getPolicyProvider().setPolicy(ILinePolicy.class, new MSProjectLinePolicy());

        // Timeline objects whose status is "ERROR" are coloured red, and those with "WARNING" get
        // the warning icon.
        lc.setTimelineObjectStatusColor("ERROR", Color.RED);
        lc.setTimelineObjectStatusIcon("WARNING", IconRegistry.getIcon(IconId.WARNING));

        lc.getSystemLayer(CalendarLayer.class).setCalendarEntryRenderer(WeekendCalendarEntry.class, new MSProjectWeekendCalendarEntryRenderer());

        DefaultRowRenderer rowRenderer = new DefaultRowRenderer();
        rowRenderer.setFocusVisible(true);
        // Registered under Object.class, the broadest key, so this focus-showing renderer is the
        // one set for rows of any model type.
        lc.getSystemLayer(RowLayer.class).setRowRenderer(Object.class, rowRenderer);

        return lc;
    }

    @Override
    public TreeTable createTreeTable(AbstractGanttChart gc, ITreeTableModel model) {
        TreeTable table = super.createTreeTable(gc, model);
        table.getPolicyProvider().setPolicy(INodeEditPolicy.class, new MSProjectNodeEditPolicy());
        table.setRootVisible(true);
        table.setBackground(Color.WHITE);
        table.setAlternatingBackground(ALTERNATING_ROW_COLOR);
        table.setFont(FONT);
        table.setHorizontalLinesVisible(false);
        return table;
    }

    @Override
    public Dateline createDateline(Timeline timeline) {
        Dateline dateline = super.createDateline(timeline);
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
    public TreeTableHeader createTreeTableHeader(AbstractGanttChart gc) {
        TreeTableHeader header = super.createTreeTableHeader(gc);
        header.setFont(FONT);
        return header;
    }
}
