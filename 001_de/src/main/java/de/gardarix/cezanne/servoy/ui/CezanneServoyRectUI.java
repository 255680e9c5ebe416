package de.gardarix.cezanne.servoy.ui;

import de.gardarix.cezanne.CezanneComponentUI;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * UI delegate for the Servoy rectangle shape components.
 * 
 */
@ReflectionTarget
@CodeGroup("cezanne-servoy")
public class CezanneServoyRectUI extends CezanneComponentUI<JComponent> implements
		CezanneUI<JComponent>, PropertyChangeListener {
	
	/**
	 * Ensures that the <code>JComponent</code> is not opaque.
	 */
	@Override
	public void installStyle(CezanneContext<JComponent> context, boolean state) {
		getJComponent().setOpaque(false);
	}
	
}
