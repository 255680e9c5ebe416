/*
 * Builds one row of buttons for a Gantt chart in its constructor. First it makes actions bound to
 * the chart, its dateline or its timeline. It then gives them icons from one icon map and display
 * names, and finally turns them into buttons in a fixed order. The find and settings actions call
 * back into the chart each time they fire. The eventline, find and settings actions get no icon
 * from the map here.
 */
package com.dlsc.emirates.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.png24vista.Png24VistaIconMap;
import com.dlsc.flexgantt.swing.action.dateline.ZoomInAction;
import com.dlsc.flexgantt.swing.action.dateline.ZoomOutAction;
import com.dlsc.flexgantt.swing.action.gantt.AllObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.EarliestObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.GridAction;
import com.dlsc.flexgantt.swing.action.gantt.LatestObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.PopupAction;
import com.dlsc.flexgantt.swing.action.gantt.PreviewGanttChartAction;
import com.dlsc.flexgantt.swing.action.gantt.PrintGanttChartAction;
import com.dlsc.flexgantt.swing.action.timeline.EventlineAction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Tool bar for the Emirates Gantt charts: builds the chart, dateline and timeline actions, gives
 * them icons and labels, and lays them out as buttons in groups split by separators. The last
 * group opens the chart's find and settings windows.
 */
public class ToolBar extends JToolBar {

	/**
	 * The chart's dateline and timeline are read once, so the zoom and eventline actions stay tied
	 * to the ones present at this point.
	 */
	public ToolBar(final AbstractEmiratesGanttChart gc) {
		// actions
		PrintGanttChartAction<AbstractEmiratesGanttChart> print = new PrintGanttChartAction<AbstractEmiratesGanttChart>(gc);
		PreviewGanttChartAction<AbstractEmiratesGanttChart> preview = new PreviewGanttChartAction<AbstractEmiratesGanttChart>(gc);
		GridAction<AbstractEmiratesGanttChart> grid = new GridAction<AbstractEmiratesGanttChart>(gc);
		PopupAction<AbstractEmiratesGanttChart> popup = new PopupAction<AbstractEmiratesGanttChart>(gc);
		// Zoom acts on the dateline, not on the chart.
		ZoomInAction zoomIn = new ZoomInAction(gc.getDateline());
		ZoomOutAction zoomOut = new ZoomOutAction(gc.getDateline());
		AllObjectsAction<AbstractEmiratesGanttChart> showAll = new AllObjectsAction<AbstractEmiratesGanttChart>(gc);
		EarliestObjectsAction<AbstractEmiratesGanttChart> earliest = new EarliestObjectsAction<AbstractEmiratesGanttChart>(gc);
		LatestObjectsAction<AbstractEmiratesGanttChart> latest = new LatestObjectsAction<AbstractEmiratesGanttChart>(gc);
		EventlineAction eventline = new EventlineAction(gc.getTimeline());

		// These anonymous actions capture the final chart parameter and call its find or settings
		// method on every press; their names come from the constructor.
		Action find = new AbstractAction("Find") {
			@Override
			public void actionPerformed(ActionEvent e) {
				gc.showFindHUD();
			}
		};

		Action settings = new AbstractAction("Settings") {
			@Override
			public void actionPerformed(ActionEvent e) {
				gc.showSettingsHUD();
			}
		};

		// set properties
		Png24VistaIconMap map = new Png24VistaIconMap();
		// LARGE_ICON_KEY is the icon a JButton built from an action shows, ahead of any small
		// icon.
		print.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.PRINT));
		preview.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.PRINT_PREVIEW));
		grid.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.GRID));
		popup.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.POPUP));
		earliest.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.EARLIEST_OBJECTS));
		latest.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.LATEST_OBJECTS));
		zoomIn.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.ZOOM_IN));
		zoomOut.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.ZOOM_OUT));
		showAll.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.ALL_OBJECTS));

		// putValue replaces whatever name each action already carries, and the button text
		// follows.
		print.putValue(Action.NAME, "Print");
		preview.putValue(Action.NAME, "Preview");
		grid.putValue(Action.NAME, "Grid");
		popup.putValue(Action.NAME, "Popups");
		earliest.putValue(Action.NAME, "Earliest");
		latest.putValue(Action.NAME, "Latest");
		zoomIn.putValue(Action.NAME, "Zoom In");
		zoomOut.putValue(Action.NAME, "Zoom Out");
		showAll.putValue(Action.NAME, "Show All");

		// add actions
		addAction(earliest);
		addAction(latest);
		addSeparator();
		addAction(zoomIn);
		addAction(zoomOut);
		addAction(showAll);
		addSeparator();
		addAction(print);
		addAction(preview);
		addSeparator();
		addAction(grid);
		addAction(popup);
		addAction(eventline);
		addSeparator();
		addAction(find);
		addAction(settings);
	}

	/**
	 * A button built from an action takes its text, icon and enabled state from it and keeps
	 * following later changes.
	 */
	private void addAction(Action action) {
		add(new JButton(action));
	}

}
