/*
 * Builds theme data from an XML document as a SAX handler. Each element name is looked up
 * case-insensitively in a table of element parsers, falling back to a default parser. startElement
 * resolves the three special attributes through the current resolution scope, asks the parser for
 * a value, records it under its id in the theme's mapping table and pushes it onto the node stack.
 * endElement hands the gathered child values to the same parser to finish the value, stores a
 * changed result and runs callbacks waiting on that id. Nested ContentHandlers pushed here take
 * over all SAX events until popped, and pushed scopes are merged into the scope that resolves ids.
 * setContext must run before parsing because every lookup goes through the theme data.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.Registry;
import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.service.ServiceProvider;
import de.gardarix.cezanne.theme.CezanneTheme;
import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.cezanne.theme.xml.handler.ColorElementHandler;
import de.gardarix.cezanne.theme.xml.handler.AttributeHandler;
import de.gardarix.cezanne.theme.xml.handler.RegisteringParser;
import de.gardarix.cezanne.theme.xml.handler.ReferenceHandler;
import de.gardarix.cezanne.theme.xml.handler.PositionHandler;
import de.gardarix.cezanne.theme.xml.handler.ValueElementHandler;
import de.gardarix.cezanne.theme.xml.handler.PropertyElementHandler;
import de.gardarix.cezanne.theme.xml.handler.SkipElementHandler;
import de.gardarix.cezanne.theme.xml.handler.PaintParser;
import de.gardarix.cezanne.theme.xml.handler.PaintListHandler;
import de.gardarix.cezanne.theme.xml.handler.PainterHandler;
import de.gardarix.cezanne.theme.xml.handler.ObjectElementHandler;
import de.gardarix.cezanne.theme.xml.handler.PainterElementHandler;
import de.gardarix.cezanne.theme.xml.handler.ComponentElementHandler;
import de.gardarix.cezanne.theme.xml.handler.ReferenceElementHandler;
import de.gardarix.cezanne.theme.xml.handler.ListElementHandler;
import de.gardarix.cezanne.theme.xml.handler.InsetsElementHandler;
import de.gardarix.cezanne.theme.xml.handler.DefaultElementHandler;
import de.gardarix.cezanne.theme.xml.handler.ThemeRefHandler;
import de.gardarix.cezanne.theme.xml.handler.IdHandler;
import de.gardarix.cezanne.theme.xml.handler.PainterHandler2;
import de.gardarix.cezanne.theme.xml.handler.LayerHandler;
import de.gardarix.cezanne.theme.xml.handler.PairHandler2;
import de.gardarix.cezanne.theme.xml.handler.ImageHandler;
import de.gardarix.cezanne.theme.xml.handler.PaintLayerHandler;
import de.gardarix.cezanne.theme.xml.handler.FontHandler;
import de.gardarix.cezanne.theme.xml.handler.RejectingHandler;
import de.gardarix.cezanne.theme.xml.handler.StyleHandler;
import de.gardarix.cezanne.theme.xml.handler.PairHandler;
import de.gardarix.cezanne.theme.xml.handler.BackgroundParser;
import de.gardarix.cezanne.theme.xml.handler.PassThroughHandler;
import de.gardarix.cezanne.theme.xml.handler.GenericElementHandler;
import de.gardarix.cezanne.theme.xml.handler.ConditionHandler;
import de.gardarix.cezanne.theme.xml.handler.ContainerHandler;
import de.gardarix.cezanne.theme.xml.handler.IncludeHandler;
import de.gardarix.cezanne.theme.xml.handler.ExtensionHandler;
import de.gardarix.cezanne.theme.xml.handler.StyleElementHandler;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.MappingTable;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@PrivateAPI
@CodeGroup(value={"cezanne-core"})
public class CezanneThemeParserHandler extends DefaultHandler implements ServiceProvider<CezanneThemeParserHandler> {

    // Keys are the parsers' lowercased names, so a later addHandler with the same name replaces
    // the earlier parser.
    protected Map<String, AbstractElementParser<?>> handlersByName;
    // Used for any element name not found in handlersByName.
    protected AbstractElementParser<?> defaultHandler;
    protected AbstractThemeLoader context;
    // One frame per open non-container element: push stores the element's own value, children are
    // added to the current frame, and pop returns them.
    protected NodeStack elementStack = new NodeStack();
    // SAX may split one run of text over several characters calls, so text is gathered here until
    // the next tag boundary.
    protected StringBuffer textBuffer = new StringBuffer();
    protected CezanneTheme themeData;
    protected Locator locator;
    // Ids whose values were read through getReferenced; endElement refuses to replace such a
    // value, since the readers already hold the earlier one.
    protected Set<CezanneId> referencedIds = new HashSet<CezanneId>();
    // Merged view of scopeStack, rebuilt whenever a scope is pushed or popped.
    protected ResolutionScope attributeScope;
    protected List<ResolutionScope> scopeStack;
    protected List<ContentHandler> contentHandlers;
    // Nodes waiting for an element with a given id to end; each list is run in order every time
    // such an element ends.
    protected Map<CezanneId, List<ThemeNode>> pendingCallbacks;

    // Handlers are registered by name, so order only matters where two parsers report the same
    // name, in which case the later one wins.
    public CezanneThemeParserHandler() {
        this.defaultHandler = new DefaultElementHandler();
        handlersByName = new HashMap<String, AbstractElementParser<?>>();
        attributeScope = new ResolutionScope(null, null, null);
        scopeStack = new ArrayList<ResolutionScope>();
        contentHandlers = new ArrayList<ContentHandler>();
        pendingCallbacks = new HashMap<CezanneId, List<ThemeNode>>();

        addHandler(ReferenceHandler.INSTANCE);
        addHandler(PropertyElementHandler.INSTANCE);
        addHandler(ValueElementHandler.INSTANCE);
        addHandler(ColorElementHandler.INSTANCE);
        addHandler(LayerHandler.backgroundHandler);
        addHandler(LayerHandler.foregroundHandler);
        addHandler(LayerHandler.borderHandler);
        addHandler(PainterHandler2.instance);
        addHandler(ComponentElementHandler.INSTANCE);

        addHandler(ImageHandler.INSTANCE);
        addHandler(PaintLayerHandler.BACKGROUND);
        addHandler(PaintLayerHandler.FOREGROUND);
        addHandler(PaintLayerHandler.BORDER);
        addHandler(AttributeHandler.INSTANCE);
        addHandler(RegisteringParser.INSTANCE);
        addHandler(FontHandler.INSTANCE);
        addHandler(RejectingHandler.INSTANCE);
        addHandler(StyleHandler.INSTANCE);
        addHandler(ListElementHandler.INSTANCE);
        addHandler(PairHandler.INSTANCE);
        addHandler(InsetsElementHandler.INSTANCE);
        addHandler(ObjectElementHandler.INSTANCE);
        addHandler(ThemeRefHandler.instance);
        addHandler(BackgroundParser.INSTANCE);
        addHandler(PainterElementHandler.INSTANCE);
        addHandler(PaintParser.INSTANCE);
        addHandler(PaintListHandler.INSTANCE);
        addHandler(ReferenceElementHandler.INSTANCE);
        addHandler(PassThroughHandler.INSTANCE);
        addHandler(PositionHandler.INSTANCE);
        addHandler(GenericElementHandler.INSTANCE);
        addHandler(PairHandler2.instance);
        addHandler(ConditionHandler.INSTANCE);
        addHandler(ContainerHandler.INSTANCE);
        addHandler(SkipElementHandler.INSTANCE_ALT);
        addHandler(IncludeHandler.INSTANCE_ALT);

        addHandler(ExtensionHandler.INSTANCE);

        addHandler(IdHandler.instance);
        addHandler(PainterHandler.INSTANCE);
        addHandler(StyleElementHandler.INSTANCE);
    }

    // Message texts indexed by position, used both for error messages and for the special
    // attribute names checked in startElement.
    private static final String[] messages = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

    // Messages are stored XOR-encoded with a repeating five-value key
    private static String decode(String p_Encoded) {
        // Each character is XORed with a key chosen by its index modulo 5, so the key pattern
        // repeats every five characters and applying the same step twice gives back the input; the
        // result is interned so equal messages share one instance.
        char[] chars = p_Encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Every push needs a matching popContentHandler; until then the pushed handler receives all
    // element and text events.
    public void pushContentHandler(ContentHandler p_Handler) {
        contentHandlers.add(p_Handler);
    }

    public ContentHandler popContentHandler() {
        // Popping with no handler pushed makes ArrayList.remove(-1) throw
        // IndexOutOfBoundsException.
        return contentHandlers.remove(contentHandlers.size() - 1);
    }

    protected ContentHandler currentContentHandler() {
        // The most recently pushed handler gets events; with none pushed, this handler processes
        // them itself.
        return contentHandlers.isEmpty() ? this : contentHandlers.get(contentHandlers.size() - 1);
    }

    public ResolutionScope getAttributeScope() {
        return attributeScope;
    }

    public void pushScope(ResolutionScope p_Scope) {
        // Rebuilding right away makes the new scope take part in resolving ids of the next
        // element.
        scopeStack.add(p_Scope);
        rebuildAttributeScope();
    }

    public void popScope(ResolutionScope p_Scope) {
        // The top entry is removed before the identity check, so on a mismatch it is already gone
        // when the exception is thrown.
        if (scopeStack.remove(scopeStack.size() - 1) != p_Scope) {
            throw new IllegalArgumentException(messages[0x0]);
        }
        rebuildAttributeScope();
    }

    protected void rebuildAttributeScope() {
        // Starts from an empty scope and merges from bottom to top, so the most recently pushed
        // scope is merged last.
        attributeScope = new ResolutionScope(null, null, null);
        for (int i = 0; i < scopeStack.size(); i++) {
            attributeScope.merge(scopeStack.get(i));
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getPriority() {
        // Fixed priority reported to the service lookup.
        return 2000;
    }

    @Override
    public CezanneThemeParserHandler getInstance() {
        // Each call yields a new handler with its own stacks, buffer and callback map.
        return new CezanneThemeParserHandler();
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    public void setContext(AbstractThemeLoader p_Context, CezanneTheme p_Data) {
        // The loader and theme data used by every mapping, registry and locator lookup below.
        context = p_Context;
        themeData = p_Data;
    }

    /**
     * <em>Interface for use by the Cezanne library only!</em>
     * <p/>
     * Adds a new handler for an XML element
     *
     * @param p_Handler <code>[ AbstractElementParser ]</code> The new handler for an XML element to be added.
     */
    @PrivateAPI
    protected void addHandler(AbstractElementParser<?> p_Handler) {
        // getName must not return null, since it is lowercased before storing.
        handlersByName.put(p_Handler.getName().toLowerCase(), p_Handler);
    }

    public Locator getLocator() {
        return locator;
    }

    @Override
    public void setDocumentLocator(Locator p_Locator) {
        // Called by the SAX parser before parsing; kept so element parsers can ask for the current
        // document position.
        locator = p_Locator;
    }

    public NodeStack getElementStack() {
        return elementStack;
    }

    public Map<String, Object> getThemeValues() {
        return themeData.getValues();
    }

    public AbstractThemeLoader getContext() {
        return context;
    }

    public Registry getThemeResources() {
        return themeData.getRegistry();
    }

    public CezanneThemeLocator getThemeLocator() {
        return themeData.getLocator();
    }

    protected MappingTable<Object> getMapping() {
        return themeData.getMapping();
    }

    public CezanneTheme getThemeData() {
        return themeData;
    }

    @Override
    public void startElement(String p_Uri, String p_LocalName, String p_QName, Attributes p_Attributes) throws SAXException {
        // While a nested handler is active, this class neither flushes text nor touches its own
        // stacks.
        ContentHandler currHandler = currentContentHandler();
        if (currHandler != this) {
            // Elements inside a handler => forward
            currHandler.startElement(p_Uri, p_LocalName, p_QName, p_Attributes);
            return;
        }

        // Text seen so far belongs to the enclosing element, so it is attached before this
        // element's frame is pushed.
        flushText();

        String name = p_QName;
        // Lookup ignores case, so "Color" and "color" reach the same parser.
        AbstractElementParser<?> handler = handlersByName.get(name.toLowerCase());
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            throw new CezanneThemeParsingException(messages[0x0b] + name + messages[0x01]);
        }

        List<ElementAttribute> elementAttributes = new ArrayList<ElementAttribute>();
        CezanneId id = null;
        CezanneId linkedId = null;
        CezanneId baseId = null;

        // Attributes are read from last to first, so regular attributes reach the parser in
        // reverse document order, and if two spellings of a special name appear (say "ID" and
        // "id"), the one earlier in the document wins because it is read last.
        for (int i = p_Attributes.getLength() - 1; i >= 0; i--) {
            String attrName = p_Attributes.getQName(i);
            String attrValue = p_Attributes.getValue(i);

            if (messages[0x0e].equalsIgnoreCase(attrName)) {
                id = attributeScope.resolveId(attrValue);
            } else if (messages[0x0c].equalsIgnoreCase(attrName)) {
                linkedId = attributeScope.resolveId(attrValue);
            } else if (messages[0x09].equalsIgnoreCase(attrName)) {
                baseId = attributeScope.resolveId(attrValue);
            } else {
                // Regular attribute
                elementAttributes.add(new ElementAttribute(attrName, attrValue));
            }
        }

        // Linking path: the element takes an existing mapped value instead of building one from
        // attributes.
        if (linkedId != null) {
            if (baseId != null) {
                throw new CezanneThemeParsingException(messages[0x08] + name + messages[0x07]);
            }

            // Element only refers to an existing value: no further attributes allowed
            int size = elementAttributes.size();
            if (size > 0) {
                throw new CezanneThemeParsingException(messages[0x08] + name + messages[0x0a] + linkedId + messages[0x0d]);
            }

            // Throws if linkedId is not mapped yet, and marks it as referenced.
            Object mappedValue = getReferenced(linkedId, Object.class);
            // Uses the parse variant without attributes; the linked value is passed after
            // resolveValue.
            Object handlerValue = invokeHandlerSimple(handler, name, id, mappedValue);
            if (id != null) {
                setReferenced(id, handlerValue);
            }

            if (!handler.isContainer()) {
                // The flagged frame tells endElement that this element accepts no children and
                // needs no finishing step.
                elementStack.push(new IdentifiedValue(id, handlerValue, true));
            }
            return;
        }

        Object mappedValue = null;
        // With a base id the parser starts from a copy source taken from the mapping; without it
        // the parser gets null.
        if (baseId != null) {
            mappedValue = getReferenced(baseId, Object.class);
        }

        Object handlerValue = invokeHandler(handler, name, id, mappedValue, elementAttributes);
        if (id != null) {
            // setReferenced rejects an id that is already mapped, so two elements cannot declare
            // the same id.
            setReferenced(id, handlerValue);
            // Registering its own id is not a read by another element, so it is cleared from
            // referencedIds.
            referencedIds.remove(id);
        }

        // Container elements push no frame, which is why endElement does not pop for them.
        if (!handler.isContainer()) {
            elementStack.push(new IdentifiedValue(id, handlerValue));
        }
    }

    protected <T> T invokeHandler(AbstractElementParser<T> p_Handler, String p_Name, CezanneId p_Id, Object p_Value, List<ElementAttribute> p_ElementAttributes) throws CezanneThemeParsingException {
        // The value is passed through resolveValue before the parser sees it.
        return p_Handler.parse(this, p_Name, p_Id, CezanneUtil.resolveValue(p_Value, null), p_ElementAttributes);
    }

    protected <T> T invokeHandlerSimple(AbstractElementParser<T> p_Handler, String p_Name, CezanneId p_Id, Object p_Value) throws CezanneThemeParsingException {
        return p_Handler.parse(this, p_Name, p_Id, CezanneUtil.resolveValue(p_Value, null));
    }

    @Override
    public void endElement(String p_Uri, String p_LocalName, String p_QName) throws SAXException {
        ContentHandler currentHandler = currentContentHandler();
        
        if (currentHandler != this) {
            // Elements inside a handler => forward
            currentHandler.endElement(p_Uri, p_LocalName, p_QName);
            return;
        }

        flushText();

        String name = p_QName;
        AbstractElementParser<?> handler = handlersByName.get(name.toLowerCase());
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            throw new CezanneThemeParsingException(messages[0x0b] + name + messages[0x01]);
        }

        // Containers are finished with no id, value or children; finishHandler turns the null
        // child list into an empty list.
        if (handler.isContainer()) {
            finishHandler(handler, name, null, null, null);
            return;
        }

        // pop yields the children gathered for this element, after which peek returns the value
        // its startElement pushed.
        List<IdentifiedValue> values = elementStack.pop();

        IdentifiedValue stackValue = elementStack.peek();
        // A linked element only accepts surrounding whitespace; any child or text makes it an
        // error.
        if (stackValue.isFlagged()) {
            if (values.size() > 0) {
                throw new CezanneThemeParsingException(messages[0x08] + name + messages[0x11]);
            }
            return;
        }

        Object newValue = finishHandler(handler, name, stackValue.getId(), stackValue.getValue(), values);
        CezanneId id = stackValue.getId();

        // Compared by identity, so the mapping is only updated when the parser returns a different
        // object.
        if (newValue != stackValue.getValue()) {
            if (id != null) {
                if (referencedIds.contains(id)) {
                    // Another element already read the old value under this id, so replacing it
                    // now would leave that reader with a stale value.
                    throw new CezanneThemeParsingException(messages[0x08] + name + messages[0x10] + id + messages[0x0f]);
                }
                // Plain overwrite, because the id was already registered in startElement.
                storeValue(id, newValue);
            }
            elementStack.peek().setValue(newValue);
        }
        if (id != null) {
            referencedIds.remove(id);

            // Callbacks for this id run after the final value is in the mapping, so they can read
            // it.
            List<ThemeNode> nodeList = pendingCallbacks.get(id);
            if (nodeList != null) {
                for (ThemeNode node : nodeList) {
                    node.process(this);
                }
            }
        }
    }

    // Unwraps child frames into their raw values in their original order; null children become an
    // empty list.
    protected <T> T finishHandler(AbstractElementParser<T> p_Handler, String p_Name, CezanneId p_Id, Object p_Value, List<IdentifiedValue> p_Children) throws CezanneThemeParsingException {
        List<Object> values = Collections.emptyList();
        if (p_Children != null) {
            values = new ArrayList<Object>(p_Children.size());
            for (int i = 0; i < p_Children.size(); i++) {
                IdentifiedValue v = p_Children.get(i);
                values.add(v.getValue());
            }
        }
        return p_Handler.parseChildren(this, p_Name, p_Id, CezanneUtil.resolveValue(p_Value, null), values);
    }

    @Override
    public void characters(char[] p_Chars, int p_Start, int p_Length) throws SAXException {
        // Text inside a nested handler is forwarded and never reaches textBuffer.
        ContentHandler currentHandler = currentContentHandler();
        if (currentHandler != this) {
            // Elements inside a handler => forward
            currentHandler.characters(p_Chars, p_Start, p_Length);
            return;
        }

        // Collect text for later use
        textBuffer.append(p_Chars, p_Start, p_Length);
    }

    protected void flushText() throws SAXException {
        // Nothing was buffered since the last tag, so there is nothing to attach.
        if (textBuffer.length() == 0) {
            return;
        }

        // Whitespace-only runs, such as the line breaks and indentation between tags, trim to
        // nothing and are dropped; the buffer is cleared in either case.
        String text = textBuffer.toString().trim();
        textBuffer.setLength(0);

        if (text.length() > 0) {
            // Text becomes an anonymous child of the element currently open.
            elementStack.addToCurrent(new IdentifiedValue(null, text));
        }

    }

    protected <T> T castTo(Object p_Value, Class<T> p_Type) throws CezanneThemeParsingException {
        // isInstance also rejects subclasses of unrelated types, so the message reports both the
        // wanted type and the actual class.
        if (!p_Type.isInstance(p_Value)) {
            throw new CezanneThemeParsingException(messages[0x03] + p_Type + messages[0x02] + p_Value.getClass() + messages[0x01]);
        }
        return (T) p_Value;
    }

    public <T> T getReferenced(CezanneId p_Id, Class<T> p_Type) throws CezanneThemeParsingException {
        // Unmapped ids fail here instead of returning null to the caller.
        Object referenced = getMapping().lookup(p_Id);
        if (referenced == null) {
            throw new CezanneThemeParsingException(messages[0x06] + p_Id + messages[0x01]);
        }
        // Recorded before the cast, so an id counts as read even if the type check then fails.
        referencedIds.add(p_Id);
        return castTo(referenced, p_Type);
    }

    public void setReferenced(CezanneId p_Id, Object p_Value) throws CezanneThemeParsingException {
        // Elements without an id are not stored.
        if (p_Id == null) {
            return;
        }
        // Duplicate ids are rejected; storeValue is the overwriting variant.
        if (getMapping().containsId(p_Id)) {
            throw new CezanneThemeParsingException(messages[0x05] + p_Id + messages[0x04]);
        }
        getMapping().put(p_Id, p_Value);
    }

    // Overwrites any existing entry without a duplicate check.
    protected void storeValue(CezanneId p_Id, Object p_Value) {
        getMapping().put(p_Id, p_Value);
    }

    public void registerCallback(ThemeNode p_Node) {
        // Nodes are grouped by the id they wait for.
        List<ThemeNode> nodeList = pendingCallbacks.get(p_Node.getId());
        if (nodeList == null) {
            nodeList = new LinkedList<ThemeNode>();
            pendingCallbacks.put(p_Node.getId(), nodeList);
        }
        // Inserted at the front, so the newest registered node runs first.
        nodeList.add(0, p_Node);
    }

    public StringValueMap createThemeLoader() {
        // Built on the theme's locator, like createIteratorLoader.
        return new StringValueMap(getThemeLocator());
    }

    public ChildReader createIteratorLoader(Iterator<Object> p_Iter) {
        // Reads the given child values through the theme's locator.
        return new ChildReader(getThemeLocator(), p_Iter);
    }


}
