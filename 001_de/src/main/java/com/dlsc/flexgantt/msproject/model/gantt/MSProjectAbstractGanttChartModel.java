/*
 * Base for the task and resource Gantt models. It keeps the loaded project file and registers the
 * shared static BASIC_LAYER on each new model.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.Layer;

import java.util.logging.Logger;

import net.sf.mpxj.ProjectFile;

public abstract class MSProjectAbstractGanttChartModel
    extends DefaultGanttChartModel
{
    private static final Logger LOGGER = Logger
            .getLogger(MSProjectAbstractGanttChartModel.class
                    .getName());
    private ProjectFile projectFile;

    public final static Layer BASIC_LAYER = new Layer("Basic");

    public MSProjectAbstractGanttChartModel(ProjectFile projectFile)
    {
        // Starts with no root; both subclasses call setRoot once their trees are built.
        super(null);
        this.projectFile = projectFile;

        init();
    }
    
    public ProjectFile getProjectFile()
    {
        return projectFile;
    }

    /**
     * This is private, so a subclass's own private init() does not replace it; this one runs
     * before the subclass constructor body.
     */
    private void init()
    {
        addLayer(BASIC_LAYER);
    }
}
