package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * A cost that applies to all cost points whose column matches the first and
 * whose row matches the second brush.
 */
@CodeGroup("cezanne-core")
public class CostRule implements Costed {

	private static final long serialVersionUID = 1L;

	protected final FlagMatcher firstBrush;

	protected final FlagMatcher secondBrush;

	protected final double cost;

	public CostRule(final FlagMatcher firstBrush, final FlagMatcher secondBrush, final double cost) {
		this.firstBrush = firstBrush;
		this.secondBrush = secondBrush;
		this.cost = cost;
	}

	public FlagMatcher getFirstBrush() {
		return firstBrush;
	}

	public FlagMatcher getSecondBrush() {
		return secondBrush;
	}

	/**
	 * The column is matched against the first brush and the row against the second; swapping the
	 * arguments tests the other pairing and can give another result.
	 */
	public boolean appliesTo(final int column, final int row) {
		return firstBrush.matches(column) && secondBrush.matches(row);
	}

	@Override
	public double getCost() {
		return cost;
	}
}
