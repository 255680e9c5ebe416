package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The styles of a theme by the keys they are bound to. A style is looked up by
 * the binding whose key matches the asked key in the most parts.
 */
@CodeGroup("cezanne-core")
public class Registry implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A style bound to a key. */
	public static class StyleBinding implements Serializable {

		private static final long serialVersionUID = 1L;

		protected final CezanneStyle style;

		protected final StyleKey key;

		public StyleBinding(final CezanneStyle style, final StyleKey key) {
			this.style = style;
			this.key = key;
		}

		public CezanneStyle getStyle() {
			return style;
		}

		public StyleKey getKey() {
			return key;
		}
	}

	protected final List<StyleBinding> bindings = new ArrayList<StyleBinding>();

	/**
	 * This is a second index over the same bindings, and bindStyle updates both.
	 */
	protected final Map<CezanneStyle, Collection<StyleBinding>> bindingsByStyle = new HashMap<CezanneStyle, Collection<StyleBinding>>();

	public StyleBinding bindStyle(final CezanneStyle style, final StyleKey key) {
		final StyleBinding binding = new StyleBinding(style, key);
		// Binding the same style and key twice adds two bindings. getBindings lists both, and
		// getStyle then finds the later one.
		bindings.add(binding);
		Collection<StyleBinding> ofStyle = bindingsByStyle.get(style);
		if (ofStyle == null) {
			ofStyle = new ArrayList<StyleBinding>();
			bindingsByStyle.put(style, ofStyle);
		}
		ofStyle.add(binding);
		return binding;
	}

	public void bind(final CezanneStyle style, final StyleKey key) {
		bindStyle(style, key);
	}

	/** The bindings by the style they bind. */
	public Map<CezanneStyle, Collection<StyleBinding>> getBindings() {
		// This returns the live index. Changing it does not change the list that getStyle
		// searches.
		return bindingsByStyle;
	}

	/**
	 * Returns the style whose key matches the given key best; of equally good
	 * ones the one bound last. <code>null</code> if none matches.
	 */
	public CezanneStyle getStyle(final StyleKey key) {
		StyleBinding best = null;
		int bestScore = -1;
		for (StyleBinding binding : bindings) {
			final int score = binding.getKey().matches(key);
			// Using >= lets a later binding win a tie. A negative score is a mismatch and is never
			// chosen, even while nothing has been found yet.
			if (score >= bestScore && score >= 0) {
				best = binding;
				bestScore = score;
			}
		}
		return best == null ? null : best.getStyle();
	}
}
