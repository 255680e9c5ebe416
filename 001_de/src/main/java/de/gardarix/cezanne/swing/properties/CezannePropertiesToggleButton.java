package de.gardarix.cezanne.swing.properties;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JToggleButton widget as defined in Swing. It
 * gives access to properties applicable to different Swing toggle buttons.
 * 
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesToggleButton extends CezannePropertiesButton {

}
