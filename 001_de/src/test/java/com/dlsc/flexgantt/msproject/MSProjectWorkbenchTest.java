/*
 * Drives the viewer's workbench and menu bar on sample MS Project files, building each window
 * itself and doing all Swing work through onEdt. Steps that open a modal dialog are started with
 * invokeLater and finished from the test thread by polling with waitFor and then acting on the
 * dialog found among the showing windows. The user's recent-file preferences are saved and cleared
 * before each test and put back afterwards, and the frame is disposed after each test.
 */
package com.dlsc.flexgantt.msproject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskTimelineObject;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.AbstractView;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer's jobs on a real MS Project file: opening it, the recent files, switching views and
 * tables, the drawer and the Gantt view's tool bar.
 */
class MSProjectWorkbenchTest {

	/** the preference keys of the menu's recent files, slots 0 to 4 */
	private static final String HISTORY_KEY = "ms-project-viewer-file-history-";

	/**
	 * Set by showWorkbench and disposed after each test; it stays null in tests that never show a
	 * window.
	 */
	private JFrame frame;

	/** the developer's own recent files, put back after each test */
	private final String[] savedHistory = new String[5];

	/**
	 * Loads the file next to this class on the class path; new File(URI) accepts only file: URIs,
	 * so the resource must lie in a directory, not inside a jar.
	 */
	static File sampleFile() throws Exception {
		return new File(MSProjectWorkbenchTest.class.getResource("sample.mpp").toURI());
	}

