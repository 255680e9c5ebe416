package de.gardarix.cezanne;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.util.integrated.CodeGroup;

/**
 * A UI that shows whether the mouse is over its component; told so by the
 * {@link HoverListener}.
 */
@CodeGroup("cezanne-core")
public interface HoverableUI {

	/** Whether the style shows the hover (rollover) state. */
	BooleanProperty hoverFlags = new BooleanProperty("hover", false);

	/**
	 * hoverFlags defaults to false, so a style that leaves it unset shows no rollover.
	 */
	void setRollover(boolean rollover);
}
