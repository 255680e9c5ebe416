/*
 * Holds the style settings for one component state: the state number, the owning style, and the
 * attributes, colors, painters and cached value that it inherits from the base info. A style
 * registers each state info and sets itself as the owner. mergeFrom folds another info for the
 * same state into this one. accepts asks the painters whether painting applies to a given context,
 * rectangle and scale.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.cezanne.util.DescriptionBuilder;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Rectangle;

@CodeGroup("cezanne-core")
@PrivateAPI
public class CezanneStateInfo extends CezanneBaseInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Back-reference to the owning style, set by CezanneStyle.addStateInfo when this info is added
	 * there.
	 */
	protected CezanneStyle	style;
	/**
	 * Key that the style's state list and mergeFrom use; mergeFrom accepts only infos with an
	 * equal value.
	 */
	protected int			componentState;

	/** String constants, stored XOR-encoded and decoded on class initialization. */
	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				// The key depends only on the character's position and repeats every five
				// characters; the decoded result is interned, so equal constants share one
				// instance.
				switch (i % 5) {
					case 0:
						key = 123;
						break;
					case 1:
						key = 96;
						break;
					case 2:
						key = 68;
						break;
					case 3:
						key = 31;
						break;
					default:
						key = 67;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	public void setComponentState(final int aState) {
		componentState = aState;
	}

	/**
	 * Returns the component state to which this info applies.
	 * 
	 * @return The component state to which this info applies.
	 */
	@PrivateAPI
	public int getComponentState() {
		return componentState;
	}

	public CezanneStyle getStyle() {
		return style;
	}

	public void setStyle(final CezanneStyle aStyle) {
		style = aStyle;
	}

	@Override
	protected DescriptionBuilder describe() {
		DescriptionBuilder builder = super.describe();
		// The state number is appended after all fields from the base description.
		builder.addIntField(STRINGS[1], componentState);
		return builder;
	}

	/**
	 * Merges <code>aStateInfo</code> into <code>this</code> state info.
	 * 
	 * @param aStateInfo
	 *            the state info to merge into this one.
	 */
	public void mergeFrom(final CezanneStateInfo aStateInfo) {
		// Merging null leaves this info unchanged.
		if (aStateInfo == null) {
			return;
		}
		// Infos for different component states cannot be merged.
		if (componentState != aStateInfo.componentState) {
			throw new IllegalArgumentException(STRINGS[0]);
		}

		// If this info has no attribute map, it adopts the other map's reference; otherwise the
		// incoming entries win on equal keys.
		if (attributes == null) {
			attributes = aStateInfo.attributes;
		} else if (aStateInfo.attributes != null) {
			attributes.putAll(aStateInfo.attributes);
		}
		if (aStateInfo.targetHolder.getTarget() != null) {
			setComponentState(aStateInfo.targetHolder.getTarget());
		}
		// A non-null cached value from the other info replaces this one's; a null value keeps the
		// current one.
		if (aStateInfo.cachedValue != null) {
			cachedValue = aStateInfo.cachedValue;
		}
		CezanneStateInfo source = this;
		// Colors are adopted whole when this info has none; otherwise each non-null incoming color
		// overrides the slot at the same usage index.
		if (colors == null) {
			colors = aStateInfo.colors;
		} else if (aStateInfo.colors != null) {
			if (colors == null) {
				colors = new CezanneColor[ColorUsage.values().length];
			}
			for (int i = 0; i < colors.length; i++) {
				if (aStateInfo.colors[i] != null) {
					colors[i] = aStateInfo.colors[i];
				}
			}
		}
		// Painters are adopted whole when this info has none; otherwise an empty slot takes the
		// incoming painter, and a filled slot is replaced by its transform with the incoming one.
		if (source.painters == null) {
			painters = aStateInfo.painters;
		} else if (aStateInfo.painters != null) {
			if (painters == null) {
				painters = new Painter2[PaintLayer.values().length];
			}
			for (int i = 0; i < painters.length; i++) {
				if (painters[i] == null) {
					painters[i] = aStateInfo.painters[i];
				} else {
					painters[i] = painters[i].transform(aStateInfo.painters[i]);
				}
			}
		}
	}

	@Override
	public CezanneStateInfo copy(final boolean deep, final boolean deepListeners) {
		return (CezanneStateInfo) super.copy(deep, deepListeners);
	}

	public boolean accepts(final CezanneContext<?> aContext, final Rectangle aPaintRect,
								final int aScaleWidth, final int aScaleHeight) {
		// A TRUE evaluation accepts at once, FALSE only lowers the default, and any other result
		// is ignored; for evaluations (FALSE, TRUE) the result is true, for (FALSE, null) it is
		// false, and with no painters it is true.
		boolean result = true;
		if (painters != null) {
			for (Painter2 painter : painters) {
				if (painter != null) {
					Boolean evaluation = painter.evaluate(aContext, aPaintRect, aScaleWidth, aScaleHeight);
					if (evaluation == Boolean.TRUE) {
						return true;
					} else if (evaluation == Boolean.FALSE) {
						result = false;
					}
				}
			}
		}
		return result;
	}

}
