package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * The cost at one cost point of a {@link CostRegistry}: the point is given by
 * its first (column) and second (row) color index; 0x00ffffff in either is a
 * wildcard.
 */
@CodeGroup("cezanne-core")
public class FixedCost implements Costed {

	private static final long serialVersionUID = 1L;

	protected final int firstColor;

	protected final int secondColor;

	protected final double cost;

	/**
	 * The colors are stored as given; nothing here treats the wildcard value specially, so
	 * matching it is left to the users of the cost point.
	 */
	public FixedCost(final int firstColor, final int secondColor, final double cost) {
		this.firstColor = firstColor;
		this.secondColor = secondColor;
		this.cost = cost;
	}

	public int getFirstColor() {
		return firstColor;
	}

	public int getSecondColor() {
		return secondColor;
	}

	/** The column of the cost point: the first color. */
	public int getColumn() {
		// Column and first color are one field, as are row and second color, so either getter may
		// be used.
		return firstColor;
	}

	/** The row of the cost point: the second color. */
	public int getRow() {
		return secondColor;
	}

	@Override
	public double getCost() {
		return cost;
	}
}
