/*
 * Renders an event as an icon centred on the event's position. getTimelineObjectRendererComponent
 * records the path and selection flag, puts the normal or selected icon on an inner JLabel exposed
 * through getLabel, and returns this label itself. getTimelineObjectRendererInsets then uses the
 * stored selection flag to size the area around the matching icon. As in the other renderers,
 * validation, repaint and property-change methods are empty and isVisible returns false.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Paints an image at the position of the event.
 * 
 */
public class DefaultEventObjectRenderer extends JLabel implements ITimelineObjectRenderer {

	/**
	 * Receives the icon chosen on each configuration call; callers reach it through getLabel.
	 */
	private final JLabel label;
	private Icon icon;
	private Icon selectedIcon;
	private boolean selected;
	private TimelineObjectPath timelineObjectPath;
	
	public DefaultEventObjectRenderer() {
		// The normal and the selected icon come from the same registry entry.
		this(IconRegistry.getIcon(IconId.EVENT), IconRegistry.getIcon(IconId.EVENT));
	}
	
	public DefaultEventObjectRenderer(Icon icon, Icon selectedIcon) {
		// Both icons are required here, but the setters below accept null afterwards.
		if( icon == null ) {
			throw new IllegalArgumentException("icon can not be NULL");
		}
		if( selectedIcon == null ) {
			throw new IllegalArgumentException("selected icon can not be NULL");
		}
		this.icon = icon;
		this.selectedIcon = selectedIcon;
		this.label = new JLabel();
		
		// Not opaque, so no background is filled behind the icon.
		setOpaque(false);
		setBorder(null);
	}
	
	public Component getTimelineObjectRendererComponent(TimelineObjectLayer layer, TimelineObjectPath timelineObjectPath, boolean selected, boolean focused, boolean highlighted, int row) {
		this.timelineObjectPath = timelineObjectPath;
		this.selected = selected;
		label.setIcon(getIcon());
		// The null check covers a selected icon cleared through setSelectedIcon; the normal icon
		// then stays on the inner label.
		if (selected && getSelectedIcon() != null) {
			label.setIcon(getSelectedIcon());
		}
		return this;
	}
	
	/**
	 * Example with height 20 and a 16 by 16 icon: top and bottom are 10 - 8 = 2, left and right
	 * are -8. Negative side insets widen the area by half the icon on each side, so a zero-width
	 * event gets a 16-pixel area centred on its x. Integer division drops a pixel for odd sizes:
	 * an icon height of 15 gives wh / 2 = 7.
	 */
	public Insets getTimelineObjectRendererInsets(int x, int y, int width, int height) {
		// If setIcon stored null, this line throws NullPointerException.
		Icon icon = getIcon();
		int ww = icon.getIconWidth();
		int wh = icon.getIconHeight();
		if (selected) {
			Icon si = getSelectedIcon();
			if (si != null) {
				ww = si.getIconWidth();
				wh = si.getIconHeight();
			}
		}
		return new Insets((height / 2) - (wh / 2), -(ww / 2), (height / 2) - (wh/2), -(ww / 2));
	}
	
	@Override
	public Icon getIcon() {
		return icon;
	}
	
	@Override
	public void setIcon(Icon icon) {
		this.icon = icon;
	}
	
	public Icon getSelectedIcon() {
		return selectedIcon;
	}
	
	public void setSelectedIcon(Icon selectedIcon) {
		this.selectedIcon = selectedIcon;
	}
	
	public JLabel getLabel() {
		return label;
	}
	
	/**
	 * Validation, repaint and property-change overrides below are no-ops, so changing this
	 * instance's state triggers no Swing side effects.
	 */
	@Override
	public void validate() {
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void revalidate() {
	}
	
	@Override
	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, byte oldValue,
			byte newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, char oldValue,
			char newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, double oldValue,
			double newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, float oldValue,
			float newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, long oldValue,
			long newValue) {
	}
	
	@Override
	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
	}
	
	@Override
	public void firePropertyChange(String propertyName, short oldValue,
			short newValue) {
	}
	
	@Override
	public void repaint() {
	}
	
	@Override
	public void repaint(int x, int y, int width, int height) {
	}
	
	@Override
	public void repaint(long tm) {
	}
	
	@Override
	public boolean isVisible() {
		// Always reports invisible.
		return false;
	}

	public TimelineObjectPath getTimelineObjectPath() {
		return timelineObjectPath;
	}
	
}
