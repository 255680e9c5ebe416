package de.gardarix.cezanne.theme.xml;

import de.gardarix.util.integrated.CodeGroup;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This handler counts nested elements and passes the end element closing the
 * current level back to the parser handler.
 */
@CodeGroup("cezanne-core")
public class ElementDepthHandler extends DefaultHandler {

    /** The parser passed calls to. */
    protected CezanneThemeParserHandler handler;
    /** The depth of element nesting (this level). */
    protected int depth;

    /**
     * Constructs a new depth handler.
     * 
     * @param theHandler
     *            the actual content handler.
     */
    public ElementDepthHandler(CezanneThemeParserHandler theHandler) {
        this.handler = theHandler;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String theUri, String theLocalName,
            String theName, Attributes theAttributes) throws SAXException {
        ++depth;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String theUri, String theLocalName, String theName)
            throws SAXException {
        --this.depth;
        if (this.depth == -1) {
            if (this.handler.popContentHandler() != this) {
                // The handler should receive this end element call. If it is
                // wrong raise an error.
                throw new CezanneThemeParsingException(message);
            }
            this.handler.endElement(theUri, theLocalName, theName);
        }
    }
    private static final String message;
    static {
        // Decodes the error message.
        char[] messageChars = "".toCharArray();
        for (int i = 0; i < messageChars.length; ++i) {
            int aMask;
            switch (i % 5) {
            case 0:
                aMask = 25;
                break;
            case 1:
                aMask = 6;
                break;
            case 2:
                aMask = 48;
                break;
            case 3:
                aMask = 83;
                break;
            default:
                aMask = 39;
                break;
            }
            messageChars[i] = (char) (messageChars[i] ^ aMask);
        }
        message = new String(messageChars).intern();
    }
}
