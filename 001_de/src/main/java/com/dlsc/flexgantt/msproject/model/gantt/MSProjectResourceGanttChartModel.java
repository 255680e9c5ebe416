/*
 * Builds a Gantt model with one row per named resource, each holding copies of the task nodes
 * assigned to it. The copies are taken from a given task model, which must already be built
 * because its node cache supplies them. The constructor picks the first resource table, then
 * init() builds the tree under a root that has no resource.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import java.util.List;
import java.util.logging.Logger;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Table;

public class MSProjectResourceGanttChartModel
    extends MSProjectAbstractGanttChartModel
{
    private static final Logger LOGGER = Logger
            .getLogger(MSProjectResourceGanttChartModel.class.getName());

    private Table table;
    private MSProjectTaskGanttChartModel taskModel;

    public MSProjectResourceGanttChartModel(ProjectFile file, MSProjectTaskGanttChartModel taskModel)
    {
        super(file);
        this.taskModel = taskModel;
        
        // Keeps the first table flagged as a resource table and skips task tables.
        for (Table table : file.getTables())
        {
            if (table.getResourceFlag())
            {
                this.table = table;
                break;
            }
        }

        if (!table.getResourceFlag())
            throw new IllegalArgumentException(
                    "task tables can not be used for a task sheet");

        init();
    }

    private void init()
    {
        // Root has no resource; the task nodes under the resources are copies of the task
        // model's nodes, which stay in the task model's tree.
        MSProjectResourceGanttChartNode root = new MSProjectResourceGanttChartNode(null, taskModel);
        root.setKey("ROOT");

        ProjectFile file = getProjectFile();
        List<Resource> resources = file.getResources();

        for (Resource res : resources)
        {
            // Resources with no name are left out of the tree.
            if (res.getName() != null)
                root.add(new MSProjectResourceGanttChartNode(res, taskModel));
        }

        setRoot(root);

    }
}
