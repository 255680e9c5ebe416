/*
 * Builds a Swing tool bar whose buttons drive an MSProjectGanttChart. The constructor creates each
 * action against the chart, except the zoom actions, which target its dateline, and the eventline
 * action, which targets its timeline. It then gives every action except the eventline action a
 * large icon from one Png24VistaIconMap and a display name. Each action is added as a JButton in
 * five groups split by separators. The tool bar keeps no state of its own, and the order of the
 * addAction calls fixes the button order from left to right.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.png24vista.Png24VistaIconMap;
import com.dlsc.flexgantt.swing.action.dateline.ZoomInAction;
import com.dlsc.flexgantt.swing.action.dateline.ZoomOutAction;
import com.dlsc.flexgantt.swing.action.gantt.AllObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.CollapseAllAction;
import com.dlsc.flexgantt.swing.action.gantt.EarliestObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.ExpandAllAction;
import com.dlsc.flexgantt.swing.action.gantt.GridAction;
import com.dlsc.flexgantt.swing.action.gantt.LatestObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.PopupAction;
import com.dlsc.flexgantt.swing.action.gantt.PreviewGanttChartAction;
import com.dlsc.flexgantt.swing.action.gantt.PrintGanttChartAction;
import com.dlsc.flexgantt.swing.action.timeline.EventlineAction;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class MSProjectGanttChartToolBar extends JToolBar {

	public MSProjectGanttChartToolBar(final MSProjectGanttChart gc) {
		// actions
		PrintGanttChartAction<MSProjectGanttChart> print = new PrintGanttChartAction<MSProjectGanttChart>(gc);
		PreviewGanttChartAction<MSProjectGanttChart> preview = new PreviewGanttChartAction<MSProjectGanttChart>(gc);
		GridAction<MSProjectGanttChart> grid = new GridAction<MSProjectGanttChart>(gc);
		PopupAction<MSProjectGanttChart> popup = new PopupAction<MSProjectGanttChart>(gc);
		ZoomInAction zoomIn = new ZoomInAction(gc.getDateline());
		ZoomOutAction zoomOut = new ZoomOutAction(gc.getDateline());
		AllObjectsAction<MSProjectGanttChart> showAll = new AllObjectsAction<MSProjectGanttChart>(gc);
		EarliestObjectsAction<MSProjectGanttChart> earliest = new EarliestObjectsAction<MSProjectGanttChart>(gc);
		LatestObjectsAction<MSProjectGanttChart> latest = new LatestObjectsAction<MSProjectGanttChart>(gc);
		ExpandAllAction<MSProjectGanttChart> expandAll = new ExpandAllAction<MSProjectGanttChart>(gc);
		CollapseAllAction<MSProjectGanttChart> collapseAll = new CollapseAllAction<MSProjectGanttChart>(gc);
		// Unlike the other actions, this one receives neither an icon nor a name in this
		// constructor.
		EventlineAction eventline = new EventlineAction(gc.getTimeline());


		
		// set properties
		Png24VistaIconMap map = new Png24VistaIconMap();
		// A JButton built from an Action shows the LARGE_ICON_KEY value as its icon, so these
		// calls decide what each button displays.
		print.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.PRINT));
		preview.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.PRINT_PREVIEW));
		grid.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.GRID));
		popup.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.POPUP));
		earliest.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.EARLIEST_OBJECTS));
		latest.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.LATEST_OBJECTS));
		zoomIn.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.ZOOM_IN));
		zoomOut.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.ZOOM_OUT));
		showAll.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.ALL_OBJECTS));
		expandAll.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.EXPAND_ALL));
		collapseAll.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.COLLAPSE_ALL));
		
		// Action.NAME becomes the button text, so each button shows both an icon and a label.
		print.putValue(Action.NAME, "Print");
		preview.putValue(Action.NAME, "Preview");
		grid.putValue(Action.NAME, "Grid");
		popup.putValue(Action.NAME, "Notes");
		earliest.putValue(Action.NAME, "Earliest");
		latest.putValue(Action.NAME, "Latest");
		zoomIn.putValue(Action.NAME, "Zoom In");
		zoomOut.putValue(Action.NAME, "Zoom Out");
		showAll.putValue(Action.NAME, "Show All");
		expandAll.putValue(Action.NAME, "Expand");
		collapseAll.putValue(Action.NAME, "Collapse");		
		
		// add actions
		addAction(earliest); 
		addAction(latest);
		// The separators split the buttons into groups: earliest/latest, zoom and show-all,
		// expand/collapse, print/preview, and grid/notes/eventline.
		addSeparator();
		addAction(zoomIn);
		addAction(zoomOut);
		addAction(showAll);
		addSeparator();
		addAction(expandAll);
		addAction(collapseAll);
		addSeparator();
		addAction(print);
		addAction(preview);
		addSeparator();
		addAction(grid);
		addAction(popup);
		addAction(eventline);
	}

	/**
	 * A button constructed from an Action takes its text, icon and enabled state from that action
	 * and follows later changes to those properties, so changing an action's state updates its
	 * button.
	 */
	private void addAction(Action action) {
		add(new JButton(action));
	}	
	
}
