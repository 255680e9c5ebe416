package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneTabArea;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTabbedPane;

/**
 * The cezanne region holding the properties of the tab area region of a tabbed
 * pane.
 */
@CodeGroup("cezanne-core")
public class TabAreaRegion extends
		CezanneRegionHolder<CezanneTabbedPaneUI, JTabbedPane> implements
		CezannePropertiesTabbedPaneTabArea {

	/** The value of property {@link #sizeProperty}. */
	protected Dimension tabAreaSize;

	/** The insets of the tab area. */
	protected Insets tabAreaInsets;

	/** The value of the style property {@link #gapProperty}. */
	protected int tabAreaGap;

	/** The instance holding the general tab properties region. */
	protected TabbedPaneTabRegion tabRegion;

	/**
	 * Instantiates a new tab area region.
	 * 
	 * @param tabbedPaneUI
	 *            The cezanne ui of the tabbed pane representing this region.
	 * @param tabRegion
	 *            The region holding the general tab properties.
	 */
	public TabAreaRegion(final CezanneTabbedPaneUI tabbedPaneUI,
			final TabbedPaneTabRegion tabRegion) {
		super(tabbedPaneUI, CezanneSwingRegions.TABBED_PANE_TAB_AREA);
		this.tabRegion = tabRegion;
	}

	@Override
	public void installStyle(final CezanneContext<JTabbedPane> context,
			final boolean explicitChange) {
		tabAreaGap = gapProperty.get(context).intValue();
		tabAreaInsets = context.getInsets(tabAreaInsets);
		tabAreaSize = sizeProperty.get(context);
	}

	/**
	 * Returns the size of the tab area.
	 * 
	 * @return The size of the tab area.
	 */
	public Dimension getTabAreaSize() {
		return tabAreaSize;
	}

	/**
	 * Returns the insets of the tab area.
	 * 
	 * @return The insets of the tab area.
	 */
	public Insets getTabAreaInsets() {
		return tabAreaInsets;
	}

	/**
	 * Returns the gap of the tab area.
	 * 
	 * @return The gap of the tab area.
	 */
	public int getTabAreaGap() {
		return tabAreaGap;
	}
}
