/*
 * Action whose state reset calls reset on the look and feel's scaler.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Action to reset the current laf
 */
@CodeGroup("cezanne-core")
public class LookAndFeelResetter extends ZoomStatusAction {
	private static final long serialVersionUID = 1;
	@Override
	protected void resetState(final CezanneLookAndFeel lf) {
		lf.getScaler().reset();
	}
}
