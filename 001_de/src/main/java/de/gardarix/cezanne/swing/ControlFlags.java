package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Flag read by the file chooser renderers.
 */
@CodeGroup("cezanne-core")
public class ControlFlags {

	/**
	 * Static, so one value is shared by the whole program; it starts at 0.
	 */
	public static int state;

}
