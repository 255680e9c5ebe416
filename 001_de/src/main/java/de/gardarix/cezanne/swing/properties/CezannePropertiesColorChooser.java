package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * The interface identifying the JColorChooser widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesColorChooser extends CezannePropertiesComponent {

	/**
	 * The chooser panels to install; {@code null} keeps the default panels.
	 */
	CezanneProperty<AbstractColorChooserPanel[]> panelsByContext = new CezanneProperty<AbstractColorChooserPanel[]>("panelsByContext", AbstractColorChooserPanel[].class);

}
