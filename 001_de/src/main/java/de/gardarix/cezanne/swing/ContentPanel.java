package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JLabel;

/**
 * A JLabel that is enabled only while its owner reports to be collapsed.
 */
@CodeGroup("cezanne-core")
public class ContentPanel extends JLabel {

	private static final long serialVersionUID = 1L;
	/** Owner of this panel. */
	protected MenuBarHost owner;

	/**
	 * Constructs a new ContentPanel.
	 *
	 * @param menuBarHost
	 *            owner
	 */
	public ContentPanel(MenuBarHost menuBarHost) {
		super();
		owner = menuBarHost;
	}

	@Override
	public boolean isEnabled() {
		if (owner == null) {
			return false;
		}
		return owner.isCollapsed();
	}

}
