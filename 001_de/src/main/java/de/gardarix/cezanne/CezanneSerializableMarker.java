package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;

/**
 * Marker for serializable Cezanne types.
 */
@CodeGroup("cezanne-core")
public interface CezanneSerializableMarker extends Serializable {

}
