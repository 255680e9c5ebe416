/*
 * Registers the CezanneRuntime service with priority 2000, using CezanneRuntime's own class name
 * as the service name and the class name held in the static string as the implementation to load.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-core")
public class ServiceProviderImpl
extends PropertyServiceProvider {

	private static final String strings;
	
	static {
		// XOR-decode the string constant
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char k;
			switch (i % 5) {
			case 0:
				k = 126;
				break;
			case 1:
				k = 110;
				break;
			case 2:
				k = 89;
				break;
			case 3:
				k = 89;
				break;
			default:
				k = 81;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		strings = new String(chars).intern();
	}
	public ServiceProviderImpl() {
		super(CezanneRuntime.class.getName(), 2000, strings);
	}
}
