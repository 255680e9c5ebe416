/*
 * Builds a Position shape in two steps. parseAttributes reads the type, alignment and style
 * attributes and creates a Position holding only alignment and styles. doParseChildren then
 * replaces it with a new Position that holds the Pair children. Any other type value, an unknown
 * attribute, a bad alignment, invalid styles or a non-Pair child raises a
 * CezanneThemeParsingException.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.Pair;
import de.gardarix.cezanne.Placement;
import de.gardarix.cezanne.Position;
import de.gardarix.cezanne.ShapeProvider;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Element parser that builds a {@link Position} from its attributes and its {@link Pair} children.
 */
@CodeGroup("cezanne-core")
public class PositionHandler extends AbstractElementParser<ShapeProvider> {

	/**
	 * Slot 0 goes to the superclass constructor and slot 1 is the message for pairs given twice.
	 * Slot 3 is the only accepted type value, and slots 2, 4 and 5 are attribute names.
	 */
	private static final String[] strings;
	static {
		String[] s=new String[6];
		s[0]=decode("");
		s[1]=decode("");
		s[2]=decode("");
		s[3]=decode("");
		s[4]=decode("");
		s[5]=decode("");
		strings=s;
	}

	/** Unique instance. */
	public static final PositionHandler INSTANCE = new PositionHandler();

	public PositionHandler() {
		super(PositionHandler.strings[0], false, false, true);
	}

	/** Reverses the XOR encoding of the string constants. */
	private static String decode(String encoded) {
		char[] chars=encoded.toCharArray();
		int i=0;
		do {
			int key;
			switch (i%5) {
				case 0:
					key=82;
					break;
				case 1:
					key=66;
					break;
				case 2:
					key=30;
					break;
				case 3:
					key=74;
					break;
				default:
					key=9;
					break;
			}
			chars[i]=(char) (chars[i]^key);
			i++;
		} while (i<chars.length);
		return new String(chars).intern();
	}

	@Override
	public ShapeProvider parseAttributes(CezanneThemeParserHandler base, String uri, CezanneId localName, final ShapeProvider parent, List<ElementAttribute> attributes)
			throws CezanneThemeParsingException {

		String type = null;
		// Alignment defaults to ABSOLUTE when the element has no alignment attribute.
		Placement.Alignment align = Placement.Alignment.ABSOLUTE;
		ElementAttribute defaultAttributes = null;

		for (final Iterator<ElementAttribute> iterator = attributes.iterator(); iterator.hasNext();) {
			final ElementAttribute attribute = iterator.next();
			if (attribute.nameEquals(PositionHandler.strings[2])) {
				type = attribute.getValue();
			} else if (attribute.nameEquals(PositionHandler.strings[5])) {
				align = parseAlignment(attribute);
			} else if (attribute.nameEquals(PositionHandler.strings[4])) {
				// The attribute itself is kept rather than its value, so a later style failure can
				// be reported against it.
				defaultAttributes = attribute;
			} else {
				throw unexpectedAttribute(attribute);
			}
		}

		requireNonNull(PositionHandler.strings[2], type);

		// The type comparison ignores case, so any capitalization of the accepted value selects
		// Position.
		if (PositionHandler.strings[3].equalsIgnoreCase(type)) {
			final Position parsedPosition = new Position(align);

			if (defaultAttributes != null) {
				try {
					parsedPosition.applyStyles(defaultAttributes.getStyles());
				} catch (final IllegalArgumentException e) {
					// Style errors come out of applyStyles as IllegalArgumentException and are
					// rethrown tied to the attribute that caused them.
					throw attributeError(defaultAttributes, e);
				}
			}

			return parsedPosition;
		} else {
			throw createError(PositionHandler.strings[2], type);
		}
	}

	@Override
	protected ShapeProvider doParseChildren(CezanneThemeParserHandler base, final String uri, final CezanneId localName, ShapeProvider self, List<Object> contents)
			throws CezanneThemeParsingException {
		if (self instanceof Position) {
			final Position position = (Position) self;
			// With no children, the Position from parseAttributes is returned unchanged.
			if (contents.size() > 0) {
				// Children may not add pairs to a Position that already holds some.
				if (position.getPairCount() > 0) {
					throw new CezanneThemeParsingException(PositionHandler.strings[1]);
				}

				final List<Pair> layoutsList = new ArrayList<Pair>();
				for (Object tempObject : contents) {
					if (tempObject instanceof Pair) {
						final Pair pair = (Pair) tempObject;
						layoutsList.add(pair);
					} else {
						throw valueError(tempObject);
					}
				}

				// The Position is rebuilt with the original alignment and the collected pairs in
				// child order.
				self = new Position(position.getAlignment(), layoutsList);
			}
		}

		return self;
	}


	/**
	 * Parses alignment
	 */
	protected Placement.Alignment parseAlignment(ElementAttribute attribute) throws CezanneThemeParsingException {
		final String value = validateAttribute(attribute).getValue();

		try {
			// Upper-casing makes the lookup case-insensitive, so "absolute" finds ABSOLUTE. A name
			// with no matching constant makes valueOf throw IllegalArgumentException, which is
			// rethrown as an attribute error.
			return Placement.Alignment.valueOf(value.toUpperCase());
		} catch (final IllegalArgumentException e) {
			throw attributeError(attribute, e);
		}
	}

}
