package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.combobox.CezanneComboBoxService;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JComboBox widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesComboBox extends CezannePropertiesComponent {

	/**
	 * Service styling the renderer and editor components of a combo box.
	 */
	CezanneProperty<CezanneComboBoxService> COMBO_BOX_SERVICE = new CezanneProperty<CezanneComboBoxService>("comboBoxService", CezanneComboBoxService.class, new CezanneComboBoxService());

}
