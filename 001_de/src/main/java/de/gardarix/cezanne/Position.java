package de.gardarix.cezanne;

import de.gardarix.cezanne.util.Style2;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * A polygon given by its points, each a {@link Pair} of coordinates within the
 * painted area.
 */
@CodeGroup("cezanne-core")
public class Position implements ShapeProvider {

	private static final long serialVersionUID = 1L;

	protected final Placement.Alignment alignment;

	protected final List<Pair> pairs;

	public Position(final Placement.Alignment alignment) {
		this(alignment, new ArrayList<Pair>());
	}

	public Position(final Placement.Alignment alignment, final List<Pair> pairs) {
		this.alignment = alignment;
		// The given list is copied, so later changes to it do not change this polygon.
		this.pairs = new ArrayList<Pair>(pairs);
	}

	public Placement.Alignment getAlignment() {
		return alignment;
	}

	public int getPairCount() {
		return pairs.size();
	}

	/**
	 * Adds the points given as a list of coordinates, x and y alternating.
	 *
	 * @throws IllegalArgumentException if the number of coordinates is odd
	 */
	public void applyStyles(final List<Style2> coordinates) {
		// The check comes before any point is added, so an odd list leaves the existing points
		// unchanged.
		if (coordinates.size() % 2 != 0) {
			throw new IllegalArgumentException(String.valueOf(coordinates));
		}
		for (int i = 0; i < coordinates.size(); i += 2) {
			pairs.add(new Pair(coordinates.get(i), coordinates.get(i + 1)));
		}
	}

	@Override
	public Shape createShape(final CezanneContext<?> context, final Rectangle bounds) {
		final Polygon ret = new Polygon();
		for (Pair pair : pairs) {
			// Each coordinate resolves against the bounds' width or height and is then offset by
			// the bounds' origin. For example, x resolving to 5 in bounds at x 10 gives 15.
			ret.addPoint(bounds.x + pair.getFirst().resolve(bounds.width), bounds.y + pair.getSecond().resolve(bounds.height));
		}
		return ret;
	}
}
