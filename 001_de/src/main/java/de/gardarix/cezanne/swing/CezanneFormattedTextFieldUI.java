/*
 * Formatted text field UI delegate that keeps all CezanneTextFieldUI behavior and adds only the
 * formatted-text-field property interface.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesFormattedTextField;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup({ "cezanne-core" })
public class CezanneFormattedTextFieldUI extends CezanneTextFieldUI implements
	CezannePropertiesFormattedTextField {

    @ReflectionTarget
    public static ComponentUI createUI(final JComponent c) {
	// Returns a fresh delegate for each component; the component argument is not used.
	return new CezanneFormattedTextFieldUI();
    }

}
