/*
 * Drives the fleet planner's workbench end to end: each test opens a fixture, works its UI through
 * listeners, menu items and components found by type or text, and checks the models and panels
 * behind it. The fixture is closed after each test. UI work runs through onEdt, which rethrows on
 * the test thread whatever the event thread raised, and results that arrive later are polled with
 * waitFor. Tests that redirect the home folder, the preferences or the option pane UI put the old
 * values back in finally blocks.
 */
package com.dlsc.emirates.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.model.ModelFactory;
import com.dlsc.emirates.model.TailGroupGanttChartNode;
import com.dlsc.emirates.swing.hud.SettingsHUD;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Calendar;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The fleet planner's jobs on its workbench, on the bundled small data set.
 */
class WorkbenchTest {

	/**
	 * Set by each test; it stays null if opening the fixture threw.
	 */
	private FleetPlannerFixture fixture;

	@AfterEach
	void close() throws Exception {
		if (fixture != null) {
			fixture.close();
		}
	}

	@Test
	void smallDataSetTileLoadsTheFleetView() throws Exception {
		// the intro page extracts into the home folder; an extracted file is reused without asking
		Preferences.userRoot();
		// The preferences root is reached while user.home still holds the real folder; that folder
		// is kept so it can be restored.
		String home = System.getProperty("user.home");
		Path tempHome = Files.createTempDirectory("home");
		// The bundled data set is copied under the name the intro page extracts to, into a fresh
		// temporary home.
		Files.copy(FleetPlannerFixture.smallDataSet().toPath(), tempHome.resolve("flights-small.xml"));
		System.setProperty("user.home", tempHome.toString());
		try {
			fixture = FleetPlannerFixture.open();
			openSmallDataSet();
		} finally {
			// Restored even when opening fails, so later tests see the real home.
			System.setProperty("user.home", home);
		}

		// The cast relies on openSmallDataSet having waited until the fleet panel was current.
		AircraftGanttChart gc = ((AircraftGanttChartContentPanel) fixture.workbench.getCurrentContentPanel()).getGanttChart();
		AircraftGanttChartNode root = (AircraftGanttChartNode) gc.getModel().getRoot();
		// The sample holds two tail groups, A380 and B777, and 130 flights across all their
		// aircraft.
		assertEquals(2, root.getChildCount());
		int flights = 0;
		for (int i = 0; i < root.getChildCount(); i++) {
			TailGroupGanttChartNode group = (TailGroupGanttChartNode) root.getChildAt(i);
			assertTrue(group.getKey().equals("A380") || group.getKey().equals("B777"));
			// Each group carries at least one object on the usage layer.
			assertTrue(group.getTimelineObjects(ModelFactory.USAGE_LAYER).size() > 0);
			for (int j = 0; j < group.getChildCount(); j++) {
				flights += ((AircraftGanttChartNode) group.getChildAt(j)).getTimelineObjects().size();
			}
		}
		assertEquals(130, flights);
		assertTrue(fixture.menuBar.getMenu(1).isVisible(), "Edit menu for the fleet view");
		// Setting only the date keeps the current time of day, so the window starts at that hour
		// and spans three days.
		Calendar c = Calendar.getInstance();
		c.set(2011, Calendar.MARCH, 30);
		// One day is 86,400,000 ms.
		long day = 24L * 60 * 60 * 1000;
		assertTrue(gc.getEventline().getModel().getEventlineObjectsIterator(new TimeSpan(c.getTimeInMillis(), c.getTimeInMillis() + 3 * day))
				.hasNext(), "the end of the first quarter on the eventline");
	}

