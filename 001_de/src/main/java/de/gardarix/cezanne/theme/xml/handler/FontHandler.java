/*
 * Builds a CezanneFont from the family, size and style attributes of a font element and ignores
 * its children. Each attribute fills one local value; an absent attribute stays null, and the
 * three values go with the target to the CezanneFont constructor. chooseFamily asks AWT which
 * family a name resolves to and keeps a name only when it resolves to a different family than the
 * fallback in NAMES[0], or is the fallback itself.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneFont;
import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.util.Style2;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Font;
import java.util.List;
import java.util.StringTokenizer;

@CodeGroup("cezanne-core")
public class FontHandler
    extends AbstractElementParser<CezanneFont>
{
    /**
     * Index 0 is the fallback family used by chooseFamily, 1 to 3 are the family, size and style
     * attribute names, and 4 is the element name.
     */
    private static final String[] NAMES = { decode(""), decode(""), decode(""), decode(""), decode("") };

    public static final FontHandler INSTANCE = new FontHandler();

    public FontHandler()
    {
        super(NAMES[4], false, true, false);
    }

    /**
     * Restores a string constant that is stored XOR-masked.
     */
    private static String decode(String masked)
    {
        // Same XOR scheme as the other handlers, but with its own five-key cycle.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 57; break;
                case 1: key = 78; break;
                case 2: key = 69; break;
                case 3: key = 116; break;
                default: key = 74; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public CezanneFont parseAttributes(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            CezanneFont target, List<ElementAttribute> list)
        throws CezanneThemeParsingException
    {
        String fontFamily = null;
        Integer fontSize = null;
        Style2 fontStyle = null;
        // A repeated attribute overwrites the earlier value, and an unknown name throws at once,
        // even after valid ones.
        for (ElementAttribute attribute : list) {
            if (attribute.nameEquals(NAMES[1])) {
                fontFamily = chooseFamily(attribute.getValue());
            } else if (attribute.nameEquals(NAMES[2])) {
                fontSize = parseSize(attribute);
            } else if (attribute.nameEquals(NAMES[3])) {
                fontStyle = attribute.getStyle();
            } else {
                throw unexpectedAttribute(attribute);
            }
        }
        // The second constructor argument is always null here.
        return new CezanneFont(target, null, fontFamily, fontSize, fontStyle);
    }

    protected String chooseFamily(String family)
    {
        // With an empty delimiter set, the tokenizer yields a non-empty string as one single
        // token, and an empty string yields none, so the fallback is returned.
        StringTokenizer tokenizer = new StringTokenizer(family, "");

        while (tokenizer.hasMoreTokens()) {
            String fontName = tokenizer.nextToken().trim();
            // The Font is built only so its resolved family can be read; the plain style and size
            // 12 do not affect the check.
            Font font = new Font(fontName, Font.PLAIN, 12);
            // skip names that only resolve to the fallback family
            if (!fontName.equals(NAMES[0]) && font.getFamily().equals(NAMES[0])) {
                continue;
            }
            // The first name that is either the fallback itself or resolves to some other family
            // is returned, trimmed.
            return fontName;
        }

        // Reached when no token passes the check.
        return NAMES[0];
    }

    @Override
    protected CezanneFont doParseChildren(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            CezanneFont target, List<Object> list)
        throws CezanneThemeParsingException
    {
        // Font elements take no child handling; the target is returned as is.
        return target;
    }

    /**
     * Parse the size of the font.
     *
     * @param elementAttribute specification of size
     * @return the size of the font
     * @throws CezanneThemeParsingException if the size is invalid
     */
    protected Integer parseSize(ElementAttribute elementAttribute)
        throws CezanneThemeParsingException
    {
        try {
            // The attribute is validated first, and any IllegalArgumentException, including
            // NumberFormatException, becomes an invalid-attribute error for that attribute.
            return CezanneFont.parseSize(validateAttribute(elementAttribute).getValue());
        }
        catch (IllegalArgumentException ex) {
            throw invalidAttribute(elementAttribute);
        }
    }
}
