package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Thrown when an object that is meant to be copyable could not be cloned.
 */
@CodeGroup("cezanne-util")
public class CloneFailureException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CloneFailureException(final Object source, final CloneNotSupportedException cause) {
		// String.valueOf turns a null source into the message "null" instead of throwing; the
		// clone failure is kept as the cause.
		super(String.valueOf(source), cause);
	}
}
