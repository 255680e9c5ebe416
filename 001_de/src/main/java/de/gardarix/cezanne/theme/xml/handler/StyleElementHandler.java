/*
 * Parses a style element that derives a new style from a base style named by its one accepted
 * attribute. parseAttributes resolves the base id in the handler's attribute scope, fetches that
 * style, copies it, gives the copy an id built from the base id plus a suffix and stores it with
 * the handler. It then looks up the base style's bindings in the theme registry and binds the copy
 * under a cloned key for each one, with one key position overwritten. Child content is ignored,
 * and resolve always throws.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.CezanneStyle;
import de.gardarix.cezanne.Registry;
import de.gardarix.cezanne.StyleKey;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.Collection;
import java.util.List;

/**
 * Parses style elements which derive a new style from an existing one.
 */
@CodeGroup("cezanne-core")
public class StyleElementHandler extends AbstractElementParser<CezanneStyle> {

    /**
     * These strings must be initialised before INSTANCE, since static fields run in textual order
     * and the constructor reads mElementName.
     */
    private static final String[] messages = { decode(""), decode(""),
            decode(""), decode(""), decode("") };
    private static final String mIdSuffix = messages[0];
    private static final String mBaseAttribute = messages[1];
    private static final String mKeyValue = messages[2];
    private static final String mUnsupportedMessage = messages[3];
    private static final String mElementName = messages[4];

    /** The singleton instance of this parser. */
    public static final StyleElementHandler INSTANCE = new StyleElementHandler();

    /**
     * Constructor for style element handler.
     */
    protected StyleElementHandler() {
        super(mElementName, false, false, false);
    }

    @Override
    public CezanneStyle parseAttributes(CezanneThemeParserHandler theHandler,
            String theLocalName, CezanneId theIdentifier,
            CezanneStyle theComponent, List<ElementAttribute> theAttributes)
            throws CezanneThemeParsingException {
        // Any attribute other than the base one throws at once; if the base attribute appears
        // twice, the last value wins. A missing base is rejected by requireNonNull after the loop.
        String aBaseId = null;
        for (ElementAttribute aAttribute : theAttributes) {
            if (aAttribute.nameEquals(mBaseAttribute)) {
                aBaseId = aAttribute.getValue();
            } else {
                throw unexpectedAttribute(aAttribute);
            }
        }
        requireNonNull(mBaseAttribute, aBaseId);

        // Retrieve the base style for this style.
        CezanneId aSuperClassId = theHandler.getAttributeScope()
                .resolveId(aBaseId);

        // The base style is fetched by its resolved id and requested as a CezanneStyle.
        CezanneStyle aSuperClass = theHandler.getReferenced(aSuperClassId,
                CezanneStyle.class);

        CezanneStyle aCopy = aSuperClass.copy(true, false);
        // The new id is the base id's text plus a fixed suffix, resolved in the same scope, so two
        // style elements naming the same base resolve to the same id.
        CezanneId anId = theHandler.getAttributeScope().resolveId(aBaseId + mIdSuffix);
        aCopy.setIdentifier(anId);

        // The copy is stored under its new id before the bindings are copied.
        theHandler.setReferenced(anId, aCopy);

        // Copy each binding of the base style over to the new style.
        Registry aRegistry = theHandler.getThemeResources();
        // The registry's bindings are looked up by the base style object; a null or empty result
        // skips the loop and leaves the copy with no bindings.
        Collection<Registry.StyleBinding> aBaseIds = aRegistry
                .getBindings().get(aSuperClass);
        if (aBaseIds != null && !aBaseIds.isEmpty()) {
            for (Registry.StyleBinding aStyleKey : aBaseIds) {
            	// The set call below works on a clone rather than on the key held by the base
            	// style's binding.
            	StyleKey aSKey = aStyleKey.getKey().clone();
            	aSKey.set(4, 0, mKeyValue);
                aRegistry.bind(aCopy, aSKey);
            }
        }
        return aCopy;
    }
    
    @Override
    public CezanneStyle resolve(CezanneThemeParserHandler theHandler,
            String theLocalName, CezanneId theIdentifier,
            CezanneStyle theComponent)
            throws CezanneThemeParsingException {
        // Throws the unchecked UnsupportedOperationException rather than the declared parsing
        // exception, so callers that catch only CezanneThemeParsingException won't catch it.
        throw new UnsupportedOperationException(mUnsupportedMessage);
    }

    @Override
    protected CezanneStyle doParseChildren(CezanneThemeParserHandler theHandler,
            String theLocalName, CezanneId theIdentifier,
            CezanneStyle theComponent, List<Object> theContent)
            throws CezanneThemeParsingException {
        // Child content is ignored; the style is returned exactly as parseAttributes built it.
        return theComponent;
    }

    /** Decodes an obfuscated message. */
    private static String decode(String theEncoded) {
        // Same cycling XOR as in the other handlers but with different masks; for example index 3
        // gives 3 % 5 = 3, so mask 90 applies.
        char[] messageChars = theEncoded.toCharArray();
        for (int j = 0; j < messageChars.length; ++j) {
            int aMask;
            switch (j % 5) {
            case 0:
                aMask = 95;
                break;
            case 1:
                aMask = 94;
                break;
            case 2:
                aMask = 6;
                break;
            case 3:
                aMask = 90;
                break;
            default:
                aMask = 122;
                break;
            }
            messageChars[j] = (char) (messageChars[j] ^ aMask);
        }
        return new String(messageChars).intern();
    }

}
