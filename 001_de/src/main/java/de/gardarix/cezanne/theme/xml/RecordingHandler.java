package de.gardarix.cezanne.theme.xml;

import de.gardarix.util.integrated.CodeGroup;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This handler records the events it receives within the current element.
 */
@CodeGroup("cezanne-core")
public class RecordingHandler extends DefaultHandler {

    /** The parser passed calls to. */
    protected CezanneThemeParserHandler handler;
    /** The <code>SaxEventRecorder</code> storing the received SAX events. */
    protected SaxEventRecorder recorder;

    /** The depth of element nesting (this level is depth 0). */
    protected int depth;

    /**
     * Constructs a new recording handler.
     * 
     * @param theHandler
     *            the actual content handler.
     * @param theRecorder
     *            the event recorder to use.
     */
    public RecordingHandler(CezanneThemeParserHandler theHandler,
            SaxEventRecorder theRecorder) {
        this.handler = theHandler;
        this.recorder = theRecorder;
    }

    /**
     * Receive notification of character data inside an element. This is recorded
     * in the SAX event recorder.
     * 
     * @param theChars
     *            The characters.
     * @param theStart
     *            The start position in the character array.
     * @param theLength
     *            The number of characters to use from the character array.
     * @throws SAXException
     *             Any SAX exception, possibly wrapping another exception.
     */
    @Override
    public void characters(char[] theChars, int theStart, int theLength)
            throws SAXException {
        this.recorder.addCharacters(theChars, theStart, theLength);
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
        this.recorder.addStartElement(theUri, theLocalName, theName,
                theAttributes);
        ++this.depth;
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
        } else {
            this.recorder.addEndElement(theUri, theLocalName, theName);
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
                aMask = 7;
                break;
            case 1:
                aMask = 2;
                break;
            case 2:
                aMask = 47;
                break;
            case 3:
                aMask = 88;
                break;
            default:
                aMask = 84;
                break;
            }
            messageChars[i] = (char) (messageChars[i] ^ aMask);
        }
        message = new String(messageChars).intern();
    }
}
