/*
 * Starts each showcase demo the same way its main does, finds its frame by title, then drives its
 * controls and asserts what the chart, model or system layers report afterward. Every action and
 * read goes through the Gui helper. Gui.waitFor polls conditions that become true only after
 * queued work or timers run. Row and object counts come from Gui.rows and Gui.objects, and total
 * sums the objects across the root's children. An @AfterEach hook disposes windows between tests,
 * and a static block creates its MouseEvent before any test opens a window.
 */
package com.dlsc.flexgantt.showcase;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.model.calendar.TimeGranularityCalendarModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.paging.DefaultPagingModel;
import com.dlsc.flexgantt.model.scheduling.TimeGranularityConstraint;
import com.dlsc.flexgantt.showcase.demo.actions.ActionsDemo;
import com.dlsc.flexgantt.showcase.demo.calendar.CalendarDemo;
import com.dlsc.flexgantt.showcase.demo.commands.CommandsDemo;
import com.dlsc.flexgantt.showcase.demo.editing.EditingDemo;
import com.dlsc.flexgantt.showcase.demo.layers.LayerDemo;
import com.dlsc.flexgantt.showcase.demo.lazyloading.LazyLoadingDemo;
import com.dlsc.flexgantt.showcase.demo.multiline.MultiLineDemo;
import com.dlsc.flexgantt.showcase.demo.navigation.NavigationDemo;
import com.dlsc.flexgantt.showcase.demo.paging.PagingDemo;
import com.dlsc.flexgantt.showcase.demo.relationships.RelationshipDemo;
import com.dlsc.flexgantt.showcase.demo.resources.ResourceDemo;
import com.dlsc.flexgantt.showcase.demo.spreadsheet.SpreadsheetDemo;
import com.dlsc.flexgantt.showcase.demo.textures.TextureDemo;
import com.dlsc.flexgantt.showcase.demo.timeline.TimelineDemo;
import com.dlsc.flexgantt.showcase.demo.timenow.TimeNowDemo;
import com.dlsc.flexgantt.showcase.demo.timenow.TimeNowDemoModel;
import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.ITimelineObjectPathMessage;
import com.dlsc.flexgantt.swing.MessageTable;
import com.dlsc.flexgantt.swing.MessageTableModel;
import com.dlsc.flexgantt.swing.SimpleGranularityGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerPalette;
import com.dlsc.flexgantt.swing.layer.system.ActionLayer;
import com.dlsc.flexgantt.swing.layer.system.BackgroundLayer;
import com.dlsc.flexgantt.swing.scheduling.ConstraintViolationMessageTable;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.LabelType;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Each demo started as its main starts it; checks what it shows and what its controls do.
 */
class DemosTest {

	static {
		// a MouseEvent first made off the toolkit thread while a window gets its first crossing event
		// deadlocks on X11: it is made here, before the tests open windows
		MouseEvent.getMouseModifiersText(0);
	}

	/**
	 * One empty argument array is passed to every demo's main.
	 */
	private static final String[] NO_ARGS = new String[0];

	@AfterEach
	void disposeWindows() {
		// Runs after every test so the windows one demo opened are not left behind for the next
		// test's lookups by title.
		Gui.disposeAll();
	}

	@Test
	void actionsShowButtonsOverTheClickedObject() {
		ActionsDemo.main(NO_ARGS);
		GanttChart gc = Gui.chart(Gui.frame("Actions"));
		assertEquals(100, Gui.rows(gc.getModel()));
		LayerContainer lc = gc.getLayerContainer();
		// Clicks the bar whose description label is "All Actions". The cast assumes each bar's
		// object is a DefaultTimelineObject.
		Gui.clickObject(lc, b -> "All Actions".equals(((DefaultTimelineObject<?>) b.getObject()).getLabel(LabelType.DESCRIPTION)));
		Container panel = lc.getSystemLayer(ActionLayer.class).getButtonPanel();
		// The button panel is attached to the layer container only after the click has been
		// handled, so the test polls for its parent instead of checking once.
		Gui.waitFor("action panel", () -> panel.getParent() == lc);
		// Only buttons with an icon are counted, and ten are expected.
		assertEquals(10, Gui.get(() -> Gui.findAll(panel, AbstractButton.class, b -> b.getIcon() != null).size()));
	}

	@Test
	void calendarTakesWeekendDaysFromTheList() {
		CalendarDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Calendar");
		GanttChart gc = Gui.chart(frame);
		JList<?> list = Gui.find(frame, JList.class);
		TimeGranularityCalendarModel<?, ?> cal = (TimeGranularityCalendarModel<?, ?>) gc.getCalendarModel();
		// The assertion expects list entries 2 and 4, the third and fifth, to be Wednesday and
		// Friday.
		Gui.run(() -> list.setSelectedIndices(new int[] { 2, 4 }));
		assertArrayEquals(new int[] { Calendar.WEDNESDAY, Calendar.FRIDAY }, Gui.get(cal::getWeekendDays));
		// Clearing the selection must remove Wednesday from the weekend days again.
		Gui.run(list::clearSelection);
		assertFalse(Gui.get(() -> cal.isWeekendDay(Calendar.WEDNESDAY)));
	}

