/*
 * Turns one element's attributes into a Costed value: either a FixedCost with two colors and a
 * fraction, or a CostRule with two brush masks and a fraction. parseAttributes first copies the
 * fields of an inherited value t, then lets the attributes override them. Colors and brush masks
 * are parsed through the state format from the theme options. When Flags.state.bits is zero, the
 * result type depends on whether either brush ends up set. A brush result is rejected if either
 * color differs from 0xffffff. doParseChildren returns that result unchanged.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.CostRule;
import de.gardarix.cezanne.FixedCost;
import de.gardarix.cezanne.Costed;
import de.gardarix.cezanne.FlagMatcher;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element handler that creates a {@link Costed} object: a {@link FixedCost}
 * from color attributes or a {@link CostRule} from brush attributes.
 *
 * @see PaintListHandler
 */
@CodeGroup("cezanne-core")
public class PaintParser extends AbstractElementParser<Costed> {
	public static final PaintParser INSTANCE;

	/** Array of strings declared in this module. */
	private static final String STRINGS[];

	static {
		// All seven strings are interned before INSTANCE is built, because the constructor reads
		// STRINGS[6].
		final String[] S = new String[7];
		int i = 0;
		S[i++] = decode("");
		S[i++] = decode("");
		S[i++] = decode("");
		S[i++] = decode("");
		S[i++] = decode("");
		S[i++] = decode("");
		S[i++] = decode("");
		STRINGS = S;
		STRINGS[0] = STRINGS[0].intern();
		STRINGS[1] = STRINGS[1].intern();
		STRINGS[2] = STRINGS[2].intern();
		STRINGS[3] = STRINGS[3].intern();
		STRINGS[4] = STRINGS[4].intern();
		STRINGS[5] = STRINGS[5].intern();
		STRINGS[6] = STRINGS[6].intern();
		INSTANCE = new PaintParser();
	}

	/** Reverses the XOR encoding of the embedded strings. */
	private static String decode(final String encoded) {
		// Each character is XORed with a key chosen by its position modulo 5; the key cycle
		// repeats every five characters.
		final char[] chars = encoded.toCharArray();
		for (int k = 0; k < chars.length; k++) {
			int key;
			switch (k % 5) {
			case 0:
				key = 39;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 75;
				break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars);
	}

	public PaintParser() {
		super(STRINGS[6], false, true, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Costed parseAttributes(CezanneThemeParserHandler con, String namespace, CezanneId id, Costed t, List<ElementAttribute> attributes) throws CezanneThemeParsingException {
		int parent = Flags.state.bits;
		// 0xffffff marks a color as unset. An empty color attribute also yields 0xffffff, so an
		// explicit empty value counts as unset in the mixing check below.
		int firstColor = 0xffffff;
		int secondColor = 0xffffff;
		FlagMatcher firstBrush = null;
		FlagMatcher secondBrush = null;
		// The fraction stays 0.0 unless t or an attribute supplies one.
		double fraction = 0.0;
		inherit: {
			// Inherited values seed the defaults, so a child element only needs attributes that
			// differ; with Flags.state.bits zero, a FixedCost parent skips the CostRule check.
			if (t instanceof FixedCost) {
				firstColor = ((FixedCost) t).getFirstColor();
				secondColor = ((FixedCost) t).getSecondColor();
				fraction = t.getCost();
				if (parent == 0) {
					break inherit;
				}
			}
			if (t instanceof CostRule) {
				firstBrush = ((CostRule) t).getFirstBrush();
				secondBrush = ((CostRule) t).getSecondBrush();
				fraction = t.getCost();
			}
		}

		boolean isBrush;
		scan: {
			// Attributes are applied in list order, so a repeated name keeps its last value.
			for (ElementAttribute a : attributes) {
				final boolean firstColorAttribute = a.nameEquals(STRINGS[4]);
				if (parent != 0) {
					// with the flag set, the first attribute's name check decides the result type
					isBrush = firstColorAttribute;
					break scan;
				}
				if (firstColorAttribute) {
					firstColor = parseColor(con, a);
				} else if (a.nameEquals(STRINGS[1])) {
					secondColor = parseColor(con, a);
				} else if (a.nameEquals(STRINGS[0])) {
					firstBrush = parseBrush(con, a);
				} else if (a.nameEquals(STRINGS[3])) {
					secondBrush = parseBrush(con, a);
				} else if (a.nameEquals(STRINGS[2])) {
					// The integer is read in thousandths: 250 becomes a fraction of 0.25 and 1000
					// becomes 1.0.
					fraction = a.getInt() / 1000.0;
				} else {
					throw unexpectedAttribute(a);
				}
			}
			// An inherited brush counts too, so a CostRule parent yields a CostRule even when the
			// element sets only the fraction.
			isBrush = firstBrush != null || secondBrush != null;
		}
		if (isBrush) {
			// Example: a FixedCost parent with a color other than 0xffffff, plus a brush attribute
			// on this element, fails here.
			if (firstColor != 0xffffff || secondColor != 0xffffff) {
				throw new CezanneThemeParsingException(STRINGS[5]);
			}
			// A brush that was never set is passed to CostRule as null.
			return new CostRule(firstBrush, secondBrush, fraction);
		} else {
			return new FixedCost(firstColor, secondColor, fraction);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Costed doParseChildren(CezanneThemeParserHandler con, String namespace, CezanneId id, Costed context, List<Object> subElements) throws CezanneThemeParsingException {
		return context;
	}

	protected int parseColor(final CezanneThemeParserHandler con, final ElementAttribute a) throws CezanneThemeParsingException {
		final String aValue = validateAttribute(a).getValue();
		// An empty value maps to 0xffffff without parsing; any other value goes through parseState
		// of the options' state format.
		return (aValue.equals("")) ? 0xffffff : con.getThemeData().getOptions().getStateFormat().parseState(aValue);
	}

	protected FlagMatcher parseBrush(final CezanneThemeParserHandler con, final ElementAttribute a) throws CezanneThemeParsingException {
		final String aValue = validateAttribute(a).getValue();
		// Unlike parseColor, this method has no empty-value shortcut; every value is handed to
		// parseStateMask.
		return con.getThemeData().getOptions().getStateFormat().parseStateMask(aValue);
	}
}
