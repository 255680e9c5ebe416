package com.dlsc.emirates.swing;

import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightGanttChartNode;
import com.dlsc.emirates.model.FlightGroupGanttChartNode;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.model.ModelFactory;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.swing.util.InfiniteProgressPanel;

import java.awt.CardLayout;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

/**
 * Content of the main window. It starts on the intro page; loading a flights file builds a fleet
 * view and a flights view, of which one is shown at a time. Loading runs off the event thread
 * with the intro page as progress monitor.
 */
public class Workbench extends JPanel {

	/**
	 * The intro card stays for the whole life of the workbench; the cards of loaded files change
	 * with every load.
	 */
	private static final String INTRO_CARD = "intro";

	private CardLayout cardLayout;

	private IntroPage introPage;

	/** the views of the loaded flights, in the order the header's view switcher lists them */
	private List<View> views;

	private Map<View, AbstractContentPanel> panelMap;

	private Map<AbstractContentPanel, String> cardMap;

	private AbstractContentPanel currentContentPanel;

	private MenuBar menuBar;

	private InfiniteProgressPanel blockPanel;

	/**
	 * Numbers the card names of each load, e.g. "fleet2" and "flights2" on the second load, so
	 * they differ from the names of the removed cards.
	 */
	private int loadCount;

	public Workbench() {
		// the header of the intro page asks for the views while the page is built
		views = new ArrayList<View>();
		panelMap = new HashMap<View, AbstractContentPanel>();
		cardMap = new HashMap<AbstractContentPanel, String>();

		cardLayout = new CardLayout();
		setLayout(cardLayout);

		introPage = new IntroPage(this);
		add(introPage, INTRO_CARD);
		currentContentPanel = introPage;
	}

	/**
	 * The menu bar whose Edit and View menus follow the shown view.
	 */
	public void setMenuBar(MenuBar menuBar) {
		this.menuBar = menuBar;
	}

	public List<View> getViews() {
		return views;
	}

	public AbstractContentPanel getCurrentContentPanel() {
		return currentContentPanel;
	}

	/**
	 * Shows the content panel of the given view. Activating the panel's header selects the view in
	 * its view switcher again, which calls back here; that call finds the view already shown and
	 * returns.
	 */
	public void showView(View view) {
		AbstractContentPanel panel = panelMap.get(view);
		// Null for a view of an earlier file or before any load. Returning for the shown panel
		// ends the callback from the header's view switcher.
		if (panel == null || panel == currentContentPanel) {
			return;
		}
		currentContentPanel = panel;
		cardLayout.show(this, cardMap.get(panel));
		panel.activate();
		// brings the panel's view switcher back to its own view
		panel.getHeader().activate();
		if (menuBar != null) {
			menuBar.setView(view);
		}
	}

	/**
	 * Goes back to the intro page.
	 */
	public void showTitle() {
		currentContentPanel = introPage;
		cardLayout.show(this, INTRO_CARD);
		if (menuBar != null) {
			menuBar.setView(null);
		}
	}

	/**
	 * Exports all flights of the current view.
	 */
	public void export() throws Exception {
		currentContentPanel.export(true);
	}

	/**
	 * Loads the flights of the given file in the background; the intro page shows the progress.
	 * 
	 * @throws FileNotFoundException if the file can not be opened
	 */
	public void load(File file) throws FileNotFoundException {
		// Opened before anything else, so a missing file throws here, on the caller's thread,
		// before the intro page is shown.
		final InputStream stream = new FileInputStream(file);
		// The file is read twice: once here to count rows, once by the loader thread to parse
		// them.
		final int flightCount = countFlights(file);
		showTitle();
		Thread thread = new Thread("Loading " + file.getName()) {
			@Override
			public void run() {
				load(stream, flightCount);
			}
		};
		thread.start();
	}

	/**
	 * The number of flight rows in the file, for the progress bar.
	 */
	private int countFlights(File file) {
		// Counts every "<ROW>" byte sequence, matching byte by byte. On a read error the rows
		// counted so far are returned, so the progress total may be too low.
		int count = 0;
		byte[] tag = "<ROW>".getBytes();
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			int matched = 0;
			int b;
			while ((b = in.read()) != -1) {
				if (b == tag[matched]) {
					matched++;
					if (matched == tag.length) {
						count++;
						matched = 0;
					}
				} else {
					// A mismatching '<' may start the next tag, so matching restarts at 1;
					// "<<ROW>" still counts once.
					matched = b == tag[0] ? 1 : 0;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Reads the flights from the stream and shows them in a fleet view. Must not run on the event
	 * thread: the intro page follows the progress while the model is built, then the views are
	 * made on the event thread. The stream is closed when it has been read.
	 */
	public void load(InputStream stream, int flightCount) {
		// The total must be set before parsing starts reporting progress to the intro page.
		introPage.beginTask("Loading flights", flightCount);
		final ModelFactory modelFactory;
		try {
			try {
				modelFactory = new ModelFactory(stream, introPage);
			} finally {
				// Closed whether the model was built or parsing failed.
				stream.close();
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// Runs on the loader thread, so the intro page and the dialog are only touched on the
			// event thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					introPage.hideProgressBar();
					introPage.setTaskName("Loading failed");
					JOptionPane.showMessageDialog(Workbench.this, "Unable to load the flights: "
							+ (e.getCause() != null ? e.getCause() : e).getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			});
			return;
		}

		try {
			// Waits until the views are built, so the loader thread ends only after they are
			// shown.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					showModel(modelFactory);
				}
			});
		} catch (InterruptedException e) {
			// Keeps the interrupt flag for the thread's owner; the views may then be built without
			// being waited for.
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			// An error while building the views is only printed; the intro page keeps showing
			// "OK".
			e.getCause().printStackTrace();
		}
	}

