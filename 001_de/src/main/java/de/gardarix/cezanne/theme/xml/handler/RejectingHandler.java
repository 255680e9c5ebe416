/*
 * Registers an element name that is always refused. Any occurrence fails while its attributes are
 * parsed, with the fixed message NAMES[0]. The child step just returns its target.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.LabelRenderer;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup("cezanne-core")
public class RejectingHandler
    extends AbstractElementParser<LabelRenderer>
{
    /**
     * Index 0 is the error message and index 1 is the element name.
     */
    private static final String[] NAMES = { decode(""), decode("") };

    public static final RejectingHandler INSTANCE = new RejectingHandler();

    public RejectingHandler()
    {
        // Unlike the other handlers here, all three flags are false.
        super(NAMES[1], false, false, false);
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
                case 0: key = 74; break;
                case 1: key = 126; break;
                case 2: key = 81; break;
                case 3: key = 94; break;
                default: key = 43; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public LabelRenderer parseAttributes(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            LabelRenderer target, List<ElementAttribute> list)
        throws CezanneThemeParsingException
    {
        // Throws on every call, even with an empty attribute list, so the element can never
        // produce a LabelRenderer.
        throw new CezanneThemeParsingException(NAMES[0]);
    }

    @Override
    protected LabelRenderer doParseChildren(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            LabelRenderer target, List<Object> list)
        throws CezanneThemeParsingException
    {
        // Returns the target unchanged.
        return target;
    }
}
