package de.gardarix.cezanne.swing.scrollpane;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.ScrollPaneLayout;

/**
 * The layout the Cezanne scroll pane UI installs in place of a default one, and recognizes as its own when it is
 * uninstalled.
 */
@CodeGroup("cezanne-core")
public class CezanneScrollPaneLayout extends ScrollPaneLayout.UIResource {

	/**
	 * This is set explicitly so the serial form does not rest on the identifier the runtime would
	 * otherwise compute.
	 */
	private static final long serialVersionUID = 1L;

}
