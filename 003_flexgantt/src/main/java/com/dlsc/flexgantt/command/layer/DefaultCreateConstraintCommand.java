/*
 * Adds one scheduling constraint between two timeline object paths to a Gantt chart model as an
 * undoable command. The constraint instance is built once, in the constructor, by the overridable
 * createConstraint. Execute adds that same instance to the model and undo removes it, so a redo
 * re-adds the identical object.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.scheduling.IConstraint;
import com.dlsc.flexgantt.model.scheduling.TimeGranularityConstraint;
import com.dlsc.flexgantt.util.Messages;

/**
 * A default command class that can be used to create new objects from type {@link IConstraint} in a model.
 */
public class DefaultCreateConstraintCommand extends AbstractCommand {

    private IConstraint constraint;
    private RelationshipType type;
    private TimelineObjectPath sourcePath;
    private TimelineObjectPath targetPath;
    private DefaultGanttChartModel model;

    public DefaultCreateConstraintCommand(TimelineObjectPath sourcePath, TimelineObjectPath targetPath, RelationshipType type, DefaultGanttChartModel model) {
        super(Messages.getString("DefaulCreateConstraintCommand.NAME"));
        if (sourcePath == null) throw new IllegalArgumentException("source path can not be NULL");
        if (targetPath == null) throw new IllegalArgumentException("target path can not be NULL");
        if (model == null) throw new IllegalArgumentException("model can not be NULL");
        if (type == null) throw new IllegalArgumentException("type can not be NULL");
        this.model = model;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        // The type must be assigned before the next line, because the default createConstraint
        // reads this field.
        this.type = type;
        // An override of createConstraint runs inside this constructor, before any subclass fields
        // are assigned. It can rely only on its arguments and on the fields set above.
        this.constraint = createConstraint(sourcePath, targetPath);
    }

    @Override
    public void executeCommand(IProgressMonitor monitor) throws CommandException {
        model.addRelationship(constraint);
    }

    @Override
    public void undoCommand(IProgressMonitor monitor) throws CommandException {
        model.removeRelationship(constraint);
    }

    public DefaultGanttChartModel getModel() {
        return model;
    }

    public IConstraint getConstraint() {
        return constraint;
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
     * By default this builds a TimeGranularityConstraint from the two paths and the stored
     * relationship type. Subclasses may return another IConstraint, which is then the instance
     * added and removed.
     */
    protected IConstraint createConstraint(TimelineObjectPath sourcePath, TimelineObjectPath targetPath) {
        return new TimeGranularityConstraint<>(sourcePath, targetPath, type);
    }

}
