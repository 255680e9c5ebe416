/*
 * Builds an InputMapBuilder for an element whose children are BindingEntry values. parseAttributes
 * never reads the attributes and returns a clone of the parent builder, or a new one when there is
 * no parent. doParseChildren collects the entries and adds them to a clone of its parent argument,
 * or builds a new builder from them. Cloning before adding leaves an inherited builder unchanged.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.util.BindingEntry;
import de.gardarix.cezanne.util.InputMapBuilder;
import de.gardarix.util.integrated.CodeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Element handler building an {@link InputMapBuilder} from
 * {@link BindingEntry} children.
 * 
 * @see BindingEntry
 */
@CodeGroup("cezanne-core")
public class ListElementHandler extends AbstractElementParser<InputMapBuilder> {

	private static final String name2 = decode("");

	public static final ListElementHandler INSTANCE;

	static {
		// INSTANCE is created after name2 is set, because the constructor passes name2 as the
		// element name.
		INSTANCE = new ListElementHandler();
	}


	public ListElementHandler() {
		super(name2, false, true, true);
	}


	/**
	 * XOR-decodes an obfuscated string literal with this class's key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 14;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}


	/**
	 * Attributes are accepted without any check, and the parent is cloned so the result can later
	 * be changed without affecting the inherited builder.
	 */
	@Override
	public InputMapBuilder parseAttributes(CezanneThemeParserHandler parser_p, String uri_p, CezanneId cId_p,
			InputMapBuilder parent_p, List<ElementAttribute> attributes_p) throws CezanneThemeParsingException {
		if (parent_p != null) {
			return parent_p.clone();
		} else {
			return new InputMapBuilder();
		}
	}


	/**
	 * Takes the one or more children from type {@link BindingEntry} and creates
	 * a new {@link InputMapBuilder}.
	 */
	@Override
	protected InputMapBuilder doParseChildren(CezanneThemeParserHandler parser_p, String uri_p, CezanneId cId_p,
			InputMapBuilder parent_p, List<Object> children_p) throws CezanneThemeParsingException {
		List<BindingEntry> entries = new ArrayList<BindingEntry>();
		// Any child that is not a BindingEntry stops parsing with valueError, so mixed children
		// are rejected rather than skipped.
		for (Object object : children_p) {
			if (object instanceof BindingEntry) {
				entries.add((BindingEntry) object);
				continue;
			}
			throw valueError(object);
		}
		// With no entries, the parent is returned uncloned, or the shared DEFAULT_INSTANCE when
		// there is no parent, so this result may be an object used elsewhere.
		if (entries.size() == 0) {
			if (parent_p != null) {
				return parent_p;
			} else {
				return InputMapBuilder.DEFAULT_INSTANCE;
			}
		}
		if (parent_p == null) {
			parent_p = new InputMapBuilder(entries);
		} else {
			// Cloning first means adding the new bindings leaves the parent builder as it was.
			parent_p = parent_p.clone();
			parent_p.addBindings(entries);
		}
		return parent_p;
	}


}
