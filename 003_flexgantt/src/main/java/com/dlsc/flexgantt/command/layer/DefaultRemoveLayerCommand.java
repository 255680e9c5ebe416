/*
 * Removes one layer from a Gantt chart model as an undoable command. executeCommand calls
 * removeLayer and undoCommand calls addLayer, both with the layer and model fixed at construction.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.util.Messages;

public class DefaultRemoveLayerCommand extends AbstractCommand {

	private ILayer layer;
	private DefaultGanttChartModel model;

	/**
	 * Null layer or model is rejected here with IllegalArgumentException, so both execute and undo
	 * can use the fields without checks.
	 */
	public DefaultRemoveLayerCommand(ILayer layer, DefaultGanttChartModel model) {
		super(Messages.getString("DefaultRemoveLayerCommand.NAME"));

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
	public void executeCommand(IProgressMonitor monitor)
			throws CommandException {
		model.removeLayer(layer);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		// Undo re-adds the very layer instance that execute removed.
		model.addLayer(layer);
	}

	public ILayer getLayer() {
		return layer;
	}

	/**
	 * The model is held as DefaultGanttChartModel but exposed only through the IGanttChartModel
	 * interface.
	 */
	public IGanttChartModel getModel() {
		return model;
	}

}
