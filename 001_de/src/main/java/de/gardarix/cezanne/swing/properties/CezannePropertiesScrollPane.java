/*
 * Declares a single property that holds the service object for scroll panes.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.scrollpane.CezanneScrollPaneService;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JScrollPane widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesScrollPane extends CezannePropertiesComponent {

	/**
	 * The default CezanneScrollPaneService is constructed once, when the interface initializes,
	 * and handed to the property as its default.
	 */
	CezanneProperty<CezanneScrollPaneService> SCROLL_PANE_SERVICE = new CezanneProperty<CezanneScrollPaneService>("scrollPaneService", CezanneScrollPaneService.class, new CezanneScrollPaneService());

}
