/*
 * Turns a theme XML element into a ConditionBase, either by loading a condition class named in an
 * attribute or by copying a condition that the parser already passes in. parseAttributes picks the
 * class and sets the raw value from attributes. doParseChildren then merges any parsed child
 * objects into that value. Last, it lets a ParsingCondition apply itself to the handler's theme
 * data. The two methods must run in that order, because the merge reads the value that
 * parseAttributes stored.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.condition.ConditionBase;
import de.gardarix.cezanne.condition.ParsingCondition;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.util.integrated.CodeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses an element into a {@link ConditionBase}.
 */
@CodeGroup("cezanne-core")
public class ConditionHandler extends AbstractElementParser<ConditionBase>
{
	/**
	 * Built once when the class loads, before INSTANCE, so the constructor and both parse methods
	 * can index into it.
	 */
	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	/** Shared instance. */
	public static final ConditionHandler INSTANCE = new ConditionHandler();

	
    public ConditionHandler()
    {
        super(STRINGS[0], false, true, true);
    }

    /** Strings are stored XOR-masked. */
    private static String decode(final String s)
    {
    	// Each char is XORed with a key chosen by its index modulo 5, so the five keys repeat
    	// along the string, and the result is interned.
    	final char[] cs = s.toCharArray();
    	for (int i = 0; i < cs.length; i++)
    	{
    		final int k;
    		switch (i % 5)
    		{
    			case 0:
    				k = 122;
    				break;
    			case 1:
    				k = 24;
    				break;
    			case 2:
    				k = 66;
    				break;
    			case 3:
    				k = 118;
    				break;
    			default:
    				k = 123;
    				break;
    		}
    		cs[i] = (char) (cs[i] ^ k);
    	}
    	return new String(cs).intern();
    }

    @Override
    public ConditionBase parseAttributes(final CezanneThemeParserHandler ctph, final String elementName,
    		final CezanneId id, final ConditionBase v, final List<ElementAttribute> attributes)
    		throws CezanneThemeParsingException
    {
    	String tmp = null;
    	String className = null;
    	for (final ElementAttribute attr : attributes)
    	{
            // Only two attribute names are accepted; the first attribute with any other name stops
            // parsing with an unexpectedAttribute error.
            if (attr.nameEquals(STRINGS[4]))
            	className = attr.getValue();
            else if (attr.nameEquals(STRINGS[3]))
            	tmp = attr.getValue();
            else
            	throw unexpectedAttribute(attr);
    	}
    	
    	ConditionBase cb;
		// With an existing condition v, no class may be named. The value is set on the object
		// returned by v.clone(), not on v itself.
		if (v != null)
		{
			if (className != null)
				throw new CezanneThemeParsingException(STRINGS[2]);

			cb = v.clone();
			cb.setValue(tmp);
			return cb;
		}

    	try
		{
			// The class is looked up by appending the attribute value to ConditionBase's own
			// package name, so it must be given relative to that package.
			final Class<?> clazz = CezanneClassLoader.getInstance().loadClass(
					ConditionBase.class.getPackage().getName() + "" + className);
			cb = (ConditionBase) clazz.newInstance();
		}
		catch (final Exception e)
		{
			// Any failure while loading, instantiating or casting the class is rethrown as a
			// parsing exception, with className in the message and the cause kept.
			throw new CezanneThemeParsingException(STRINGS[5] + className + STRINGS[1], e);
		}
		cb.setValue(tmp);
		return cb;
	}

    @Override
    protected ConditionBase doParseChildren(final CezanneThemeParserHandler ctph, final String elementName,
    		final CezanneId id, final ConditionBase v, final List<Object> children)
    		throws CezanneThemeParsingException
    {
    	final Object cv = v.getValue();
    	// Example: value "a" with children [x, y] becomes [a, x, y]. No value with the single
    	// child x becomes x itself, not a list. No children leaves the value unchanged.
    	if (children.size() == 1 && cv == null)
    	{
    		v.setValue(children.get(0));
    	}
    	else if (children.size() >= 1)
    	{
    		final List<Object> value = new ArrayList<>();
    		if (cv != null)
    			value.add(cv);
    		value.addAll(children);
    		v.setValue(value);
    	}
    	
    	// Runs after the merge, so the condition sees its final value.
    	if (v instanceof ParsingCondition)
    		((ParsingCondition)v).apply(ctph.getThemeData());
    	
    	return v;
    }
}
