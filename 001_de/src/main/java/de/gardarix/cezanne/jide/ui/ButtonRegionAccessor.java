/*
 * Names a button's region with the arrow name from TabButtonDirections. The button is either the
 * component itself or the component that owns the given UI; anything else falls back to the
 * standard accessor's naming.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.CezanneStandardRegionAccessor;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/** Region accessor that names buttons through TabButtonDirections. */
@CodeGroup(value="cezanne-jide-common")
public class ButtonRegionAccessor extends CezanneStandardRegionAccessor {

	public static final ButtonRegionAccessor INSTANCE = new ButtonRegionAccessor();

	@Override
	public String getName(CezanneLookAndFeel plaf, Component component, CezanneUI<?> ui) {
		AbstractButton button = null;
		if (component instanceof AbstractButton) {
			button = (AbstractButton) component;
		} else if (ui != null) {
			// When the component is not a button, the UI's own component is checked instead, so a
			// part painted for a button still gets that button's name.
			JComponent parent = ui.getJComponent();
			if (parent instanceof AbstractButton) {
				button = (AbstractButton) parent;
			}
		}

		if (button != null) {
			return TabButtonDirections.getArrowName(button);
		}
		
		// Reached when neither is a button, including when ui is null.
		return super.getName(plaf, component, ui);
	}
	
}
