/*
 * Declares a property interface for Jide components that adds no members to the component
 * properties it extends.
 */
package de.gardarix.cezanne.jide.ui.properties;

import de.gardarix.cezanne.swing.properties.CezannePropertiesComponent;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-jide-common")
public interface CezannePropertiesJideComponent extends CezannePropertiesComponent {
}
