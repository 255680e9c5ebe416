/*
 * Parses an image element into a CezanneImage. createComponent builds the image from the
 * attributes, using NAMES[0] and the image class. The children then go through a ChildReader made
 * by the handler: the image visits the reader, and finish is called afterwards. Any failure in
 * that child pass is wrapped in a parsing exception whose message is NAMES[2].
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.image.CezanneImage;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup("cezanne-core")
public class ImageHandler
    extends AbstractElementParser<CezanneImage>
{
    /**
     * Index 0 goes to createComponent, index 1 is the element name and index 2 is the error
     * message for failed child loading.
     */
    private static final String[] NAMES = { decode(""), decode(""), decode("") };

    public static final ImageHandler INSTANCE = new ImageHandler();

    public ImageHandler()
    {
        super(NAMES[1], false, false, true);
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
                case 0: key = 50; break;
                case 1: key = 49; break;
                case 2: key = 26; break;
                case 3: key = 63; break;
                default: key = 50; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public CezanneImage parseAttributes(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            CezanneImage target, List<ElementAttribute> list)
        throws CezanneThemeParsingException
    {
        // All attribute checks and construction are delegated, and the target is passed through.
        return createComponent(handler, target, list, CezanneImage.class, NAMES[0]);
    }

    @Override
    protected CezanneImage doParseChildren(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            CezanneImage target, List<Object> list)
        throws CezanneThemeParsingException
    {
        try {
            // The reader walks the raw child list; the image pulls values from it in visit, and
            // finish is called only after visit returns.
            ChildReader childReader = handler.createIteratorLoader(list.iterator());
            target.visit(childReader);
            childReader.finish();
        }
        catch (Exception ex) {
            throw new CezanneThemeParsingException(NAMES[2], ex);
        }
        // The same image object is returned, now filled by the visit.
        return target;
    }
}
