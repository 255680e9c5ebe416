/*
 * Gantt chart that shows one MPXJ Gantt view of a project file and is built through
 * MSProjectComponentFactory. The constructor picks a resource or task model from the view's table
 * flag. It then installs the tree-table, row-header, task and popup renderers, a column model
 * taken from the view's table, a granularity zoom policy, and a relationship renderer and policy.
 * Last, it sets the time horizon from the project's dates.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.msproject.model.MSProjectColumnModel;
import com.dlsc.flexgantt.msproject.model.MSProjectResourceGanttChartModel;
import com.dlsc.flexgantt.msproject.model.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.MSProjectTaskTimelineObject;
import com.dlsc.flexgantt.msproject.policy.MSProjectGranularityZoomPolicy;
import com.dlsc.flexgantt.msproject.renderer.MSProjectRelationshipRenderer;
import com.dlsc.flexgantt.msproject.renderer.MSProjectTaskRenderer;
import com.dlsc.flexgantt.msproject.renderer.MSProjectTreeTableCellRenderer;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.layer.system.DefaultPopupRenderer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;
import com.dlsc.flexgantt.swing.timeline.TimeNowThread;
import com.dlsc.flexgantt.swing.treetable.DefaultTreeTableRowHeaderRenderer;

import java.awt.Font;
import java.util.Calendar;
import java.util.Date;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpp.GanttChartView;

public class MSProjectGanttChart extends GanttChart {

    private TimeNowThread thread;
    private ProjectFile projectFile;

    public MSProjectGanttChart(ProjectFile projectFile, GanttChartView view) {
        super(MSProjectComponentFactory.getInstance());

        this.projectFile = projectFile;

        // Tables flagged as resource tables get the resource model; every other table gets the
        // task model.
        if (view.getTable().getResourceFlag()) {
            setModel(new MSProjectResourceGanttChartModel(projectFile, view));
        } else {
            setModel(new MSProjectTaskGanttChartModel(projectFile, view));
        }

        getTreeTable().setCellRenderer(Object.class, new MSProjectTreeTableCellRenderer());

        // Row headers display each row's model object.
        getTreeTableRowHeader().setRowHeaderRenderer(Object.class, new DefaultTreeTableRowHeaderRenderer(DefaultTreeTableRowHeaderRenderer.Type.MODEL_OBJECT));

        getLayerContainer().setTimelineObjectRenderer(MSProjectTaskTimelineObject.class, new MSProjectTaskRenderer());

        setPopupVisible(true);
        DefaultPopupRenderer popupRenderer = new DefaultPopupRenderer();
        // The popup title uses a bold variant of the shared font, while the body text keeps the
        // plain one.
        popupRenderer.getTitleLabel().setFont(MSProjectComponentFactory.FONT.deriveFont(Font.BOLD));
        popupRenderer.getTextArea().setFont(MSProjectComponentFactory.FONT);
        // The cast relies on the system layer registered under PopupLayer.class being a
        // PopupLayer.
        PopupLayer popupLayer = (PopupLayer) getLayerContainer().getSystemLayer(PopupLayer.class);
        popupLayer.setPopupRenderer(Object.class, popupRenderer);

        MSProjectColumnModel columnModel = new MSProjectColumnModel(view.getTable());
        setColumnModel(columnModel);
        // The key column position is read from the column model just built and applied after that
        // model is installed.
        setKeyColumnPosition(columnModel.getKeyColumnPosition());

        MSProjectGranularityZoomPolicy dp = new MSProjectGranularityZoomPolicy();

        IPolicyProvider pp = getDateline().getPolicyProvider();
        pp.setPolicy(IZoomPolicy.class, dp);

        resetToPreferredSizes();

        RelationshipLayer rl = (RelationshipLayer) getLayerContainer().getSystemLayer(RelationshipLayer.class);
        rl.setRelationshipRenderer(DefaultRelationship.class, new MSProjectRelationshipRenderer());

        pp = getLayerContainer().getPolicyProvider();
        pp.setPolicy(IRelationshipPolicy.class, new MSProjectRelationshipPolicy());

        updateHorizon(projectFile);
        
    }

    /**
     * Sets the dateline horizon from the project's start and finish dates, scrolls to the start
     * and expands every tree row. Calendar.getInstance() holds the current time, so a missing
     * start date makes the horizon begin now. A missing finish date makes it end two years after
     * the start: a project with only a start date spans exactly two years from that start.
     */
    public void updateHorizon(ProjectFile mpx) {
        Date startDate = mpx.getStartDate();
        Date finishDate = mpx.getFinishDate();

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        if (startDate != null) {
            c1.setTimeInMillis(startDate.getTime());
        }
        if (finishDate != null) {
            c2.setTimeInMillis(finishDate.getTime());
        } else {
            c2.setTimeInMillis(c1.getTimeInMillis());
            c2.add(Calendar.YEAR, 2);
        }

        TimeSpan timeSpan = new TimeSpan(c1, c2);

        getDateline().setTimeSpan(timeSpan);
        // Brings the start of the horizon into view.
        showTime(c1.getTimeInMillis(), false);

        getTreeTable().expandAll();
    }

    public TimeNowThread getTimeNowThread() {
        return thread;
    }

    /**
     * Returns a constant; the frame appends it to its own title whenever the selected chart
     * changes.
     */
    public String getTitle() {
        return "undefined";
    }

    public ProjectFile getProjectFile() {
        return projectFile;
    }
        
}
