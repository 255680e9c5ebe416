package de.gardarix.cezanne.theme.xml;

import de.gardarix.util.integrated.CodeGroup;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Records events retrieved by the SAX interface. 
 */
@CodeGroup("cezanne-core")
public class SaxEventRecorder {

    /**
     * A SAX event (which can be recorded and replayed).
     */
    public static interface SaxEvent {
        /**
         * Replays the recorded event.
         * 
         * @param theContentHandler
         *            the event output.
         * @throws SAXException 
         *            (see content handler).
         */
        void replay(ContentHandler theContentHandler) throws SAXException;
    }

    /**
     * A start element event.
     */
    public static class StartElementEvent implements SaxEvent {

        /** The element uri. */
        protected String uri;
        /** The element local name. */
        protected String localName;
        /** The element name. */
        protected String qName;
        /** The element attributes. */
        protected RecordedAttributes attributes;

        /**
         * Constructor.
         * 
         * @param theUri
         * @param theLocalName
         * @param theQName
         * @param theAttributes
         */
        public StartElementEvent(String theUri, String theLocalName,
                String theQName, Attributes theAttributes) {
            this.uri = theUri;
            this.localName = theLocalName;
            this.qName = theQName;
            this.attributes = new RecordedAttributes(theAttributes);
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * de.gardarix.cezanne.theme.xml.SaxEventRecorder.SaxEvent#replay(
         * org.xml.sax.ContentHandler)
         */
        @Override
        public void replay(ContentHandler theContentHandler)
                throws SAXException {
            theContentHandler.startElement(uri, localName, qName, attributes);
        }

        /**
         * Returns the attributes recorded for that element.
         * 
         * @return the attributes.
         */
        public RecordedAttributes getAttributes() {
            return this.attributes;
        }
    }

    /**
     * An end element event.
     */
    public static class EndElementEvent implements SaxEvent {

        /** The element uri. */
        protected String uri;
        /** The element local name. */
        protected String localName;
        /** The element name. */
        protected String qName;

        /**
         * Constructor.
         * 
         * @param theUri
         * @param theLocalName
         * @param theQName
         */
        public EndElementEvent(String theUri, String theLocalName,
                String theQName) {
            this.uri = theUri;
            this.localName = theLocalName;
            this.qName = theQName;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * de.gardarix.cezanne.theme.xml.SaxEventRecorder.SaxEvent#replay(
         * org.xml.sax.ContentHandler)
         */
        @Override
        public void replay(ContentHandler theContentHandler)
                throws SAXException {
            theContentHandler.endElement(uri, localName, qName);
        }
    }

    /**
     * A character event.
     */
    public static class CharactersEvent implements SaxEvent {

        /** The recorded characters. */
        protected char[] chars;

        /**
         * Constructor.
         * 
         * @param theChars
         * @param theStart
         * @param theLength
         */
        public CharactersEvent(char[] theChars, int theStart, int theLength) {
            this.chars = new char[theLength];
            System.arraycopy(theChars, theStart, this.chars, 0, theLength);
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * de.gardarix.cezanne.theme.xml.SaxEventRecorder.SaxEvent#replay(
         * org.xml.sax.ContentHandler)
         */
        @Override
        public void replay(ContentHandler theContentHandler)
                throws SAXException {
            theContentHandler.characters(chars, 0, chars.length);
        }
    }

    /**
     * The recorded attributes.
     */
    public static class RecordedAttributes extends AttributesImpl {

        /**
         * Constructor.
         * 
         * @param theAttributes
         */
        public RecordedAttributes(Attributes theAttributes) {
            for (int i = 0; i < theAttributes.getLength(); ++i) {
                addAttribute(theAttributes.getURI(i),
                        theAttributes.getLocalName(i),
                        theAttributes.getQName(i), theAttributes.getType(i),
                        theAttributes.getValue(i));
            }
        }
    }

    /** All recorded events. */
    protected List<SaxEvent> events;

    /**
     * Constructor.
     */
    public SaxEventRecorder() {
        this.events = new ArrayList<SaxEvent>();
    }

    /**
     * Adds a character event.
     * 
     * @param theChars
     * @param theStart
     * @param theLength
     */
    public void addCharacters(char[] theChars, int theStart, int theLength) {
        this.events.add(new CharactersEvent(theChars, theStart, theLength));
    }

    /**
     * Adds a start element event.
     * 
     * @param theUri
     * @param theLocalName
     * @param theQName
     * @param theAttributes
     */
    public void addStartElement(String theUri, String theLocalName,
            String theQName, Attributes theAttributes) {
        this.events.add(new StartElementEvent(theUri, theLocalName, theQName,
                theAttributes));
    }

    /**
     * Adds an end element event.
     * 
     * @param theUri
     * @param theLocalName
     * @param theQName
     */
    public void addEndElement(String theUri, String theLocalName, String theQName) {
        this.events.add(new EndElementEvent(theUri, theLocalName, theQName));
    }

    /**
     * Replays the recorded events listening with the content handler passed as
     * an argument.
     * 
     * @param theContentHandler
     *            the content handler.
     * @throws SAXException 
     *            (see referenced content handler).
     */
    public void replay(ContentHandler theContentHandler) throws SAXException {
        for (SaxEvent aEvent : this.events) {
            aEvent.replay(theContentHandler);
        }
    }

    /**
     * Returns all the recorded events.
     * 
     * @return all events.
     */
    public List<SaxEvent> getEvents() {
        return this.events;
    }

}
