/*
 * A Gantt chart panel that puts an MSProjectGanttChart into the shared panel frame, with overview
 * palettes for both layer containers in the drawer and a toolbar and status bar that work on the
 * chart. The chart is built in createContent during superclass construction. This constructor then
 * loads the model, sets the horizon, restores expansion and sizes the columns.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.msproject.model.gantt.MSProjectColumnModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.swing.GanttChartStatusBar;
import com.dlsc.flexgantt.swing.layer.OverviewPalette;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Table;
import net.sf.mpxj.mpp.AbstractView;

public class MSProjectGanttChartPanel extends AbstractMSProjectContentPanel {

    /**
     * Has no initializer, so the chart that createContent assigns during the superclass
     * constructor is not reset to null when this class's fields are initialised.
     */
    private MSProjectGanttChart ganttChart;

    public MSProjectGanttChartPanel(MSProjectWorkbench workbench, ProjectFile file, AbstractView view) {
        super(workbench, file, "Gantt Chart", view);

        MSProjectTaskGanttChartModel model = new MSProjectTaskGanttChartModel(file);
        // The model must be set first, because updateHorizon and restoreViewState both cast it.
        ganttChart.setModel(model);

        ganttChart.updateHorizon();
        ganttChart.restoreViewState();
        ganttChart.optimizeColumnWidth();

        // The splitter is placed after optimizeColumnWidth, at the key column's width, so the
        // table side is as wide as that column.
        ganttChart.setVerticalSplitterLocation(ganttChart.getKeyColumn().getWidth());
    }

    @Override
    protected JComponent createContent() {
        ganttChart = new MSProjectGanttChart(getProjectFile(), getView());
        return ganttChart;
    }

    @Override
    protected JComponent createDrawer() {
        OverviewPalette o1 = new OverviewPalette(ganttChart.getPrimaryLayerContainer());
        OverviewPalette o2 = new OverviewPalette(ganttChart.getSecondaryLayerContainer());

        JPanel p = new JPanel();
        p.setLayout(new GridLayout(1, 2));
        p.add(o1);
        p.add(o2);
        return p;
    }

    @Override
    protected JComponent createToolBar() {
        MSProjectGanttChartToolBar toolBar = new MSProjectGanttChartToolBar(ganttChart);
        toolBar.setFloatable(false);
        BizLafControl.get().setStyle(toolBar, ":bizlaf:RibbonLike");
        return toolBar;
    }

    @Override
    protected JComponent createStatusBar() {
        GanttChartStatusBar<MSProjectGanttChart> statusBar = new GanttChartStatusBar<>(ganttChart);
        BizLafControl.get().setStyle(statusBar, ":bizlaf:FooterBar");
        statusBar.getResizeIconLabel().setVisible(false);
        MSProjectUtil.makeLabelsShadowed(statusBar);
        return statusBar;
    }

    @Override
    public void setTable(Table table) {
        super.setTable(table);
        // Replaces the column model with one built from the new table, then re-sizes the columns
        // to fit it.
        ganttChart.setColumnModel(new MSProjectColumnModel(table));

        ganttChart.optimizeColumnWidth();
        ganttChart.repaint();
    }
}
