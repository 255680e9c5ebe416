/*
 * Builds the Gantt chart models for a flight schedule read from an XML stream of ROW records. The
 * constructor unmarshals the stream, and a JAXB listener turns each ROW into a
 * FlightTimelineObject placed on an aircraft node under a tail group and on a layer per service
 * type, while widening a running horizon that is stored once the ROWDATA root finishes. The
 * constructor then links consecutive rows of each flight ID and route ID, computes usage profiles
 * and overlap lines, and builds yearly and quarterly pages from the horizon. Once built, the
 * factory listens to the fleet model and recomputes a tail group's usage when one of its flights
 * changes.
 */
package com.dlsc.emirates.model;

import static com.dlsc.flexgantt.model.TimeSpan.UNDEFINED;
import static com.dlsc.flexgantt.model.dateline.TimeGranularity.DAY_SHORT;
import static com.dlsc.flexgantt.model.dateline.TimeGranularity.QUARTER_YEAR;
import static com.dlsc.flexgantt.model.dateline.TimeGranularity.YEAR;

import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.emirates.generated.flights.ROWDATA;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.model.gantt.Spreadsheet;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.paging.DefaultPagingModel;
import com.dlsc.flexgantt.model.paging.Page;
import com.opencsv.CSVWriter;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class ModelFactory implements IGanttChartModelListener {

	/**
	 * Shared by every instance; the date format reads the ORIGINDATE and ARRIVALDATE strings and
	 * the time format reads zero-padded HHmm times.
	 */
	public static final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	public static final DateFormat timeFormat = new SimpleDateFormat("HHmm");

	/**
	 * Scratch calendars reused by createCompleteDate; the Date it returns is a fresh object from
	 * getTime, so callers do not see later changes to these calendars.
	 */
	private static final Calendar dateCalendar = Calendar.getInstance();
	private static final Calendar timeCalendar = Calendar.getInstance();

	/**
	 * Added only to the fleet model, together with SPREADSHEET, after the service type layers.
	 */
	public static final Layer USAGE_LAYER = new Layer("Usage");

	public static final ISpreadsheet SPREADSHEET = new Spreadsheet("Usage", DAY_SHORT, 40, Integer.class);
	
	/**
	 * Keyed by the raw service type string, while the layer itself carries a prefixed display
	 * name.
	 */
	private Map<String, ILayer> layerMap;
	/**
	 * Tail group name to its node; each node here is a direct child of the fleet model's root.
	 */
	private Map<String, TailGroupGanttChartNode> primaryTailGroupMap;
	/**
	 * Resource name to its aircraft node, one node per distinct resource.
	 */
	private Map<String, AircraftGanttChartNode> aircraftNodeMap;
	/**
	 * Every accepted row mapped to its timeline object; its size is the reported flight count.
	 */
	private Map<ROW, FlightTimelineObject> flightMap;
	/**
	 * Flight number to the paths of all its flights, so a lookup by number can locate each one in
	 * the chart.
	 */
	private Map<String, List<TimelineObjectPath<FlightTimelineObject>>> flightByNumberMap;
	/**
	 * Rows grouped by flight ID and by route ID in unmarshalling order; they are only needed to
	 * build relationships and are cleared at the end of the constructor.
	 */
	private Map<String, List<ROW>> legsMap;
	private Map<String, List<ROW>> routeMap;

	private Set<String> serviceTypeSet;
	private Set<String> aircarftTypeSet;

	/**
	 * Union of every accepted flight's span, stored when the root element finishes unmarshalling.
	 */
	private ITimeSpan horizon;

	private DefaultGanttChartModel<AircraftGanttChartNode, FlightTimelineObject> fleetModel;
	private DefaultGanttChartModel<AircraftGanttChartNode, FlightTimelineObject> alternativeAircraftModel;

	private DefaultPagingModel pagingModel;

	public ModelFactory(InputStream stream, final IProgressMonitor monitor) throws JAXBException {

		pagingModel = new DefaultPagingModel();
		layerMap = new HashMap<String, ILayer>();
		aircraftNodeMap = new HashMap<String, AircraftGanttChartNode>();
		primaryTailGroupMap = new HashMap<String, TailGroupGanttChartNode>();
		flightMap = new HashMap<ROW, FlightTimelineObject>();
		flightByNumberMap = new HashMap<String, List<TimelineObjectPath<FlightTimelineObject>>>();
		legsMap = new HashMap<String, List<ROW>>();
		routeMap = new HashMap<String, List<ROW>>();
		serviceTypeSet = new HashSet<String>();
		aircarftTypeSet = new HashSet<String>();

		// Both models start with a node built from a null row as root; tail groups are only
		// attached to the fleet model's root.
		fleetModel = new DefaultGanttChartModel<AircraftGanttChartNode, FlightTimelineObject>(new AircraftGanttChartNode(null));
		alternativeAircraftModel = new DefaultGanttChartModel<AircraftGanttChartNode, FlightTimelineObject>(new AircraftGanttChartNode(null));
		
		JAXBContext context = JAXBContext.newInstance(ROWDATA.class);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		unmarshaller.setListener(new Unmarshaller.Listener() {

			// Running union, starting from UNDEFINED; rows whose span is null leave it unchanged.
			private ITimeSpan horizon = UNDEFINED;

			@Override
			public void afterUnmarshal(Object target, Object parent) {
				if (target instanceof ROW) {
					ROW row = (ROW) target;
					ITimeSpan flightTimeSpan = createFlight(row);
					if (flightTimeSpan != null) {
						horizon = horizon.union(flightTimeSpan);
					}
					// Progress advances once per ROW, whether or not the row became a flight.
					monitor.worked(1);
				} else if (target instanceof ROWDATA) {
					setHorizon(horizon);
				}
			}
		});
		
		monitor.setTaskName("Unmarshalling XML file");
		unmarshaller.unmarshal(stream);

		// These steps read the maps filled during unmarshalling, and usage profiles and pages also
		// need the horizon, so they must follow unmarshal.
		createLegRelationships();
		createRouteRelationships();
		createUsageProfiles(monitor);
		createLineInfo(monitor);
		createPagingModel(monitor);

		// Every service type layer goes to both models; the usage layer and spreadsheet below go
		// to the fleet model only.
		for (ILayer layer : layerMap.values()) {
			fleetModel.addLayer(layer);
			alternativeAircraftModel.addLayer(layer);
		}

		fleetModel.addLayer(USAGE_LAYER);
		fleetModel.addSpreadsheet(SPREADSHEET);

		for (String serviceType : serviceTypeSet) {
			System.out.println("service type: " + serviceType);
		}

		for (String acType : aircarftTypeSet) {
			System.out.println("AC type: " + acType);
		}

	// The grouping lists are no longer needed once the relationships exist.
	legsMap.clear();
	routeMap.clear();
	
		// Registered last, so building the model triggers no usage recomputation.
		fleetModel.addGanttChartModelListener(this);
	}

	public Map<String, ILayer> getLayerMap() {
		return layerMap;
	}

	public DefaultPagingModel getPagingModel() {
		return pagingModel;
	}

	/**
	 * Adds a page per calendar year and per quarter covering the horizon, but only when the
	 * horizon spans more than one year; otherwise no pages are added.
	 */
	private void createPagingModel(IProgressMonitor monitor) {
		monitor.beginTask("Creating Paging Model", 1);

		Calendar s = Calendar.getInstance();
		s.setTimeInMillis(horizon.getStartTime());
		Calendar e = Calendar.getInstance();
		e.setTimeInMillis(horizon.getEndTime());

		// The loop counts are measured from the start of the horizon's year, so the first page
		// begins on that year's start rather than at the first flight.
		double years = YEAR.getDelta(s, e);
		Calendar yearStart = (Calendar)s.clone();
		YEAR.adjustCalendar(yearStart);
		double alignedYears = YEAR.getDelta(yearStart, e);
		double quarters = QUARTER_YEAR.getDelta(yearStart, e);

		Page page = new Page(new TimeSpan(s, e), "All");

		if( years > 1 ) {			
			Calendar c1 = (Calendar)s.clone();
			YEAR.adjustCalendar(c1);
			Calendar c2 = (Calendar)s.clone();
			YEAR.adjustCalendar(c2);
			// The int counter is compared to a double, so a fractional count is rounded up: a
			// delta of 2.5 yields pages for three years. c2 is moved one year ahead of c1 before
			// the span is built, then c1 catches up.
			for( int i = 0; i < alignedYears; i++ ) {			
				YEAR.increment(c2);
				ITimeSpan span = new TimeSpan(c1, c2);
				page = new Page(span, "Year " + c1.get(Calendar.YEAR));
				YEAR.increment(c1) ;
				pagingModel.addPage(page);
			}
			
			c1 = (Calendar)s.clone();
			YEAR.adjustCalendar(c1);
			// A year start is also a quarter start, so the quarter pages begin with the first
			// quarter and i % 4 + 1 labels them Q1 to Q4 in turn; the fifth page (i = 4) is Q1
			// again.
			QUARTER_YEAR.adjustCalendar(c1);
			c2 = (Calendar)s.clone();
			YEAR.adjustCalendar(c2);
			QUARTER_YEAR.adjustCalendar(c2);
			for( int i = 0; i < quarters; i++ ) {			
				QUARTER_YEAR.increment(c2);
				ITimeSpan span = new TimeSpan(c1, c2);
				page = new Page(span, "Year " + c1.get(Calendar.YEAR) + " (Q" + ((i % 4) +1) + ")");
				QUARTER_YEAR.increment(c1);
				pagingModel.addPage(page);
			}
		}
		
		monitor.worked(1);
	}

	/**
	 * Returns null for a flight number that no accepted row carried.
	 */
	public List<TimelineObjectPath<FlightTimelineObject>> getFlightsByFlightNo(String flightNo) {
		return flightByNumberMap.get(flightNo);
	}

	public AircraftGanttChartNode getAircraftNodeForFlight(FlightTimelineObject tlo) {
		return aircraftNodeMap.get(tlo.getUserObject().getResource());
	}

	/**
	 * Each aircraft node works out its own overlap lines; progress advances once per aircraft.
	 */
	private void createLineInfo(IProgressMonitor monitor) {
		monitor.beginTask("Calculating overlapping flights...", aircraftNodeMap.values().size());
		for (AircraftGanttChartNode node : aircraftNodeMap.values()) {
			node.calculateLines();
			monitor.worked(1);
		}
	}

	public DefaultGanttChartModel<AircraftGanttChartNode, FlightTimelineObject> getFleetModel() {
		return fleetModel;
	}

	public DefaultGanttChartModel<AircraftGanttChartNode, FlightTimelineObject> getAlternativeAircraftModel() {
		return alternativeAircraftModel;
	}

	public int getTotalNumberOfFlights() {
		return flightMap.size();
	}

	public int getTotalNumberOfPlanes() {
		return aircraftNodeMap.size();
	}

	/**
	 * Links each route's rows pairwise in list order: n rows give n - 1 route relationships, and a
	 * single row gives none.
	 */
	private void createRouteRelationships() {
		for (List<ROW> routes : routeMap.values()) {
			if (routes.size() > 1) {
				for (int index = 0; index < routes.size() - 1; index++) {
					ROW flight1 = routes.get(index);
					ROW flight2 = routes.get(index + 1);
					createRelationship(flight1, flight2, false);
				}
			}
		}
	}

	/**
	 * Same pairing as the route links, but grouped by flight ID and producing leg relationships.
	 */
	private void createLegRelationships() {
		for (List<ROW> legs : legsMap.values()) {
			if (legs.size() > 1) {
				for (int index = 0; index < legs.size() - 1; index++) {
					ROW flight1 = legs.get(index);
					ROW flight2 = legs.get(index + 1);
					createRelationship(flight1, flight2, true);
				}
			}
		}
	}

	/**
	 * Both rows must have been accepted by createFlight, since their timeline objects and layers
	 * are looked up from the maps. Both paths are built under the aircraft node of the first row's
	 * resource.
	 */
	private void createRelationship(ROW flight1, ROW flight2, boolean legRelationship) {
		String resource = flight1.getResource();

		AircraftGanttChartNode plane = aircraftNodeMap.get(resource);
		FlightTimelineObject flight1Tlo = flightMap.get(flight1);
		FlightTimelineObject flight2Tlo = flightMap.get(flight2);
		ILayer sourceLayer = layerMap.get(flight1Tlo.getUserObject().getSERVICETYPE());
		ILayer targetLayer = layerMap.get(flight2Tlo.getUserObject().getSERVICETYPE());
		TimelineObjectPath<FlightTimelineObject> sourcePath = new TimelineObjectPath<FlightTimelineObject>(
				plane.getPath(), flight1Tlo, sourceLayer);
		TimelineObjectPath<FlightTimelineObject> targetPath = new TimelineObjectPath<FlightTimelineObject>(
				plane.getPath(), flight2Tlo, targetLayer);

		if (legRelationship) {
			fleetModel.addRelationship(new LegRelationship(sourcePath, targetPath));
		} else {
			fleetModel.addRelationship(new RouteRelationship(sourcePath, targetPath));
		}
	}

	private void setHorizon(ITimeSpan span) {
		this.horizon = span;
	}

	public ITimeSpan getHorizon() {
		return horizon;
	}

	/**
	 * Registers one row as a flight and returns its span, or returns null and registers nothing
	 * when no span can be built. The flight goes on the layer for its service type and on the node
	 * for its resource, and the row is also filed by flight number, flight ID and route ID.
	 */
	private ITimeSpan createFlight(ROW row) {
		ITimeSpan timeSpan = createFlightTimeSpan(row);
		if (timeSpan != null) {
			FlightTimelineObject flightTimelineObject = new FlightTimelineObject(row);
			flightTimelineObject.setTimeSpan(timeSpan);

			ILayer layer = getOrCreateLayer(row);
			AircraftGanttChartNode aircraftGanttChartNode = getOrCreatePlane(row);
			aircraftGanttChartNode.addTimelineObject(layer, flightTimelineObject);

			List<TimelineObjectPath<FlightTimelineObject>> flights = flightByNumberMap.get(row.getFLIGHTNO());
			if (flights == null) {
				flights = new ArrayList<TimelineObjectPath<FlightTimelineObject>>();
				flightByNumberMap.put(row.getFLIGHTNO(), flights);
			}
			flights.add(new TimelineObjectPath(aircraftGanttChartNode
					.getPath(), flightTimelineObject, layer));

			String flightId = row.getFLIGHTID();
			String routeId = row.getROUTEID();

			List<ROW> legsList = legsMap.get(flightId);
			List<ROW> routeList = routeMap.get(routeId);

			if (legsList == null) {
				legsList = new ArrayList<ROW>();
				legsMap.put(flightId, legsList);
			}

			if (routeList == null) {
				routeList = new ArrayList<ROW>();
				routeMap.put(routeId, routeList);
			}

			legsList.add(row);
			routeList.add(row);
			flightMap.put(row, flightTimelineObject);
			serviceTypeSet.add(row.getSERVICETYPE());
			aircarftTypeSet.add(row.getACTYPE());
			return timeSpan;
		}
		return null;
	}

	private ILayer getOrCreateLayer(ROW row) {
		ILayer layer = layerMap.get(row.getSERVICETYPE());
		if (layer == null) {
			layer = new Layer("Service Type " + row.getSERVICETYPE());
			layerMap.put(row.getSERVICETYPE(), layer);
		}
		return layer;
	}

	private AircraftGanttChartNode getOrCreatePlane(ROW row) {
		String planeName = row.getResource();
		AircraftGanttChartNode aircraftGanttChartNode = aircraftNodeMap.get(planeName);
		if (aircraftGanttChartNode == null) {
			// A new aircraft node is built from the first row seen for its resource and filed
			// under the tail group named by the resource's prefix, so "ABC-1" goes under "ABC". A
			// name without a dash makes indexOf return -1, and the substring call throws.
			aircraftGanttChartNode = new AircraftGanttChartNode(row);

			// the tail group is the part of the resource name before the first dash
			String tailGroupName = planeName.substring(0, planeName.indexOf('-'));

			aircraftNodeMap.put(planeName, aircraftGanttChartNode);
			TailGroupGanttChartNode tailGroupNode = getOrCreateTailGroup(tailGroupName);
			tailGroupNode.add(aircraftGanttChartNode);
		}
		return aircraftGanttChartNode;
	}

	private TailGroupGanttChartNode getOrCreateTailGroup(String tailGroupName) {
		TailGroupGanttChartNode node = primaryTailGroupMap.get(tailGroupName);
		if (node == null) {
			node = new TailGroupGanttChartNode(tailGroupName);
			// Tail groups attach only to the fleet model's root; this method adds nothing to the
			// alternative aircraft model.
			AircraftGanttChartNode rootNode = fleetModel.getRoot();
			rootNode.add(node);
			primaryTailGroupMap.put(tailGroupName, node);
		}
		return node;
	}

	/**
	 * Any parse failure, or an arrival that is not strictly after the departure (for example both
	 * at 0830 on the same date), yields null.
	 */
	private ITimeSpan createFlightTimeSpan(ROW row) {
		try {
			Date departureDate = dateFormat.parse(row.getORIGINDATE());
			// A departure time is a number of the form HHmm. It is zero-padded to four digits, so
			// 830 is parsed as "0830".
			Date departureTime = timeFormat.parse(String.format("%04d", row.getSTANDARDDEPTIME()));
			Date arrivalDate = dateFormat.parse(row.getARRIVALDATE());
			Date arrivalTime = timeFormat.parse(String.format("%04d", row.getSTANDARDARRIVALTIME()));

			departureDate = createCompleteDate(departureDate, departureTime);
			arrivalDate = createCompleteDate(arrivalDate, arrivalTime);

			if (arrivalDate.after(departureDate)) {
				return new TimeSpan(departureDate, arrivalDate);
			}
		} catch (Exception e) {
			// rows that cannot be parsed are skipped
		}
		return null;
	}

	/**
	 * Copies hour and minute from the parsed time onto the parsed date, so results have minute
	 * precision; the other time fields come from the date-only parse, which yields midnight.
	 */
	private Date createCompleteDate(Date date, Date time) {
		dateCalendar.setTime(date);
		timeCalendar.setTime(time);

		dateCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
		dateCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));

		return dateCalendar.getTime();
	}

	/**
	 * Each tail group computes its usage over the whole horizon, so this must run after the
	 * horizon is set.
	 */
	private void createUsageProfiles(IProgressMonitor monitor) {
		monitor.beginTask("Creating Capacity Profiles", primaryTailGroupMap.size());
		for (TailGroupGanttChartNode node : primaryTailGroupMap.values()) {
			node.updateUsageProfile(horizon);
			monitor.worked(1);
		}
	}

	@Override
	public void ganttChartChanged(GanttChartModelEvent evt) {
		// Only changed timeline objects are handled; the changed flight's tail group recomputes
		// usage over the whole horizon. The cast of the parent holds because getOrCreatePlane
		// always adds planes to a tail group.
		switch (evt.getId()) {
		case TIMELINE_OBJECT_CHANGED:
			FlightTimelineObject flightTimelineObject = (FlightTimelineObject) evt.getTimelineObject();
			ROW row = flightTimelineObject.getUserObject();
			String plane = row.getResource();
			AircraftGanttChartNode node = aircraftNodeMap.get(plane);
			TailGroupGanttChartNode parentNode = (TailGroupGanttChartNode) node.getParent();
			parentNode.updateUsageProfile(horizon);
			break;
		}
	}

	/**
	 * Exports every accepted flight in the map's iteration order, which need not match the input
	 * order.
	 */
	public void export(CSVWriter writer) {
		export(writer, flightMap.values());
	}

	/**
	 * Writes the header row first, then lets each flight write its own data.
	 */
	public void export(CSVWriter writer, Collection<FlightTimelineObject> flights) {
		String[] header = { "Flight ID", "Flight Date", "Resource", "DEP", "ARR", "Type", "Leg#", "Remarks" };
		writer.writeNext(header);

		for (FlightTimelineObject flight : flights) {
			flight.export(writer);
		}
	}
	
}
