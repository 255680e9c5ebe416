/*
 * Carries a SAX parsing error along with where it happened and which states or styles were
 * involved, and renders all of it as one message. setLocator appends a location on each call,
 * setStates keeps only the first list, and both clear the cached message so that getMessage
 * rebuilds it. toLoadingException copies the message and cause into a
 * CezanneThemeLoadingException.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.CezanneStateFormat;
import de.gardarix.cezanne.CezanneStateInfo;
import de.gardarix.cezanne.CezanneStyle;
import de.gardarix.cezanne.theme.CezanneThemeLoadingException;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.util.List;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Exception container during parsing.
 * 
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneThemeParsingException extends SAXException {

	private static final long serialVersionUID = 1L;

	/**
	 * loading location.
	 */
	protected String location;

	/**
	 * additional error states.
	 */
	protected List<IdentifiedValue> states;

	/**
	 * cached message.
	 */
	protected String cachedMessage;

	public static int errorCount;

	/**
	 * Create exception.
	 * 
	 * @param message
	 *            the message.
	 */
	@PrivateAPI
	public CezanneThemeParsingException(String message) {
		this(message, null);
	}

	/**
	 * Create exception.
	 * 
	 * @param message
	 *            the message.
	 * @param e
	 *            an exception that has been thrown while parsing.
	 */
	@PrivateAPI
	public CezanneThemeParsingException(String message, Exception e) {
		super(message, e);
		// With a cause, e is also linked through initCause, and this exception's own stack trace
		// is emptied so that only the cause's trace shows.
		if (e != null) {
			setStackTrace(new StackTraceElement[0]);
			initCause(e);
		}
	}

	/**
	 * Add a location of theme loading.
	 * 
	 * @param locator
	 *            the locator.
	 */
	public void setLocator(Locator locator) {
		// A null locator leaves the location and the cached message unchanged.
		if (locator == null) {
			return;
		}
		String loadingLocation = locator.getSystemId() + strings[9]
				+ locator.getLineNumber() + "" + locator.getColumnNumber()
				+ strings[8];
		// Locations add up: the first is stored as it is, and each later one is appended after a
		// separator from the string table.
		if (location == null) {
			location = loadingLocation;
		} else {
			location += strings[7] + loadingLocation;
		}
		cachedMessage = null;
	}

	/**
	 * Set concerning properties like states.
	 * 
	 * @param properties
	 *            concerning properties.
	 */
	public void setStates(List<IdentifiedValue> properties) {
		// Only the first non-null list is kept and later calls are ignored; passing null leaves
		// states unset, so a later call can still set it.
		if (this.states != null) {
			return;
		}
		this.states = properties;
		cachedMessage = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getClass().getName());

		// getLocalizedMessage is not overridden here, so it goes through getMessage and shows the
		// built text.
		String message = getLocalizedMessage();
		if (message != null) {
			buffer.append(strings[6]).append(message);
		}
		return buffer.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMessage() {
		return buildMessage();
	}

	/**
	 * Build the message.
	 * 
	 * @return the message.
	 */
	protected String buildMessage() {
		// The cache is cleared only by setLocator and setStates, so otherwise the text is built
		// once.
		if (cachedMessage != null){
			return cachedMessage;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.getMessage()).append("\n");
		if (location == null) {
			buffer.append(strings[3]);
		} else {
			buffer.append(strings[2]).append(location);
		}

		StringBuffer statesDescription = new StringBuffer();
		if (states != null) {

			// Only CezanneStateInfo and CezanneStyle values add a line, and any other value is
			// skipped; a list holding none of them counts as empty below.
			for (IdentifiedValue property : states) {
				Object propertyValue = property.getValue();
				if (propertyValue instanceof CezanneStateInfo) {
					CezanneStateInfo stateInfo = (CezanneStateInfo) propertyValue;
					statesDescription.append(strings[1]);
					statesDescription.append(CezanneStateFormat.STANDARD
							.format(stateInfo.getComponentState()));
					statesDescription.append("\n");
				} else if (propertyValue instanceof CezanneStyle) {
					CezanneStyle style = (CezanneStyle) propertyValue;
					statesDescription.append(strings[0]).append(style.getName())
							.append("\n");
				}
			}
		}
		if (statesDescription.length() == 0) {
			buffer.append(strings[5]);
		} else {
			buffer.append(strings[4]).append(statesDescription);
		}
		int bufferLength=buffer.length();
		// This drops one trailing newline left by the last state or style line. The buffer cannot
		// be empty here, because the super message and a newline were appended first.
		if(buffer.charAt(bufferLength -1)=='\n'){
			buffer.setLength(bufferLength-1);
		}
		cachedMessage = buffer.toString();
		return cachedMessage;
	}

	/**
	 * Create an CezanneThemeLoadingException.
	 * 
	 * @return a CezanneThemeLoadingException that can be thrown.
	 */
	public CezanneThemeLoadingException toLoadingException() {
		CezanneThemeLoadingException exception = new CezanneThemeLoadingException(
				getMessage(), getCause());
		// Without a cause the new exception reuses this trace; with a cause its own trace is
		// emptied, as the constructor does.
		if(exception.getCause() == null){
			exception.setStackTrace(getStackTrace());
		}else{
			exception.setStackTrace(new StackTraceElement[0]);
		}
		return exception;
	}
	
	private static final String[] strings;

	static {
		// encoded string table; each char is xor-ed with a key cycling over five values
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		int[] keys = { 35, 59, 6, 45, 112 };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int charIndex = 0; charIndex < chars.length; charIndex++) {
				chars[charIndex] = (char) (chars[charIndex] ^ keys[charIndex % 5]);
			}
			strings[index] = new String(chars).intern();
		}
	}

}
