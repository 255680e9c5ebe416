package com.dlsc.emirates.commands;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.ICommandInterceptor;

import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;

/**
 * Lets the user choose the service type of a flight about to be created, out of the service types
 * of the loaded flights. Creating a flight on a row that is no aircraft, or cancelling the choice,
 * vetoes the command.
 */
public class ServiceTypeInterceptor implements ICommandInterceptor<AbstractGanttChart> {

	@Override
	public boolean intercept(AbstractGanttChart ganttChart, ICommand command) {
		if (!(command instanceof CreateFlightCommand)) {
			return true;
		}
		CreateFlightCommand cmd = (CreateFlightCommand) command;

		// Checked before the dialog, since executing on such a row would only fail.
		if (cmd.getAircraftNode() == null) {
			JOptionPane.showMessageDialog(ganttChart, "Flights can only be created on an aircraft.",
					"Create Flight", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// A TreeSet lists the service types in alphabetical order.
		Set<String> serviceTypes = new TreeSet<String>(cmd.getModelFactory().getLayerMap().keySet());
		Object choice = JOptionPane.showInputDialog(ganttChart, "Service type of the new flight:", "Create Flight",
				JOptionPane.QUESTION_MESSAGE, null, serviceTypes.toArray(), cmd.getServiceType());
		// null means the dialog was cancelled or closed.
		if (choice == null) {
			return false;
		}
		// The choice is always one of the listed strings.
		cmd.setServiceType((String) choice);
		return true;
	}
}
