/*
 * Provides the hook that the renderer pane calls to style each list renderer component. Here
 * styleRenderComponent does nothing, so components stay unchanged unless a subclass overrides it.
 */
package de.gardarix.cezanne.swing.list;

import de.gardarix.cezanne.CezanneSerializableMarker;
import de.gardarix.cezanne.swing.CezanneListUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneListService implements CezanneSerializableMarker {
	private static final long serialVersionUID = 1L;

	public static int renderCount;

	@PrivateAPI
	public void styleRenderComponent(final CezanneListUI ui, final Component rendererComponent, final int index) {
		
	}
	
}