	@Test
	void commandsListTheCommandStackAndUndo() {
		CommandsDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Commands");
		GanttChart gc = Gui.chart(frame);
		assertEquals(100, Gui.rows(gc.getModel()));
		JList<?> stack = Gui.find(frame, JList.class);
		// Both the execute and undo bodies are empty, so only the command stack bookkeeping and
		// the list that shows it are tested.
		Gui.run(() -> gc.commandExecute(new AbstractCommand("Test Command") {
			@Override
			public void executeCommand(IProgressMonitor monitor) {
			}

			@Override
			public void undoCommand(IProgressMonitor monitor) {
			}
		}));
		Gui.waitFor("command listed", () -> stack.getModel().getSize() == 1);
		Gui.waitFor("events log", () -> Gui.window("Commandstack Events Log") != null);
		// The undo button is found by the simple class name of its action. get(0) throws if no
		// such button exists.
		JButton undo = Gui.get(() -> Gui.findAll(frame, JButton.class, b -> b.getAction() != null && b.getAction().getClass().getSimpleName().equals("UndoAction")).get(0));
		Gui.run(undo::doClick);
		Gui.waitFor("command undone", () -> stack.getModel().getSize() == 0);
		JCheckBox dragging = Gui.button(frame, JCheckBox.class, "Enable Dragging");
		// The state before the click is read first because the checkbox toggles, so the expected
		// value is its inverse rather than a fixed one.
		boolean before = Gui.get(() -> gc.getLayerContainer().isDraggingEnabled());
		Gui.run(dragging::doClick);
		assertEquals(!before, Gui.get(() -> gc.getLayerContainer().isDraggingEnabled()));
	}

	@Test
	void editingSettingsSwitchTheTableFeatures() {
		EditingDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Editing");
		TreeTable table = Gui.chart(frame).getTreeTable();
		// Row creation starts enabled, so one click must turn it off.
		assertTrue(Gui.get(table::isCreationEnabled));
		Gui.run(Gui.button(frame, JCheckBox.class, "Enable Row Creation")::doClick);
		assertFalse(Gui.get(table::isCreationEnabled));
		boolean deletion = Gui.get(table::isDeletionEnabled);
		Gui.run(Gui.button(frame, JCheckBox.class, "Enable Row Deletion")::doClick);
		assertEquals(!deletion, Gui.get(table::isDeletionEnabled));
	}

	@Test
	void layersShowFiveLayersInThePalette() {
		LayerDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Layers");
		GanttChart gc = Gui.chart(frame);
		int layers = 0;
		// The iterator advances in the update clause, and the body only counts, so this yields the
		// number of layers.
		for (Iterator<ILayer> it = gc.getModel().getLayers(); it.hasNext(); it.next()) {
			layers++;
		}
		assertEquals(5, layers);
		assertEquals(250, Gui.rows(gc.getModel()));
		assertNotNull(Gui.find(frame, LayerPalette.class));
		Gui.run(Gui.button(frame, JCheckBox.class, "Show Layer Names")::doClick);
		assertTrue(Boolean.getBoolean("com.dlsc.flexgantt.debug.layernames"));
		// The second click returns the checkbox to its starting state.
		Gui.run(Gui.button(frame, JCheckBox.class, "Show Layer Names")::doClick);
	}

	@Test
	void lazyLoadingLoadsChildrenOnExpand() {
		LazyLoadingDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Lazy Loading");
		GanttChart gc = Gui.chart(frame);
		IGanttChartModel<?, ?> model = gc.getModel();
		Object root = model.getRoot();
		// Children load lazily, so the model has no rows before the root is expanded.
		assertEquals(0, Gui.rows(model));
		Gui.run(Gui.button(frame, JRadioButton.class, "Status Bar")::doClick);
		TreeTable table = gc.getTreeTable();
		Gui.run(() -> table.expandPath(new TreePath(root)));
		// Column 0 of the root turns TRUE once loading is done. Loading completes later, so the
		// test polls for it.
		Gui.waitFor("children loaded", () -> Boolean.TRUE.equals(((DefaultGanttChartNode<?, ?>) root).getColumnValue(0)));
		assertEquals(10, Gui.rows(model));
	}

