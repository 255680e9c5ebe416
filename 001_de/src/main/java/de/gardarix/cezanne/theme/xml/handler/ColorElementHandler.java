/*
 * Parses a color element in two steps: parseAttributes builds a CezanneColor from the element's
 * attributes through the inherited createComponent, and doParseChildren then lets that color read
 * its collected child content through a ChildReader supplied by the parser handler. The element
 * name, component type and error message are held in static strings produced by decode when the
 * class loads.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.util.List;

/**
 * Implements a parser for color elements.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class ColorElementHandler extends AbstractElementParser<CezanneColor> {

    /**
     * Static fields initialise in textual order, so these strings are ready before INSTANCE below
     * runs the constructor that reads mElementName; moving INSTANCE above them would pass null to
     * the superclass.
     */
    private static final String[] messages = { decode(""), decode(""),
            decode("") };
    private static final String mComponentType = messages[0];
    private static final String mErrorMessage = messages[1];
    private static final String mElementName = messages[2];

    /** The singleton instance of this parser. */
    public static final ColorElementHandler INSTANCE = new ColorElementHandler();

    public ColorElementHandler() {
        super(mElementName, false, true, false);
    }

    @Override
    public CezanneColor parseAttributes(CezanneThemeParserHandler theHandler,
            String theLocalName, CezanneId theIdentifier,
            CezanneColor theComponent, List<ElementAttribute> theAttributes)
            throws CezanneThemeParsingException {
        return createComponent(theHandler, theComponent, theAttributes,
                CezanneColor.class, mComponentType);
    }

    @Override
    protected CezanneColor doParseChildren(CezanneThemeParserHandler theHandler,
            String theLocalName, CezanneId theIdentifier,
            CezanneColor theComponent, List<Object> theContent)
            throws CezanneThemeParsingException {
        try {
            // The reader walks the child content list, visit lets the color pull its children from
            // it, and finish runs only after visit returns without throwing.
            ChildReader aReader = theHandler.createIteratorLoader(theContent
                    .iterator());
            theComponent.visit(aReader);
            aReader.finish();
            return theComponent;
        } catch (Exception e) {
            // Every exception from building the reader, visiting or finishing ends up here and is
            // rethrown with the fixed message and the original as cause.
            throw new CezanneThemeParsingException(mErrorMessage, e);
        }
    }

    /** Decodes an obfuscated message. */
    private static String decode(String theEncoded) {
        // Each character is XORed with a mask picked by its index modulo 5; for example index 7
        // gives 7 % 5 = 2, so mask 26 applies, and index 10 starts the cycle again with 65.
        char[] messageChars = theEncoded.toCharArray();
        for (int j = 0; j < messageChars.length; ++j) {
            int aMask;
            switch (j % 5) {
            case 0:
                aMask = 65;
                break;
            case 1:
                aMask = 91;
                break;
            case 2:
                aMask = 26;
                break;
            case 3:
                aMask = 69;
                break;
            default:
                aMask = 15;
                break;
            }
            messageChars[j] = (char) (messageChars[j] ^ aMask);
        }
        return new String(messageChars).intern();
    }
}
