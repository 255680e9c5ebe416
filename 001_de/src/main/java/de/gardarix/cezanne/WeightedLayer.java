/*
 * Pairs a painting context with a weight, an offset and an opacity for one layer of a transition.
 * Opacity starts at 0.0, and setOpacity accepts only values from 0.0 to 1.0. Weight and offset are
 * stored unchecked. The blending painter reads each layer's opacity and context.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * A context layer of an {@link AnimatedCezanneRegion} transition. The
 * {@link #opacity} ranges from 0.0 (invisible) to 1.0 (fully opaque).
 */
@CodeGroup("cezanne-core")
public class WeightedLayer<T extends JComponent> {
	protected double weight;
	protected CezanneContext<T> context;
	protected double opacity;
	protected double offset;
	private static final String ERROR_PREFIX;

	static {
		char[] chars = "".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 7;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 62;
				break;
			case 3:
				key = 8;
				break;
			default:
				key = 28;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		ERROR_PREFIX = new String(chars).intern();
	}

	public WeightedLayer(double weight, CezanneContext<T> context) {
		this.weight = weight;
		this.context = context;
		// A new layer starts invisible whatever its weight.
		this.opacity = 0.0;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getOpacity() {
		return opacity;
	}

	public void setOpacity(double opacity) {
		// The explicit NaN test is needed because comparisons with NaN are false, so NaN would
		// otherwise pass the range check. For example, -0.1 and 1.5 are rejected, while 0.0 and
		// 1.0 are accepted.
		if (Double.isNaN(opacity) || opacity < 0.0 || opacity > 1.0) {
			// The message ends with the rejected value.
			throw new IllegalArgumentException(ERROR_PREFIX + opacity);
		}
		this.opacity = opacity;
	}

	public double getOffset() {
		return offset;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

	public CezanneContext<T> getContext() {
		return context;
	}
}
