/*
 * Drives the fleet chart's context menu on the bundled small data set and checks what each item
 * changes in the model. The popup helper asks an EmiratesMenuProvider, built the same way the
 * fleet view builds one, for the menu of a given row and x position, and the tests click its
 * items. Dialogs are answered in advance through the fixture. Undo and redo go through the Edit
 * menu or the chart's command stack, and their later effects are awaited with waitFor. One test
 * instead presses the mouse on the layer container itself, to check how the menu looks when no row
 * is under the pointer.
 */
package com.dlsc.emirates.swing;

import static com.dlsc.emirates.swing.WorkbenchTest.menuItem;
import static com.dlsc.emirates.swing.WorkbenchTest.onEdt;
import static com.dlsc.emirates.swing.WorkbenchTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.emirates.commands.CreateFlightCommand;
import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.model.RouteRelationship;
import com.dlsc.emirates.model.TailGroupGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The chart's context menu and the Edit menu's undo and redo, on the bundled small data set.
 */
class EmiratesMenuProviderTest {

	/**
	 * Rebuilt before every test and closed after it, so each test starts from the unmodified data
	 * set.
	 */
	private FleetPlannerFixture fixture;
	private AircraftGanttChart gc;
	/**
	 * The chart's primary layer container, which holds the selection models and the dateline used
	 * to turn an x position into a time.
	 */
	private LayerContainer lc;
	private AircraftGanttChartNode aircraft;
	private AircraftGanttChartNode otherAircraft;
	private EmiratesMenuProvider menuProvider;

	@BeforeEach
	void load() throws Exception {
		fixture = FleetPlannerFixture.open();
		AircraftGanttChartContentPanel fleet = fixture.loadSmallDataSet();
		gc = fleet.getGanttChart();
		// the provider the fleet view installs on its chart
		menuProvider = new EmiratesMenuProvider(gc.getModelFactory(), fleet);
		lc = gc.getPrimaryLayerContainer();
		// The tests assume the first tail group holds at least two aircraft.
		TailGroupGanttChartNode group = (TailGroupGanttChartNode) ((AircraftGanttChartNode) gc.getModel().getRoot()).getChildAt(0);
		aircraft = (AircraftGanttChartNode) group.getChildAt(0);
		otherAircraft = (AircraftGanttChartNode) group.getChildAt(1);
	}

	@AfterEach
	void close() throws Exception {
		fixture.close();
	}

	@Test
	void createFlightThenUndoAndRedo() throws Exception {
		int before = aircraft.getTimelineObjects().size();
		// This answers the service-type prompt, so the new flight lands in layer J with a flight
		// number starting with NEW.
		FleetPlannerFixture.answerDialog("J");
		onEdt(() -> item(popup(aircraft, 300), "Create Flight").doClick());
		assertEquals(before + 1, aircraft.getTimelineObjects().size());
		assertEquals(1, aircraft.getTimelineObjects(layer("J")).stream()
				.filter(f -> f.getUserObject().getFLIGHTNO().startsWith("NEW")).count());

		// Menu index 1 is the Edit menu, whose undo and redo items carry the command's name.
		onEdt(() -> menuItem(fixture.menuBar.getMenu(1), "Undo Create Flight").doClick());
		waitFor(() -> aircraft.getTimelineObjects().size() == before);
		onEdt(() -> menuItem(fixture.menuBar.getMenu(1), "Redo Create Flight").doClick());
		waitFor(() -> aircraft.getTimelineObjects().size() == before + 1);
	}

	@Test
	void createFlightOnATailGroupIsRefused() throws Exception {
		TailGroupGanttChartNode group = (TailGroupGanttChartNode) aircraft.getParent();
		// Answering OK dismisses the refusal message. A refused create leaves no
		// CreateFlightCommand on top of the stack and no flight on the group row.
		FleetPlannerFixture.answerDialog(JOptionPane.OK_OPTION);
		onEdt(() -> item(popup(group, 300), "Create Flight").doClick());
		assertFalse(gc.getCommandStack().getUndoableCommand() instanceof CreateFlightCommand);
		assertEquals(0, group.getTimelineObjects(layer("J")).size());
	}

	@Test
	void copyAndPasteFlights() throws Exception {
		FlightTimelineObject flight = aircraft.getTimelineObjects().get(0);
		int before = otherAircraft.getTimelineObjects().size();
		onEdt(() -> {
			select(aircraft, flight);
			item(popup(aircraft, 300), "Copy Flights").doClick();
			// The paste goes to another row at x = 500, so the copy must start at the dateline
			// time of that x and share the original's user object.
			item(popup(otherAircraft, 500), "Paste Flights").doClick();
		});
		waitFor(() -> otherAircraft.getTimelineObjects().size() == before + 1);
		long pastedAt = lc.getDateline().getTimeAt(500);
		assertTrue(otherAircraft.getTimelineObjects().stream().anyMatch(f -> f.getTimeSpan().getStartTime() == pastedAt
				&& f.getUserObject() == flight.getUserObject()));
	}

	@Test
	void markAsInvalidAndForFollowUp() throws Exception {
		FlightTimelineObject flight = aircraft.getTimelineObjects().get(0);
		onEdt(() -> select(aircraft, flight));
		// Each mark asks for a remark. The remark ends the chart message, which is an error for
		// invalid and a warning for follow-up.
		FleetPlannerFixture.answerDialog("wrong gate");
		onEdt(() -> item(popup(aircraft, 300), "Mark as invalid").doClick());
		assertEquals(FlightTimelineObject.INVALID, flight.getStatus());
		FleetPlannerFixture.answerDialog("call crew");
		onEdt(() -> item(popup(aircraft, 300), "Mark for follow-up").doClick());
		assertEquals(FlightTimelineObject.FOLLOW_UP, flight.getStatus());

		assertTrue(gc.getMessages().stream().anyMatch(m -> m.getMessageTypeId() == MessageTypeId.ERROR
				&& m.getMessageText().endsWith("wrong gate")));
		assertTrue(gc.getMessages().stream().anyMatch(m -> m.getMessageTypeId() == MessageTypeId.WARNING
				&& m.getMessageText().endsWith("call crew")));
	}

