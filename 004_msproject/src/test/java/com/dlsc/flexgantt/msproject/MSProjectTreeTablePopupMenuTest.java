/*
 * Tests the task popup of the older viewer's tree table by right-clicking a row and clicking a
 * menu item by its text. popupAction works out the row's y position, sends a button-3 press that
 * triggers the popup, finds the popup that is showing in any window, clicks the item and hides the
 * popup. Each test runs wholly on the event dispatch thread through onEdt and checks the task tree
 * or the table's selection.
 */
package com.dlsc.flexgantt.msproject;

import static com.dlsc.flexgantt.msproject.MSProjectTestTest.findContainer;
import static com.dlsc.flexgantt.msproject.MSProjectTestTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartNode;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

/**
 * The task popup of the older viewer's tree table: adding and removing tasks, clearing the selection.
 */
class MSProjectTreeTablePopupMenuTest {

	/**
	 * Only a showing popup counts, so popups hidden by earlier calls are skipped.
	 */
	private static MSProjectTreeTablePopupMenu findPopup(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof MSProjectTreeTablePopupMenu && c.isShowing()) {
				return (MSProjectTreeTablePopupMenu) c;
			}
			if (c instanceof Container) {
				MSProjectTreeTablePopupMenu found = findPopup((Container) c);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Right-clicks the row of the node and picks the popup item with the given text. */
	private static void popupAction(TreeTable table, MSProjectTaskGanttChartNode node, String text) {
		int row = table.getRowForPath(node.getTreePath());
		// Row heights can vary, so y is the sum of the rows above plus half of this row: with 20
		// px rows, row 3 gives 60 + 10 = 70.
		int y = table.getRowHeight(row) / 2;
		for (int i = 0; i < row; i++) {
			y += table.getRowHeight(i);
		}
		// The popup-trigger flag is true on the press, and x 5 lies inside the first column.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, y, 1, true,
				MouseEvent.BUTTON3));
		MSProjectTreeTablePopupMenu popup = null;
		// The popup can live in a window of its own or in the frame, so every window is searched
		// and the first match is kept.
		for (Window w : Window.getWindows()) {
			if (popup == null) {
				popup = findPopup(w);
			}
		}
		assertNotNull(popup);
		// Every item with that text is clicked.
		for (Component c : popup.getComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				((JMenuItem) c).doClick();
			}
		}
		// Hiding the popup keeps findPopup from finding it on the next call.
		popup.setVisible(false);
	}

	@Test
	void popupAddsAndRemovesTasks() throws Exception {
		onEdt(() -> {
			MSProjectTest test = new MSProjectTest(new String[0]);
			MSProjectGanttChart chart = findContainer(test.getFrame().getContentPane()).getGanttChart(0);
			TreeTable table = chart.getPrimaryTreeTable();
			MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) chart.getModel();
			// The task with ID 0 is used as the summary whose children change.
			MSProjectTaskGanttChartNode summary = model.getTaskNodeByID(0);
			int children = summary.getChildCount();

			popupAction(table, summary, "Add Task");
			assertEquals(children + 1, summary.getChildCount());
			// The new task is appended after the existing children, at index children.
			MSProjectTaskGanttChartNode added = (MSProjectTaskGanttChartNode) summary.getChildAt(children);
			assertEquals("New Task", added.getTask().getName());

			popupAction(table, added, "Remove");
			assertEquals(children, summary.getChildCount());
			test.getFrame().dispose();
			return null;
		});
	}

	@Test
	void addTaskOnATaskWithoutSubTasksShowsTheNewTaskUnderIt() throws Exception {
		onEdt(() -> {
			MSProjectTest test = new MSProjectTest(new String[0]);
			MSProjectGanttChart chart = findContainer(test.getFrame().getContentPane()).getGanttChart(0);
			TreeTable table = chart.getPrimaryTreeTable();
			// Task 3 has no subtasks before the add.
			MSProjectTaskGanttChartNode leaf = ((MSProjectTaskGanttChartModel) chart.getModel()).getTaskNodeByID(3);

			popupAction(table, leaf, "Add Task");
			assertEquals(1, leaf.getChildCount());
			int row = table.getRowForPath(leaf.getTreePath());
			// The child's row follows directly under its parent's row, so the parent was expanded
			// after the add.
			assertEquals(row + 1, table.getRowForPath(((MSProjectTaskGanttChartNode) leaf.getChildAt(0)).getTreePath()));
			test.getFrame().dispose();
			return null;
		});
	}

	@Test
	void clearSelectionWorksOnSelectedRows() throws Exception {
		onEdt(() -> {
			MSProjectTest test = new MSProjectTest(new String[0]);
			MSProjectGanttChart chart = findContainer(test.getFrame().getContentPane()).getGanttChart(0);
			TreeTable table = chart.getPrimaryTreeTable();

			popupAction(table, ((MSProjectTaskGanttChartModel) chart.getModel()).getTaskNodeByID(3), "Clear Selection");
			// Zero rows stay selected after Clear Selection.
			assertEquals(0, table.getSelectionCount());
			test.getFrame().dispose();
			return null;
		});
	}
}
