/*
 * Builds an InsetsUIResource from four integer attributes, starting from the parent's sides so
 * that any side the element leaves out is inherited. The static names array is filled before the
 * static block creates INSTANCE, and the constructor reads names[0] as the element name.
 * parseAttributes looks up each side's attribute name in the same array and produces the value;
 * doParseChildren adds nothing to it.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

import javax.swing.plaf.InsetsUIResource;

/**
 * Element handler for {@link InsetsUIResource} values.
 */
@CodeGroup("cezanne-core")
public class InsetsElementHandler extends AbstractElementParser<InsetsUIResource> {
	
	private static final String names[] = new String[] { //
		decode(""), //
		decode(""), //
		decode(""), //
		decode(""), //
		decode(""), //
	};
	
	public static final InsetsElementHandler INSTANCE;
	
	static {
		// Static initializers run in textual order, so names is already filled when this
		// constructor reads names[0].
		INSTANCE = new InsetsElementHandler();
	}
	
	
	public InsetsElementHandler() {
		super(names[0], false, true, false);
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
				key = 103;
				break;
			case 1:
				key = 46;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 78;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	
	/**
	 * return new Insets(top, left, bottom, right)
	 */
	@Override
	public InsetsUIResource parseAttributes(CezanneThemeParserHandler parser_p, String uri_p, CezanneId cId_p, InsetsUIResource parent_p, List<ElementAttribute> attributes_p) throws CezanneThemeParsingException {
		int top, left, bottom, right;
		// Without a parent, every side not given as an attribute stays 0.
		top = left = bottom = right = 0;
		// Inheriting the parent's sides means a partial element changes only what it names, e.g.
		// parent (1,2,3,4) with only the names[1] attribute set to 7 gives (1,2,3,7).
		if (parent_p != null) {
			top = parent_p.top;
			left = parent_p.left;
			bottom = parent_p.bottom;
			right = parent_p.right;
		}
		// A repeated attribute overwrites the earlier value; a name matching none of names[1..4]
		// aborts parsing through unexpectedAttribute.
		for (ElementAttribute attribute : attributes_p) {
			if (attribute.nameEquals(names[3])) {
				top = attribute.getInt();
				continue;
			}
			if (attribute.nameEquals(names[2])) {
				left = attribute.getInt();
				continue;
			}
			if (attribute.nameEquals(names[4])) {
				bottom = attribute.getInt();
				continue;
			}
			if (attribute.nameEquals(names[1])) {
				right = attribute.getInt();
				continue;
			}
			throw unexpectedAttribute(attribute);
		}
		// The parent is only read, never changed, because a new object is built for every element.
		return new InsetsUIResource(top, left, bottom, right);
	}


	/**
	 * No children are evaluated; returns the given value unchanged.
	 */
	@Override
	protected InsetsUIResource doParseChildren(CezanneThemeParserHandler parser_p, String uri_p, CezanneId cId_p,
			InsetsUIResource parent_p, List<Object> children_p) throws CezanneThemeParsingException {
		return parent_p;
	}


}
