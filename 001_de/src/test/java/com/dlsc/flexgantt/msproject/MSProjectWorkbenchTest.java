package com.dlsc.flexgantt.msproject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskTimelineObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The viewer's jobs on a real MS Project file: opening it, switching tables and the drawer.
 */
class MSProjectWorkbenchTest {

	private JFrame frame;

	static File sampleFile() throws Exception {
		return new File(MSProjectWorkbenchTest.class.getResource("sample.mpp").toURI());
	}

	static <T> T onEdt(Callable<T> callable) throws Exception {
		List<Object> result = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(callable.call());
			} catch (Exception e) {
				result.add(e);
			}
		});
		if (result.get(0) instanceof Exception) {
			throw (Exception) result.get(0);
		}
		return (T) result.get(0);
	}

	/** Builds the window as the viewer does: workbench under the menu bar. */
	private MSProjectMenuBar showWorkbench(MSProjectWorkbench workbench) {
		MSProjectMenuBar menuBar = new MSProjectMenuBar(workbench);
		frame = new JFrame();
		frame.setJMenuBar(menuBar);
		frame.add(workbench);
		frame.setSize(1000, 700);
		frame.setVisible(true);
		return menuBar;
	}

	@AfterEach
	void disposeFrame() throws Exception {
		onEdt(() -> {
			if (frame != null) {
				frame.dispose();
			}
			return null;
		});
	}

	private static JMenuItem findItem(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item != null && item.getText().equals(text)) {
				return item;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	@Test
	void openFileShowsItsGanttView() throws Exception {
		onEdt(() -> {
			MSProjectWorkbench workbench = new MSProjectWorkbench();
			showWorkbench(workbench);
			assertTrue(workbench.getCurrentContentPanel() instanceof MSProjectIntroPage);

			List<String> events = new ArrayList<>();
			workbench.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
			workbench.load(sampleFile());

			assertEquals(Arrays.asList("projectFile", "view"), events);
			MSProjectGanttChartPanel panel = (MSProjectGanttChartPanel) workbench.getCurrentContentPanel();
			assertEquals("Gantt Chart", panel.getView().getName());

			MSProjectGanttChart chart = (MSProjectGanttChart) panel.getSplitPane().getTopComponent();
			// ID and Indicators stand left of the task name
			assertEquals(2, chart.getKeyColumnPosition());
			MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) chart.getModel();
			assertEquals("Fox does his jump", model.getTaskNodeByID(3).getTask().getName());

			// "Fox does his jump" follows both other tasks
			List<String> targets = new ArrayList<>();
			for (Iterator<IRelationship> it = model.getRelationships(); it.hasNext();) {
				IRelationship rel = it.next();
				targets.add(((MSProjectTaskTimelineObject) rel.getTargetPath().getTimelineObject()).getTask().getName());
			}
			assertTrue(targets.contains("Fox does his jump"));
			return null;
		});
	}

	@Test
	void tablesMenuSwitchesTheColumns() throws Exception {
		onEdt(() -> {
			MSProjectWorkbench workbench = new MSProjectWorkbench();
			MSProjectMenuBar menuBar = showWorkbench(workbench);
			workbench.load(sampleFile());

			MSProjectGanttChartPanel panel = (MSProjectGanttChartPanel) workbench.getCurrentContentPanel();
			MSProjectGanttChart chart = (MSProjectGanttChart) panel.getSplitPane().getTopComponent();
			JMenu tables = (JMenu) findItem(menuBar.getMenu(2), "Tables");
			JMenuItem entry = findItem(tables, "Task: Entry");
			assertTrue(entry.isSelected());
			int entryColumns = chart.getColumnCount();

			// the file's second task table has no columns: only the two icon columns stay
			findItem(tables, "Task: ").doClick();
			assertEquals(2, chart.getColumnCount());

			entry.doClick();
			assertEquals(entryColumns, chart.getColumnCount());
			return null;
		});
	}

	@Test
	void drawerMenuItemOpensAndClosesTheDrawer() throws Exception {
		MSProjectWorkbench workbench = onEdt(() -> {
			MSProjectWorkbench wb = new MSProjectWorkbench();
			MSProjectMenuBar menuBar = showWorkbench(wb);
			wb.load(sampleFile());
			assertTrue(!wb.getCurrentContentPanel().getSplitPane().isOpen());
			findItem(menuBar.getMenu(2), "Show / Hide Drawer").doClick();
			return wb;
		});
		long end = System.currentTimeMillis() + 5000;
		while (!onEdt(() -> workbench.getCurrentContentPanel().getSplitPane().isOpen()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(onEdt(() -> workbench.getCurrentContentPanel().getSplitPane().isOpen()));
	}
}
