/*
 * Hook that the combo box UI hands out for styling: CezanneComboPopup calls styleRenderComponent
 * on each row component it measures. Both methods are empty here, so components pass through
 * unchanged unless a subclass overrides them.
 */
package de.gardarix.cezanne.swing.combobox;

import de.gardarix.cezanne.CezanneSerializableMarker;
import de.gardarix.cezanne.swing.CezanneComboBoxUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneComboBoxService implements CezanneSerializableMarker {

	private static final long serialVersionUID = 1L;
	
	@PrivateAPI
	public void styleRenderComponent (CezanneComboBoxUI ui, Component cmp) {}
	
	@PrivateAPI
	public void styleEditComponent (CezanneComboBoxUI ui, Component cmp) {}

}
