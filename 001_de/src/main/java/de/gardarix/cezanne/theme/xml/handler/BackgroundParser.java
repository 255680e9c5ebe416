/*
 * Turns a background element of a theme into a PaintLayerBinding for the BACKGROUND layer.
 * parseAttributes builds a FillConfig from the element's attributes and wraps it in a
 * BackgroundPainter. doParseChildren then reads that painter back from the binding and attaches at
 * most one ContextCondition to its config. Element, attribute and message names come from the
 * strings table, which the static initializer fills before it creates INSTANCE.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.condition.ContextCondition;
import de.gardarix.cezanne.painter.BackgroundPainter;
import de.gardarix.cezanne.painter.FillConfig;
import de.gardarix.cezanne.painter.FillConfig.FillType;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.PaintLayerBinding;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup ("cezanne-core")
public class BackgroundParser extends AbstractElementParser<PaintLayerBinding> {
	
	public static final BackgroundParser INSTANCE;
	
	public BackgroundParser () {
		// Reads strings[0], so the table must already be filled; this is why the static block
		// creates INSTANCE only after assigning strings.
		super (strings[0], false, false, true);
	}
	
	@Override
	public PaintLayerBinding parseAttributes (CezanneThemeParserHandler handler, 
	        String namespaceUri, CezanneId id, PaintLayerBinding info,
			List<ElementAttribute> attributes) throws CezanneThemeParsingException {
		// Starts from an empty config; each recognised attribute sets one field, and any other
		// attribute name aborts parsing through unexpectedAttribute.
		FillConfig fillConfig = new FillConfig ();
		for (ElementAttribute attribute : attributes) {
			if (attribute.nameEquals (strings[4])) {
				fillConfig.setFillType (parseFillType (attribute));
			} else if (attribute.nameEquals (strings[3])) {
				fillConfig.setFirstColor (attribute.getColor ());
			} else if (attribute.nameEquals (strings[2])) {
				fillConfig.setSecondColor (attribute.getColor ());
			} else if (attribute.nameEquals (strings[5])) {
				fillConfig.setInsets (attribute.getInsets ());
			} else {
				throw unexpectedAttribute (attribute);
			}
		}
		// Without a fill-type attribute the background falls back to SOLID, so the painter built
		// here never gets a null type.
		if (fillConfig.getFillType () == null) {
			fillConfig.setFillType (FillType.SOLID);
		}
		return new PaintLayerBinding (PaintLayer.BACKGROUND, new BackgroundPainter (fillConfig));
	}
	
	@Override
	protected PaintLayerBinding doParseChildren (CezanneThemeParserHandler handler,
			String namespaceUri, CezanneId id, PaintLayerBinding info, 
			List<Object> children) throws CezanneThemeParsingException {
		// Relies on info being the binding from parseAttributes; any other painter type makes this
		// cast throw ClassCastException.
		BackgroundPainter painter = (BackgroundPainter) info.getPainter ();
		FillConfig fillConfig = painter.getConfig ();
		for (Object child : children) {
			if (child instanceof ContextCondition) {
				// Only one condition is allowed: a second ContextCondition child fails with the
				// message in strings[1], and any child that is not a condition fails through
				// valueError.
				if (fillConfig.getCondition () != null) {
					throw new CezanneThemeParsingException (strings[1]);
				} else {
					fillConfig.setCondition ((ContextCondition) child);
				}
			} else {
				throw valueError (child);
			}
		}
		return info;
	}
	
	protected FillType parseFillType (ElementAttribute attribute) throws CezanneThemeParsingException {
		// The value is upper-cased before it is compared with strings[6], strings[8] and
		// strings[7]; a value matching none of them is rejected by invalidAttribute.
		String effectiveValue = validateAttribute (attribute).getValue ().toUpperCase ();
		if (CezanneStrings.equal (effectiveValue, strings[6])) {
			return FillType.SOLID;
		} else if (CezanneStrings.equal (effectiveValue, strings[8])) {
			return FillType.HORIZONTAL_GRADIENT;
		} else if (CezanneStrings.equal (effectiveValue, strings[7])) {
			return FillType.VERTICAL_GRADIENT;
		} else {
			throw invalidAttribute (attribute);
		}
	}
	
	private static final String[] strings;
	static {
		// Nine passes fill array in order: state starts at -1, so the default case stores index 0;
		// cases 0 to 6 store indices 1 to 7; case 7 stores index 8 and sets state 8, which ends
		// the loop.
		String[] array = new String[9];
		int state = -1;
		int i = 0;
		String tmp = "";
		for (;;) {
			// XOR-decodes the current string constant
			char[] chars = tmp.toCharArray ();
			for (int _i = 0, _length = chars.length; _i < _length; _i++) {
				chars[_i] ^= _i % 5 == 0 ? 105 : _i % 5 == 1 ? 109 : _i % 5 == 2 ? 45 : _i % 5 == 3 ? 56 : 28;
			}
			tmp = new String (chars).intern ();
			switch (state) {
				case 0: array[i++] = tmp; tmp = ""; state = 1; break;
				case 1: array[i++] = tmp; tmp = ""; state = 2; break;
				case 2: array[i++] = tmp; tmp = ""; state = 3; break;
				case 3: array[i++] = tmp; tmp = ""; state = 4; break;
				case 4: array[i++] = tmp; tmp = ""; state = 5; break;
				case 5: array[i++] = tmp; tmp = ""; state = 6; break;
				case 6: array[i++] = tmp; tmp = ""; state = 7; break;
				case 7: array[i++] = tmp; state = 8; break;
				default: array[i++] = tmp; tmp = ""; state = 0; break;
			}
			if (state == 8) {
				break;
			}
		}
		strings = array;
		INSTANCE = new BackgroundParser ();
	}
	
}
