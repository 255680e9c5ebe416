/*
 * Event whose source is the layer container that raised it, tagged with an ID; the enum has one
 * value, LAYER_STACK_CHANGED.
 */
package com.dlsc.flexgantt.swing.layer;

import java.util.EventObject;

public class LayerContainerEvent extends EventObject {
	
	public enum ID {

		LAYER_STACK_CHANGED
	}
	
	private ID id;

	public LayerContainerEvent(LayerContainer lc, ID id) {
		super(lc);
		this.id = id;
	}
	
	public LayerContainer getLayerContainer() {
		return (LayerContainer) getSource();
	}
	
	public ID getId() {
		return id;
	}
}
