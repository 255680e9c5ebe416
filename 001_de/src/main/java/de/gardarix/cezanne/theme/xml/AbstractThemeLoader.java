/*
 * Loads a theme by running a SAX parser over the theme file, feeding events to a parser handler
 * that fills a CezanneTheme. loadTheme creates the theme and a handler, binds the handler to this
 * loader, and hands both to load. load keeps theme, handler and location in fields only while
 * parseDocument runs, then clears them. parseDocument gets a parser from the subclass, opens the
 * file, parses it and turns any failure into a parsing exception that carries the handler's
 * position and element states. loadReferencedTheme runs a nested load of another file into the
 * same theme and handler, then restores this loader's fields.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.service.CezanneServiceLocator;
import de.gardarix.cezanne.theme.CezanneTheme;
import de.gardarix.cezanne.theme.CezanneThemeLoaderDispatcher;
import de.gardarix.cezanne.theme.CezanneThemeLoadingException;
import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.cezanne.theme.ThemeLoader;
import de.gardarix.cezanne.theme.ThemeOptions;
import de.gardarix.cezanne.util.ResourceLocation;
import de.gardarix.util.integrated.CodeGroup;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@CodeGroup("cezanne-core")
public abstract class AbstractThemeLoader implements ThemeLoader {

    /**
     * The next three fields are set by load and cleared in its finally block, so they hold values
     * only while a parse is running.
     */
    protected CezanneTheme theme;
    protected CezanneThemeParserHandler handler;
    protected ResourceLocation location;
    /**
     * Set by openInputSource and reset to null by closeInputSource.
     */
    protected InputSource source;

    @Override
    public CezanneTheme loadTheme(CezanneThemeLocator locator, ThemeOptions options) throws CezanneThemeLoadingException {
        CezanneTheme theme = new CezanneTheme(locator, options);
        CezanneThemeParserHandler handler = createHandler();
        // The handler is bound before parsing so it can reach this loader, for example to call
        // loadReferencedTheme.
        handler.setContext(this, theme);
        load(theme, handler, locator.getThemeFileLocation());
        return theme;
    }

    /**
     * Also called on a different loader by loadReferencedTheme, which passes in the theme and
     * handler it already has, so both files fill the same theme.
     */
    public void load(CezanneTheme theme, CezanneThemeParserHandler handler, ResourceLocation location) throws CezanneThemeLoadingException {
        this.theme = theme;
        this.handler = handler;
        this.location = location;
        try {
            parseDocument();
        } catch (CezanneThemeParsingException ex) {
            // Parsing errors leave this method only in their loading-exception form.
            throw ex.toLoadingException();
        } finally {
            this.theme = null;
            this.handler = null;
            this.location = null;
        }
    }

    /**
     * Subclasses may override this to supply a different handler.
     */
    protected CezanneThemeParserHandler createHandler() {
        return CezanneServiceLocator.getService(CezanneThemeParserHandler.class);
    }

    /**
     * Needs handler and location set first, which load does; the catch block reads the handler
     * directly.
     */
    public void parseDocument() throws CezanneThemeParsingException {
        try {
            SAXParser parser = createParser();
            openInputSource();
            parser.parse(source, handler);
        } catch (Exception ex) {
            CezanneThemeParsingException cpe = null;
            // An exception the handler already threw keeps its own message but is still given the
            // position and states below.
            if (ex instanceof CezanneThemeParsingException) {
                cpe = (CezanneThemeParsingException) ex;
            } else {
                cpe = new CezanneThemeParsingException(S[2], ex);
            }
            cpe.setLocator(handler.getLocator());
            // Records the element states open at the moment of failure.
            cpe.setStates(handler.getElementStack().collectAll());
            throw cpe;
        } finally {
            // Runs on success and on failure, so the stream is not left open.
            closeInputSource();
        }
    }

    protected abstract SAXParser createParser() throws ParserConfigurationException, SAXException;

    protected void openInputSource() throws IOException {
        URL url = location.toURL();
        // The stream is buffered before the onStreamOpened hook and the parser see it.
        BufferedInputStream bin = new BufferedInputStream(url.openStream());
        onStreamOpened(bin);
        source = new InputSource(bin);
        // The system ID lets the SAX parser resolve relative references and report positions
        // against the file's URL.
        source.setSystemId(url.toString());
    }

    /**
     * Empty by default; subclasses can use it to read from the stream before the parser does.
     */
    protected void onStreamOpened(InputStream in) throws IOException {
    }

    protected void closeInputSource() {
        try {
            // Source is still null if the failure came before openInputSource finished.
            if (source == null) {
                return;
            }
            source.getByteStream().close();
        } catch (IOException ex) {
            // ignore
        }
        source = null;
    }

    /**
     * Loads the theme file referenced relative to the current location into the
     * current theme, restoring this loader's state afterwards.
     * 
     * @param fileName
     * @throws CezanneThemeParsingException
     */
    public void loadReferencedTheme(String fileName) throws CezanneThemeParsingException {
        // All four fields are saved because the nested load clears theme, handler and location in
        // its finally block, and its parse resets source to null.
        CezanneTheme oldTheme = theme;
        CezanneThemeParserHandler oldHandler = handler;
        ResourceLocation oldLocation = location;
        InputSource oldSource = source;
        try {
            // The name is resolved relative to the file currently being parsed.
            ResourceLocation location = oldLocation.resolve(fileName);
            // The dispatcher chooses by location and options, so the loader found may be another
            // subclass.
            ThemeLoader loader = CezanneThemeLoaderDispatcher.INSTANCE.findLoader(location, theme.getOptions());
            if (loader instanceof AbstractThemeLoader == false) {
                throw new CezanneThemeLoadingException(S[1] + location.toURL() + S[0]);
            }
            AbstractThemeLoader myLoader = (AbstractThemeLoader) loader;
            // While the nested file is parsed, the handler points at the nested loader, so
            // references inside that file resolve from its location.
            oldHandler.setContext(myLoader, oldTheme);
            myLoader.load(theme, handler, location);
            oldHandler.setContext(this, oldTheme);
        } finally {
            theme = oldTheme;
            handler = oldHandler;
            location = oldLocation;
            source = oldSource;
        }
    }

    private static final String[] S;

    static {
        // Each entry is decoded once, when the class is initialised, and read by index in
        // exception messages.
        String[] encoded = { "", "", "" };
        S = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            S[i] = decode(encoded[i]);
        }
    }

    // the message texts are stored XOR-masked with a five-step key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 63;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 99;
                    break;
                case 3:
                    mask = 1;
                    break;
                default:
                    mask = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal message texts share one String instance.
        return new String(chars).intern();
    }
}
