/*
 * Serializable factory that builds a shape for given bounds within a Cezanne context.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Rectangle;
import java.awt.Shape;
import java.io.Serializable;

@CodeGroup("cezanne-core")
public interface ShapeProvider
extends Serializable {

	Shape createShape(CezanneContext<?> context, Rectangle bounds);
}
