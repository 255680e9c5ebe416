package de.gardarix.cezanne.swing.properties;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the Component representing a cell in the table
 * header in a JTable widget as defined in Swing.
 * 
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesTableHeaderCell extends CezannePropertiesComponent {

}
