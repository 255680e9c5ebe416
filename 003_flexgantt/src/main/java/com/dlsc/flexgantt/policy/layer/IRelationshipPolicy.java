package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

import java.util.Collection;

/**
 * This policy is used to determine whether and how relationships may be
 * created and deleted.
 */
public interface IRelationshipPolicy extends IPolicy {

	/**
	 * 
	 * Returns whether a relationship may start from the provided path.
	 * 
	 * @param tsp
	 *            the path in question
	 * @param chartModel
	 *            the gantt model
	 * 
	 * @return true if TimelineObjectPath may be a source of a relationship
	 */
	boolean isRelationshipSource(TimelineObjectPath tsp, IGanttChartModel chartModel);

	/**
	 * 
	 * Returns whether a relationship may end at the provided node.
	 * 
	 * @param source
	 *            the start node of the relationship
	 * @param target
	 *            the end node of the relationship
	 * @param chartModel
	 *            the gantt model
	 * @return true if the provided end is a valid end of a relationship for the
	 *         given start
	 */
	boolean isRelationshipTarget(TimelineObjectPath source, TimelineObjectPath target, IGanttChartModel chartModel);

	/**
	 * Returns an array of <code>RelationshipType</code> objects that are
	 * supported by the Gantt chart for the given start point of a relationship.
	 * 
	 * @param source
	 *            the start node of the relationship
	 * @param chartModel
	 *            the gantt model
	 * 
	 * @return an array of relationship types
	 */
	RelationshipType[] getSupportedRelationshipTypes(TimelineObjectPath source, IGanttChartModel chartModel);

	/**
	 * Node-based check whether a relationship should be deletable
	 * @param cnn the relationship
	 * @param chartModel the gantt model
	 * @return true, if the relationship may be deleted
	 */
	boolean isDeletable(IRelationship cnn, IGanttChartModel chartModel);
	
	/**
	 * Returns the command that creates a relationship of the given type
	 * between the source and the target.
	 * @param source the start node of the relationship
	 * @param target the end node of the relationship
	 * @param type the type of the relationship
	 * @param chartModel the gantt model
	 * @return the command creating the relationship
	 */
	ICommand getCreateRelationshipCommand(TimelineObjectPath source, TimelineObjectPath target, RelationshipType type, IGanttChartModel chartModel);
	
	/**
	 * Returns the command that deletes the given relationships.
	 * @param relationships the relationships to delete
	 * @param chartModel the gantt model
	 * @return the command deleting the relationships
	 */
	ICommand getDeleteRelationshipsCommand(Collection<IRelationship> relationships, IGanttChartModel chartModel);

}
