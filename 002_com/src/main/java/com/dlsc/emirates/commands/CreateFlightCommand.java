package com.dlsc.emirates.commands;

import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.model.ModelFactory;
import com.dlsc.emirates.model.TailGroupGanttChartNode;
import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.ILayer;

import java.util.Date;

import javax.swing.tree.TreePath;

/**
 * Creates a new flight on the aircraft of the given row, departing at the given time. The flight
 * gets a new flight number, the aircraft's type and the service type of the aircraft's first
 * flight unless {@link #setServiceType(String)} chooses another one. It departs from where the
 * aircraft's previous flight arrives and flies back there.
 */
public class CreateFlightCommand extends AbstractCommand {

	/**
	 * Scheduled duration of a new flight.
	 */
	public static final long DURATION = 2 * 60 * 60 * 1000L;

	/**
	 * Shared by all commands and guarded by the class lock, so numbers are not repeated within a
	 * run.
	 */
	private static int flightCount;

	private ModelFactory modelFactory;
	private TreePath treePath;
	private long time;
	private String serviceType;
	/**
	 * Kept after the first execute so undo removes, and redo adds back, the same flight in the
	 * same layer.
	 */
	private FlightTimelineObject flight;
	private ILayer layer;

	public CreateFlightCommand(ModelFactory modelFactory, TreePath treePath, long time) {
		super("Create Flight");
		this.modelFactory = modelFactory;
		this.treePath = treePath;
		this.time = time;
		// The default service type is read from the aircraft's own row; other rows leave it null.
		Object node = treePath.getLastPathComponent();
		if (node instanceof AircraftGanttChartNode) {
			serviceType = ((AircraftGanttChartNode) node).getTypedUserObject().getSERVICETYPE();
		}
	}

	public ModelFactory getModelFactory() {
		return modelFactory;
	}

	/**
	 * The aircraft row the flight is created on, or null when the row is no aircraft.
	 */
	public AircraftGanttChartNode getAircraftNode() {
		Object node = treePath.getLastPathComponent();
		if (node instanceof AircraftGanttChartNode) {
			return (AircraftGanttChartNode) node;
		}
		return null;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		AircraftGanttChartNode aircraft = getAircraftNode();
		if (aircraft == null) {
			throw new CommandException(new IllegalStateException("flights can only be created on an aircraft"));
		}
		// the flight is made on the first execute, redo adds the same flight again
		if (flight == null) {
			// The service type must be a key of the layer map, or the command fails before
			// anything is added.
			layer = modelFactory.getLayerMap().get(serviceType);
			if (layer == null) {
				throw new CommandException(new IllegalStateException("unknown service type " + serviceType));
			}
			flight = new FlightTimelineObject(createRow(aircraft));
			// DURATION is 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours.
			flight.setTimeSpan(new TimeSpan(time, time + DURATION));
		}
		// Runs on every execute, while the flight itself is created only once.
		modelFactory.getFleetModel().addTimelineObject(aircraft, layer, flight);
		updateUsageProfile(aircraft);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		AircraftGanttChartNode aircraft = getAircraftNode();
		// Only valid after an execute; before it layer and flight are still null.
		modelFactory.getFleetModel().removeTimelineObject(aircraft, layer, flight);
		updateUsageProfile(aircraft);
	}

	private void updateUsageProfile(AircraftGanttChartNode aircraft) {
		// Only tail group parents keep a usage profile; other parents are left alone.
		if (aircraft.getParent() instanceof TailGroupGanttChartNode) {
			((TailGroupGanttChartNode) aircraft.getParent()).updateUsageProfile(modelFactory.getHorizon());
		}
	}

	private ROW createRow(AircraftGanttChartNode aircraft) {
		ROW plane = aircraft.getTypedUserObject();

		// the station the aircraft is at when the new flight departs
		String station = plane.getDEPARTURESTATION();
		// Takes the flight with the latest arrival at or before the new departure; flights
		// arriving later are ignored. Without one, the aircraft's departure station is used.
		long latestArrival = Long.MIN_VALUE;
		for (FlightTimelineObject f : aircraft.getTimelineObjects()) {
			long arrival = f.getTimeSpan().getEndTime();
			if (arrival <= time && arrival > latestArrival) {
				latestArrival = arrival;
				station = f.getUserObject().getARRIVALSTATION();
			}
		}

		Date departure = new Date(time);
		Date arrival = new Date(time + DURATION);
		String flightNo;
		// Keeps the increment atomic when commands build rows on several threads.
		synchronized (CreateFlightCommand.class) {
			flightNo = "NEW" + (++flightCount);
		}

		ROW row = new ROW();
		row.setResource(plane.getResource());
		row.setACTYPE(plane.getACTYPE());
		row.setAIRLINECODE(plane.getAIRLINECODE());
		row.setFLIGHTNO(flightNo);
		// Flight number, flight id and route id are the same new value, so no loaded flight shares
		// the new flight's id.
		row.setFLIGHTID(flightNo);
		row.setROUTEID(flightNo);
		row.setLEGSEQNO((short) 1);
		row.setSERVICETYPE(serviceType);
		row.setFLTTYPE(plane.getFLTTYPE());
		row.setDEPARTURESTATION(station);
		// Arrival equals departure station: the flight returns where it started.
		row.setARRIVALSTATION(station);
		// The shared formats are used under the dateFormat lock, timeFormat included. The time
		// text must be digits fitting a short.
		synchronized (ModelFactory.dateFormat) {
			row.setFLIGHTDATE(ModelFactory.dateFormat.format(departure));
			row.setORIGINDATE(ModelFactory.dateFormat.format(departure));
			row.setARRIVALDATE(ModelFactory.dateFormat.format(arrival));
			row.setSTANDARDDEPTIME(Short.parseShort(ModelFactory.timeFormat.format(departure)));
			row.setSTANDARDARRIVALTIME(Short.parseShort(ModelFactory.timeFormat.format(arrival)));
		}
		return row;
	}
}
