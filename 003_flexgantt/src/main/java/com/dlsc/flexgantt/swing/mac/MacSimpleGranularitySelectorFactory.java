/*
 * Subclasses the simple granularity selector factory and overrides all three createSelector
 * variants: one for a Gantt chart, one for a grid component and one for a layer container. Each
 * override passes its arguments unchanged to the superclass, so the selectors returned are exactly
 * those the superclass builds.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.Selector;
import com.dlsc.flexgantt.swing.selector.SimpleGranularitySelectorFactory;

import javax.swing.JComponent;

public class MacSimpleGranularitySelectorFactory extends
		SimpleGranularitySelectorFactory {

	@Override
	public Selector createSelector(final AbstractGanttChart gc,
			JComponent parentComponent, ISelectorFactory.SelectorID id) {
		return super.createSelector(gc, parentComponent, id);
	}

	@Override
	public Selector createSelector(IGridComponent gridComponent,
			JComponent parentComponent, ISelectorFactory.SelectorID id) {
		return super.createSelector(gridComponent, parentComponent, id);
	}

	@Override
	public Selector createSelector(LayerContainer layerContainer,
			JComponent parentComponent, ISelectorFactory.SelectorID id) {
		return super.createSelector(layerContainer, parentComponent,
				id);
	}
}
