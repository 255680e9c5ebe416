/*
 * Builds one CompositePainter per element from that element's child painters. parseAttributes
 * creates a new empty composite without reading any attribute. doParseChildren receives that
 * composite as enclosing and adds each child in list order. A child that is not a Painter2 stops
 * parsing through valueError.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.painter.CompositePainter;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element parser that combines its child painters into a {@link CompositePainter}.
 */
@CodeGroup("cezanne-core")
public class PainterHandler2 extends AbstractElementParser<CompositePainter>
{
    private static final String name = "";

    /** The shared instance. */
    public static final PainterHandler2 instance = new PainterHandler2();

    /**
     * Constructs the element parser.
     */
    public PainterHandler2()
    {
        super(name, false, false, true);
    }

    /*
     * @see AbstractElementParser#parseAttributes(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    public CompositePainter parseAttributes(CezanneThemeParserHandler handler, String namespace, CezanneId id, CompositePainter enclosing, List<ElementAttribute> attributes) throws CezanneThemeParsingException
    {
        // A new composite is made for each element, so painters from one element never leak into
        // another; attributes are neither read nor rejected.
        return new CompositePainter();
    }

    /*
     * @see AbstractElementParser#doParseChildren(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    protected CompositePainter doParseChildren(CezanneThemeParserHandler handler, String namespace, CezanneId id, CompositePainter enclosing, List<Object> children) throws CezanneThemeParsingException
    {
        // With no children the result is an empty composite rather than null; for children A and B
        // the composite holds A, then B.
        for (Object child : children)
            if (child instanceof Painter2)
                enclosing.addPainter((Painter2) child);
            else
                throw valueError(child);
        // The same object created in parseAttributes is returned after it has been filled.
        return enclosing;
    }
}
