/*
 * Supplies the constraint layer's relationship command by building a constraint-creation command
 * from a source path, a target path, a relationship type and the chart model.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultCreateConstraintCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

/**
 * The default relationship policy for the constraint layer. Provides the command to create
 * constraints in the model.
 */
public class DefaultConstraintPolicy extends DefaultRelationshipPolicy {
	
	
	@Override
	public ICommand getCreateRelationshipCommand(TimelineObjectPath sourcePath,	TimelineObjectPath targetPath, RelationshipType type, IGanttChartModel model) {
		// The command's constructor takes the default chart model class, so the model is
		// type-checked here before the cast on the next line; each call returns a new command.
		assertClass("getRelationshipCommand", "model", DefaultGanttChartModel.class, model);
		return new DefaultCreateConstraintCommand(sourcePath, targetPath, type, (DefaultGanttChartModel)model);
	}
	
}
