/*
 * Binds the popup menu icon-column region to a popup menu UI and reads the column width from its
 * style context.
 */
package de.gardarix.cezanne.swing.popupmenu;

import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.CezannePopupMenuUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesPopupMenuIconColumn;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JPopupMenu;

@CodeGroup("cezanne-core")
public class CezannePopupMenuIconColumn extends CezanneRegionHolder<CezannePopupMenuUI, JPopupMenu> implements CezannePropertiesPopupMenuIconColumn {

	public static boolean invalidateFlag;

	/**
	 * Registers under POPUP_MENU_ICON_COLUMN, so property lookups resolve against that region.
	 */
	public CezannePopupMenuIconColumn(final CezannePopupMenuUI ui) {
		super(ui, CezanneSwingRegions.POPUP_MENU_ICON_COLUMN);
	}
	
	public int getIconColumnWidth() {
		// Resolves iconColumnWidth for the current context and unboxes it; the property must yield
		// a value.
		return iconColumnWidth.get(getContext()).intValue();
	}
	
}
