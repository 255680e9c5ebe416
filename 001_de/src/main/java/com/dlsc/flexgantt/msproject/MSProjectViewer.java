package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.msproject.components.AnimatedSplitPane;
import com.dlsc.flexgantt.msproject.session.AnimatedSplitPaneSessionStorageProperty;
import com.dlsc.flexgantt.msproject.session.MSProjectGanttChartPropertySupport;

import java.awt.Dimension;

import javax.swing.UIManager;

import org.jdesktop.application.SessionStorage;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Start of the project file viewer: a single frame holding the workbench under the viewer's menu
 * bar.
 */
public class MSProjectViewer extends SingleFrameApplication {

	/**
	 * Tells whether the Mac OS X look and feel is installed; components that look different there
	 * ask this while they are built.
	 */
	public static boolean isAqua() {
		// Asked anew on each call, so the answer follows the look and feel installed at that
		// moment.
		return "Aqua".equals(UIManager.getLookAndFeel().getID());
	}

	@Override
	protected void startup() {
		// the session storage needs to know how to store the viewer's own components
		SessionStorage storage = getContext().getSessionStorage();
		// Registered before show(workbench), because the session storage must already know these
		// component types when show reads the stored state.
		storage.putProperty(AnimatedSplitPane.class, new AnimatedSplitPaneSessionStorageProperty());
		storage.putProperty(MSProjectGanttChart.class, new MSProjectGanttChartPropertySupport());

		MSProjectWorkbench workbench = new MSProjectWorkbench();
		// Gives the frame its first size of 1200 by 800 pixels when it is packed.
		workbench.setPreferredSize(new Dimension(1200, 800));

		getMainFrame().setTitle("MS Project Viewer");
		getMainFrame().setJMenuBar(new MSProjectMenuBar(workbench));
		show(workbench);
	}

	public static void main(String[] args) {
		// Startup runs through the application framework's launch, not directly from main.
		launch(MSProjectViewer.class, args);
	}
}
