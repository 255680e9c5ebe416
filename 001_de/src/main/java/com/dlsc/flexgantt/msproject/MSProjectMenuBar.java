/*
 * Menu bar with File, Edit and View menus tied to one MSProjectWorkbench. File opens .mpp/.mpx
 * files through workbench.load and keeps up to five recent paths in user Preferences. Those
 * history items are read only when the menu bar is built, so a newly loaded file shows up there
 * only in a later instance. The bar listens to workbench property changes: "projectFile" rebuilds
 * the Tables submenu with one radio item per table, and "view" selects the item for that view's
 * table. Table items call workbench.setTable.
 */
package com.dlsc.flexgantt.msproject;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Table;
import net.sf.mpxj.View;
import net.sf.mpxj.mpp.AbstractView;

public class MSProjectMenuBar extends JMenuBar implements
		PropertyChangeListener {
	
	/**
	 * Caps the number of Preferences slots used for recent files, indices 0 to 4.
	 */
	private static final int HISTORY_SIZE = 5;
	
	private JFileChooser chooser;
	
	private MSProjectWorkbench workbench;
	
	/** remember the tables menu in order to rebuild it for each project file */
	private JMenu tablesMenu;
	
	
	/** remember which menu item represents which table */
	private Map<Integer, JRadioButtonMenuItem> tableItemMap;
	
	private JMenu fileMenu;

	/** menu items representing file history */
	private List<JMenuItem> historyItems;
	
	public MSProjectMenuBar(MSProjectWorkbench workbench) {
		this.workbench = workbench;
		tableItemMap = new HashMap<Integer, JRadioButtonMenuItem>();
		historyItems = new ArrayList<JMenuItem>();
		
		createFileMenu();
		createEditMenu();
		createViewMenu();
		
		// The constructor builds the menus before registering for workbench events, so
		// propertyChange can rely on tablesMenu existing.
		workbench.addPropertyChangeListener(this);
	}
	

	private void createViewMenu() {
		JMenu viewMenu = new JMenu("View");
		tablesMenu = new JMenu("Tables");
		viewMenu.add(tablesMenu);
		
		JMenuItem drawerItem = new JMenuItem("Show / Hide Drawer");
		drawerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK));
        drawerItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ctrl+T toggles the split pane of whatever content panel the workbench currently
				// shows.
				workbench.getCurrentContentPanel().getSplitPane().toggle();
			}
        });
        viewMenu.add(drawerItem);
		
		add(viewMenu);
	}


	public void setProjectFile(ProjectFile file) {
		// The old items leave the menu, but tableItemMap is not cleared; an entry is replaced only
		// when a new table has the same ID.
		tablesMenu.removeAll();
		// A fresh ButtonGroup per project means at most one table item in the menu is selected at
		// a time.
		ButtonGroup group = new ButtonGroup();
		for (final Table table : file.getTables()) {
			final Table fTable = table;
			// The label prefix shows the table kind, for example "Task: Entry" or "Resource:
			// Usage".
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(table.getResourceFlag() ? "Resource: " + table.getName() : "Task: " + table.getName());
			group.add(item);
			System.out.println("creating menu item for table with id " + table.getID());
			
			
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					workbench.setTable(fTable);
				}
			});
			
			tablesMenu.add(item);
			tableItemMap.put(table.getID(), item);
		}
	}

	public void setView(View view) {
		// Only AbstractView exposes a table; for any other view, or a view without a table, the
		// current radio selection stays as it is.
		if (view instanceof AbstractView) {
			AbstractView gcView = (AbstractView) view;
			Table table = gcView.getTable();
			if (table != null) {
				System.out.println("setting table with id " + table.getID());
				// Looked up by table ID; null when no menu item was created for that ID.
				JRadioButtonMenuItem item = tableItemMap.get(table.getID());
				System.out.println("item = " + item);
				if (item != null) {
					item.setSelected(true);
				}
			}
		}
		
	}


	private void createFileMenu() {
		fileMenu = new JMenu("File");
		add(fileMenu);
		
		JMenuItem openItem = new JMenuItem("Open...");
		openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
				ActionEvent.CTRL_MASK));
		fileMenu.add(openItem);
		openItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The chooser is created once and reused, so later Open dialogs start in the
				// directory the user last browsed.
				if (chooser == null) {
					chooser = new JFileChooser();
					chooser.setPreferredSize(new Dimension(600, 500));
					chooser.setDialogTitle("Open MSProject File");
					chooser.setFileFilter(new FileFilter() {
						@Override
						public boolean accept(File f) {
							// Directories are accepted so the user can navigate. Files pass only
							// when their names end with ".mpx" or ".mpp", and this check is
							// case-sensitive.
							if (f.isFile()
									&& (f.getName().endsWith(".mpx")
											|| f.getName().endsWith(".mpp"))) {
								return true;
							} else if (f.isDirectory()) {
								return true;
							}
							return false;
						}

						@Override
						public String getDescription() {
							return "Microsoft Project Files (*.mpp, *.mpx)";
						}
					});

				}
				chooser.setMultiSelectionEnabled(false);
				if (chooser.showOpenDialog(workbench) == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					if (file != null) {
						loadFile(file);
					}
				}
			}
		});
		
		
		fileMenu.addSeparator();
		
		JMenuItem clearHistory = new JMenuItem("Clear History");
		fileMenu.add(clearHistory);
		
		clearHistory.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearHistory();
			}
		});
		
		// file history entries
		Preferences prefs = Preferences.userRoot();
		for (int i = 0; i < HISTORY_SIZE; i++) {
			final String file = prefs.get(createFileKey(i), null);
			if (file != null) {
				JMenuItem historyItem = new JMenuItem(createFileName(file));
				historyItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Loads by path string, so a file deleted since it was stored triggers the
						// "does not exist" dialog.
						loadFile(file);
					}
				});
				
				fileMenu.add(historyItem);
				historyItems.add(historyItem);
			}
		}
		
		fileMenu.addSeparator();
		JMenuItem exitItem = new JMenuItem("Exit...");
		fileMenu.add(exitItem);
		exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
				InputEvent.CTRL_DOWN_MASK));
		exitItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Ends the JVM at once, with no confirmation prompt.
				System.exit(0);
			}
		});

	}


	/**
	 * Checks that the remembered path still exists before handing off to the File overload.
	 */
	private void loadFile(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			JOptionPane.showMessageDialog(workbench, "File does not exist anymore!", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		loadFile(file);
	}


	/**
	 * A file that cannot be read as a project is reported to the user; the file goes into history
	 * only when load returns normally.
	 */
	private void loadFile(File file) {
		try {
			workbench.load(file);
			addFileToHistory(file.getAbsolutePath());
		} catch (InstantiationException e) {
			// InstantiationException, IllegalAccessException and FileNotFoundException are only
			// printed; just MPXJException shows a dialog, and none of the failures is added to
			// history.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (MPXJException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(workbench, "File could not be read!", "Error", JOptionPane.ERROR_MESSAGE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Removes all five Preferences keys and the history items built at construction; the
	 * separators stay.
	 */
	private void clearHistory() {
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
	 * Rewrites the history only when fileName is not already stored. Example: with stored [A,B]
	 * and new C, the stack pops as C,A,B, so slot 0=C, 1=A, 2=B. If more than five names are
	 * pushed, the oldest is dropped. Slots past the stack's size keep their old values.
	 */
	private void addFileToHistory(String fileName) {
		Stack<String> stack = new Stack<String>();
		Preferences prefs = Preferences.userRoot();
		String file;
		boolean duplicate = false;

		// Walking from slot 4 down to slot 0 leaves slot 0 on top of the stack, so pops after the
		// new name come out in the old slot order.
		for (int i = HISTORY_SIZE - 1; i >= 0; i--) {
			file = prefs.get(createFileKey(i), null);

			if (file != null) {
				if (file.equals(fileName)) {
					duplicate = true;
					// A duplicate stops the scan, and nothing is rewritten, so reopening a stored
					// file does not move it to slot 0.
					break;
				} else {
					stack.push(file);
				}
			}
		}

		if (!duplicate) {
			stack.push(fileName);

			// Only five pops happen; with slots A..E stored and a new F, slots become F,A,B,C,D
			// and E remains on the discarded stack.
			for (int i = 0; i < HISTORY_SIZE; i++) {
				if (!stack.isEmpty()) {
					file = stack.pop();
					if (file != null) {
						prefs.put(createFileKey(i), file);
					}
			    }
			}
		}
	}


	/**
	 * One key per slot under the user root node, for example index 2 gives
	 * "ms-project-viewer-file-history-2".
	 */
	private String createFileKey(int index) {
		return "ms-project-viewer-file-history-" + index;
	}
	
	
	/**
	 * The full path is used unchanged as the menu label.
	 */
	private String createFileName(String name) {
		return name;
	}
	
	
	/**
	 * The Edit menu is added with no items.
	 */
	private void createEditMenu() {
		JMenu editMenu = new JMenu("Edit");
		add(editMenu);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		System.out.println(evt.getPropertyName());
		// Only events whose source is this workbench are handled; the property name picks the
		// cast, ProjectFile for "projectFile" and View for "view", and other names are ignored
		// after printing.
		if (evt.getSource().equals(workbench)) {
			if (evt.getPropertyName().equals("projectFile")) {
				ProjectFile file = (ProjectFile) evt.getNewValue();
				setProjectFile(file);
			} else if (evt.getPropertyName().equals("view")) {
				setView((View) evt.getNewValue());
			}
		}
	}

}
