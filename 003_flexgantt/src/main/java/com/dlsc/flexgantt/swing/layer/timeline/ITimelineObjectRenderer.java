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
	 * @param expanded expansion state
	 * @param row the row index
	 * @return the rendering component
	 */
	public Component getTimelineObjectRendererComponent(
			TimelineObjectLayer layer, TimelineObjectPath path, 
			boolean selected, boolean focused, boolean expanded,
			int row);

	/**
	 * Returns the insets of the rendering component.
	 * 
	 * @param top top inset
	 * @param left left inset
	 * @param bottom bottom inset
	 * @param right right inset
	 * @return the insets
	 */
	public Insets getTimelineObjectRendererInsets(int top, int left, int bottom, int right);
	
}
