/*
 * Declares a property interface for Jide separators that adds no members to the separator
 * properties it extends.
 */
package de.gardarix.cezanne.jide.ui.properties;

import de.gardarix.cezanne.swing.properties.CezannePropertiesSeparator;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-jide-components")
public interface CezannePropertiesJideSeparator extends CezannePropertiesSeparator {
}
