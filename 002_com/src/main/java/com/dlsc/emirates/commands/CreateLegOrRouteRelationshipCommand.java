package com.dlsc.emirates.commands;

import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.model.LegRelationship;
import com.dlsc.emirates.model.RouteRelationship;
import com.dlsc.flexgantt.command.layer.DefaultCreateRelationshipCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

/**
 * Links two flights the user connected in the chart, either as legs of one flight or as stations
 * of one route. Flights with the same flight id are taken as legs, others as a route, unless
 * {@link #setLeg(boolean)} decides otherwise before the first execute.
 */
public class CreateLegOrRouteRelationshipCommand extends DefaultCreateRelationshipCommand {

	private boolean leg;

	public CreateLegOrRouteRelationshipCommand(TimelineObjectPath sourcePath, TimelineObjectPath targetPath,
			RelationshipType type, DefaultGanttChartModel model) {
		super(sourcePath, targetPath, type, model);
		setName("Create Leg or Route");

		// Both ends must be flights; other timeline objects fail the cast.
		ROW source = ((FlightTimelineObject) sourcePath.getTimelineObject()).getUserObject();
		ROW target = ((FlightTimelineObject) targetPath.getTimelineObject()).getUserObject();
		// A null flight id on either side gives a route.
		leg = source.getFLIGHTID() != null && source.getFLIGHTID().equals(target.getFLIGHTID());
	}

	/**
	 * Whether the flights become legs of one flight (true) or parts of one route (false).
	 */
	public boolean isLeg() {
		return leg;
	}

	/**
	 * Takes effect only if set before createRelationship reads the flag.
	 */
	public void setLeg(boolean leg) {
		this.leg = leg;
	}

	@Override
	protected IRelationship createRelationship(TimelineObjectPath sourcePath, TimelineObjectPath targetPath) {
		if (leg) {
			return new LegRelationship(sourcePath, targetPath);
		}
		return new RouteRelationship(sourcePath, targetPath);
	}
}
