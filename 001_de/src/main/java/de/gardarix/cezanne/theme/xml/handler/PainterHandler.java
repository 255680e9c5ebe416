/*
 * Accepts a painter element only when it has neither attributes nor children, and yields the
 * shared EmptyPainter.EMPTY.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.painter.EmptyPainter;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup("cezanne-core")
public class PainterHandler
    extends AbstractElementParser<Painter2>
{
    /**
     * Element name handed to the superclass; it is declared above INSTANCE so it is set before the
     * constructor reads it.
     */
    private static final String NAME = decode("");

    public static final PainterHandler INSTANCE = new PainterHandler();

    public PainterHandler()
    {
        super(NAME, false, false, true);
    }

    /**
     * Restores a string constant that is stored XOR-masked.
     */
    private static String decode(String masked)
    {
        // XOR decoding with this class's own five-key cycle.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 68; break;
                case 1: key = 63; break;
                case 2: key = 53; break;
                case 3: key = 29; break;
                default: key = 73; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public Painter2 parseAttributes(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            Painter2 target, List<ElementAttribute> list)
        throws CezanneThemeParsingException
    {
        // Only the first of any attributes is reported.
        if (list.size() > 0) {
            throw unexpectedAttribute(list.get(0));
        }
        // The shared constant is returned no matter what target is passed in.
        return EmptyPainter.EMPTY;
    }

    @Override
    protected Painter2 doParseChildren(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            Painter2 target, List<Object> list)
        throws CezanneThemeParsingException
    {
        // Any child is an error, reported through its first entry.
        if (list.size() > 0) {
            throw valueError(list.get(0));
        }
        // With no children, the target is returned unchanged.
        return target;
    }
}
