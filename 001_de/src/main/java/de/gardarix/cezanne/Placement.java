package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * How the points of a {@link Position} are placed.
 */
@CodeGroup("cezanne-core")
public class Placement {

	/** The alignments of points; absolute points are given from the origin of the painted area. */
	public enum Alignment {
		/**
		 * Position.createShape offsets every point by the bounds' origin, whatever the alignment.
		 */
		ABSOLUTE
	}
}
