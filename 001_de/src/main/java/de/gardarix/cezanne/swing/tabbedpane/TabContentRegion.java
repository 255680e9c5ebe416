package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneContent;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Insets;

import javax.swing.JTabbedPane;

/**
 * The cezanne region holding the properties of the content region of a tabbed
 * pane.
 */
@CodeGroup("cezanne-core")
public class TabContentRegion extends
		CezanneRegionHolder<CezanneTabbedPaneUI, JTabbedPane> implements
		CezannePropertiesTabbedPaneContent {

	/** The insets of the content region. */
	protected Insets contentInsets;

	/**
	 * Instantiates a new tab content region instance.
	 * 
	 * @param tabbedPaneUI
	 *            The cezanne ui for the tabbed pane.
	 */
	public TabContentRegion(final CezanneTabbedPaneUI tabbedPaneUI) {
		super(tabbedPaneUI, CezanneSwingRegions.TABBED_PANE_CONTENT);
	}

	@Override
	public void installStyle(final CezanneContext<JTabbedPane> context,
			final boolean explicitChange) {
		contentInsets = context.getInsets(contentInsets);
	}

	/**
	 * Returns the insets of the content region.
	 * 
	 * @return The insets of the content region.
	 */
	public Insets getContentInsets() {
		return contentInsets;
	}
}
