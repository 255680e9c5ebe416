package de.gardarix.cezanne.jide.ui;

import de.gardarix.util.integrated.CodeGroup;

/**
 * This interface marks a UI as indexed button. The index is used to align the 
 * buttons on a {@link TabbedPaneControlBoxUI} properly.
 * 
 */
@CodeGroup("cezanne-jide-common")
public interface IndexedButtonUI {

	/**
	 * @return The button's number (index)
	 */
	int getButtonIndex();
}
