/*
 * Removes one relationship from a Gantt chart model as an undoable command. Undo adds the same
 * instance back. Unlike the other commands, its name is a fixed string rather than a Messages
 * lookup.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;

/**
 * A default command class that can be used to delete individual objects of type {@link IRelationship} from a model.
 */
public class DefaultDeleteRelationshipCommand extends AbstractCommand {

    private IRelationship relationship;
    private DefaultGanttChartModel model;

    public DefaultDeleteRelationshipCommand(IRelationship relationship, DefaultGanttChartModel model) {
        super("Delete Relationship");
        if (relationship == null) {
            throw new IllegalArgumentException("relationship can not be NULL");
        }
        if (model == null) {
            throw new IllegalArgumentException("Gantt chart model can not be NULL");
        }
        this.relationship = relationship;
        this.model = model;
    }

    @Override
    public void executeCommand(IProgressMonitor monitor) throws CommandException {
        // Execute and undo are exact inverses on the one stored relationship, so repeated redo and
        // undo add and remove the same object.
        model.removeRelationship(relationship);
    }

    @Override
    public void undoCommand(IProgressMonitor monitor) throws CommandException {
        model.addRelationship(relationship);
    }

    public IRelationship getRelationship() {
        return relationship;
    }

    public DefaultGanttChartModel getModel() {
        return model;
    }

}
