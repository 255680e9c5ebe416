package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Parsing switches shared by the element parsers; all off by default.
 */
@CodeGroup("cezanne-core")
public class Flags {

	/** A set of switch bits. */
	public static class State {
		public int bits;
	}

	/**
	 * One static set is shared by all parsers. Its bits start at zero.
	 */
	public static final State state = new State();
}
