package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Point;

import javax.swing.plaf.UIResource;

/**
 * A point that marks itself as a value of the look and feel, so it is replaced
 * when the look and feel changes.
 */
@CodeGroup("cezanne-util")
public class PointUIResource extends Point implements UIResource {

	private static final long serialVersionUID = 1L;

	/**
	 * The UIResource marker lets UI code tell look-and-feel values from application ones, so only
	 * these are replaced on a look-and-feel change.
	 */
	public PointUIResource(final int x, final int y) {
		super(x, y);
	}
}
