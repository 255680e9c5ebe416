/*
 * Handles an element that must carry one id attribute and whose content is recorded into a new
 * ThemeNode instead of being returned as a parsed value. parseAttributes resolves the id through
 * the handler's attribute scope, creates the node, registers it with the handler as a callback and
 * pushes a RecordingHandler over the node's children. It then returns null. doParseChildren hands
 * the enclosing value back unchanged.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.RecordingHandler;
import de.gardarix.cezanne.theme.xml.ThemeNode;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element parser that registers a {@link ThemeNode} for the required id attribute and
 * records the element's content into that node.
 */
@CodeGroup("cezanne-core")
public class IdHandler extends AbstractElementParser<Object>
{
    /**
     * Index 0 is the only attribute accepted by parseAttributes; index 1 is the element name given
     * to the superclass.
     */
    private static final String[] names = new String[] {
              "",      ""
    };

    public static final IdHandler instance = new IdHandler();

    public IdHandler()
    {
        super(names[1], false, false, true);
    }

    /*
     * @see AbstractElementParser#isContainer()
     */
    @Override
    public boolean isContainer()
    {
        return true;
    }

    /*
     * @see AbstractElementParser#parseAttributes(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    public Object parseAttributes(CezanneThemeParserHandler handler, String namespace, CezanneId id, Object enclosing, List<ElementAttribute> attributes) throws CezanneThemeParsingException
    {
        CezanneId nodeId = null;
        // If the attribute occurs more than once, the id resolved last wins; any other attribute
        // name ends parsing through unexpectedAttribute.
        for (ElementAttribute attribute : attributes)
            if (attribute.nameEquals(names[0]))
                nodeId = handler.getAttributeScope().resolveId(attribute.getValue());
            else
                throw unexpectedAttribute(attribute);
        requireNonNull(names[0], nodeId);

        // The node is created only after the id has passed requireNonNull, so it is never built
        // with a null id from this loop.
        ThemeNode node = new ThemeNode(nodeId);
        handler.registerCallback(node);
        // Content that follows is captured into node.getChildren() by the pushed RecordingHandler,
        // which is why this method returns no value of its own.
        handler.pushContentHandler(new RecordingHandler(handler, node.getChildren()));

        return null;
    }

    /*
     * @see AbstractElementParser#doParseChildren(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    protected Object doParseChildren(CezanneThemeParserHandler handler, String namespace, CezanneId id, Object enclosing, List<Object> children) throws CezanneThemeParsingException
    {
        // The children list is not used here, because the element's content has already been
        // routed into the node.
        return enclosing;
    }
}
