package de.gardarix.cezanne;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.service.CezanneDefaultServiceProvider;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-core")
public class PropertyServiceProvider
extends CezanneDefaultServiceProvider<CezanneRuntime> {

	private static final String[] strings;
	
	static {
		// XOR-decode the string table
		String[] decoded = new String[2];
		String[] encoded = { "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				char k;
				switch (i % 5) {
				case 0:
					k = 54;
					break;
				case 1:
					k = 62;
					break;
				case 2:
					k = 10;
					break;
				case 3:
					k = 77;
					break;
				default:
					k = 103;
				}
				chars[i] = (char) (chars[i] ^ k);
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
	/**
	 * Creates a new {@link PropertyServiceProvider}.
	 * @param service		the service name,
	 * @param priority	the priority,
	 * @param className	the class name.
	 */
	public PropertyServiceProvider(String service, int priority, String className) {
		super(CezanneRuntime.class, service, priority, className);
	}

	@Override
	protected CezanneRuntime instantiate()
	throws Throwable {
		int guard = CezanneRuntime.guard;
		CezanneRuntime instance = super.instantiate();
		if (!instance.isAvailable()) {
			if (CezanneProperty.tracing) {
				guard++;
				CezanneRuntime.guard = guard;
			}
			return null;
		}
		return instance;
	}
	
	/**
	 * @return the value of the first system property of this provider
	 */
	public String getPrimaryProperty() {
		return System.getProperty(strings[0]);
	}
	
	/**
	 * @return the value of the second system property of this provider
	 */
	public String getSecondaryProperty() {
		return System.getProperty(strings[1]);
	}
}