	@Test
	void multiLineSliderSetsTheLineCount() {
		MultiLineDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Overlapping Timeline Objects / Inner Lines");
		GanttChart gc = Gui.chart(frame);
		DefaultGanttChartModel<?, ?> model = (DefaultGanttChartModel<?, ?>) gc.getModel();
		DefaultGanttChartNode<?, ?> node = (DefaultGanttChartNode<?, ?>) model.getChild(model.getRoot(), 0);
		// The first node starts with 15 objects. After the Test button it must have 24, so the
		// button adds 9.
		assertEquals(15, Gui.get(() -> Gui.objects(model, node)));
		Gui.run(() -> Gui.find(frame, JSlider.class).setValue(8));
		assertEquals(8, Gui.get(node::getLineCount));
		Gui.run(Gui.button(frame, JButton.class, "Test")::doClick);
		assertEquals(24, Gui.get(() -> Gui.objects(model, node)));
	}

	@Test
	void navigationMessagesLeadToTheirObjects() {
		NavigationDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Navigation");
		GanttChart gc = Gui.chart(frame);
		assertEquals(10, Gui.rows(gc.getModel()));
		MessageTable table = Gui.find(frame, MessageTable.class);
		assertTrue(Gui.get(table::getRowCount) > 0);
		// The path of the message in row 0 is read before the click so it can be compared with the
		// highlight afterward.
		TimelineObjectPath path = Gui.get(() -> ((ITimelineObjectPathMessage) ((MessageTableModel) table.getModel()).getMessageInRow(0)).getTimelineObjectPath());
		Gui.run(() -> {
			java.awt.Rectangle cell = table.getCellRect(0, 1, true);
			// A synthetic MOUSE_CLICKED event with click count 2, two pixels inside the cell at
			// row 0, column 1, is dispatched straight to the table.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
		});
		Gui.waitFor("object highlighted", () -> gc.getLayerContainer().isHighlighted(path));
	}