	/**
	 * Runs the callable on the event dispatch thread and blocks until it returns; an Exception is
	 * caught there and rethrown here, while an Error such as a failed assertion comes back wrapped
	 * by invokeAndWait in an InvocationTargetException, so either way the test fails. The list
	 * carries the result out of the lambda; it must not be called from the EDT itself, which
	 * invokeAndWait refuses.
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
		if (result.get(0) instanceof Exception) {
			throw (Exception) result.get(0);
		}
		// Unchecked cast: a null result returns null, and a wrong T fails only where the caller
		// uses the value.
		return (T) result.get(0);
	}

	/** Polls the condition on the EDT until it holds, for at most ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!onEdt(condition) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// Checks once more after the loop so that a timeout fails the test instead of returning
		// quietly.
		assertTrue(onEdt(condition));
	}

	/**
	 * Depth-first search in component order returning the first match; a component of the type is
	 * returned before its children are searched, and null means none was found.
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

	/** Clicks the menu's Open item and picks the file in the modal file chooser it shows. */
	static void openThroughChooser(JMenuItem openItem, File file) throws Exception {
		// invokeLater, not onEdt: the click shows a modal chooser and its task does not end until
		// the chooser closes, so invokeAndWait would never return; approving the selection closes
		// it and lets the menu's action go on.
		SwingUtilities.invokeLater(openItem::doClick);
		waitFor(() -> showing(JFileChooser.class) != null);
		onEdt(() -> {
			JFileChooser chooser = showing(JFileChooser.class);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	/** the component of the given type in a showing window, as a modal dialog shows it */
	private static <T> T showing(Class<T> type) {
		// Window.getWindows also lists hidden and disposed windows, such as frames of earlier
		// tests, so only showing ones are searched.
		for (Window w : Window.getWindows()) {
			T found = w.isShowing() ? find(w, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Builds the window as the viewer does: workbench under the menu bar. */
	private MSProjectMenuBar showWorkbench(MSProjectWorkbench workbench) {
		// Must run on the EDT; storing the frame lets disposeFrame close it.
		MSProjectMenuBar menuBar = new MSProjectMenuBar(workbench);
		frame = new JFrame();
		frame.setJMenuBar(menuBar);
		frame.add(workbench);
		frame.setSize(1000, 700);
		frame.setVisible(true);
		return menuBar;
	}

	@BeforeEach
	void clearHistory() {
		// Saves slots 0 to 4 and then removes them, so each test starts with no recent files
		// whatever the user's store holds.
		Preferences prefs = Preferences.userRoot();
		for (int i = 0; i < savedHistory.length; i++) {
			savedHistory[i] = prefs.get(HISTORY_KEY + i, null);
			prefs.remove(HISTORY_KEY + i);
		}
	}

	@AfterEach
	void restoreHistory() {
		Preferences prefs = Preferences.userRoot();
		for (int i = 0; i < savedHistory.length; i++) {
			// A slot that was empty before is removed, so keys a test added do not remain.
			if (savedHistory[i] == null) {
				prefs.remove(HISTORY_KEY + i);
			} else {
				prefs.put(HISTORY_KEY + i, savedHistory[i]);
			}
		}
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

	/**
	 * getItem gives null for separators; a missing item fails with its text in the message.
	 */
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

			// The order matters to headerViewSwitcherShowsTheChosenView, whose projectFile
			// listener adds a view to the file before the view event.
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
			// Collects the task at the target end of each relationship.
			for (Iterator<IRelationship> it = model.getRelationships(); it.hasNext();) {
				IRelationship rel = it.next();
				targets.add(((MSProjectTaskTimelineObject) rel.getTargetPath().getTimelineObject()).getTask().getName());
			}
			assertTrue(targets.contains("Fox does his jump"));
			return null;
		});
	}

	@Test
	void rootRowShowsATooltipAndTakesAnEdit() throws Exception {
		// No assertions: the test passes when building the tooltip for the point (5, 5) in the
		// root row and setting a text field on the root raise nothing.
		onEdt(() -> {
			MSProjectWorkbench workbench = new MSProjectWorkbench();
			showWorkbench(workbench);
			workbench.load(sampleFile());
			MSProjectGanttChartPanel panel = (MSProjectGanttChartPanel) workbench.getCurrentContentPanel();
			MSProjectGanttChart chart = (MSProjectGanttChart) panel.getSplitPane().getTopComponent();
			TreeTable table = chart.getPrimaryTreeTable();

			// the root is the first row; the mouse rests on it
			table.getToolTipText(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
			MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) chart.getModel();
			// The column is named by the MPXJ field's integer value, here that of TEXT1.
			model.setColumnValue(model.getRoot(), "x", TaskField.TEXT1.getValue());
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
			// Menu index 2 is the bar's third menu; after loading, the Entry table's item is the
			// selected one.
			JMenu tables = (JMenu) findItem(menuBar.getMenu(2), "Tables");
			JMenuItem entry = findItem(tables, "Task: Entry");
			assertTrue(entry.isSelected());
			// Remembered so that switching back can be checked to restore the same column count.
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
		// The drawer is closed after a load; whether the click opened it is polled from the test
		// thread once the EDT task has ended.
		waitFor(() -> workbench.getCurrentContentPanel().getSplitPane().isOpen());
	}

	@Test
	void fileOpenThroughTheChooserShowsTheFileAndAddsItToTheRecentFiles() throws Exception {
		// Built on the EDT but held by the test thread, because the chooser step must run outside
		// any EDT task.
		MSProjectWorkbench workbench = onEdt(MSProjectWorkbench::new);
		JMenuItem open = onEdt(() -> findItem(showWorkbench(workbench).getMenu(0), "Open..."));
		openThroughChooser(open, sampleFile());
		waitFor(() -> workbench.getCurrentContentPanel() instanceof MSProjectGanttChartPanel);
		// Slot 0 holds the newest file as an absolute path.
		assertEquals(sampleFile().getAbsolutePath(), Preferences.userRoot().get(HISTORY_KEY + 0, null));
	}

	@Test
	void fileOpenedWithAFullHistoryGoesFirstAndDropsTheOldest() throws Exception {
		Preferences prefs = Preferences.userRoot();
		// Fills all five slots with recent0.mpp to recent4.mpp.
		for (int i = 0; i < 5; i++) {
			prefs.put(HISTORY_KEY + i, "recent" + i + ".mpp");
		}
		MSProjectWorkbench workbench = onEdt(MSProjectWorkbench::new);
		JMenuItem open = onEdt(() -> findItem(showWorkbench(workbench).getMenu(0), "Open..."));
		openThroughChooser(open, sampleFile());
		waitFor(() -> workbench.getCurrentContentPanel() instanceof MSProjectGanttChartPanel);

		// The new file takes slot 0 and each old entry moves down one: slot 1 gets recent0.mpp and
		// slot 4 gets recent3.mpp, so recent4.mpp is dropped.
		assertEquals(sampleFile().getAbsolutePath(), prefs.get(HISTORY_KEY + 0, null));
		for (int i = 1; i < 5; i++) {
			assertEquals("recent" + (i - 1) + ".mpp", prefs.get(HISTORY_KEY + i, null));
		}
	}

	@Test
	void recentFileOpensFromTheFileMenuAndClearHistoryDropsIt() throws Exception {
		String path = sampleFile().getAbsolutePath();
		// Written before the menu bar is built, so the File menu lists an item whose text is that
		// path.
		Preferences.userRoot().put(HISTORY_KEY + 0, path);
		onEdt(() -> {
			MSProjectWorkbench workbench = new MSProjectWorkbench();
			JMenu fileMenu = showWorkbench(workbench).getMenu(0);
			findItem(fileMenu, path).doClick();
			assertTrue(workbench.getCurrentContentPanel() instanceof MSProjectGanttChartPanel);

			int items = fileMenu.getItemCount();
			findItem(fileMenu, "Clear History").doClick();
			// One history entry means exactly one item less; the stored slot is removed as well.
			assertEquals(items - 1, fileMenu.getItemCount());
			assertNull(Preferences.userRoot().get(HISTORY_KEY + 0, null));
			return null;
		});
	}

	@Test
	void headerViewSwitcherShowsTheChosenView() throws Exception {
		onEdt(() -> {
			MSProjectWorkbench workbench = new MSProjectWorkbench();
			showWorkbench(workbench);
			// the sample file has one view: a task sheet on its Entry table is added as a second
			List<View> added = new ArrayList<>();
			// Runs during load with the file just read; the extra view is added there so the
			// header's view switcher can offer it.
			workbench.addPropertyChangeListener("projectFile", e -> {
				ProjectFile file = (ProjectFile) e.getNewValue();
				// An anonymous AbstractView subclass sets its protected fields in an instance
				// initializer; the table name ties the sheet to the file's Entry table.
				added.add(new AbstractView(file) {
					{
						m_id = 99;
						m_name = "Task Sheet";
						m_type = ViewType.TASK_SHEET;
						m_tableName = "Entry";
					}
				});
				file.getViews().add(added.get(0));
			});
			workbench.load(sampleFile());
			AbstractMSProjectContentPanel gantt = workbench.getCurrentContentPanel();

			// Picks the new view in the Gantt panel's header combo box; the workbench must then
			// show a TaskSheetPanel and hide the Gantt panel.
			find(find(gantt, MSProjectHeader.class), JComboBox.class).setSelectedItem(added.get(0));
			assertTrue(workbench.getCurrentContentPanel() instanceof TaskSheetPanel);
			assertTrue(workbench.getCurrentContentPanel().isVisible());
			assertFalse(gantt.isVisible());
			return null;
		});
	}

	@Test
	void headerViewSwitcherShowsEachViewOfAFileWithSeveralViews() throws Exception {
		onEdt(() -> {
			MSProjectWorkbench workbench = new MSProjectWorkbench();
			showWorkbench(workbench);
			workbench.load(new File(MSProjectWorkbenchTest.class.getResource("timephased-sample.mpp").toURI()));

			// This first panel's combo box only supplies the list of views.
			JComboBox<?> box = find(workbench.getCurrentContentPanel(), JComboBox.class);
			assertEquals(5, box.getItemCount());
			for (int i = 0; i < box.getItemCount(); i++) {
				View view = (View) box.getItemAt(i);
				// each view's panel has its own header: the user picks in the one shown
				find(workbench.getCurrentContentPanel(), JComboBox.class).setSelectedItem(view);
				assertEquals(view, workbench.getCurrentContentPanel().getView());
				assertTrue(workbench.getCurrentContentPanel().isVisible());
			}
			return null;
		});
	}

	@Test
	void fileThatIsNoProjectLeavesTheShownViewAndTellsTheUser(@TempDir File dir) throws Exception {
		// A file ending in .mpp whose bytes are plain text, so reading it as a project fails.
		File text = new File(dir, "x.mpp");
		Files.write(text.toPath(), "no project".getBytes());
		MSProjectWorkbench workbench = onEdt(MSProjectWorkbench::new);
		JMenuItem open = onEdt(() -> {
			JMenuItem item = findItem(showWorkbench(workbench).getMenu(0), "Open...");
			// Loading the sample first gives a shown view that the failed open must leave in
			// place.
			workbench.load(sampleFile());
			return item;
		});
		AbstractMSProjectContentPanel gantt = onEdt(workbench::getCurrentContentPanel);

		openThroughChooser(open, text);
		// The failure is reported in a modal message dialog, found among the showing windows.
		waitFor(() -> showing(JOptionPane.class) != null);
		onEdt(() -> {
			JOptionPane pane = showing(JOptionPane.class);
			assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
			// Setting the value closes the option pane's dialog and lets the menu action finish.
			pane.setValue(JOptionPane.OK_OPTION);
			assertEquals(gantt, workbench.getCurrentContentPanel());
			assertTrue(gantt.isVisible());
			return null;
		});
	}

	@Test
	void ganttToolBarZoomsShowsAllCollapsesAndExpands() throws Exception {
		AbstractMSProjectContentPanel panel = onEdt(() -> {
			MSProjectWorkbench workbench = new MSProjectWorkbench();
			showWorkbench(workbench);
			workbench.load(sampleFile());
			return workbench.getCurrentContentPanel();
		});
		MSProjectGanttChart chart = (MSProjectGanttChart) panel.getSplitPane().getTopComponent();
		Dateline dateline = chart.getDateline();
		// Visible duration before zooming; zooming in must shrink it.
		long shown = onEdt(() -> dateline.getVisibleTimeSpan().getDuration());

		clickToolBar(panel, "Zoom In");
		// The zoom may animate, so the span is compared only once the animation thread has
		// stopped.
		waitFor(() -> !dateline.isAnimationThreadRunning() && dateline.getVisibleTimeSpan().getDuration() < shown);

		clickToolBar(panel, "Show All");
		waitFor(() -> {
			ITimeSpan used = chart.getPrimaryLayerContainer().getTimeSpanUsed();
			ITimeSpan visible = dateline.getVisibleTimeSpan();
			// the visible span is the tasks' span, up to the time of a pixel or two
			long slack = used.getDuration() / 100;
			return !dateline.isAnimationThreadRunning() && Math.abs(visible.getStartTime() - used.getStartTime()) < slack
					&& Math.abs(visible.getEndTime() - used.getEndTime()) < slack;
		});

		clickToolBar(panel, "Collapse");
		// Collapse and Expand are checked only by the row count growing again.
		int collapsed = onEdt(() -> chart.getPrimaryTreeTable().getRowCount());
		clickToolBar(panel, "Expand");
		assertTrue(onEdt(() -> chart.getPrimaryTreeTable().getRowCount()) > collapsed);
	}

	/**
	 * Searches the tool bar's direct children only, matching button text exactly; an unknown text
	 * fails through the AssertionError thrown on the EDT.
	 */
	private static void clickToolBar(AbstractMSProjectContentPanel panel, String text) throws Exception {
		onEdt(() -> {
			for (Component c : find(panel, MSProjectGanttChartToolBar.class).getComponents()) {
				if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
					((AbstractButton) c).doClick();
					return null;
				}
			}
			throw new AssertionError("no tool bar button " + text);
		});
	}
}
