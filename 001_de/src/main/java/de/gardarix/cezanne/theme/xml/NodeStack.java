/*
 * Keeps a list of levels, and each level is a list of IdentifiedValue frames. push adds a frame to
 * the top level and then opens an empty level above it, so the frames added next collect one level
 * above their parent. pop drops a whole level, removeLast takes the last frame of the top level,
 * and peek and peekParent read the last frame of the top level and of the level below it.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.util.integrated.CodeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a stack that represents the elements of the theme for a SAX parser.
 */
@CodeGroup("cezanne-core")
public class NodeStack {

	protected List<List<IdentifiedValue>> stack;

	public NodeStack() {
		stack = new ArrayList<List<IdentifiedValue>>();
		// The root level makes sure push, peek and addToCurrent find a top level on a fresh stack.
		stack.add(new ArrayList<IdentifiedValue>());
	}

	public void push(IdentifiedValue frame) {
		stack.get(stack.size() - 1).add(frame);
		stack.add(new ArrayList<IdentifiedValue>());
	}

	public void addToCurrent(IdentifiedValue frame) {
		stack.get(stack.size() - 1).add(frame);
	}

	public IdentifiedValue peek() {
		return peekLevel(stack.size() - 1);
	}

	protected IdentifiedValue peekLevel(int level) {
		List<IdentifiedValue> last = stack.get(level);
		if (last.size() == 0)
			return null;
		else
			return last.get(last.size() - 1);
	}

	public List<IdentifiedValue> pop() {
		return stack.remove(stack.size() - 1);
	}

	public IdentifiedValue removeLast() {
		List<IdentifiedValue> last = stack.get(stack.size() - 1);
		return last.remove(last.size() - 1);
	}

	public List<IdentifiedValue> collectAll() {
		List<IdentifiedValue> retVal = new ArrayList<IdentifiedValue>();
		// The walk goes from the top level down to the root, so the innermost frame comes first;
		// levels that are empty add nothing.
		for (int i = stack.size() - 1; i >= 0; --i) {
			IdentifiedValue frame = peekLevel(i);
			if (frame != null)
				retVal.add(frame);
		}
		return retVal;
	}

	public IdentifiedValue peekParent() {
		// A parent level is needed here: with only the root level this asks for index -1.
		return peekLevel(stack.size() - 2);
	}

}
