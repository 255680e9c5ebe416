/*
 * Base for the task and resource Gantt models. It holds the ProjectFile and the Gantt chart view
 * it was built from, and it registers the one shared layer that all timeline objects are placed
 * on.
 */
package com.dlsc.flexgantt.msproject.model;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.Layer;

import java.util.logging.Logger;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpp.GanttChartView;

public abstract class MSProjectAbstractGanttChartModel
    extends DefaultGanttChartModel
{
    private static final Logger LOGGER = Logger.getLogger(MSProjectAbstractGanttChartModel.class.getName());

    private GanttChartView view;

    private ProjectFile projectFile;

    /**
     * This is the only layer we have in this model.
     */
    public static final Layer BASIC_LAYER = new Layer("Basic");

    public MSProjectAbstractGanttChartModel(ProjectFile projectFile, GanttChartView view)
    {
        // No root is passed up; each subclass calls setRoot in its own init after this constructor
        // has finished.
        super(null);
        this.view = view;
        this.projectFile = projectFile;
        init();
    }

    public GanttChartView getView()
    {
        return view;
    }

    public ProjectFile getProjectFile()
    {
        return projectFile;
    }

    private void init()
    {
        // BASIC_LAYER is static, so every model adds the same Layer object, and a feature switched
        // on for one model shows in all of them.
        addLayer(BASIC_LAYER);
    }

}
