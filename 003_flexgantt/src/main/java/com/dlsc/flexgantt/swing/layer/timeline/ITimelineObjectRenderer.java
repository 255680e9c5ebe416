package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;
import java.awt.Insets;

/**
 * Renderer interface used by a TimelineObjectLayer to obtain the components
 * that draw its timeline objects.
 * 
 * @see TimelineObjectLayer
 * @see TimelineObjectPath
 */
public interface ITimelineObjectRenderer extends IRenderer {
	
	/**
	 * Returns the rendering component for the given TimelineObject.
	 * 
	 * @param layer the TimelineObjectLayer
	 * @param path the TimelineObjectPath
	 * @param selected selection state
	 * @param focused focus state
	 * @param highlighted highlight state
	 * @param row the row index
	 * @return the rendering component
	 */
	public Component getTimelineObjectRendererComponent(
			TimelineObjectLayer layer, TimelineObjectPath path, 
			boolean selected, boolean focused, boolean highlighted,
			int row);

	/**
	 * Returns the insets of the rendering component.
	 * 
	 * @param x the x location of the timeline object
	 * @param y the y location of the object's line
	 * @param width the width of the timeline object
	 * @param height the height of the object's line
	 * @return the insets
	 */
	public Insets getTimelineObjectRendererInsets(int x, int y, int width, int height);
	
}
