/*
 * Builds a task sheet panel straight from a loaded sample file, without showing any window, and
 * checks the rows, the rendered text of dates and durations, and that only the summary row is
 * bold.
 */
package com.dlsc.flexgantt.msproject;

import static com.dlsc.flexgantt.msproject.MSProjectWorkbenchTest.onEdt;
import static com.dlsc.flexgantt.msproject.MSProjectWorkbenchTest.sampleFile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.Test;

/**
 * The task sheet view on a real MS Project file.
 */
class TaskSheetPanelTest {

	/**
	 * Reads the text the cell renderer shows rather than the model value, so the check covers the
	 * panel's formatting; it expects the renderer to be a JLabel, and getColumnIndex throws for an
	 * unknown column name.
	 */
	private static String text(JXTreeTable table, int row, String columnName) {
		int column = table.getColumnModel().getColumnIndex(columnName);
		Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		return ((JLabel) c).getText();
	}

	@Test
	void taskSheetShowsTasksWithSummariesBoldAndFormattedValues() throws Exception {
		onEdt(() -> {
			MSProjectWorkbench workbench = new MSProjectWorkbench();
			workbench.load(sampleFile());
			AbstractMSProjectContentPanel gantt = workbench.getCurrentContentPanel();

			// the panel the workbench builds for a task sheet view of the file's table
			TaskSheetPanel panel = new TaskSheetPanel(workbench, gantt.getProjectFile(), gantt.getView());
			JXTreeTable table = (JXTreeTable) ((JScrollPane) panel.getSplitPane().getTopComponent()).getViewport().getView();
			table.expandAll();

			// Four rows only once expandAll has opened the summary task in row 0.
			assertEquals(4, table.getRowCount());
			assertEquals("Fox does his jump", table.getValueAt(3, table.getColumnModel().getColumnIndex("Task Name")));
			assertEquals("25/11/11", text(table, 3, "Start"));
			assertEquals("2 days", text(table, 0, "Duration"));

			// the summary task is bold, its sub-tasks are not
			int duration = table.getColumnModel().getColumnIndex("Duration");
			assertTrue(table.prepareRenderer(table.getCellRenderer(0, duration), 0, duration).getFont().isBold());
			// Plain rows keep the table's own font.
			assertEquals(table.getFont(), table.prepareRenderer(table.getCellRenderer(1, duration), 1, duration).getFont());
			return null;
		});
	}
}
