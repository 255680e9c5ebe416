/*
 * Parses a named value as its NamedValueParser parent does and also records it in the handler's
 * theme values. As a result, each value this parser returns from doParseChildren has already been
 * put into that map under its name.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.NamedValue;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup ("cezanne-core")
public class RegisteringParser extends NamedValueParser {
	
	public static final RegisteringParser INSTANCE;
	
	private static final String strings;
	static {
		// XOR-decodes the string constant
		char[] chars = "".toCharArray ();
		for (int _i = 0, _length = chars.length; _i < _length; _i++) {
			chars[_i] ^= _i % 5 == 0 ? 6 : _i % 5 == 1 ? 107 : _i % 5 == 2 ? 25 : _i % 5 == 3 ? 36 : 103;
		}
		strings = new String (chars).intern ();
		// Must come after the assignment of strings, since the constructor copies it into name.
		INSTANCE = new RegisteringParser ();
	}
	
	public RegisteringParser () {
		name = strings;
	}
	
	@Override
	protected NamedValue doParseChildren (CezanneThemeParserHandler handler, String namespaceUri, 
	        CezanneId id, NamedValue info, List<Object> children) throws CezanneThemeParsingException {
		// The parent builds the NamedValue from the children first; the value is registered only
		// if that call returns without throwing.
		NamedValue namedValue = super.doParseChildren (handler, namespaceUri, id, info, children);
		handler.getThemeValues ().put (namedValue.getName (), namedValue.getValue ());
		return namedValue; 
	}
	
}
