package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.paging.IPagingModel;
import com.dlsc.flexgantt.model.paging.IPagingModelListener;
import com.dlsc.flexgantt.model.paging.PagingEvent;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.Selector;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.util.EnumMap;

/**
 * Gantt chart control panel for paging "jump to beginning", "jump to ending", "earlier",
 * "later", "custom" view ports. 
 */
public class PagingControlPanel extends GanttChartControl implements
		IPagingModelListener {

	/** A mapping paging control type to a paging control */
	private EnumMap<PagingControlType, PagingControl> pageControlMap;

	/** Selector for paging pages */
	private Selector pagingSelector;

	/**
	 * Creates a paging control panel.
	 * 
	 * @param gc
	 *            Gantt chart, cannot be NULL
	 */
	public PagingControlPanel(AbstractGanttChart gc) {
		super(gc);
		// The map is keyed by the enum, so every type gets exactly one control and lookups never
		// miss for the five types put here.
		pageControlMap = new EnumMap<PagingControlType, PagingControl>(
				PagingControlType.class);
		pageControlMap.put(PagingControlType.BEGINNING, new PagingControl(this,
				PagingControlType.BEGINNING));
		pageControlMap.put(PagingControlType.EARLIER, new PagingControl(this,
				PagingControlType.EARLIER));
		pageControlMap.put(PagingControlType.CUSTOM, new PagingControl(this,
				PagingControlType.CUSTOM));
		pageControlMap.put(PagingControlType.LATER, new PagingControl(this,
				PagingControlType.LATER));
		pageControlMap.put(PagingControlType.END, new PagingControl(this,
				PagingControlType.END));
		// One grid column per enum constant; adding a constant without adding a control leaves an
		// empty cell.
		setLayout(new GridLayout(1, PagingControlType.values().length));
		setName("PagingControlPanel");
		// Controls are added in enum order so the row reads left to right from beginning to end.
		add(pageControlMap.get(PagingControlType.BEGINNING));
		add(pageControlMap.get(PagingControlType.EARLIER));
		add(pageControlMap.get(PagingControlType.CUSTOM));
		add(pageControlMap.get(PagingControlType.LATER));
		add(pageControlMap.get(PagingControlType.END));
		setBorder(null);
		// Listening on the chart lets the panel re-register when the paging model is swapped
		// later.
		gc.addPropertyChangeListener(this);
		IPagingModel pagingModel = gc.getPagingModel();
		// A chart may have no paging model; the panel then stays disabled and hidden until one is
		// set.
		if (pagingModel != null) {
			pagingModel.addPagingModelListener(this);
		}
		// Sets the initial enabled state, since no paging event has fired yet.
		updateControls();
	}

	/**
	 * Updates the enabled property of the controls based on the current state
	 * of the paging model.
	 */
	private void updateControls() {
		// CUSTOM is never toggled here, so its enabled state stays whatever it was at creation.
		IPagingModel model = getGanttChart().getPagingModel();
		if (model != null) {
			// Beginning and end are always reachable once a model exists; only earlier and later
			// depend on the current page.
			pageControlMap.get(PagingControlType.BEGINNING).setEnabled(true);
			pageControlMap.get(PagingControlType.EARLIER).setEnabled(model.hasEarlierPage());
			pageControlMap.get(PagingControlType.LATER).setEnabled(model.hasLaterPage());
			pageControlMap.get(PagingControlType.END).setEnabled(true);
		} else {
			pageControlMap.get(PagingControlType.BEGINNING).setEnabled(false);
			pageControlMap.get(PagingControlType.EARLIER).setEnabled(false);
			pageControlMap.get(PagingControlType.LATER).setEnabled(false);
			pageControlMap.get(PagingControlType.END).setEnabled(false);
		}
	}

	/**
	 * Overrides {@link JComponent#isVisible()} for returning TRUE if a paging
	 * model is set in the Gantt chart.
	 */
	@Override
	public boolean isVisible() {
		// Visibility follows the paging model, so the panel shows or hides without any setVisible
		// call.
		return getGanttChart().getPagingModel() != null;
	}

	/**
	 * Returns null for a type that has no control in the map.
	 */
	public PagingControl getPagingControl(PagingControlType type) {
		return pageControlMap.get(type);
	}

	/**
	 * Handles property change events.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		// Only paging model changes on this panel's own chart matter; other sources are ignored.
		if (evt.getSource().equals(getGanttChart())) {
			if (evt.getPropertyName().equals("pagingModel")) {
				IPagingModel oldModel = (IPagingModel) evt.getOldValue();
				IPagingModel newModel = (IPagingModel) evt.getNewValue();
				// The old model is unhooked first so it stops driving this panel after the swap.
				if (oldModel != null) {
					oldModel.removePagingModelListener(this);
				}
				if (newModel != null) {
					newModel.addPagingModelListener(this);
				}
				updateControls();
			}
		}
	}

	/**
	 * Nothing to do before a page change; the controls are refreshed once it has happened.
	 */
	@Override
	public void pageWillChange(PagingEvent evt) {
	}

	@Override
	public void pageChanged(PagingEvent evt) {
		updateControls();
	}

	/**
	 * Opens the selector for paging pages.
	 */
	public void openPageSelection() {
		ISelectorFactory sf = getGanttChart().getSelectorFactory();
		// The selector is created lazily on first use and reused afterwards, anchored to the
		// custom control.
		if (pagingSelector == null) {
			pagingSelector = sf.createSelector(getGanttChart(),
					pageControlMap.get(PagingControlType.CUSTOM),
					ISelectorFactory.SelectorID.PAGES);
		}
		// Each call toggles the selector, so a second click on the custom control closes it.
		pagingSelector.setVisible(!pagingSelector.isVisible());
	}
}
