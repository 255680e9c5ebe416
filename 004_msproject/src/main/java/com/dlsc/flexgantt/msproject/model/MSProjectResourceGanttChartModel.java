/*
 * Builds the resource Gantt model. Its root has no resource and the key "ROOT". Each named
 * resource becomes one child node.
 */
package com.dlsc.flexgantt.msproject.model;

import java.util.List;
import java.util.logging.Logger;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.mpp.GanttChartView;

/**
 * Resource model: one top-level node per named resource, each holding copies of the nodes of its
 * assigned tasks.
 */
public class MSProjectResourceGanttChartModel
    extends MSProjectAbstractGanttChartModel
{
    private static final Logger LOGGER = Logger.getLogger(MSProjectResourceGanttChartModel.class.getName());

    public MSProjectResourceGanttChartModel(ProjectFile file, GanttChartView view)
    {
        super(file, view);
        init();
    }

    /**
     * Runs after the superclass constructor, which has already registered the layer.
     */
    private void init()
    {
        MSProjectResourceGanttChartNode root = new MSProjectResourceGanttChartNode(null);
        root.setKey("ROOT");

        ProjectFile file = getProjectFile();

        List<Resource> resources = file.getAllResources();
        for (Resource res : resources) {
            // A resource without a name gets no row.
            if (res.getName() == null) {
                continue;
            }
            root.add(new MSProjectResourceGanttChartNode(res));
        }
        
        // The root is installed only after all resource nodes are attached.
        setRoot(root);
    }

}
