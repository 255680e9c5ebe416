/*
 * Builds a CostRegistry for a container element and fills it with the Costed values produced by
 * its sub-elements. parseAttributes picks the starting registry and never looks at the attributes
 * themselves. When a registry is passed in and Flags.state.bits is zero, it returns that
 * registry's clone; otherwise it returns a new CostRegistry. doParseChildren then walks the
 * sub-elements in order and adds the Costed ones to that registry. It stops with valueError at the
 * first value that is not Costed.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.Costed;
import de.gardarix.cezanne.CostRegistry;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Collects {@link Costed} sub-elements into a {@link CostRegistry}.
 *
 * @see PaintParser
 */
@CodeGroup("cezanne-core")
public class PaintListHandler extends AbstractElementParser<CostRegistry> {
	/** Singleton instance. */
	public static final PaintListHandler INSTANCE;

	/** String declared in this module. */
	private static final String STRING;

	static {
		// STRING must exist before INSTANCE is built, since the constructor hands it to the
		// superclass.
		STRING = decode("").intern();
		INSTANCE = new PaintListHandler();
	}

	/** Reverses the XOR encoding of the embedded string. */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int k = 0; k < chars.length; k++) {
			int key;
			switch (k % 5) {
			case 0:
				key = 10;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 105;
				break;
			default:
				key = 29;
				break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars);
	}

	public PaintListHandler() {
		super(STRING, false, true, true);
	}

	@Override
	protected CostRegistry parseAttributes(CezanneThemeParserHandler con, String namespace, CezanneId id, CostRegistry unf, List<ElementAttribute> attributes) throws CezanneThemeParsingException {
		CostRegistry reg;
		// With an inherited registry its clone becomes the result, so later additions go to the
		// clone rather than to the unf argument.
		if (unf != null) {
			reg = unf.clone();
			if (Flags.state.bits == 0) {
				return reg;
			}
		}
		// Reached when no registry was passed in, or when Flags.state.bits is nonzero; in the
		// latter case the clone made above is dropped.
		reg = new CostRegistry();
		return reg;
	}

	@Override
	protected CostRegistry doParseChildren(CezanneThemeParserHandler con, String namespace, CezanneId id, CostRegistry context, List<Object> subElements) throws CezanneThemeParsingException {
		final int parent = Flags.state.bits;
		// Costed values already added stay in the registry when a later sub-element fails; with
		// Flags.state.bits nonzero, even a Costed value is added and then rejected.
		for (Object o : subElements) {
			if (o instanceof Costed) {
				final Costed c = (Costed) o;
				context.add(c);
				if (parent == 0) {
					continue;
				}
			}
			throw valueError(o);
		}
		// The same registry instance received as context is returned, now holding the added
		// entries.
		return context;
	}
}
