/*
 * Records the SAX events of a theme node's children, and on process replays them into the handler.
 * Before the first replay, the first recorded start-element event gets an extra attribute that
 * carries a key derived from the node id, and the written flag limits this tagging to one time.
 * After the replay, the frame it produced is re-added under this node's id, and the mapping-table
 * entry stored under the key is copied to that id.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.CezanneStyle;
import de.gardarix.cezanne.util.MappingTable;
import de.gardarix.util.integrated.CodeGroup;

import java.util.Iterator;

import org.xml.sax.SAXException;

/**
 * Generic representation of nodes in a theme definition.
 */
@CodeGroup("cezanne-core")
public class ThemeNode {

	protected CezanneId id;
	protected CezanneId mappingKey;
	protected SaxEventRecorder children;
	protected boolean written;

	private static final String[] strings;

	static {
		// the literals are stored XOR-encoded with a five-char key
		String[] values = new String[] { "", "", "", "" };
		for (int n = 0; n < values.length; n++) {
			char[] chars = values[n].toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 56 : ((i % 5) == 1 ? 23 : ((i % 5) == 2 ? 123 : ((i % 5) == 3 ? 102 : 5)))));
				i++;
			} while (i < chars.length);
			values[n] = new String(chars).intern();
		}
		strings = values;
	}

    public ThemeNode(CezanneId id) {
		this.id = id;
		// The key joins a prefix from the string table to the id's string form and is built with a
		// null base, so it is separate from the node id.
		this.mappingKey = CezanneId.get(null, strings[3] + id.asString());
		this.children = new SaxEventRecorder();
	}

	public CezanneId getId() {
		return id;
	}

	public SaxEventRecorder getChildren() {
		return children;
	}

	public void process(CezanneThemeParserHandler handler) throws SAXException {
		if (!this.written) {
	        Iterator<?> iterator = this.children.getEvents().iterator();
	        while (iterator.hasNext()) {
	            final SaxEventRecorder.SaxEvent event = (SaxEventRecorder.SaxEvent) iterator.next();
	            if (event instanceof SaxEventRecorder.StartElementEvent) {
	                final SaxEventRecorder.StartElementEvent startEvent = (SaxEventRecorder.StartElementEvent) event;
	                startEvent.getAttributes().addAttribute("", strings[0], strings[0], strings[1], this.mappingKey.asString());
	                this.written = true;
	                break;
	            }
	        }
	        // With no start element among the recorded events nothing can carry the key, so this
	        // throws; written stays false and a later call tries again.
	        if (!this.written) {
	            throw new SAXException(strings[2]);
	        }
		}
        this.children.replay(handler);
		// The replay leaves its result as the last frame of the current level. That frame is
		// removed and re-added under this node's id with the same value, and the flag is reset to
		// false.
		IdentifiedValue frame = handler.getElementStack().removeLast();
		IdentifiedValue newFrame = new IdentifiedValue(this.id, frame.getValue());
        Object value = newFrame.getValue();
        if (value instanceof CezanneStyle) {
            ((CezanneStyle) value).setIdentifier(this.id);
        }

		handler.getElementStack().addToCurrent(newFrame);

        MappingTable mapping = handler.getThemeData().getMapping();
        Object obj = mapping.lookup(this.mappingKey);
        // The entry that the replay stored under the mapping key becomes reachable under the
        // node's own id as well.
        mapping.put(this.id, obj);
	}

}
