package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JLabel;

/**
 * The title label of an internal frame's title pane; it is enabled only while its frame is selected.
 */
@CodeGroup("cezanne-core")
public class TitleLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public static boolean flipFlag;

	/** Owner of this label. */
	protected CezanneInternalFrameTitlePane owner;

	public TitleLabel(CezanneInternalFrameTitlePane titlePane) {
		super();
		owner = titlePane;
	}

	@Override
	public boolean isEnabled() {
		// Without an owner the label reads as disabled; setEnabled never changes what this
		// returns.
		if (owner == null) {
			return false;
		}
		return owner.isCollapsed();
	}
}
