/*
 * Handles an element that takes no attributes and decides from the conditions on the parser's
 * element stack whether to install an ElementDepthHandler for its content. It reports itself as a
 * container and produces no value. Any child results are discarded.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ConditionElement;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.ElementDepthHandler;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element handler which skips its content if the conditions on the element
 * stack are not fulfilled.
 */
@CodeGroup("cezanne-core")
public class SkipElementHandler extends AbstractElementParser<Object>
{
	/**
	 * Inside parseAttributes and doParseChildren this static field is hidden by the parameter of
	 * the same name.
	 */
	private static final String elementName = decode("");

	/** Shared instance. */
	public static final SkipElementHandler INSTANCE_ALT = new SkipElementHandler();
	
    public SkipElementHandler()
    {
        super(elementName, false, false, true);
    }

    /** Strings are stored XOR-masked. */
    private static String decode(final String s)
    {
    	// XOR with one of five keys chosen by index modulo 5; the result is interned.
    	final char[] cs = s.toCharArray();
    	for (int i = 0; i < cs.length; i++)
    	{
    		final int k;
    		switch (i % 5)
    		{
    			case 0:
    				k = 113;
    				break;
    			case 1:
    				k = 20;
    				break;
    			case 2:
    				k = 92;
    				break;
    			case 3:
    				k = 97;
    				break;
    			default:
    				k = 21;
    				break;
    		}
    		cs[i] = (char) (cs[i] ^ k);
    	}
    	return new String(cs).intern();
    }
    
    @Override
    public boolean isContainer()
    {
    	return true;
    }

    @Override
    public Object parseAttributes(final CezanneThemeParserHandler ctph, final String elementName, final CezanneId id,
            final Object v, final List<ElementAttribute> attributes) throws CezanneThemeParsingException
    {
        // The first attribute found stops parsing with an error. An element with no attributes
        // passes.
        for (final ElementAttribute tmp : attributes)
        {
            throw unexpectedAttribute(tmp); 
        }
        
        // The element stack is evaluated as parsing reaches this element, so only the conditions
        // on the stack at that point count.
        final boolean failure = ConditionElement.evaluate(ctph.getElementStack());
        // When evaluate returns false, a new ElementDepthHandler on ctph becomes the pushed
        // content handler. When it returns true, nothing is pushed.
        if (!failure)
            ctph.pushContentHandler(new ElementDepthHandler(ctph));
        // No value is ever produced for this element.
        return null;
    }

    @Override
    protected Object doParseChildren(final CezanneThemeParserHandler ctph, final String elementName,
    		final CezanneId id, final Object v, final List<Object> children)
    		throws CezanneThemeParsingException
    {
        // Child results are dropped; v is handed back unchanged.
        return v; // simply ignore
    }
}
