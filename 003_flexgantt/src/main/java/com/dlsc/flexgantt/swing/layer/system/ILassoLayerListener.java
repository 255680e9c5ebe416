package com.dlsc.flexgantt.swing.layer.system;

import java.util.EventListener;

/**
 * Implementations of a LassoLayerListener are informed when the user made a
 * lasso selection on the gantt chart.
 * 
 */
public interface ILassoLayerListener extends EventListener {

	/**
	 * This event is fired when the lasso was applied by the user or unapplied.
	 * 
	 * @param e
	 *            the lasso event
	 */
	void lassoChanged(LassoLayerEvent e);

}
