/*
 * Builds the application's menu bar: File with open, a recent-files list kept in user preferences,
 * export and exit; Edit with undo, redo and find; and View with a warnings toggle. Edit and View
 * start hidden. setView rebuilds Edit and shows both menus only while a fleet view is current,
 * taking the gantt chart from the Workbench's current content panel. Each open goes through
 * loadFile, which loads into the Workbench and then records the path in the history keys. The
 * history menu items themselves are built only in the constructor.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.EmiratesPOC;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.action.gantt.RedoActionLabeled;
import com.dlsc.flexgantt.swing.action.gantt.UndoActionLabeled;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.application.SingleFrameApplication;

public class MenuBar extends JMenuBar {

	/**
	 * Number of history slots; keys run from index 0, the newest, to index 4.
	 */
	private static final int HISTORY_SIZE = 5;

	private JFileChooser chooser;
	private Workbench workbench;
	private JMenu fileMenu;
	/**
	 * Items built from the stored history, kept so clearHistory can remove exactly them.
	 */
	private List<JMenuItem> historyItems;
	private JMenu editMenu;
	private JMenu viewMenu;

	public MenuBar(Workbench workbench) {
		this.workbench = workbench;
		historyItems = new ArrayList<JMenuItem>();

		// The call order sets the left-to-right menu order: File, Edit, View.
		createFileMenu();
		createEditMenu();
		createViewMenu();
	}

	private void createViewMenu() {
		viewMenu = new JMenu("View");
		JMenuItem showErrors = new JMenuItem("Show / Hide Warnings & Errors");
		showErrors.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit
				.getDefaultToolkit().getMenuShortcutKeyMask()));
		showErrors.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Does nothing unless the current content panel is an aircraft gantt chart panel;
				// otherwise it closes the split pane if errors are showing and shows them if not.
				AbstractContentPanel contentPanel = workbench
						.getCurrentContentPanel();
				if (contentPanel != null
						&& contentPanel instanceof AircraftGanttChartContentPanel) {
					AircraftGanttChartContentPanel gcPanel = (AircraftGanttChartContentPanel) contentPanel;
					if (gcPanel.isShowingErrors()) {
						gcPanel.getSplitPane().close();
					} else {
						gcPanel.showErrors();
					}
				}
			}
		});
		viewMenu.add(showErrors);
		add(viewMenu);
		viewMenu.setVisible(false);
	}

	private void createFileMenu() {
		fileMenu = new JMenu("File");
		add(fileMenu);

		JMenuItem openItem = new JMenuItem("Open...");
		// Uses the platform shortcut key with O; Find in the Edit menu has the shortcut key with F.
		openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		fileMenu.add(openItem);
		openItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The chooser is created on first use and kept, so later dialogs reopen in the
				// last directory.
				if (chooser == null) {
					chooser = new JFileChooser();
					chooser.setPreferredSize(new Dimension(600, 500));
					chooser.setDialogTitle("Open XML Data File");
					chooser.setFileFilter(new FileFilter() {
						@Override
						public boolean accept(File f) {
							// Directories are accepted too so the user can browse into them; among
							// files only names ending in .xml are offered.
							if (f.isFile() && f.getName().endsWith(".xml")) {
								return true;
							}
							if (f.isDirectory()) {
								return true;
							}
							return false;
						}

						@Override
						public String getDescription() {
							return "Skyline Air Flights File";
						}
					});
				}
				chooser.setMultiSelectionEnabled(false);
				int ret = chooser.showOpenDialog(workbench);
				if (ret == JFileChooser.APPROVE_OPTION) {
					final File file = chooser.getSelectedFile();
					if (file != null) {
						try {
							loadFile(file);
							// The title changes only if loading did not throw.
							updateFrameTitle(file.getAbsolutePath());
						} catch (FileNotFoundException e1) {
							JOptionPane.showMessageDialog(MenuBar.this,
									"File not found!", "Error",
									JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});
		JMenuItem closeItem = new JMenuItem("Close");
		closeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				workbench.showTitle();
			}
		});
		fileMenu.add(closeItem);
		fileMenu.addSeparator();
		JMenuItem clearHistory = new JMenuItem("Clear History");
		fileMenu.add(clearHistory);
		clearHistory.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearHistory();
			}
		});
		// read history from prefs
		Preferences prefs = Preferences.userRoot();
		// Adds one item per non-empty slot, newest first; each listener keeps its own path string.
		for (int i = 0; i < HISTORY_SIZE; i++) {
			final String file = prefs.get(createFileKey(i), null);
			if (file != null) {
				JMenuItem historyItem = new JMenuItem(createFileName(file));
				historyItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							loadFile(file);
							updateFrameTitle(file);
						} catch (FileNotFoundException e1) {
							JOptionPane.showMessageDialog(MenuBar.this,
									"File not found!", "Error",
									JOptionPane.ERROR_MESSAGE);
						}
					}
				});
				fileMenu.add(historyItem);
				historyItems.add(historyItem);
			}
		}

		fileMenu.addSeparator();
		JMenuItem export = new JMenuItem("Export...");
		export.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					workbench.export();
				} catch (Exception e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(workbench, "Error: "+e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		fileMenu.add(export);
		
		JMenuItem exitItem = new JMenuItem("Exit...");
		fileMenu.add(exitItem);
		exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
				InputEvent.CTRL_DOWN_MASK));
		exitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
	}

	private void updateFrameTitle(String fileName) {
		// Assumes the running application instance is a SingleFrameApplication; the cast fails
		// otherwise.
		SingleFrameApplication app = (SingleFrameApplication) EmiratesPOC
				.getInstance();
		JFrame frame = app.getMainFrame();
		frame.setTitle("Skyline Air Proof of Concept - " + fileName);
	}

	private void loadFile(String fileName) throws FileNotFoundException {
		final File file = new File(fileName);
		if (!file.exists()) {
			JOptionPane.showMessageDialog(workbench,
					"File does not exist anymore!", "Error",
					JOptionPane.ERROR_MESSAGE);
		}
		loadFile(file);
	}

	private void loadFile(final File file) throws FileNotFoundException {
		// History is updated only after load returns without throwing, so a failed open leaves the
		// stored list unchanged.
		workbench.load(file);
		addFileToHistory(file.getAbsolutePath());
	}

	private void clearHistory() {
		// Removes all five keys and the history items; the separators around them remain in the
		// menu.
		Preferences prefs = Preferences.userRoot();
		for (int i = 0; i < HISTORY_SIZE; i++) {
			prefs.remove(createFileKey(i));
		}
		for (JMenuItem item : historyItems) {
			fileMenu.remove(item);
		}
		historyItems.clear();
	}

	/**
	 * Keeps the newest file in key 0. Example with keys 0..4 = A,B,C,D,E and new file F: the stack
	 * holds E..A, F is pushed, then popping writes F,A,B,C,D to keys 0..4, which drops the oldest, E.
	 */
	private void addFileToHistory(String fileName) {
		Stack<String> stack = new Stack<String>();
		// read history from prefs
		Preferences prefs = Preferences.userRoot();
		// If the path is already stored in any slot nothing is written, so its position stays:
		// reopening C with A,B,C,D,E stored leaves A,B,C,D,E.
		boolean duplicate = false;
		for (int i = HISTORY_SIZE - 1; i >= 0; i--) {
			final String file = prefs.get(createFileKey(i), null);
			// Empty slots are skipped, so gaps close when the list is rewritten: with only keys 0
			// and 2 holding A and C, adding F writes F, A, C to keys 0 to 2.
			if (file != null) {
				if (file.equals(fileName)) {
					duplicate = true;
					break;
				}
				stack.push(file);
			}
		}
		if (!duplicate) {
			stack.push(fileName);
			for (int i = 0; i < HISTORY_SIZE; i++) {
				if (!stack.isEmpty()) {
					String file = stack.pop();
					if (file != null) {
						prefs.put(createFileKey(i), file);
					}
				}
			}
		}
	}

	private String createFileKey(int index) {
		// One key per slot in the user root preferences node, for instance emirates-file-history-0
		// for the newest entry.
		return "emirates-file-history-" + index;
	}

	private String createFileName(String name) {
		// Returns the path unchanged, so history items show the full stored path.
		return name;
	}

	private void createEditMenu() {
		editMenu = new JMenu("Edit");
		add(editMenu);
		editMenu.setVisible(false);
	}

	public void setView(View view) {
		// Edit is rebuilt from scratch on each view change, so its items never pile up across
		// calls.
		editMenu.removeAll();
		if (view != null && view.getType().equals(View.Type.FLEET)) {
			// Fleet views require the current content panel to be an aircraft gantt chart panel;
			// the cast throws otherwise.
			AircraftGanttChartContentPanel contentPanel = (AircraftGanttChartContentPanel) workbench
					.getCurrentContentPanel();

			final AircraftGanttChart ganttChart = contentPanel.getGanttChart();

			UndoActionLabeled<AbstractGanttChart> undo = new UndoActionLabeled<AbstractGanttChart>(
					ganttChart);
			RedoActionLabeled<AbstractGanttChart> redo = new RedoActionLabeled<AbstractGanttChart>(
					ganttChart);

			// Undo and redo act on the chart fetched for this view, bound to the platform shortcut
			// key with Z and Y.
			editMenu.add(undo).setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit
							.getDefaultToolkit().getMenuShortcutKeyMask()));
			editMenu.add(redo).setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit
							.getDefaultToolkit().getMenuShortcutKeyMask()));

			editMenu.addSeparator();

			JMenuItem findItem = new JMenuItem("Find...");
			findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit
					.getDefaultToolkit().getMenuShortcutKeyMask()));
			findItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					ganttChart.showFindHUD();
				}
			});
			editMenu.add(findItem);
			
			viewMenu.setVisible(true);
		} else {
			viewMenu.setVisible(false);
		}
		// Shown only if items were added, which after removeAll happens only for a fleet view.
		editMenu.setVisible(editMenu.getMenuComponentCount() > 0);
	}
}
