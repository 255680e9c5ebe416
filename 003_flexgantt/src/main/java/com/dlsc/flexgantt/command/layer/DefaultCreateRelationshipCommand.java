/*
 * Adds one relationship between two timeline object paths to a Gantt chart model as an undoable
 * command. Unlike the constraint command, the relationship is not built in the constructor. It is
 * built lazily on the first execute through the overridable createRelationship and then cached.
 * Every later execute re-adds the cached instance and undo removes it.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.util.Messages;

/**
 * A default command class that can be used to create new objects from type {@link IRelationship} in a model.
 *
 */
public class DefaultCreateRelationshipCommand extends AbstractCommand {

    /**
     * Null until the first execute, so getRelationship returns null before then.
     */
    private IRelationship relationship;
    private RelationshipType type;
    private TimelineObjectPath sourcePath;
    private TimelineObjectPath targetPath;
    private DefaultGanttChartModel model;

    public DefaultCreateRelationshipCommand(TimelineObjectPath sourcePath, TimelineObjectPath targetPath, RelationshipType type, DefaultGanttChartModel model) {
        super(Messages.getString("DefaulCreateRelationshipCommand.NAME"));
        if (sourcePath == null) throw new IllegalArgumentException("source path can not be NULL");
        if (targetPath == null) throw new IllegalArgumentException("target path can not be NULL");
        if (model == null) throw new IllegalArgumentException("model can not be NULL");
        if (type == null) throw new IllegalArgumentException("type can not be NULL");
        this.model = model;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.type = type;
    }

    @Override
    public void executeCommand(IProgressMonitor monitor) throws CommandException {
        // Creating the relationship only once means redo after undo re-adds the same object the
        // model held before, not a new equal one.
        if (relationship == null) {
            relationship = createRelationship(sourcePath, targetPath);
        }
        model.addRelationship(relationship);
    }

    @Override
    public void undoCommand(IProgressMonitor monitor) throws CommandException {
        model.removeRelationship(relationship);
    }

    public DefaultGanttChartModel getModel() {
        return model;
    }

    public IRelationship getRelationship() {
        return relationship;
    }

    public RelationshipType getRelationshipType() {
        return type;
    }

    public TimelineObjectPath getSourcePath() {
        return sourcePath;
    }

    public TimelineObjectPath getTargetPath() {
        return targetPath;
    }

    /**
     * Called from execute rather than the constructor, so a subclass override can use subclass
     * fields. By default it builds a DefaultRelationship with the stored type.
     */
    protected IRelationship createRelationship(TimelineObjectPath sourcePath, TimelineObjectPath targetPath) {
        return new DefaultRelationship<>(sourcePath, targetPath, type);
    }

}
