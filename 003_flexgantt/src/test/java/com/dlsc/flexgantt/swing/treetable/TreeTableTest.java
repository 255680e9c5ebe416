/*
 * Drives the tree table of a GanttChart on the Swing event thread and checks the visible rows, row
 * geometry, selection, cell editing, node insertion, deletion, indent and outdent, and row
 * resizing by mouse. Before each test, buildChart makes a fresh model with a hidden root and three
 * top-level nodes, the middle one holding two children, and stores the chart, table and nodes in
 * fields the tests share. Every test body runs through onEdt, which rethrows any failure on the
 * calling thread. Changes made through commands are checked again after commandUndo, which reverts
 * the latest one.
 */
package com.dlsc.flexgantt.swing.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.swing.GanttChart;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The tree table of a chart built by GanttChart: the rows it shows, selection, cell editing and
 * the node commands.
 */
class TreeTableTest {

	static {
		// a MouseEvent first made off the toolkit thread while a window gets its first crossing event
		// deadlocks on X11: it is made here, before the tests open windows
		MouseEvent.getMouseModifiersText(0);
	}

	private GanttChart chart;
	private TreeTable table;
	private DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> model;
	private DefaultGanttChartNode<String, ITimelineObject> root;
	private DefaultGanttChartNode<String, ITimelineObject> n1;
	private DefaultGanttChartNode<String, ITimelineObject> n2;
	private DefaultGanttChartNode<String, ITimelineObject> n3;

	/**
	 * Like Runnable, but it may throw checked exceptions, so test bodies can call methods that
	 * declare Exception.
	 */
	interface EdtTask {
		void run() throws Exception;
	}

