package com.dlsc.emirates.commands;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.ICommandInterceptor;

import javax.swing.JOptionPane;

/**
 * Asks the user whether a relationship drawn between two flights links legs or a route. The
 * command's own guess is the preselected answer; cancelling vetoes the command.
 */
public class LegRouteInterceptor implements ICommandInterceptor<AbstractGanttChart> {

	private static final String LEG = "Leg";
	private static final String ROUTE = "Route";

	@Override
	public boolean intercept(AbstractGanttChart ganttChart, ICommand command) {
		if (!(command instanceof CreateLegOrRouteRelationshipCommand)) {
			// Other commands pass unchanged.
			return true;
		}
		CreateLegOrRouteRelationshipCommand cmd = (CreateLegOrRouteRelationshipCommand) command;

		String[] options = { LEG, ROUTE };
		// With custom options the result is an index into options, or -1 when the dialog is
		// closed. The command's guess is preselected.
		int choice = JOptionPane.showOptionDialog(ganttChart, "Link the flights as legs of one flight or as a route?",
				"Create Relationship", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
				cmd.isLeg() ? LEG : ROUTE);
		// Closing the dialog gives -1 and vetoes the command.
		if (choice < 0) {
			return false;
		}
		// Writes the answer back so createRelationship builds the chosen type.
		cmd.setLeg(options[choice].equals(LEG));
		return true;
	}
}