	@Test
	void moveToLine() throws Exception {
		FlightTimelineObject first = aircraft.getTimelineObjects().get(0);
		// A second flight with the same span overlaps the first, so calculateLines needs a second
		// line, and the submenu's item 1 moves the first flight there.
		FlightTimelineObject overlapping = new FlightTimelineObject(first.getUserObject());
		overlapping.setTimeSpan(first.getTimeSpan());
		onEdt(() -> {
			aircraft.addTimelineObject(layer(first.getUserObject().getSERVICETYPE()), overlapping);
			aircraft.calculateLines();
			select(aircraft, first);
			JMenuItem moveTo = item(popup(aircraft, 300), "Move to line");
			((JMenu) moveTo).getItem(1).doClick();
		});
		assertEquals(1, first.getLineIndex());
	}

	@Test
	void menuBelowTheLastRowDisablesTheItemsThatNeedARow() throws Exception {
		onEdt(() -> {
			// no row under the mouse: the container asks its provider with a null tree path
			lc.dispatchEvent(new MouseEvent(lc, MouseEvent.MOUSE_PRESSED, 0, 0, 300, lc.getHeight() - 5, 1, true, MouseEvent.BUTTON3));
			assertTrue(lc.isPopupShowing());
			// The container shows the menu itself, so it is found through the menu selection
			// manager and then hidden so it does not stay open.
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			menu.setVisible(false);
			assertFalse(item(menu, "Create Flight").isEnabled());
			assertFalse(item(menu, "Paste Flights").isEnabled());
			assertFalse(item(menu, "Move to line").isEnabled());
			// Copy stays enabled because it only needs a selection, not a row.
			assertTrue(item(menu, "Copy Flights").isEnabled());
		});
	}

	@Test
	void drawnRelationshipBecomesRouteAndUndoes() throws Exception {
		FlightTimelineObject source = aircraft.getTimelineObjects().get(0);
		FlightTimelineObject target = aircraft.getTimelineObjects().get(1);
		TimelineObjectPath sourcePath = path(aircraft, source);
		TimelineObjectPath targetPath = path(aircraft, target);
		long before = relationships(source, RouteRelationship.class);
		IRelationshipPolicy policy = (IRelationshipPolicy) lc.getPolicyProvider().getPolicy(IRelationshipPolicy.class);
		// The answer picks the route kind, so the policy's command should add one
		// RouteRelationship, and undoing it should remove that relationship again.
		FleetPlannerFixture.answerDialog("Route");
		onEdt(() -> gc.commandExecute(policy.getCreateRelationshipCommand(sourcePath, targetPath, RelationshipType.END_TO_START,
				gc.getModel())));
		assertEquals(before + 1, relationships(source, RouteRelationship.class));

		onEdt(() -> gc.commandUndo());
		waitFor(() -> relationships(source, RouteRelationship.class) == before);
	}

	/**
	 * Counts relationships of the given type whose target is some other flight, so relationships
	 * pointing at this flight are left out.
	 */
	private long relationships(FlightTimelineObject flight, Class<?> type) {
		long count = 0;
		Iterator<IRelationship> it = gc.getModel().getRelationships(flight);
		while (it.hasNext()) {
			IRelationship r = it.next();
			if (type.isInstance(r) && r.getTargetPath().getTimelineObject() != flight) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The layer map is keyed by service type; an unknown key gives null.
	 */
	private ILayer layer(String serviceType) {
		return gc.getModelFactory().getLayerMap().get(serviceType);
	}

	private TimelineObjectPath path(AircraftGanttChartNode node, FlightTimelineObject flight) {
		// The path uses the layer of the flight's service type, which must be the layer that holds
		// the flight.
		return new TimelineObjectPath(node.getPath(), flight, layer(flight.getUserObject().getSERVICETYPE()));
	}

	private void select(AircraftGanttChartNode node, FlightTimelineObject flight) {
		TimelineObjectPath path = path(node, flight);
		// Clearing first makes this flight the only selection in its layer.
		lc.getSelectionModel(path.getLayer()).clearSelection();
		lc.getSelectionModel(path.getLayer()).addSelection(path);
	}

	private JPopupMenu popup(DefaultGanttChartNode<?, ?> node, int x) {
		List<TimelineObjectPath> selected = lc.getSelectedTimelineObjects();
		MouseEvent e = new MouseEvent(lc, MouseEvent.MOUSE_PRESSED, 0, 0, x, 10, 1, true, MouseEvent.BUTTON3);
		// A synthetic right-click at (x, 10) is handed straight to the provider, together with the
		// dateline time at x, the row's path, the current selection and no relationships.
		return menuProvider.getPopupMenu(lc, e, lc.getDateline().getTimeAt(x), new TreePath(node.getPath()),
				selected.toArray(new TimelineObjectPath[0]), new IRelationship[0]);
	}

	private static JMenuItem item(JPopupMenu menu, String text) {
		// Only top-level items are searched; submenus such as Move to line are returned as the
		// JMenu itself.
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
				return (JMenuItem) e;
			}
		}
		// An AssertionError fails the test with the missing item's text.
		throw new AssertionError("no menu item " + text);
	}
}
