package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.panel.CezannePanelService;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JPanel widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesPanel extends CezannePropertiesComponent {

	/**
	 * Service called after the style of a panel is installed and when its UI is uninstalled.
	 */
	CezanneProperty<CezannePanelService> PANEL_SERVICE = new CezanneProperty<CezannePanelService>("panelService", CezannePanelService.class, new CezannePanelService());

}
