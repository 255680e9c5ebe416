package de.gardarix.cezanne.swing.scrollpane;

import de.gardarix.cezanne.CezanneSerializableMarker;
import de.gardarix.cezanne.swing.CezanneScrollPaneUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import javax.swing.JScrollPane;

/**
 * The <i>UI service</i> used by the Cezanne {@link CezanneScrollPaneUI UI Delegate for JScrollPane components}. It is
 * told when the UI is installed and uninstalled and when the view of the scroll pane changes, and may adjust the
 * region state. The default implementation does nothing.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneScrollPaneService implements CezanneSerializableMarker {

	private static final long serialVersionUID = 1L;

	/**
	 * This does nothing here. Subclasses may react to the UI being installed.
	 */
	@PrivateAPI
	public void install(CezanneScrollPaneUI ui) {
	}

	/**
	 * This does nothing here. It pairs with install.
	 */
	@PrivateAPI
	public void uninstall(CezanneScrollPaneUI ui) {
	}

	/**
	 * Called when the viewport, the view or a property of the view of the scroll pane changed.
	 *
	 * @param scrollpane the scroll pane
	 * @param key the name of the changed property, {@code null} if the view was replaced
	 */
	@PrivateAPI
	public void viewChanged(JScrollPane scrollpane, String key) {
	}

	/**
	 * The state is returned unchanged, so the state passed in is what the UI gets back.
	 */
	@PrivateAPI
	public int adjustRegionState(CezanneScrollPaneUI ui, int state) {
		return state;
	}
}
