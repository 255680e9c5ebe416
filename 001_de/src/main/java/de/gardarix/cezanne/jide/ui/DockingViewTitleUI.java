/*
 * Attaches a Cezanne UI to a docking view's title pane component, styled through the docking view
 * title pane region with its direction set to north. The static install builds the UI for a
 * component and attaches it through CezanneUtil.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesDockingViewTitlePane;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * Cezanne UI for the title pane of a docking view.
 */
@CodeGroup("cezanne-jide-dock")
public class DockingViewTitleUI extends AttachedUI<JComponent> implements CezannePropertiesDockingViewTitlePane
{

	/**
	 * Creates a new dock UI.
	 * 
	 * @param component Host component.
	 */
	public DockingViewTitleUI(JComponent component)
	{
		super(component, CezanneVersatileRegions.DOCKING_VIEW_TITLE_PANE);

		// The direction is set in the constructor, so it is already in place when install attaches
		// the UI.
		setRegionDirection(CezanneDirection.NORTH);
	}
	
	public static void install(JComponent component)
	{
		CezanneUtil.attachUI(component, (CezanneAttachedUI) new DockingViewTitleUI(component));
	}

}
