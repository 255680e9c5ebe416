/*
 * Hosts the flights Gantt chart with a toolbar, a status bar and a drawer that holds a message
 * table. The chart is made in createContent, and createDrawer, createToolBar and createStatusBar
 * read it, so createContent must run first. The constructor likewise uses the chart right after
 * super returns, so the chart has to exist by then. setSearchText filters the chart's rows by
 * flight key.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.model.FlightGanttChartNode;
import com.dlsc.emirates.model.FlightGroupGanttChartNode;
import com.dlsc.emirates.model.ModelFactory;
import com.dlsc.flexgantt.swing.GanttChartStatusBar;
import com.dlsc.flexgantt.swing.MessageTable;
import com.dlsc.flexgantt.swing.MessageTableModel;
import com.dlsc.flexgantt.swing.StatusBar;
import com.dlsc.flexgantt.swing.treetable.INodeFilter;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.CardLayout;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FlightsGanttChartContentPanel extends AbstractContentPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned in createContent while the superclass constructor runs; an initializer on this
	 * field would reset it after super returns, because field initializers run after the super
	 * constructor.
	 */
	private FlightsGanttChart ganttChart;

	private JPanel drawerCardPanel;
	private CardLayout drawerLayout;
	private MessageTable table;

	public FlightsGanttChartContentPanel(ModelFactory modelFactory, Workbench workbench, View view, InputStream stream) {
		super(workbench, view);

		// Works only because createContent has already created the chart during the call to super.
		ganttChart.setModelFactory(modelFactory);
		ganttChart.setTimeSpan(modelFactory.getHorizon());
	}

	public FlightsGanttChart getGanttChart() {
		return ganttChart;
	}

	@Override
	public void activate() {
		ganttChart.optimizeColumnWidth();
		ganttChart.resetToPreferredSizes();
	}

	@Override
	protected JComponent createContent() {
		ganttChart = new FlightsGanttChart(getView());
		return ganttChart;
	}

	@Override
	protected JComponent createDrawer() {
		drawerCardPanel = new JPanel();
		drawerLayout = new CardLayout();
		drawerCardPanel.setLayout(drawerLayout);

		table = new MessageTable(ganttChart, new MessageTableModel(ganttChart));
		table.setShowGrid(true);

		JScrollPane scrollPane = new JScrollPane(table);
		// The drawer's card named "errors" holds the message table; showErrors switches to it and
		// opens the split pane if it is closed.
		drawerCardPanel.add("errors", scrollPane);

		return drawerCardPanel;
	}

	public boolean isShowingErrors() {
		// True only when the drawer is open and the table is actually on screen.
		if (getSplitPane().isOpen() && table.isShowing()) {
			return true;
		}

		return false;
	}

	public void showMap() {
		drawerLayout.show(drawerCardPanel, "map");

		if (!getSplitPane().isOpen()) {
			getSplitPane().open();
		}
	}

	public void showErrors() {
		drawerLayout.show(drawerCardPanel, "errors");

		if (!getSplitPane().isOpen()) {
			getSplitPane().open();
		}
	}

	@Override
	protected JComponent createToolBar() {
		ToolBar toolBar = new ToolBar(ganttChart);
		toolBar.setFloatable(false);

		// The BizLaf style string picks the toolbar's look.
		BizLafControl.get().setStyle(toolBar, ":bizlaf:RibbonLike");

		return toolBar;
	}

	@Override
	protected StatusBar createStatusBar() {
		GanttChartStatusBar<FlightsGanttChart> statusBar = new GanttChartStatusBar<FlightsGanttChart>(ganttChart);
		BizLafControl.get().setStyle(statusBar, ":bizlaf:FooterBar");

		// Hides the resize grip in the status bar.
		statusBar.getResizeIconLabel().setVisible(false);

		Utils.makeLabelsShadowed(statusBar);

		return statusBar;
	}

	@Override
	public void setSearchText(final String text) {
		// A new filter replaces the old one on each call, capturing the current text.
		ganttChart.getPrimaryTreeTable().setNodeFilter(new INodeFilter() {

			@Override
			public boolean includeNode(Object node) {
				// A flight row passes when its key contains the text, with case mattering; a group
				// row stays visible if any of its children passes; every other node passes.
				if (node instanceof FlightGanttChartNode) {
					return includePlane(node);
				} else if (node instanceof FlightGroupGanttChartNode) {
					FlightGroupGanttChartNode groupNode = (FlightGroupGanttChartNode) node;
					for (int index = 0; index < groupNode.getChildCount(); index++) {
						if (includePlane(groupNode.getChildAt(index))) {
							return true;
						}
					}

					return false;
				}

				return true;
			}

			private boolean includePlane(Object node) {
				FlightGanttChartNode gcNode = (FlightGanttChartNode) node;

				// The key is cast to String, so flight nodes must use string keys.
				String name = (String) gcNode.getKey();

				return name.contains(text);
			}

		});
	}

}
