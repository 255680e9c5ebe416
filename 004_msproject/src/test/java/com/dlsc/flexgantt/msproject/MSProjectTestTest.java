/*
 * Drives the older MS Project viewer through Swing: startup with the bundled sample and with a
 * file argument, File > Open through the chooser, the grid button of the tool bar, and renaming a
 * task in the tree table. onEdt runs work on the event dispatch thread and returns its value or
 * rethrows its exception on the test thread. waitFor polls for results that arrive later, after a
 * modal dialog or work on another thread. find walks the component tree, and the popup menu test
 * reuses onEdt and findContainer.
 */
package com.dlsc.flexgantt.msproject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartNode;
import com.dlsc.flexgantt.swing.GanttChartStatusBar;
import com.dlsc.flexgantt.swing.GanttChartToolBar;
import com.dlsc.flexgantt.swing.MultiGanttChartContainer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.GridLineMode;

import java.awt.event.MouseEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The older viewer's start, with the bundled sample and with a file argument, File > Open and the
 * chart's tool bar and status bar.
 */
class MSProjectTestTest {

	static {
		// a MouseEvent first made off the toolkit thread while a window gets its first crossing event
		// deadlocks on X11: it is made here, before the tests open windows
		MouseEvent.getMouseModifiersText(0);
	}

