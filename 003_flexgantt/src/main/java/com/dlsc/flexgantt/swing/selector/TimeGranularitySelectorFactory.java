/*
 * Maps a SelectorID to a concrete selector for three kinds of owner: a Gantt chart, a layer
 * container or a grid component. Each overload accepts only the ids in its own switch and throws
 * IllegalArgumentException for any other id. A single shared instance is created lazily on the
 * first call to getInstance.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import javax.swing.JComponent;

public class TimeGranularitySelectorFactory implements ISelectorFactory {

	private static TimeGranularitySelectorFactory instance;

	/**
	 * Protected so subclasses can exist; getInstance itself always creates this base class.
	 */
	protected TimeGranularitySelectorFactory() {
	}

	public static TimeGranularitySelectorFactory getInstance() {
		if (instance == null) {
			instance = new TimeGranularitySelectorFactory();
		}
		return instance;
	}

	@Override
	public Selector createSelector(AbstractGanttChart gc, JComponent parentComponent, SelectorID id) {
		// Passing a null id makes the switch throw NullPointerException before any case is tested.
		switch (id) {
		case ACTIONS:
			return new ActionSelector(parentComponent, gc);
		case COLUMNS:
			return new ColumnChooserSelector(parentComponent, gc);
		case GOTO:
			return new TimeGranularityGotoSelector(parentComponent, gc);
		case TIMEZONE:
			return new TimeZoneSelector(parentComponent, gc);
		case PAGES:
			return new PagingSelector(parentComponent, gc);
		case LAYERS:
			// Layer and overview selectors receive the chart's layer containers instead of the
			// chart itself.
			return new LayerSelector(parentComponent, gc.getLayerContainers());			
		case OVERVIEW:
			return new OverviewSelector(parentComponent, gc.getLayerContainers());
		case GRANULARITY:
			// Granularity and horizon selectors work on the chart's dateline.
			return new GranularitySelector(parentComponent, gc.getDateline());
		case HORIZON:
			return new TimeGranularityHorizonSelector(parentComponent, gc.getDateline());
		case SPREADSHEET:
			return new SpreadsheetSelector(parentComponent, gc);
		default:
			// Ids that belong to the other overloads, such as BOOKMARKS or GRID, end up here.
			throw new IllegalArgumentException("unsupported selector type (id = " + id + ") for Gantt charts");
		}
	}

	@Override
	public Selector createSelector(LayerContainer layerContainer, JComponent parentComponent, SelectorID id) {
		switch (id) {
		case BOOKMARKS:
			return new BookmarksSelector(parentComponent, layerContainer);
		default:
			throw new IllegalArgumentException("unsupported selector type (id = " + id + ") for layer containers");
		}
	}

	@Override
	public Selector createSelector(IGridComponent gridComponent, JComponent parentComponent, SelectorID id) {
		switch (id) {
		case GRID:
			return new GridSelector(parentComponent, gridComponent);
		default:
			throw new IllegalArgumentException("unsupported selector type (id = " + id + ") for the given grid component");
		}
	}
}