	/**
	 * Calls every mouse listener of the tile directly with a synthetic single click at 5, 5, so no
	 * real mouse is needed, and then waits until the fleet panel is current. If no label has the
	 * text, findLabel returns null and the call fails with a NullPointerException.
	 */
	private void openSmallDataSet() throws Exception {
		onEdt(() -> {
			JLabel tile = findLabel(fixture.workbench, "Small Data Set");
			for (MouseListener l : tile.getMouseListeners()) {
				l.mouseClicked(new MouseEvent(tile, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			}
		});
		waitFor(() -> fixture.workbench.getCurrentContentPanel() instanceof AircraftGanttChartContentPanel);
	}

	@Test
	void extractingADataSetShowsItsNoticeOnTheEventThread() throws Exception {
		Preferences.userRoot();
		String home = System.getProperty("user.home");
		// The new home is empty, so the data set has to be extracted, and the notice about it is
		// shown.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Object optionPaneUI = UIManager.get("OptionPaneUI");
		UIManager.put("OptionPaneUI", RecordingOptionPaneUI.class.getName());
		// The class is also stored under its own name, which UIDefaults checks before loading a UI
		// class by name.
		UIManager.put(RecordingOptionPaneUI.class.getName(), RecordingOptionPaneUI.class);
		try {
			fixture = FleetPlannerFixture.open();
			// The count is reset after the fixture has opened, so option panes made while opening
			// are not counted.
			RecordingOptionPaneUI.made = 0;
			FleetPlannerFixture.answerDialog(JOptionPane.OK_OPTION);
			openSmallDataSet();
		} finally {
			System.setProperty("user.home", home);
			UIManager.put("OptionPaneUI", optionPaneUI);
		}
		// Exactly one option pane was made, and it was made on the event thread.
		assertEquals(1, RecordingOptionPaneUI.made);
		assertTrue(RecordingOptionPaneUI.onEventThread);
	}

	/**
	 * Notes the thread an option pane is made on.
	 */
	public static class RecordingOptionPaneUI extends BasicOptionPaneUI {

		/**
		 * Written on the event thread and read by the test thread, hence volatile.
		 */
		static volatile int made;
		static volatile boolean onEventThread;

		/**
		 * UIManager calls this static factory once for each option pane it builds, so each call
		 * counts one pane.
		 */
		public static ComponentUI createUI(JComponent c) {
			made++;
			onEventThread = SwingUtilities.isEventDispatchThread();
			return new RecordingOptionPaneUI();
		}
	}

	@Test
	void malformedFileShowsTheParsersMessage() throws Exception {
		fixture = FleetPlannerFixture.open();
		Path file = Files.createTempFile("flights", ".xml");
		file.toFile().deleteOnExit();
		// The ROW element is never closed before ROWDATA ends, so parsing fails.
		Files.writeString(file, "<ROWDATA><ROW></ROWDATA>");
		onEdt(() -> fixture.workbench.load(file.toFile()));
		JOptionPane[] pane = new JOptionPane[1];
		// Polls all showing dialogs until one holds an option pane.
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					pane[0] = FleetPlannerFixture.find(w, JOptionPane.class);
				}
			}
			return pane[0] != null;
		});
		// The message is read before the pane is closed; the cast expects a plain text message.
		String message = (String) pane[0].getMessage();
		// Setting a value closes the dialog a JOptionPane was shown in.
		onEdt(() -> pane[0].setValue(JOptionPane.OK_OPTION));
		// the parser's own text, which names the unclosed element
		assertTrue(message.contains("\"ROW\""), message);
	}

	@Test
	void viewSwitcherAndSearchFilter() throws Exception {
		fixture = FleetPlannerFixture.open();
		AircraftGanttChartContentPanel fleet = fixture.loadSmallDataSet();

		onEdt(() -> {
			JTextField search = FleetPlannerFixture.find(fleet.getHeader(), JTextField.class);
			// Filtering happens as the text is set, since the row count is checked in the same
			// event-thread task.
			search.setText("A6EAA");
			assertEquals(2, fleet.getGanttChart().getPrimaryTreeTable().getRowCount(), "tail group and one aircraft");

			JComboBox<?> switcher = FleetPlannerFixture.find(fleet.getHeader(), JComboBox.class);
			// Two views are offered; index 1 switches to the flights view straight away.
			assertEquals(2, switcher.getItemCount());
			switcher.setSelectedIndex(1);
			assertTrue(fixture.workbench.getCurrentContentPanel() instanceof FlightsGanttChartContentPanel);
			assertEquals(View.Type.FLIGHTS, fixture.workbench.getCurrentContentPanel().getView().getType());
			assertTrue(((FlightsGanttChartContentPanel) fixture.workbench.getCurrentContentPanel()).getGanttChart()
					.getPrimaryTreeTable().getRowCount() > 0);
		});
	}

	@Test
	void closeReturnsToTheTitleAndTheRecentFileReopens() throws Exception {
		fixture = FleetPlannerFixture.open();
		fixture.loadSmallDataSet();
		// Menu 0 holds Close; the intro page is current as soon as onEdt returns, so closing
		// happens synchronously.
		onEdt(() -> menuItem(fixture.menuBar.getMenu(0), "Close").doClick());
		assertTrue(fixture.workbench.getCurrentContentPanel() instanceof IntroPage);

		File file = FleetPlannerFixture.smallDataSet();
		Preferences prefs = Preferences.userRoot();
		String old = prefs.get("emirates-file-history-0", null);
		// History entry 0 is pointed at the data set, and the old value is kept.
		prefs.put("emirates-file-history-0", file.getAbsolutePath());
		try {
			onEdt(() -> {
				// A new menu bar is built after the preference is set, so the history item, titled
				// with the absolute path, is in its first menu.
				MenuBar menuBar = new MenuBar(fixture.workbench);
				fixture.workbench.setMenuBar(menuBar);
				menuItem(menuBar.getMenu(0), file.getAbsolutePath()).doClick();
			});
			waitFor(() -> fixture.workbench.getCurrentContentPanel() instanceof AircraftGanttChartContentPanel);
		} finally {
			// An entry that did not exist before is removed, so the preferences end as they were
			// found.
			if (old == null) {
				prefs.remove("emirates-file-history-0");
			} else {
				prefs.put("emirates-file-history-0", old);
			}
		}
	}

	@Test
	void showHideWarningsAndErrors() throws Exception {
		fixture = FleetPlannerFixture.open();
		AircraftGanttChartContentPanel fleet = fixture.loadSmallDataSet();
		// The same item in menu 2 first shows the errors and then closes the split pane; both
		// results arrive later, hence waitFor.
		onEdt(() -> menuItem(fixture.menuBar.getMenu(2), "Show / Hide Warnings & Errors").doClick());
		waitFor(() -> fleet.isShowingErrors());
		onEdt(() -> menuItem(fixture.menuBar.getMenu(2), "Show / Hide Warnings & Errors").doClick());
		waitFor(() -> !fleet.getSplitPane().isOpen());
	}

	@Test
	void findSelectsTheFlightsOfTheNumber() throws Exception {
		fixture = FleetPlannerFixture.open();
		AircraftGanttChartContentPanel fleet = fixture.loadSmallDataSet();
		onEdt(() -> {
			// Find opens a showing dialog with a text field; typing 205 selects the matching
			// flights and sets the chart's search term at once.
			menuItem(fixture.menuBar.getMenu(1), "Find...").doClick();
			JTextField field = null;
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					field = FleetPlannerFixture.find(w, JTextField.class);
				}
			}
			assertNotNull(field, "find HUD");
			field.setText("205");
			Iterator<TimelineObjectPath> it = fleet.getGanttChart().getPrimaryLayerContainer().getSelectedTimelineObjects().iterator();
			assertTrue(it.hasNext());
			assertEquals("205", ((FlightTimelineObject) it.next().getTimelineObject()).getUserObject().getFLIGHTNO());
			assertEquals("205", fleet.getGanttChart().getSearchTerm());
		});
	}

	@Test
	void settingsHudHidesOverlappingFlights() throws Exception {
		fixture = FleetPlannerFixture.open();
		AircraftGanttChartContentPanel fleet = fixture.loadSmallDataSet();
		AircraftGanttChart gc = fleet.getGanttChart();
		TailGroupGanttChartNode group = (TailGroupGanttChartNode) ((AircraftGanttChartNode) gc.getModel().getRoot()).getChildAt(0);
		AircraftGanttChartNode aircraft = (AircraftGanttChartNode) group.getChildAt(0);
		onEdt(() -> {
			// a second flight at the time of the first one overlaps it
			FlightTimelineObject first = aircraft.getTimelineObjects().get(0);
			// The copy shares the first flight's user object and span, and goes in the layer
			// mapped from its service type, so it overlaps fully and doubles the row height.
			FlightTimelineObject copy = new FlightTimelineObject(first.getUserObject());
			copy.setTimeSpan(first.getTimeSpan());
			aircraft.addTimelineObject(gc.getModelFactory().getLayerMap().get(first.getUserObject().getSERVICETYPE()), copy);
			aircraft.calculateLines();
			assertEquals(2 * AircraftGanttChartNode.ROW_HEIGHT, aircraft.getRowHeight());

			gc.showSettingsHUD();
			// The checkbox is a static field of the HUD class; clearing it shrinks the row to one
			// line, and it is selected again at the end.
			SettingsHUD.showOverlappingFlights.setSelected(false);
			assertEquals(AircraftGanttChartNode.ROW_HEIGHT, aircraft.getRowHeight());
			SettingsHUD.showOverlappingFlights.setSelected(true);
			assertEquals(2 * AircraftGanttChartNode.ROW_HEIGHT, aircraft.getRowHeight());
		});
	}

	/**
	 * Returns the first item with exactly this text; JMenu.getItem gives null for entries that are
	 * not menu items, such as separators. Failing with an AssertionError names the missing text.
	 */
	static JMenuItem menuItem(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item != null && text.equals(item.getText())) {
				return item;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * Searches depth first, checking a child's own text before descending into it, and returns the
	 * first match in that order or null.
	 */
	static JLabel findLabel(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && text.equals(((JLabel) child).getText())) {
				return (JLabel) child;
			}
			if (child instanceof Container) {
				JLabel found = findLabel((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Like Runnable, but the block may throw checked exceptions.
	 */
	interface EdtBlock {
		void run() throws Exception;
	}

	/**
	 * Runnable cannot throw checked exceptions, and invokeAndWait would wrap anything thrown in an
	 * InvocationTargetException; catching both kinds here rethrows the original, so a failed
	 * assertion in the block reports as itself.
	 */
	static void onEdt(EdtBlock block) throws Exception {
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				block.run();
			} catch (Exception e) {
				failure[0] = e;
			} catch (Error e) {
				error[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		if (error[0] != null) {
			throw error[0];
		}
	}

	/**
	 * Evaluates the condition on the event thread up to 300 times with 100 ms pauses, about 30
	 * seconds in all, so it reads Swing state on the thread that changes it.
	 */
	static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		for (int i = 0; i < 300 && !met[0]; i++) {
			SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
			if (!met[0]) {
				Thread.sleep(100);
			}
		}
		assertTrue(met[0], "condition not met in time");
	}
}
