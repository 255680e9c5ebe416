package de.gardarix.cezanne.versatile.properties;

import de.gardarix.cezanne.swing.properties.CezannePropertiesComponent;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the title pane of a docking view.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesDockingViewTitlePane extends CezannePropertiesComponent {

}
