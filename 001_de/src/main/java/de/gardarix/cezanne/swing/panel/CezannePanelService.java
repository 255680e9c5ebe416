/*
 * Offers two hooks on a panel UI: one after its style is installed and one on uninstall. Both are
 * empty here, so calling them has no effect unless a subclass overrides them.
 */
package de.gardarix.cezanne.swing.panel;

import de.gardarix.cezanne.CezanneSerializableMarker;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezannePanelService implements CezanneSerializableMarker {
	private static final long serialVersionUID = 1L;

	public static int renderCount;

	@PrivateAPI
	public void afterInstallStyle(final CezannePanelUI ui) {
		
	}

	@PrivateAPI
	public void uninstall(final CezannePanelUI ui) {
		
	}
	
}
