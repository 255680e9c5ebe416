package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.lang.reflect.Method;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

/**
 * RegionalAccessor
 */
@CodeGroup("cezanne-core")
public abstract class RegionalAccessor {

	/**
	 * debug
	 */
	public static boolean debug = false;

	/**
	 * Encoded strings used to build and report reflective method names.
	 */
	private static final String[] messages;
	static {
		String[] encoded = {"", "", "", "", "", ""};
		String[] msg = new String[encoded.length];
		for (int k = 0; k < encoded.length; k++) {
			char[] tmp = encoded[k].toCharArray();
			int len = tmp.length;
			int i = 0;
			do {
				if (len <= i) {
					msg[k] = new String(tmp).intern();
					break;
				}
				switch (i % 5) {
				case 0:
					tmp[i] ^= 58;
					break;
				case 1:
					tmp[i] ^= 49;
					break;
				case 2:
					tmp[i] ^= 90;
					break;
				case 3:
					tmp[i] ^= 14;
					break;
				default:
					tmp[i] ^= 70;
					break;
				}
				i++;
			} while (true);
		}
		messages = msg;
	}

	/**
	 * Constructor
	 */
	public RegionalAccessor() {
		super();
	}

	/**
	 * bindKey
	 *
	 * @param imputMap
	 * @param key
	 * @param actionName
	 */
	protected void bindKey(InputMap imputMap, String key, String actionName) {
		imputMap.put(KeyStroke.getKeyStroke(key), actionName);
	}

	/**
	 * getRegionalValue
	 *
	 * @param p
	 * @param property
	 * @return
	 */
	public Object getRegionalValue(StylePath p, String property) {
		return invokeRegional(messages[5], p, property);
	}


	/**
	 * getAlternateRegionalValue
	 *
	 * @param p
	 * @param property
	 * @return
	 */
	public Object getAlternateRegionalValue(StylePath p, String property) {
		return invokeRegional(messages[4], p, property);
	}

	/**
	 * Invokes the no-argument method whose name is built from the property,
	 * the suffix and the region of the path.
	 *
	 * @param property
	 * @return
	 */
	protected Object invokeRegional(String suffix, StylePath p, String property) {
		String methodName = messages[1] + property + suffix + p.getContext().getRegion();
		Method m;
		try {
			m = this.getClass().getMethod(methodName);
			return m.invoke(this, new Object[0]);
		} catch (Exception e) {
			throw new RuntimeException(messages[2] + methodName + messages[0] + this.getClass().getName() + messages[3], e);
		}
	}

}
