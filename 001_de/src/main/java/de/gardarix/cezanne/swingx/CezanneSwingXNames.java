/*
 * Holds this package's name, two namespace strings built from it and decoded at class load, and
 * the public singleRegionOnly flag.
 */
package de.gardarix.cezanne.swingx;

import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-swingx")
public class CezanneSwingXNames {

	public static final String packageName = CezanneSwingXNames.class.getPackage().getName();
	protected static final String namespacePrefix;
	protected static final String namespaceSuffix;

	/**
	 * Mutable and false by default; when true, SwingXRegionLoader.applyToRegions registers only
	 * the first region it gets.
	 */
	public static boolean singleRegionOnly;

	static {
		namespacePrefix = packageName + decode("");
		namespaceSuffix = packageName + decode("");
	}

	/**
	 * XORs every character with a key that repeats every five characters.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 43;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 69;
				break;
			case 3:
				key = 34;
				break;
			default:
				key = 86;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interned, so equal results share one pooled instance.
		return new String(chars).intern();
	}

}
