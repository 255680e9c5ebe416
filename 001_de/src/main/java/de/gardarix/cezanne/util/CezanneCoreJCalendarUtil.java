package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * Tells the components of the JCalendar library apart.
 */
@CodeGroup("cezanne-util")
public class CezanneCoreJCalendarUtil {

	protected static final String PACKAGE = "com.toedter.calendar.";

	/**
	 * Tells whether the component is one of JCalendar's own (its class or a
	 * superclass is in JCalendar's package), as opposed to the plain Swing
	 * components it is built of.
	 */
	public static boolean isCalendarComponent(final JComponent c) {
		// The walk goes up through the superclasses, so classes derived from JCalendar's outside
		// its package count too. A null component gives false.
		for (Class<?> type = c == null ? null : c.getClass(); type != null; type = type.getSuperclass()) {
			if (type.getName().startsWith(PACKAGE)) {
				return true;
			}
		}
		return false;
	}
}
