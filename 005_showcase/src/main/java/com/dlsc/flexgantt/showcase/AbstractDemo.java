package com.dlsc.flexgantt.showcase;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.mac.MacGanttChart;
import com.dlsc.flexgantt.swing.mac.MacGanttChartFrame;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Base class of all showcase demos. A demo is a Runnable so that its main can hand it to the
 * event dispatch thread; the launcher calls {@link #run(boolean)} with <code>true</code>
 * instead, so that closing the demo window does not end the launcher.
 */
public abstract class AbstractDemo implements Runnable {

	private String name;

	private JFrame frame;

	public AbstractDemo(String name) {
		this.name = name;
	}

	/**
	 * @return the name shown for this demo
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the simple names of the classes that make up this demo
	 */
	public abstract String[] getSourceCodeFileNames();

	/**
	 * Builds and shows the demo.
	 * @param embedded true when started from the launcher: closing the window then only
	 *        disposes it
	 */
	public abstract void run(boolean embedded);

	/**
	 * Runs the demo on its own, as its main does.
	 */
	public void run() {
		run(false);
	}

	/**
	 * @return a chart with the default model
	 */
	protected GanttChart createGanttChart() {
		// On Mac OS X the Mac variant of the chart is used.
		if (isMacOSX()) {
			return new MacGanttChart();
		}
		return new GanttChart();
	}

	/**
	 * @return a chart showing the given model
	 */
	protected GanttChart createGanttChart(IGanttChartModel model) {
		if (isMacOSX()) {
			return new MacGanttChart(model);
		}
		return new GanttChart(model);
	}

	/**
	 * Builds the demo window with tool bar and status bar around the chart. The frame is not
	 * shown; the demo adds its controls first.
	 */
	protected GanttChartFrame<GanttChart> createFrame(String title, GanttChart gc, boolean embedded) {
		GanttChartFrame<GanttChart> f;
		if (isMacOSX()) {
			f = new MacGanttChartFrame<GanttChart>(title, gc);
		} else {
			f = new GanttChartFrame<GanttChart>(title, gc);
		}
		OSXAdapter.setWindowCanFullScreen(f, true);
		// Embedded windows only dispose on close; a standalone demo ends the program.
		if (embedded) {
			f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		} else {
			f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
		// Kept for getFrame, which returns null until this has run.
		frame = f;
		return f;
	}

	/**
	 * @return the frame made by {@link #createFrame(String, GanttChart, boolean)}
	 */
	public JFrame getFrame() {
		return frame;
	}

	/**
	 * @return a titled border with some space around the content, for the control panels
	 */
	protected Border createTitledBorder(String title) {
		// Under Aqua the look and feel supplies a border to wrap.
		Border b = UIManager.getBorder("TitledBorder.aquaVariant");
		// Without the Aqua border a plain titled border is used.
		TitledBorder border = b == null ? new TitledBorder(title) : new TitledBorder(b, title);
		// 5 px of space inside the titled border on every side.
		return new CompoundBorder(border, new EmptyBorder(5, 5, 5, 5));
	}

	/**
	 * @return true when running on Mac OS X
	 */
	protected boolean isMacOSX() {
		// A missing os.name gives "" and therefore false; lower-casing makes "Mac OS X" match.
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac os x");
	}
}
