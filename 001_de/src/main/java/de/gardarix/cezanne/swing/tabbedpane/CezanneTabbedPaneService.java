/*
 * Declares a stateless class whose only member is a constant version id, implementing the
 * CezanneSerializableMarker interface.
 */
package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.CezanneSerializableMarker;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneTabbedPaneService implements CezanneSerializableMarker {
	private static final long serialVersionUID = 1L;
}
