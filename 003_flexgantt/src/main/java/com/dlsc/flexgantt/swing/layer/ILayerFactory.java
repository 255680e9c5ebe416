/*
 * Creates the layers a layer container uses: system layers chosen by their class, and timeline
 * object or custom layers built from a model ILayer.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.swing.layer.system.AbstractSystemLayer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;

public interface ILayerFactory {

	<T extends AbstractSystemLayer> T createSystemLayer(LayerContainer lc, Class<T> clazz);
	
	TimelineObjectLayer createTimelineLayer(LayerContainer lc, ILayer layer);

	AbstractCustomLayer createCustomLayer(LayerContainer lc, ILayer layer);

}