	@Test
	void pagingLoadsThePageAndConfirmCanVeto() throws Exception {
		PagingDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Paging");
		GanttChart gc = Gui.chart(frame);
		DefaultPagingModel paging = (DefaultPagingModel) gc.getPagingModel();
		assertEquals(5, paging.getPageCount());
		// From the first page, one laterPage must land on page index 1, the second of five.
		Gui.run(paging::laterPage);
		assertSame(paging.getPage(1), Gui.get(paging::getPage));
		Gui.run(Gui.button(frame, JCheckBox.class, "Confirm page changes")::doClick);
		// Queued without waiting, so the test can go on to find and answer the confirm dialog the
		// page change raises.
		javax.swing.SwingUtilities.invokeLater(paging::laterPage);
		Gui.waitFor("confirm dialog", () -> Gui.window("Page Change") != null);
		// Answering No vetoes the change, so the page must still be index 1 after the dialog
		// closes.
		Gui.run(Gui.button(Gui.window("Page Change"), JButton.class, "No")::doClick);
		Gui.waitFor("dialog closed", () -> Gui.window("Page Change") == null);
		assertSame(paging.getPage(1), Gui.get(paging::getPage));
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void relationshipsListConstraintViolations() {
		RelationshipDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Relationships / Constraints");
		GanttChart gc = Gui.chart(frame);
		DefaultGanttChartModel model = (DefaultGanttChartModel) gc.getModel();
		DefaultGanttChartNode a = (DefaultGanttChartNode) model.getChild(model.getRoot(), 0);
		DefaultGanttChartNode a2 = (DefaultGanttChartNode) a.getChildAt(1);
		DefaultGanttChartNode a3 = (DefaultGanttChartNode) a.getChildAt(2);
		// Only the model's first layer is used for both ends of the constraint.
		ILayer layer = (ILayer) model.getLayers().next();
		// A3 (16th to 17th) cannot end before A2 (14th to 16th) starts: the constraint is violated
		Object root = model.getRoot();
		// Source and target paths run root, A, child, each ending at that child's first object on
		// the layer.
		TimelineObjectPath source = new TimelineObjectPath(new Object[] { root, a, a3 }, first(model, a3, layer), layer);
		TimelineObjectPath target = new TimelineObjectPath(new Object[] { root, a, a2 }, first(model, a2, layer), layer);
		// Adding the violated constraint is expected to open a dialog titled "Constraint
		// Violations" holding at least one message row.
		Gui.run(() -> model.addRelationship(new TimeGranularityConstraint(source, target)));
		Gui.waitFor("violations dialog", () -> Gui.window("Constraint Violations") != null);
		Window dialog = Gui.window("Constraint Violations");
		assertTrue(Gui.get(() -> Gui.find((JDialog) dialog, ConstraintViolationMessageTable.class).getRowCount()) > 0);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static ITimelineObject first(IGanttChartModel model, Object node, ILayer layer) {
		return (ITimelineObject) model.getTimelineObjectsIterator(node, layer, com.dlsc.flexgantt.model.TimeSpan.ALL).next();
	}

	@Test
	void resourcesShowCapacityRowsAndTheCrosshair() {
		ResourceDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Resources");
		GanttChart gc = Gui.chart(frame);
		IGanttChartModel<?, ?> model = gc.getModel();
		assertEquals(20, Gui.rows(model));
		// The first resource row must hold 365 * 3 = 1095 objects.
		assertEquals(365 * 3, Gui.get(() -> Gui.objects(model, model.getChild(model.getRoot(), 0))));
		Gui.run(Gui.button(frame, JCheckBox.class, "Show crosshair")::doClick);
		assertTrue(Gui.get(gc::isCrosshairVisible));
	}

	@Test
	void spreadsheetComboPicksTheActiveSheet() {
		SpreadsheetDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Spreadsheet");
		GanttChart gc = Gui.chart(frame);
		JComboBox<?> box = Gui.find(frame, JComboBox.class);
		assertEquals(4, Gui.get(box::getItemCount));
		// The combo box starts on the item that is the chart's active spreadsheet.
		assertSame(Gui.get(gc::getActiveSpreadsheet), Gui.get(box::getSelectedItem));
		Gui.run(() -> box.setSelectedIndex(1));
		assertSame(Gui.get(() -> box.getItemAt(1)), Gui.get(gc::getActiveSpreadsheet));
		Gui.run(() -> box.setSelectedIndex(0));
		// Selecting index 0 must leave the chart with no active spreadsheet.
		assertNull(Gui.get(gc::getActiveSpreadsheet));
	}

	@Test
	void texturesTileTheChosenImage() {
		TextureDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Textures");
		GanttChart gc = Gui.chart(frame);
		JComboBox<?> box = Gui.find(frame, JComboBox.class);
		assertEquals(7, Gui.get(box::getItemCount));
		BackgroundLayer background = gc.getLayerContainer().getSystemLayer(BackgroundLayer.class);
		Gui.run(() -> box.setSelectedIndex(4));
		// Selecting index 4 of the 7 entries sets a texture, and index 0 clears it to null.
		assertNotNull(Gui.get(background::getTexture));
		Gui.run(() -> box.setSelectedIndex(0));
		assertNull(Gui.get(background::getTexture));
	}

	@Test
	void timelineShowsTwoChartsWithTheirControls() {
		TimelineDemo.main(NO_ARGS);
		JFrame frame = Gui.frame("Timeline");
		// The filter always accepts, so this counts every GanttChart found in the frame.
		assertEquals(2, Gui.get(() -> Gui.findAll(frame, GanttChart.class, c -> true).size()));
		assertNotNull(Gui.find(frame, SimpleGranularityGanttChart.class));
		assertEquals(2, Gui.get(() -> Gui.findAll(frame, DemoControlsPanel.class, c -> true).size()));
	}

	@Test
	void timeNowAddsObjectsEverySecond() {
		TimeNowDemo.main(NO_ARGS);
		GanttChart gc = Gui.chart(Gui.frame("Time Now"));
		IGanttChartModel<?, ?> model = gc.getModel();
		assertTrue(Gui.get(gc::isTimeNowVisible));
		// At least 25 objects must appear first. A snapshot of the count is then taken, and a
		// larger total must follow, which shows objects keep arriving.
		Gui.waitFor("first objects", () -> total(model) >= 25);
		int count = Gui.get(() -> total(model));
		Gui.waitFor("more objects", () -> total(model) > count);
	}

	@Test
	void timeNowAddsObjectsOnTheEventDispatchThread() {
		TimeNowDemo.main(NO_ARGS);
		TimeNowDemoModel model = (TimeNowDemoModel) Gui.chart(Gui.frame("Time Now")).getModel();
		List<Boolean> onEdt = new CopyOnWriteArrayList<>();
		// Each node is replaced by one whose addTimelineObject only records whether it ran on the
		// event dispatch thread, so the demo's later additions are captured instead of stored.
		Gui.run(() -> {
			for (int i = 0; i < model.node.length; i++) {
				model.node[i] = new DefaultGanttChartNode(false) {
					@Override
					public void addTimelineObject(ILayer layer, ITimelineObject timelineObject) {
						onEdt.add(SwingUtilities.isEventDispatchThread());
					}
				};
			}
		});
		Gui.waitFor("an added object", () -> !onEdt.isEmpty());
		// The first recorded addition must have run on the event dispatch thread.
		assertTrue(onEdt.get(0));
	}

	private static int total(IGanttChartModel<?, ?> model) {
		int n = 0;
		// Only the root's direct children are summed. Deeper descendants are not counted.
		for (int i = 0; i < model.getChildCount(model.getRoot()); i++) {
			n += Gui.objects(model, model.getChild(model.getRoot(), i));
		}
		return n;
	}
}
