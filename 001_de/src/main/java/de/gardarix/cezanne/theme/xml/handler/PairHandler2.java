/*
 * Reads two required style attributes of an element into a Pair. parseAttributes scans the
 * attribute list, converting each match with getStyle, and rejects any other attribute name. It
 * builds the Pair only after requireNonNull has checked both values. doParseChildren returns that
 * Pair unchanged and ignores children.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.Pair;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.util.Style2;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element parser that reads two required style attributes into a {@link Pair}.
 */
@CodeGroup("cezanne-core")
public class PairHandler2 extends AbstractElementParser<Pair>
{
    private static final String name = "";

    /** The shared instance. */
    public static final PairHandler2 instance = new PairHandler2();

    /**
     * Constructs the element parser.
     */
    public PairHandler2()
    {
        // Unlike the painter parsers, this one passes false as the last superclass flag.
        super(name, false, false, false);
    }

    /*
     * @see AbstractElementParser#parseAttributes(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    public Pair parseAttributes(
        CezanneThemeParserHandler handler,
        String namespace,
        CezanneId id,
        Pair enclosing,
        List<ElementAttribute> attributes
    ) throws CezanneThemeParsingException
    {
        // Both values start as null so that requireNonNull below can tell whether each attribute
        // was present.
        Style2 first = null;
        Style2 second = null;
        // Tests run in order, so an attribute that matches the first name is never tested against
        // the second; if a name repeats, the style read last is kept.
        for (ElementAttribute attribute : attributes)
            if (attribute.nameEquals(""))
                first = attribute.getStyle();
            else if (attribute.nameEquals(""))
                second = attribute.getStyle();
            else
                throw unexpectedAttribute(attribute);
        // Both checks run before the Pair is built, so construction never sees a value this method
        // left null.
        requireNonNull("", first);
        requireNonNull("", second);
        return new Pair(first, second);
    }

    /*
     * @see AbstractElementParser#doParseChildren(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    protected Pair doParseChildren(
        CezanneThemeParserHandler handler,
        String namespace,
        CezanneId id,
        Pair enclosing,
        List<Object> children
    ) throws CezanneThemeParsingException
    {
        // ignore children
        return enclosing;
    }
}
