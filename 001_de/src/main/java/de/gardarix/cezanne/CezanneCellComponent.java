package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

/**
 * Marker interface for cell components.
 */

@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneCellComponent {

}
