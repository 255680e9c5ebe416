/*
 * Supplies create-node commands for the MS Project Gantt tree table. The node and model are
 * checked against the MS Project types, then passed with the key and values to
 * MSProjectNodeCreateCommand, which adds an MPXJ subtask under the node's task and returns its
 * node.
 */
package com.dlsc.flexgantt.msproject.policy;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartNode;
import com.dlsc.flexgantt.policy.treetable.DefaultNodeEditPolicy;

/**
 * Edit policy for nodes
 */
public class MSProjectNodeEditPolicy
extends DefaultNodeEditPolicy
{
    // 
    // Typed hierarchical functionality
    //
    
    @Override
    public ICommand getCreateNodeCommand(Object node, ITreeTableModel model, 
    		Object key, Object[] values)
    {
        assertClass("getCreateNodeCommand", "node", MSProjectTaskGanttChartNode.class, node);
        assertClass("getCreateNodeCommand", "model", MSProjectTaskGanttChartModel.class, model);
        return new MSProjectNodeCreateCommand((MSProjectTaskGanttChartNode) node, 
        		(MSProjectTaskGanttChartModel) model, key, values);
    }
}
