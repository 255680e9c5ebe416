/*
 * Returns commands that add a layer to the chart model or remove one from it, each requiring the
 * default chart model class because the commands are built on it.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultAddLayerCommand;
import com.dlsc.flexgantt.command.layer.DefaultRemoveLayerCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.policy.AbstractPolicy;

public class DefaultEditLayerPolicy extends AbstractPolicy implements IEditLayerPolicy {
	
	@Override
	public ICommand getAddLayerCommand(ILayer layer, IGanttChartModel model) {
		// The type is checked before the cast below; a new command object is made on each call.
		assertClass("getAddLayerCommand", "model", DefaultGanttChartModel.class, model);
		return new DefaultAddLayerCommand(layer, (DefaultGanttChartModel)model);
	}
	
	@Override
	public ICommand getRemoveLayerCommand(ILayer layer, IGanttChartModel model) {
		// Mirrors the add case: same type check, and the layer is passed through unchecked.
		assertClass("getRemoveLayerCommand", "model", DefaultGanttChartModel.class, model);
		return new DefaultRemoveLayerCommand(layer, (DefaultGanttChartModel)model);
	}

}
