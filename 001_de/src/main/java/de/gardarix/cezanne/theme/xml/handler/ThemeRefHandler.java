package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.BooleanHolder;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element parser that reads a single required boolean attribute into a {@link BooleanHolder}.
 * Any other attribute is rejected; children are ignored.
 */
@CodeGroup("cezanne-core")
public class ThemeRefHandler extends AbstractElementParser<BooleanHolder>
{
    private static final String[] names = new String[] {
              "",      ""
    };

    /** The shared instance. */
    public static final ThemeRefHandler instance = new ThemeRefHandler();

    /**
     * Constructs the element parser.
     */
    public ThemeRefHandler()
    {
        super(names[0], false, false, false);
    }

    /*
     * @see AbstractElementParser#parseAttributes(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    public BooleanHolder parseAttributes(CezanneThemeParserHandler handler, String namespace, CezanneId id, BooleanHolder enclosing, List<ElementAttribute> attributes) throws CezanneThemeParsingException
    {
        BooleanHolder result = null;
        for (ElementAttribute attribute : attributes)
            if (attribute.nameEquals(names[1]))
                result = new BooleanHolder(attribute.getBoolean());
            else
                throw unexpectedAttribute(attribute);
        return requireNonNull(names[1], result);
    }

    /*
     * @see AbstractElementParser#doParseChildren(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    protected BooleanHolder doParseChildren(CezanneThemeParserHandler handler, String namespace, CezanneId id, BooleanHolder enclosing, List<Object> children) throws CezanneThemeParsingException
    {
        // ignore children
        return enclosing;
    }
}
