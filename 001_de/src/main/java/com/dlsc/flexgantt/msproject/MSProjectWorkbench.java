package com.dlsc.flexgantt.msproject;

import java.awt.CardLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Table;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mpp.AbstractView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.reader.ProjectReader;

/**
 * Content of the viewer window. It starts on the intro page; each loaded project file gets one
 * content panel per view, of which one is shown at a time. Listeners learn of a new file through
 * the "projectFile" property and of the shown view through the "view" property.
 */
public class MSProjectWorkbench extends JPanel {

	/**
	 * View cards are named "view" plus an index, so they never clash with this name.
	 */
	private static final String INTRO_CARD = "intro";

	/**
	 * Reader classes by lower case file extension.
	 */
	private static final Map<String, Class<? extends ProjectReader>> READERS = new HashMap<String, Class<? extends ProjectReader>>();

	static {
		READERS.put("mpp", MPPReader.class);
		READERS.put("mpx", MPXReader.class);
	}

	private CardLayout cardLayout;

	private MSProjectIntroPage introPage;

	private ProjectFile projectFile;

	private View view;

	private AbstractMSProjectContentPanel currentContentPanel;

	/** the content panel of each view of the current project file */
	private Map<View, AbstractMSProjectContentPanel> panelMap;

	/** the card name of each content panel */
	private Map<AbstractMSProjectContentPanel, String> cardMap;

	/**
	 * The intro page is the first card added, so the CardLayout shows it until a file is loaded.
	 */
	public MSProjectWorkbench() {
		panelMap = new HashMap<View, AbstractMSProjectContentPanel>();
		cardMap = new HashMap<AbstractMSProjectContentPanel, String>();

		cardLayout = new CardLayout();
		setLayout(cardLayout);

		introPage = new MSProjectIntroPage(this);
		add(introPage, INTRO_CARD);
		// Until a view is shown, setTable goes to the intro page.
		currentContentPanel = introPage;
	}

	/**
	 * Reads the file with the reader for its extension and shows the view the file was saved
	 * with, or its first view.
	 */
	public void load(File file) throws InstantiationException, IllegalAccessException, MPXJException, FileNotFoundException {
		String name = file.getName();
		// The extension is the text after the last dot, lower-cased, so "plan.MPP" gives "mpp".
		// With no dot the index is -1 and the whole name is used, so "plan" gives "plan", which
		// has no reader.
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		Class<? extends ProjectReader> readerClass = READERS.get(extension);
		if (readerClass == null) {
			// Unknown extensions fail before the file is opened and before any current panel is
			// touched.
			throw new MPXJException("unsupported file type: " + name);
		}

		ProjectReader reader = readerClass.newInstance();
		// A missing file throws FileNotFoundException here, and the previous file stays shown.
		InputStream in = new FileInputStream(file);
		ProjectFile newFile;
		try {
			newFile = reader.read(in);
		} finally {
			try {
				// Closed even when reading throws. A failing close is only printed, so a file that
				// was read still loads.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Only reached after a successful read, so a file that fails to read leaves the previous
		// file and its panels in place.
		showIntroPage();
		introPage.setTaskName("Loading " + name);
		setProjectFile(newFile);
	}

	private void setProjectFile(ProjectFile file) {
		// drop the panels of the previous file
		for (AbstractMSProjectContentPanel panel : panelMap.values()) {
			remove(panel);
		}
		panelMap.clear();
		cardMap.clear();
		// Cleared so the first "view" event of the new file reports null as the old view.
		view = null;

		ProjectFile oldFile = projectFile;
		projectFile = file;
		// Fired before any panel is built, while the intro page is still shown.
		firePropertyChange("projectFile", oldFile, file);

		// The value is set to the index before each view, so with 3 views it shows 0, 1, 2 and
		// never the maximum.
		introPage.getProgressBar().setMaximum(file.getViews().size());
		int index = 0;
		for (View v : file.getViews()) {
			introPage.getProgressBar().setValue(index);
			// Views that are not AbstractView get no panel and can never be shown. They still
			// count in the index, so card names may skip numbers.
			if (v instanceof AbstractView) {
				AbstractView av = (AbstractView) v;
				AbstractMSProjectContentPanel panel;
				switch (v.getType()) {
				case GANTT_CHART:
					panel = new MSProjectGanttChartPanel(this, file, av);
					break;
				case TASK_SHEET:
					panel = new TaskSheetPanel(this, file, av);
					break;
				default:
					panel = new UnimplementedPanel(this, file, av);
					break;
				}
				// Named by the view's position in the file, e.g. "view2" for the third view;
				// unique within one file.
				String card = "view" + index;
				add(panel, card);
				panelMap.put(v, panel);
				cardMap.put(panel, card);
			}
			index++;
		}

		// the view the file was saved with, else the first one
		View current = null;
		ViewState viewState = file.getViews().getViewState();
		if (viewState != null) {
			// Only views with a panel are candidates, and names are compared exactly. If two views
			// share the saved name, HashMap order decides which one is picked.
			for (View v : panelMap.keySet()) {
				if (v.getName() != null && v.getName().equals(viewState.getViewName())) {
					current = v;
					break;
				}
			}
		}
		if (current == null) {
			// Falls back to the first view in file order that has a panel.
			for (View v : file.getViews()) {
				if (panelMap.containsKey(v)) {
					current = v;
					break;
				}
			}
		}

		if (current != null) {
			showView(current);
		} else {
			// With no showable view the intro page stays up and shows this message.
			introPage.setTaskName("No views in " + file.getProjectProperties().getProjectTitle());
		}
	}

	private void showIntroPage() {
		currentContentPanel = introPage;
		cardLayout.show(this, INTRO_CARD);
	}

	/**
	 * Shows the content panel of the given view. Activating the panel selects the view in its
	 * header again, which calls back here; that call finds the view already shown and returns.
	 */
	public void showView(View view) {
		// A view of another file, or one without a panel, is ignored.
		AbstractMSProjectContentPanel panel = panelMap.get(view);
		if (panel == null || view == this.view) {
			return;
		}

		View oldView = this.view;
		// Set before activate(), so the call back from activate() stops at the check above;
		// setting it later would recurse.
		this.view = view;
		currentContentPanel = panel;
		cardLayout.show(this, cardMap.get(panel));
		panel.activate();

		// Fired only after the card is shown and the panel activated.
		firePropertyChange("view", oldView, view);
	}

	public void setTable(Table table) {
		// Goes to whichever panel is shown, which may be the intro page.
		getCurrentContentPanel().setTable(table);
	}

	public AbstractMSProjectContentPanel getCurrentContentPanel() {
		return currentContentPanel;
	}
}
