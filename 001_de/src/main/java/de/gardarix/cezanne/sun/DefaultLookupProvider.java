package de.gardarix.cezanne.sun;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Supplies lookup values that take precedence over Swing's default lookup.
 */
@CodeGroup("cezanne-sun")
public interface DefaultLookupProvider {
	Object lookupValue(JComponent c, ComponentUI ui, String key);
}
