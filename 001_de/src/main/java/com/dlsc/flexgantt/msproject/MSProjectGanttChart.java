/*
 * A two-pane Gantt chart set up to show an MPXJ project. The constructor picks the column table
 * and installs project renderers, a popup renderer with a bold title, a granularity zoom policy on
 * the dateline and a relationship policy on the primary layer container. Building the chart loads
 * no data. A caller sets an MSProjectTaskGanttChartModel afterwards, and only then may
 * updateHorizon and restoreViewState run, since both cast the model to that type. updateHorizon
 * fits the dateline to the project dates, and restoreViewState reopens the saved expanded rows.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectColumnModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartNode;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskTimelineObject;
import com.dlsc.flexgantt.msproject.policy.MSProjectGranularityZoomPolicy;
import com.dlsc.flexgantt.msproject.renderer.MSProjectRelationshipRenderer;
import com.dlsc.flexgantt.msproject.renderer.MSProjectTaskRenderer;
import com.dlsc.flexgantt.msproject.renderer.MSProjectTreeTableCellRenderer;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.swing.DualGanttChart;
import com.dlsc.flexgantt.swing.layer.system.DefaultPopupRenderer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;
import com.dlsc.flexgantt.swing.mac.MacTreeTableRowHeaderRenderer;
import com.dlsc.flexgantt.swing.timeline.TimeNowThread;
import com.dlsc.flexgantt.swing.treetable.DefaultTreeTableRowHeaderRenderer;

import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Table;
import net.sf.mpxj.ViewContainer;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mpp.AbstractView;

public class MSProjectGanttChart extends DualGanttChart {

    private TimeNowThread thread;
    private ProjectFile projectFile;

    public MSProjectGanttChart(ProjectFile projectFile, AbstractView view) {
        // Every subcomponent comes from the shared factory, so it already carries the factory's
        // font, colours and policies before this constructor customizes it.
        super(MSProjectComponentFactory.getInstance());

        this.projectFile = projectFile;

        // The view's own table is preferred; without one, the first table in the file whose
        // resource flag is false is used, because a task sheet needs task columns.
        Table table = view.getTable();
        if (table == null) {
            for (Table t : projectFile.getTables()) {
                if (!t.getResourceFlag()) {
                    table = t;
                    break;
                }
            }
            if (table != null && table.getResourceFlag()) {
                throw new IllegalArgumentException("resource tables can not be used for a task sheet");
            }
        }

        getEventline().setVisible(false);

        // The column order, the key column position and the list of columns a user can add all
        // come from the chosen table.
        MSProjectColumnModel colModel = new MSProjectColumnModel(table);
        setColumnModel(colModel);
        setKeyColumnPosition(colModel.getKeyColumnPosition());
        setAvailableColumns(colModel.getAvailableColumns());

        getPrimaryTreeTable().setCellRenderer(Object.class, new MSProjectTreeTableCellRenderer());
        getPrimaryTreeTableRowHeader().setRowHeaderRenderer(Object.class, new MacTreeTableRowHeaderRenderer(DefaultTreeTableRowHeaderRenderer.Type.MODEL_OBJECT));

        getPrimaryLayerContainer().setTimelineObjectRenderer(MSProjectTaskTimelineObject.class, new MSProjectTaskRenderer());

        setPopupVisible(true);

        DefaultPopupRenderer popupRenderer = new DefaultPopupRenderer();
        // Only the popup title is bold; the rest keeps the renderer's default font.
        popupRenderer.getTitleLabel().setFont(popupRenderer.getFont().deriveFont(Font.BOLD));

        PopupLayer popupLayer = getPrimaryLayerContainer().getSystemLayer(PopupLayer.class);
        popupLayer.setPopupRenderer(Object.class, popupRenderer);

        MSProjectGranularityZoomPolicy dp = new MSProjectGranularityZoomPolicy();

        IPolicyProvider pp = getDateline().getPolicyProvider();
        // Registered on the dateline's policy provider, so it governs zooming of the time scale.
        pp.setPolicy(IZoomPolicy.class, dp);

        RelationshipLayer rl = getPrimaryLayerContainer().getSystemLayer(RelationshipLayer.class);
        rl.setRelationshipRenderer(DefaultRelationship.class, new MSProjectRelationshipRenderer());

        pp = getPrimaryLayerContainer().getPolicyProvider();
        pp.setPolicy(IRelationshipPolicy.class, new MSProjectRelationshipPolicy());
    }

    /**
     * Sets the dateline to span the project's start and finish dates, then scrolls to the start. A
     * missing start leaves the current time in c1. A missing finish puts the end two years after
     * the start, so a file that starts on day D and has no finish shows D to D plus two years.
     */
    public void updateHorizon() {
        MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) getModel();
        ProjectFile mpx = model.getProjectFile();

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
        // Scrolls so that the start of the new horizon is in view.
        showTime(c1.getTimeInMillis(), false);
    }

    public TimeNowThread getTimeNowThread() {
        return thread;
    }

    public String getTitle() {
        return "undefined";
    }

    public ProjectFile getProjectFile() {
        return projectFile;
    }

    /**
     * Expands the path to each task whose unique ID the saved view state lists, so rows that were
     * open in the file open again here; a file without view state has every row expanded instead.
     */
    public void restoreViewState() {
        MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) getModel();
        ViewContainer views = projectFile.getViews();
        ViewState viewState = views.getViewState();
        if (viewState != null){
            List<Integer> idList = viewState.getUniqueIdList();
            for (Integer taskID : idList) {
                MSProjectTaskGanttChartNode node = model.getTaskNodeByID(taskID.intValue());
                TreeNode[] path = model.getPathToRoot(node);
                // A null or empty path is skipped rather than expanded.
                if (path != null && path.length > 0){
                    getPrimaryTreeTable().expandPath(new TreePath(path));
                }
            }
        }
        else{
            expandAll();
        }
    }       
}
