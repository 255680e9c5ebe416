package de.gardarix.cezanne;

import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.util.integrated.CodeGroup;

import java.util.Iterator;

/**
 * Hands the parsed child elements of a theme element, in order, to the object
 * built from the element (see {@link Visitor#visit(ChildReader)}).
 */
@CodeGroup("cezanne-core")
public class ChildReader {

	/**
	 * Only read through getThemeLocator; the reader never uses it itself.
	 */
	protected final CezanneThemeLocator themeLocator;

	protected final Iterator<Object> children;

	public ChildReader(final CezanneThemeLocator themeLocator, final Iterator<Object> children) {
		this.themeLocator = themeLocator;
		this.children = children;
	}

	public CezanneThemeLocator getThemeLocator() {
		return themeLocator;
	}

	public boolean hasNext() {
		return children.hasNext();
	}

	public boolean hasChild() {
		return hasNext();
	}

	/**
	 * Returns the next child, which must be of the given type.
	 *
	 * @throws IllegalArgumentException if there is no further child or it is of another type
	 */
	public <T> T read(final Class<T> type) {
		// Running out of children throws rather than returning null, so a missing child stops the
		// parse with the expected type in the message.
		if (!children.hasNext()) {
			throw new IllegalArgumentException(type.getName());
		}
		// The child is taken before its type is checked, so after a type error that child is gone
		// and the reader has moved past it.
		final Object child = children.next();
		if (!type.isInstance(child)) {
			throw new IllegalArgumentException(type.getName() + ": " + child);
		}
		return type.cast(child);
	}

	public <T> T readChild(final Class<T> type) {
		return read(type);
	}

	/**
	 * Ends the reading.
	 *
	 * @throws IllegalArgumentException if children are left that nobody read
	 */
	public void finish() {
		if (children.hasNext()) {
			// The first leftover child is taken so the message can name it.
			throw new IllegalArgumentException(String.valueOf(children.next()));
		}
	}
}