	/**
	 * invokeAndWait returns only once the callable has run, so the list holds exactly one entry,
	 * either the value or the caught exception. Errors such as failed assertions are not caught
	 * here; invokeAndWait passes them on wrapped in an InvocationTargetException.
	 */
	static <T> T onEdt(Callable<T> callable) throws Exception {
		List<Object> result = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(callable.call());
			} catch (Exception e) {
				result.add(e);
			}
		});
		// A checked exception is rethrown as it is, so callers see the original type.
		if (result.get(0) instanceof Exception) {
			throw (Exception) result.get(0);
		}
		return (T) result.get(0);
	}

	/** Polls the condition on the EDT until it holds, for at most ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is ten seconds from the first check, and the condition is checked again
		// every 50 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!onEdt(condition) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// A last check turns a timeout into a failed assertion instead of a silent return.
		assertTrue(onEdt(condition));
	}

	/**
	 * Depth first in component order, returning the first match; the children of a match are not
	 * searched, and the result is null when nothing matches.
	 */
	static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static MultiGanttChartContainer<MSProjectGanttChart> findContainer(Container container) {
		// The raw class is passed, so the result is cast without a check of the chart type.
		return find(container, MultiGanttChartContainer.class);
	}

	private static JFileChooser showingChooser() {
		// Window.getWindows also lists hidden and disposed windows; only showing ones are
		// searched, so a chooser from a closed dialog is not returned.
		for (Window w : Window.getWindows()) {
			JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class) : null;
			if (chooser != null) {
				return chooser;
			}
		}
		return null;
	}

	/** Checks the one Gantt tab of the sample file: its tasks and links. */
	private static void assertSampleChart(MSProjectGanttChartFrame frame) {
		MultiGanttChartContainer<MSProjectGanttChart> container = findContainer(frame.getContentPane());
		assertEquals(1, container.getGanttChartCount());
		MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) container.getGanttChart(0).getModel();
		assertEquals("Fox does his jump", model.getTaskNodeByID(3).getTask().getName());
		assertTrue(model.getRelationships().hasNext());
		// Disposing here keeps one test's window from turning up in another test's window search.
		frame.dispose();
	}

	@Test
	void startWithoutFileShowsBundledSample() throws Exception {
		onEdt(() -> {
			// An empty argument array makes the viewer load its bundled sample.
			MSProjectTest test = new MSProjectTest(new String[0]);
			assertSampleChart(test.getFrame());
			return null;
		});
	}

	@Test
	void startWithFileArgumentShowsThatFile(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("project.mpp");
		// The resource is copied to a real file so that the viewer gets a file system path to
		// load.
		try (InputStream in = MSProjectTest.class.getResourceAsStream("marketing.mpp")) {
			Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
		}
		onEdt(() -> {
			MSProjectTest test = new MSProjectTest(new String[] { file.toString() });
			assertSampleChart(test.getFrame());
			return null;
		});
	}

	@Test
	void fileOpenThroughTheChooserAddsATab() throws Exception {
		// new File(URI) accepts only file URIs, so this test needs the resource on disk, not
		// inside a jar.
		File file = new File(MSProjectTest.class.getResource("marketing.mpp").toURI());
		MSProjectGanttChartFrame frame = onEdt(() -> new MSProjectTest(new String[0]).getFrame());
		MultiGanttChartContainer<MSProjectGanttChart> container = findContainer(frame.getContentPane());
		// The test uses the first item of the first menu as File > Open.
		JMenuItem open = onEdt(() -> frame.getJMenuBar().getMenu(0).getItem(0));

		// the chooser is modal: the click runs later on the EDT
		SwingUtilities.invokeLater(open::doClick);
		// While the modal chooser is open, its loop still dispatches other events, so onEdt calls
		// keep running.
		waitFor(() -> showingChooser() != null);
		onEdt(() -> {
			JFileChooser chooser = showingChooser();
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
		// Two tabs: the bundled sample plus the file just opened; the tab is added some time after
		// approveSelection.
		waitFor(() -> container.getGanttChartCount() == 2);

		onEdt(() -> {
			// The new chart becomes the selected tab.
			assertSame(container.getGanttChart(1), container.getSelectedGanttChart());
			MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) container.getGanttChart(1).getModel();
			assertEquals("Fox does his jump", model.getTaskNodeByID(3).getTask().getName());
			frame.dispose();
			return null;
		});
	}

	@Test
	void toolBarAndStatusBarWorkOnTheChart() throws Exception {
		onEdt(() -> {
			MSProjectGanttChartFrame frame = new MSProjectTest(new String[0]).getFrame();
			MSProjectGanttChart chart = findContainer(frame.getContentPane()).getSelectedGanttChart();
			GanttChartToolBar<?> toolBar = find(frame.getContentPane(), GanttChartToolBar.class);
			GanttChartStatusBar<?> statusBar = find(frame.getContentPane(), GanttChartStatusBar.class);
			GridLineMode mode = chart.getGridLineMode();
			String gridTip = statusBar.getGridLabel().getToolTipText();

			// One press of the grid button must change both the chart's grid mode and the status
			// bar's grid tooltip.
			toolBar.getButton(GanttChartToolBar.Control.GRID).doClick();
			assertNotEquals(mode, chart.getGridLineMode());
			assertNotEquals(gridTip, statusBar.getGridLabel().getToolTipText());
			frame.dispose();
			return null;
		});
	}

	@Test
	void aNameTypedIntoTheTableRenamesTheTask() throws Exception {
		MSProjectGanttChartFrame frame = onEdt(() -> new MSProjectTest(new String[0]).getFrame());
		MSProjectTaskGanttChartNode node = onEdt(() -> {
			MSProjectGanttChart chart = findContainer(frame.getContentPane()).getSelectedGanttChart();
			TreeTable table = chart.getPrimaryTreeTable();
			MSProjectTaskGanttChartNode renamed = ((MSProjectTaskGanttChartModel) chart.getModel()).getTaskNodeByID(1);
			// This edits the key column in the node's row, after which the editor is expected to
			// be a text field.
			table.editCellAt(table.getRowForPath(renamed.getTreePath()), table.getKeyColumn(), null);
			((JTextField) table.getEditorComponent()).setText("Get fox");
			((JTextField) table.getEditorComponent()).postActionEvent();
			// postActionEvent fires the field's action, which ends the edit as Enter would.
			return renamed;
		});

		// the change-key command runs on the command stack's thread
		waitFor(() -> "Get fox".equals(node.getTask().getName()));
		onEdt(() -> {
			frame.dispose();
			return null;
		});
	}
}