	/**
	 * Replaces the views of the previous file with a fleet and a flights view of the given model
	 * and shows the fleet view.
	 */
	private void showModel(ModelFactory modelFactory) {
		// Runs on the event thread.
		introPage.hideProgressBar();
		introPage.setTaskName("OK");

		// drop the panels of the previous file
		for (AbstractContentPanel panel : panelMap.values()) {
			remove(panel);
		}
		panelMap.clear();
		cardMap.clear();
		views.clear();

		loadCount++;
		String secondaryTitle = "Northwind Labs";
		View fleetView = new View("Fleet", View.Type.FLEET, "Fleet", secondaryTitle);
		View flightsView = new View("Flights", View.Type.FLIGHTS, "Flights", secondaryTitle);
		// both views must be known before the headers are built
		views.add(fleetView);
		views.add(flightsView);

		// Built only after both views are in the list, since the headers read it.
		AircraftGanttChartContentPanel fleetPanel = new AircraftGanttChartContentPanel(modelFactory, this, fleetView, null);
		addPanel(fleetView, fleetPanel, "fleet" + loadCount);

		FlightsGanttChartContentPanel flightsPanel = new FlightsGanttChartContentPanel(modelFactory, this, flightsView, null);
		// The flights panel gets the flight-number tree instead of its own model; the timeline
		// objects are the same ones the fleet model holds.
		flightsPanel.getGanttChart().setModel(createFlightsModel(modelFactory));
		addPanel(flightsView, flightsPanel, "flights" + loadCount);

		// The intro page is the current panel here, so the fleet panel always differs from it and
		// is shown.
		showView(fleetView);
	}

	private void addPanel(View view, AbstractContentPanel panel, String card) {
		add(panel, card);
		panelMap.put(view, panel);
		cardMap.put(panel, card);
	}

	/**
	 * The flights model lists the flights by flight number; each flight (flight id) is a row
	 * holding its legs. It shares the flight objects with the fleet model.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private DefaultGanttChartModel createFlightsModel(ModelFactory modelFactory) {
		FlightGroupGanttChartNode root = new FlightGroupGanttChartNode("Flights");
		DefaultGanttChartModel model = new DefaultGanttChartModel(root);
		// Every layer of the fleet model is added, so each leg stays on the layer it had there.
		for (ILayer layer : modelFactory.getLayerMap().values()) {
			model.addLayer(layer);
		}

		// A TreeMap keeps the groups in string order of flight number, e.g. "1000" before "201".
		Map<String, FlightGroupGanttChartNode> groups = new TreeMap<String, FlightGroupGanttChartNode>();
		// Kept across all layers, so legs of one flight id on different layers share one row. The
		// row goes under the flight number of its first leg seen.
		Map<String, FlightGanttChartNode> flights = new HashMap<String, FlightGanttChartNode>();
		for (ILayer layer : modelFactory.getLayerMap().values()) {
			for (AircraftGanttChartNode aircraft : getAircraftNodes(modelFactory)) {
				for (FlightTimelineObject tlo : aircraft.getTimelineObjects(layer)) {
					String flightNo = tlo.getUserObject().getFLIGHTNO();
					FlightGroupGanttChartNode group = groups.get(flightNo);
					if (group == null) {
						group = new FlightGroupGanttChartNode(flightNo);
						groups.put(flightNo, group);
					}
					String flightId = tlo.getUserObject().getFLIGHTID();
					FlightGanttChartNode flight = flights.get(flightId);
					if (flight == null) {
						flight = new FlightGanttChartNode(tlo.getUserObject());
						flights.put(flightId, flight);
						group.add(flight);
					}
					flight.addTimelineObject(layer, tlo);
				}
			}
		}
		// Groups are added only once filled, in sorted order.
		for (FlightGroupGanttChartNode group : groups.values()) {
			root.add(group);
		}
		return model;
	}

	/**
	 * Expects exactly two levels below the root, groups and then aircraft; any other node type
	 * fails the cast.
	 */
	private List<AircraftGanttChartNode> getAircraftNodes(ModelFactory modelFactory) {
		List<AircraftGanttChartNode> list = new ArrayList<AircraftGanttChartNode>();
		AircraftGanttChartNode root = modelFactory.getFleetModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			TreeNode group = root.getChildAt(i);
			for (int j = 0; j < group.getChildCount(); j++) {
				list.add((AircraftGanttChartNode) group.getChildAt(j));
			}
		}
		return list;
	}

	/**
	 * Covers the window with a busy animation and the message; may be called from any thread.
	 */
	public void block(final String msg) {
		runOnEventThread(new Runnable() {
			@Override
			public void run() {
				JRootPane rootPane = getRootPane();
				// Before the workbench is in a window there is no root pane and blocking does
				// nothing.
				if (rootPane == null) {
					return;
				}
				// One panel is made and reused; it is installed as glass pane only if another pane
				// replaced it.
				if (blockPanel == null) {
					blockPanel = new InfiniteProgressPanel();
				}
				if (rootPane.getGlassPane() != blockPanel) {
					rootPane.setGlassPane(blockPanel);
				}
				blockPanel.setText(msg);
				blockPanel.start();
			}
		});
	}

	/**
	 * Removes the busy animation put up by {@link #block(String)}.
	 */
	public void unblock() {
		runOnEventThread(new Runnable() {
			@Override
			public void run() {
				// Unblocking before any block does nothing.
				if (blockPanel != null) {
					blockPanel.stop();
				}
			}
		});
	}

	/**
	 * On the event thread the work runs at once, so block and unblock take effect before they
	 * return.
	 */
	private static void runOnEventThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}
}
