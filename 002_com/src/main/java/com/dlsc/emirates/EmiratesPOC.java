package com.dlsc.emirates;

import com.dlsc.emirates.swing.AircraftGanttChart;
import com.dlsc.emirates.swing.MenuBar;
import com.dlsc.emirates.swing.Workbench;
import com.dlsc.emirates.swing.components.AnimatedSplitPane;
import com.dlsc.emirates.swing.session.AnimatedSplitPaneSessionStorageProperty;
import com.dlsc.emirates.swing.session.EmiratesGanttChartPropertySupport;

import java.awt.Dimension;

import javax.swing.UIManager;

import org.jdesktop.application.SessionStorage;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Start of the fleet planner: a single frame holding the workbench under the application's menu
 * bar.
 */
public class EmiratesPOC extends SingleFrameApplication {

	/**
	 * Tells whether the Mac OS X look and feel is installed; components that look different there
	 * ask this while they are built.
	 */
	public static boolean isAqua() {
		// Asks the installed look and feel each call, so a later switch is reflected.
		return "Aqua".equals(UIManager.getLookAndFeel().getID());
	}

	@Override
	protected void startup() {
		// the session storage needs to know how to store the application's own components
		SessionStorage storage = getContext().getSessionStorage();
		// Registered before show, which restores the saved session state and needs these
		// properties for these component types.
		storage.putProperty(AnimatedSplitPane.class, new AnimatedSplitPaneSessionStorageProperty());
		storage.putProperty(AircraftGanttChart.class, new EmiratesGanttChartPropertySupport());

		Workbench workbench = new Workbench();
		workbench.setPreferredSize(new Dimension(1200, 800));

		MenuBar menuBar = new MenuBar(workbench);
		// The workbench and the frame share one menu bar instance.
		workbench.setMenuBar(menuBar);

		getMainFrame().setTitle("Skyline Air Proof of Concept");
		getMainFrame().setJMenuBar(menuBar);
		show(workbench);
	}

	public static void main(String[] args) {
		// launch builds the application on the event dispatch thread and calls startup there.
		launch(EmiratesPOC.class, args);
	}
}
