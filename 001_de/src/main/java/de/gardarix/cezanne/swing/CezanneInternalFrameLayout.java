package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Lays out the title pane, the side panes and the root pane of an internal frame within the insets of its border.
 */
@CodeGroup("cezanne-core")
public class CezanneInternalFrameLayout extends BasicInternalFrameUI.InternalFrameLayout {

	public CezanneInternalFrameLayout(CezanneInternalFrameUI ui) {
		// The basic layout is an inner class, so it needs the enclosing UI instance.
		ui.super();
	}
}
