package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * Tells the components of the JIDE libraries apart, without needing them at run time.
 */
@CodeGroup("cezanne-util")
public class CezanneCoreJideUtil {

	protected static final SafeType ABSTRACT_COMBO_BOX = new SafeType("com.jidesoft.combobox.AbstractComboBox");

	/** Tells whether the component is a combo box of JIDE's (an <code>AbstractComboBox</code>). */
	public static boolean isAbstractJideComboBox(final JComponent c) {
		return ABSTRACT_COMBO_BOX.matches(c);
	}
}
