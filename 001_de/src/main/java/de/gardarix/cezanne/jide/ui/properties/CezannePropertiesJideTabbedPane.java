/*
 * Declares a property interface for Jide tabbed panes that adds no members to the tabbed pane
 * properties it extends.
 */
package de.gardarix.cezanne.jide.ui.properties;

import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPane;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-jide-common")
public interface CezannePropertiesJideTabbedPane extends CezannePropertiesTabbedPane {
}
