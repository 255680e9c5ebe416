/*
 * Couples a fixed name, exposed through Nameable, with a value that setValue can replace after
 * creation; neither field is checked for null.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.util.log.Nameable;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Intermediate holder for attributes parsed from an attribute element.
 */
@CodeGroup("cezanne-core")
public class NamedValue implements Nameable {

	protected String name;
	protected Object value;

	public NamedValue(String name, Object value) {
		this.name = name;
		this.value = value;
	}

		@Override
		public String getName() {
			return name;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

}
