/*
 * Adds a layer to a DefaultGanttChartModel as an undoable command, and undo removes that same
 * layer again.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.util.Messages;

public class DefaultAddLayerCommand extends AbstractCommand {

	private ILayer layer;
	private DefaultGanttChartModel model;

	public DefaultAddLayerCommand(ILayer layer, DefaultGanttChartModel model) {
		super(Messages.getString("DefaultAddLayerCommand.NAME"));
		if (layer == null) {
			throw new IllegalArgumentException("layer can not be NULL");
		}
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}
		this.layer = layer;
		this.model = model;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		// Execute and undo keep no state of their own, so repeated execute/undo pairs just add and
		// remove the one stored layer.
		model.addLayer(layer);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		model.removeLayer(layer);
	}

	/**
	 * @return the layer
	 */
	public ILayer getLayer() {
		return layer;
	}

	

	/**
	 * Returns the model reference this command works on.
	 */
	public IGanttChartModel getModel() {
		// Exposes the model only through the IGanttChartModel interface, although the command
		// itself needs the DefaultGanttChartModel mutators addLayer and removeLayer.
		return model;
	}
}
