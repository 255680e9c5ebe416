/*
 * Declares a property interface for Jide combo boxes that adds no members to the combo box
 * properties it extends.
 */
package de.gardarix.cezanne.jide.ui.properties;

import de.gardarix.cezanne.swing.properties.CezannePropertiesComboBox;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-jide-common")
public interface CezannePropertiesJideComboBox extends CezannePropertiesComboBox {
}
