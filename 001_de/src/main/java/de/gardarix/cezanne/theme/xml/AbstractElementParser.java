package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.Visitor;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Base class for element parsers that represent Cezanne object definitions.
 *
 * <p>The class provides default implementations for the two-step parsing phases. Furthermore it provides an utility
 * method {@link #createComponent(CezanneThemeParserHandler, Visitor, java.util.List, Class, String)} that handles
 * the generic instantiation of Cezanne objects.
 *
 * @param <T>
 *        the type that is the result of parsing
 */
@CodeGroup("cezanne-core")
public abstract class AbstractElementParser<T> {

	protected String name;
	protected boolean requiresId;
	protected boolean nullable;

	public static int guard;

	private static final String[] strings;

	static {
		// the literals are stored XOR-encoded with a five-char key
		String[] values = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int n = 0; n < values.length; n++) {
			char[] chars = values[n].toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 104 : ((i % 5) == 1 ? 115 : ((i % 5) == 2 ? 113 : ((i % 5) == 3 ? 33 : 94)))));
				i++;
			} while (i < chars.length);
			values[n] = new String(chars).intern();
		}
		strings = values;
	}

	public AbstractElementParser(String name, boolean requiresId, boolean nullable, boolean leaf) {
		this.name = name;
		this.requiresId = requiresId;
		this.nullable = nullable;
		this.leaf = leaf;
	}

	public boolean isContainer() {
		return false;
	}

	protected boolean leaf;

	/**
	 * @return the name of the represented element
	 */
	public String getName() {
		return name;
	}

	/**
	 * Main parsing method. Checks various prerequisites before delegating to the abstract parsing methods.
	 * @param h current handler
	 * @param ns current namespace
	 * @param id identifier of the represented element
	 * @param parent the parent element (must be of matching type)
	 * @param attributes the list of defined attributes
	 * @return the created instance
	 * @throws CezanneThemeParsingException if a parsing problem occurs
	 */
	public T parse(CezanneThemeParserHandler h, String ns, CezanneId id, T parent, List<ElementAttribute> attributes) 
	throws CezanneThemeParsingException {

		if (requiresId && id == null) {
            throw new CezanneThemeParsingException(strings[7] + this
                    .getName() + strings[9]);
		}

		if (! nullable && parent != null) {
            throw new CezanneThemeParsingException(strings[7] + this
                    .getName() + strings[8]);
		}

		return parseAttributes(h, ns, id, parent, attributes);
	}

	public T parse(CezanneThemeParserHandler h, String ns, CezanneId id, T parent) throws CezanneThemeParsingException {
		return resolve(h, ns, id, parent);
	}

	protected T resolve(CezanneThemeParserHandler h, String ns, CezanneId id, T parent) throws CezanneThemeParsingException {
		return parent;
	}
	
	/**
	 * Implementation of class-specific attribute parsing.
	 * @param h - current handler
	 * @param ns - current namespace
	 * @param id - identifier of the represented element
	 * @param parent - the parent element (must be of matching type)
	 * @param attributes - the list of defined attributes
	 * @return the created instance
	 * @throws CezanneThemeParsingException if a parsing problem occurs
	 */
	protected abstract T parseAttributes(CezanneThemeParserHandler h, String ns, CezanneId id, T parent, List<ElementAttribute> attributes) 
	throws CezanneThemeParsingException;

	/**
	 * Main children parsing method. Checks various prerequisites before delegating to the abstract parsing methods.
	 * @param h - current handler
	 * @param ns - current namespace
	 * @param id - identifier of the represented element
	 * @param node - the current representation (must be of matching type)
	 * @param children - a list of the objects created by child elements
	 * @throws CezanneThemeParsingException if a parsing problem occurs
	 * @see #parseAttributes(CezanneThemeParserHandler, String, CezanneId, Object, List)
	 * @see #doParseChildren(CezanneThemeParserHandler, String, CezanneId, Object, List)
	 */
	public T parseChildren(CezanneThemeParserHandler h, String ns, CezanneId id, T node, List<Object> children) 
	throws CezanneThemeParsingException {

		if (! leaf && children.size() > 0) {
            throw new CezanneThemeParsingException(strings[7] + this
                    .getName() +
                    strings[6]);
		}

		return doParseChildren(h, ns, id, node, children);
	}

	/**
	 * Implementation of class-specific children parsing.
	 * @param h - current handler
	 * @param ns - current namespace
	 * @param id - identifier of the represented element
	 * @param node - the current representation (must be of matching type)
	 * @param children - a list of the objects created by child elements
	 * @throws CezanneThemeParsingException if a parsing problem occurs
	 * @see #parseAttributes(CezanneThemeParserHandler, String, CezanneId, Object, List)
	 * @see #parseChildren(CezanneThemeParserHandler, String, CezanneId, Object, List)
	 */
	protected abstract T doParseChildren(CezanneThemeParserHandler h, String ns, CezanneId id, T node, List<Object> children) 
	throws CezanneThemeParsingException;

	/** 
	 * Create a checked exception that signals an unexpected attribute in a scope.
	 * @param attribute the offending attribute
	 * @return the exception that can be thrown
	 */
	protected CezanneThemeParsingException unexpectedAttribute(ElementAttribute attribute) 
	throws CezanneThemeParsingException {
		return new CezanneThemeParsingException(strings[2] + attribute.getName() +
                strings[1] +
                this.getName() + strings[0]);
	}

	/** 
	 * Create a checked exception that signals an error for an invalid value in a scope.
	 * @param value the offending value
	 * @return the exception that can be thrown
	 */
	protected CezanneThemeParsingException valueError(Object value) 
	throws CezanneThemeParsingException {
		return new CezanneThemeParsingException(strings[3] + value +
                strings[1] +
                this.getName()
                + strings[0]);
	}

	/**
	 * Do some basic checks on an attribute value. The check ensures that the value is not <code>null</code>.
	 * @param attr the attribute to check
	 * @return the attribute
	 * @throws CezanneThemeParsingException is a violation is found
	 */
	protected ElementAttribute validateAttribute(ElementAttribute attr) throws CezanneThemeParsingException {
		requireNonNull(attr.getName(), attr.getValue());
		return attr;
	}

	/**
	 * Check if a given value is <code>null</code>. If so throws a checked exception.
	 * @param valueName the name of the attribute for which the value is checked
	 * @param value the value to check
	 * @return value the value itself for inline checks
	 * @throws CezanneThemeParsingException if the value is <code>null</code>
	 */
	protected <S> S requireNonNull(String valueName, S value) throws CezanneThemeParsingException {
		if (value == null) {
			throw new CezanneThemeParsingException(strings[5] + valueName +
                    strings[1] +
                    this.getName()
                    + strings[4]);
		}

		return value;
	}
	
	/**
	 * Create a checked exception that signals an invalid attribute value in a scope.
	 * @param attribute the offending attribute
	 * @return the exception that can be thrown
	 */
	protected CezanneThemeParsingException invalidAttribute(ElementAttribute attribute) 
	throws CezanneThemeParsingException {
		return attributeError(attribute, null);
	}

	/**
	 * Create a checked exception that signals a problem with an attribute value.
	 * @param attribute the offending attribute
	 * @param cause an optional cause or <code>null</code>
	 * @return the exception that can be thrown
	 */
	protected CezanneThemeParsingException attributeError(ElementAttribute attribute, Exception cause) 
	throws CezanneThemeParsingException {
		return createError(attribute.getName(), attribute.getValue());
	}

	/** 
	 * Create a checked exception that signals an error for an invalid attribute value in a scope.
	 * @param name the attribute name
	 * @param value the offending value
	 * @return the exception that can be thrown
	 */
	protected CezanneThemeParsingException createError(String name, Object value) 
	throws CezanneThemeParsingException {
		return createErrorWithCause(name, value, null);
	}

	/** 
	 * Create a checked exception that signals an error for an invalid attribute value in a scope.
	 * @param name the attribute name
	 * @param value the offending value
	 * @param e the original exception
	 * @return the exception that can be thrown
	 */
	@SuppressWarnings("unused")
	protected CezanneThemeParsingException createErrorWithCause(String name, Object value, Exception e) 
	throws CezanneThemeParsingException {
		return new CezanneThemeParsingException(strings[14] + value +
                strings[13] +
                name +
                strings[1] + this
                .getName() + strings[0]);
	}

	@SuppressWarnings("unchecked")
	protected <S extends Visitor> S createComponent(CezanneThemeParserHandler handler, S retVal, List<ElementAttribute> attributes, Class<S> c, String impl) throws CezanneThemeParsingException {
		
		final StringValueMap parameters = handler.createThemeLoader();
		for (ElementAttribute attr : attributes) {
			if (attr.nameEquals(strings[10]))
				impl = attr.getValue();
			else {
				parameters.put(attr.getName(), attr.getValue());
			}
		}

		String loadName = c.getName() + impl;
		
		try {
			Class<?> targetClass = CezanneClassLoader.getInstance().loadClass(loadName);
			
			S inst = (S) targetClass.newInstance();
			inst.visit(retVal);
			inst.visit(parameters);
			parameters.checkEmpty();
			return inst;
		}
		catch (Exception e) {
			throw new CezanneThemeParsingException(strings[12] + c.getSimpleName() +
                    strings[11] +
                    impl + strings[0], e);
		}
	}

}