	/**
	 * Runs the task with invokeAndWait and rethrows whatever it threw. Without this capture, the
	 * test would see an InvocationTargetException wrapping the original AssertionError.
	 */
	private static void onEdt(EdtTask task) throws Exception {
		// A one-element array, so the lambda can hand the failure back to the caller.
		Throwable[] error = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				task.run();
			} catch (Throwable t) {
				error[0] = t;
			}
		});
		if (error[0] instanceof Exception) {
			throw (Exception) error[0];
		} else if (error[0] != null) {
			// A failed assertion throws an AssertionError, which takes this branch.
			throw (Error) error[0];
		}
	}

	/**
	 * The key and the first column value come from the same string, so n1 shows "value n1", the
	 * value the undo check compares against.
	 */
	private static DefaultGanttChartNode<String, ITimelineObject> node(String key) {
		DefaultGanttChartNode<String, ITimelineObject> node = new DefaultGanttChartNode<String, ITimelineObject>(key);
		node.setKey(key);
		node.setColumnValue("value " + key, 0);
		return node;
	}

	@BeforeAll
	static void runCommandsSynchronously() {
		// Set before any chart is built, because the undo tests expect each command's effect to be
		// visible as soon as the call returns.
		System.setProperty("com.dlsc.flexgantt.unit.test", "true");
	}

	/** root: n1, n2 (c1, c2), n3; one value column. */
	@BeforeEach
	void buildChart() throws Exception {
		onEdt(() -> {
			root = node("root");
			n1 = node("n1");
			n2 = node("n2");
			n3 = node("n3");
			root.add(n1);
			root.add(n2);
			root.add(n3);
			n2.add(node("c1"));
			n2.add(node("c2"));
			model = new DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject>(root);
			chart = new GanttChart(model, new DefaultColumnModel(new String[] { "Value" }));
			// a failing command fails the test instead of opening a modal dialog
			chart.setShowingCommandExceptions(false);
			table = chart.getTreeTable();
			// With the root hidden, row 0 is n1, so row indexes in the tests count from the first
			// child of root.
			table.setRootVisible(false);
		});
	}

	/**
	 * Keys of the visible rows in display order, for comparison with expected lists.
	 */
	private List<Object> rows() {
		List<Object> list = new ArrayList<Object>();
		for (TreeTableNode node : table.getTreeTableNodes()) {
			list.add(node.getKey());
		}
		return list;
	}

	/**
	 * Puts root in front of the given nodes, because each path starts at the model root even when
	 * the root is hidden.
	 */
	private TreePath path(Object... nodes) {
		Object[] all = new Object[nodes.length + 1];
		all[0] = root;
		System.arraycopy(nodes, 0, all, 1, nodes.length);
		return new TreePath(all);
	}

	@Test
	void expandingANodeShowsItsChildrenBelowItAndCollapsingHidesThem() throws Exception {
		onEdt(() -> {
			assertEquals(List.of("n1", "n2", "n3"), rows());

			table.expandPath(path(n2));
			assertEquals(List.of("n1", "n2", "c1", "c2", "n3"), rows());
			// rows are stacked without gaps
			int y = 0;
			for (TreeTableNode node : table.getTreeTableNodes()) {
				assertEquals(y, node.getY());
				y += node.getHeight();
			}
			assertEquals(y, table.getPreferredSize().height);
			// Rows are n1, n2, c1, c2, n3, so the y of c2 maps back to row 3, and c1, the first
			// child of n2, sits at row 2.
			assertEquals(3, table.getRowAt(table.getTreeTableNodes().get(3).getY()));
			assertEquals(2, table.getRowForPath(path(n2, n2.getChildAt(0))));

			table.collapsePath(path(n2));
			assertEquals(List.of("n1", "n2", "n3"), rows());
			assertFalse(table.isTreeNodeExpanded(path(n2)));
			// A path under a collapsed node has no row, which is reported as -1.
			assertEquals(-1, table.getRowForPath(path(n2, n2.getChildAt(0))));
		});
	}

	@Test
	void animatedCollapseKeepsTheChildRowsUntilTheAnimationEnds() throws Exception {
		onEdt(() -> {
			table.expandPath(path(n2));
			// Fixes the animation at 50 ms so that the polling below ends quickly.
			table.getNodeAnimationController().setMinimumAnimationDuration(50);
			table.getNodeAnimationController().setMaximumAnimationDuration(50);
			table.collapsePathAnimated(path(n2));
			assertSame(n2, table.getAnimationNode().getModelNode());
			// All five rows stay while the collapse animation runs.
			assertEquals(5, table.getRowCount());
		});
		// Polls every 20 ms, for up to five seconds, until the animation node is cleared, reading
		// it on the event thread where the table is updated.
		long end = System.currentTimeMillis() + 5000;
		boolean[] done = new boolean[1];
		while (!done[0] && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			onEdt(() -> done[0] = table.getAnimationNode() == null);
		}
		onEdt(() -> {
			assertNull(table.getAnimationNode());
			assertEquals(List.of("n1", "n2", "n3"), rows());
		});
	}

	@Test
	void selectionCoversIntervalsAndAllSelectableRows() throws Exception {
		onEdt(() -> {
			table.expandPath(path(n2));
			// Reversed bounds still select rows 1 to 3, which are n2, c1 and c2, and leave n1 out.
			table.setSelectionInterval(3, 1);
			assertEquals(3, table.getSelectionCount());
			assertTrue(table.isPathSelected(path(n2)));
			assertFalse(table.isPathSelected(path(n1)));

			n3.setSelectable(false);
			table.selectAll();
			// Of the five rows, n3 is not selectable, so four are selected.
			assertEquals(4, table.getSelectionCount());
			assertFalse(table.isPathSelected(path(n3)));

			table.clearSelection();
			assertEquals(0, table.getSelectionCount());
		});
	}

	@Test
	void editingACellChangesTheModelThroughAnUndoableCommand() throws Exception {
		onEdt(() -> {
			TreeTableColumn<?> column = table.getColumn(0);
			// cells of nodes that do not allow it get no editor
			assertFalse(table.editCellAt(0, column, null));
			n1.setValueEditable(0, true);
			assertTrue(table.editCellAt(0, column, null));
			Component comp = table.getEditorComponent();
			assertNotNull(comp);
			((JTextField) comp).setText("edited");
			// ENTER in the text field commits the value
			((JTextField) comp).postActionEvent();

			assertFalse(table.isEditing());
			assertEquals("edited", n1.getColumnValue(0));
			// Both the model node and the row node show the committed value.
			assertEquals("edited", table.getTreeTableNodes().get(0).getValueAt(0));

			chart.commandUndo();
			assertEquals("value n1", n1.getColumnValue(0));
		});
	}

	@Test
	void typingAKeyIntoTheFirstEmptyRowCreatesANodeThroughAnUndoableCommand() throws Exception {
		onEdt(() -> {
			// a double click on the key cell of the row below n3
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, 10,
					table.getPreferredSize().height + 5, 2, false, MouseEvent.BUTTON1));
			((JTextField) table.getEditorComponent()).setText("n4");
			((JTextField) table.getEditorComponent()).postActionEvent();

			// The new node is appended after n3 as the fourth child of root.
			assertEquals(List.of("n1", "n2", "n3", "n4"), rows());
			assertEquals(4, root.getChildCount());
			chart.commandUndo();
			assertEquals(List.of("n1", "n2", "n3"), rows());
		});
	}

	@Test
	void anEmptyNumberCellTakesOnlyNumbers() throws Exception {
		onEdt(() -> {
			// The column reads value index 1, which no node sets, so n1's cell starts empty.
			TreeTableColumn<Double> column = new TreeTableColumn<Double>("Number", Double.class, 1);
			chart.getColumnModel().addColumn(column);
			n1.setValueEditable(1, true);
			assertTrue(table.editCellAt(0, column, null));
			JTextField field = (JTextField) table.getEditorComponent();
			field.setText("abc");
			field.postActionEvent();
			// Text that does not parse as a number keeps the editor open instead of committing it.
			assertTrue(table.isEditing());

			field.setText("12.5");
			field.postActionEvent();
			assertEquals(12.5, n1.getColumnValue(1));
		});
	}

	@Test
	void insertDeleteAndIndentGoThroughUndoableCommands() throws Exception {
		onEdt(() -> {
			// Inserting at index 1 puts the new node between n1 and n2, so n2 moves to index 2.
			table.insertNode(1);
			assertEquals(4, root.getChildCount());
			assertEquals(4, table.getRowCount());
			assertSame(n2, root.getChildAt(2));
			chart.commandUndo();
			assertEquals(3, table.getRowCount());

			table.indentNodes(new TreePath[] { path(n3) });
			assertSame(n2, n3.getParent());
			// n3 becomes the third child of n2, after c1 and c2.
			assertEquals(2, n2.getIndex(n3));
			// the new parent is expanded so the moved node stays visible and selected
			assertEquals(List.of("n1", "n2", "c1", "c2", "n3"), rows());
			assertTrue(table.isPathSelected(path(n2, n3)));

			table.outdentNodes(new TreePath[] { path(n2, n3) });
			assertSame(root, n3.getParent());
			// The first undo reverts the outdent and the second reverts the indent, which puts n3
			// back at index 2 under root.
			chart.commandUndo();
			assertSame(n2, n3.getParent());
			chart.commandUndo();
			assertSame(root, n3.getParent());
			assertEquals(2, root.getIndex(n3));

			table.setSelectionPath(path(n1));
			table.deleteSelectedNodes();
			assertEquals(List.of("n2", "c1", "c2", "n3"), rows());
			chart.commandUndo();
			assertSame(n1, root.getChildAt(0));
			assertEquals(List.of("n1", "n2", "c1", "c2", "n3"), rows());
		});
	}

	/**
	 * Sends a left-button event at x = 10 straight to the component, without going through the
	 * system event queue.
	 */
	private static void mouse(Component c, int id, int y) {
		c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, 10, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void draggingTheLowerEdgeOfARowInTheRowHeaderResizesTheRow() throws Exception {
		onEdt(() -> {
			TreeTableRowHeader header = chart.getTreeTableRowHeader();
			// The lower edge of row 1, which is n2.
			int bottom = table.getTreeTableNodes().get(1).getY() + table.getRowHeight(1);
			mouse(header, MouseEvent.MOUSE_PRESSED, bottom);
			mouse(header, MouseEvent.MOUSE_DRAGGED, bottom + 15);
			mouse(header, MouseEvent.MOUSE_RELEASED, bottom + 15);

			// A drag of 15 pixels down from the lower edge gives a height of 35, so the row
			// started at 20.
			assertEquals(35, table.getRowHeight(1));
			assertEquals(bottom + 15, table.getTreeTableNodes().get(2).getY());
			chart.commandUndo();
			// Undo moves row 2 back to where it was before the resize.
			assertEquals(bottom, table.getTreeTableNodes().get(2).getY());
		});
	}
}
