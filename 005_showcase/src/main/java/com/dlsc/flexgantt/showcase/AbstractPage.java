package com.dlsc.flexgantt.showcase;

import javax.swing.JPanel;

/**
 * Base class of the launcher's screens. A page is not opaque: the launcher's dark background
 * shows through it, so pages use light text.
 */
public abstract class AbstractPage extends JPanel {

	public AbstractPage() {
		// Not opaque, so the launcher's gradient background shows through every page.
		setOpaque(false);
	}
}
