/*
 * Styles the arrow buttons of a JideTabbedPane. It attaches the button region accessor and gets
 * the arrow's direction and slot index from TabButtonDirections. Whenever the style is installed,
 * or the watched property changes, it replaces a null or UIResource icon with an empty
 * FixedSizeIcon of the styled ICON_SIZE.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.swing.CezanneButtonUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesArrowButton;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.FixedSizeIcon;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * A button UI for the arrow buttons of a
 * {@link com.jidesoft.swing.JideTabbedPane}.
 * 
 */
@CodeGroup("cezanne-jide-common")
public class ArrowButtonUI extends CezanneButtonUI implements IndexedButtonUI {

	/**
	 * Entry 0 is returned as the style binding value; entry 1 is the property name that makes
	 * propertyChange refresh the icon.
	 */
	private static final String[] lookupNames = new String[] {
		decodeLiteral(""),
		decodeLiteral("")};

	@Override
	protected void installContext(AbstractButton component) {
		super.installContext(component);
		context.setRegionAccessor(ButtonRegionAccessor.INSTANCE);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return lookupNames[0];
	}

	@Override
	public void installStyle(CezanneContext<AbstractButton> context, boolean initial) {
		super.installStyle(context, initial);
		// Runs after the superclass has installed the style, so ICON_SIZE is read from the new
		// style.
		updateIcon();
	}

	/**
	 * Replaces a missing or UI provided icon by an empty icon of the styled size.
	 */
	protected void updateIcon() {

		Icon icon = getJComponent().getIcon();
		// An icon that is not a UIResource is left as it is; only a null or UI-provided icon is
		// replaced, e.g. a styled size of 7x7 yields an empty 7x7 icon.
		if (icon == null || (icon instanceof UIResource)) {
			Dimension size = CezannePropertiesArrowButton.ICON_SIZE.get(getContext());
			getJComponent().setIcon(new FixedSizeIcon(size.width, size.height));
		}
	}

	@Override
	public CezanneDirection getRegionDirection() {
		return TabButtonDirections.getArrowDirection(getJComponent());
	}

	@Override
	public int getButtonIndex() {
		return TabButtonDirections.getArrowIndex(getJComponent());
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		super.propertyChange(event);

		// The superclass handles every event first; only the second lookup name also refreshes the
		// icon.
		if (CezanneStrings.isEqual(lookupNames[1], event.getPropertyName())) {
			updateIcon();
		}
	}

	/**
	 * Restores an obfuscated string literal.
	 */
	private static String decodeLiteral(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 60;
				break;
			case 1:
				key = 7;
				break;
			case 2:
				key = 9;
				break;
			case 3:
				key = 60;
				break;
			default:
				key = 47;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
