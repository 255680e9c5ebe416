package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.util.List;

import javax.swing.Action;

/**
 * An interface for classes that return the actions for certain timeline
 * objects. The action provider is used by the popup menu renderer.
 * 
 */
public interface IActionProvider {

	/**
	 * Returns the actions for a certain timeline object.
	 * 
	 * @param layerContainer
	 *            the layer container
	 * @param path
	 *            the timeline object path
	 * @return the actions
	 */
	List<Action> getTimelineObjectActions(LayerContainer layerContainer,
			TimelineObjectPath path);
}
