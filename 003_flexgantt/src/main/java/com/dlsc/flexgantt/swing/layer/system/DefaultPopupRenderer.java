/*
 * Renders popups for timeline objects, tree rows and relationships as plain text.
 * createContentArea builds a read-only, see-through text area. Each of the three renderer methods
 * first lets the superclass set up the popup, then puts the popup value's text into that area.
 * Each method returns this same component.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.tree.TreePath;

/**
 * The default implementation of a popup renderer. It renders the popup
 * value just by calling .toString() on it and putting the resulting
 * text in a JTextArea. The text area is configured to be non-editable
 * and fully transparent.
 */
@SuppressWarnings("serial")
public class DefaultPopupRenderer extends AbstractPopupRenderer
{
	private static final Logger LOGGER = Logger.getLogger(DefaultPopupRenderer.class.getName());
	
	/**
	 * This is set only by createContentArea. The renderer methods dereference it, so that method
	 * must run before any of them.
	 */
	private JTextArea area;
	
	@Override
	protected JComponent createContentArea()
	{
		this.area = new JTextArea();
		this.area.setEditable(false);
		// Made non-opaque so the popup's own background shows behind the text.
		this.area.setOpaque(false);
		
		return this.area;
	}
	
	public JComponent getPopupRendererComponent(PopupLayer pl, Object titleValue, Object popupValue, TimelineObjectPath path, IGanttChartModel model, boolean pinned)
	{
		// The superclass call comes first so its setup for the title and other parts is done
		// before the text is set.
		super.getPopupRendererComponent(pl,titleValue,popupValue, path, model, pinned);
		
		String text = getPopupText(popupValue);
		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.fine("text: " + text);

		this.area.setText(text);
		
		return this;
	}

	public Component getPopupRendererComponent(PopupLayer pl, Object titleValue, Object popupValue, TreePath path, IGanttChartModel model, boolean pinned)
	{
		super.getPopupRendererComponent(pl,titleValue,popupValue, path, model, pinned);
		
		String text = getPopupText(popupValue);
		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.fine("text: " + text);

		this.area.setText(text);
		
		return this;
	}	
	
	public Component getPopupRendererComponent(PopupLayer pl, Object titleValue, Object popupValue, IRelationship relationship, IGanttChartModel model)
	{
		super.getPopupRendererComponent(pl, titleValue, popupValue, relationship, model);
		
		String text = getPopupText(popupValue);
		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.fine("text: " + text);

		this.area.setText(text);
		
		return this;
	}	
	
	protected String getPopupText(Object popupValue)
	{
		// A null value gives an empty string, so the previous popup's text is cleared rather than
		// left in the shared area.
		if (popupValue != null)
			return popupValue.toString();
		return "";
	}
	
	public JTextArea getTextArea()
	{
		return this.area;
	}
}
