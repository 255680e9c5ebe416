package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * An interface that is used to access layer dependent edit information.
 * 
 * 
 */
public interface IEditLayerPolicy extends IPolicy {

    /**
     * Both methods return a command instead of changing the model, so adding and removing a layer
     * goes through the command mechanism.
     */
    ICommand getAddLayerCommand(ILayer layer, IGanttChartModel model);

    ICommand getRemoveLayerCommand(ILayer layer, IGanttChartModel model);

}
