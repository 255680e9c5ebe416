package com.smardec.license4j;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the licence manager of the commercial license4j library, which is not served by
 * any package registry. It holds only the members the framework's licence manager calls. It reads
 * the features of a licence text ("key=value" lines), but it has no means to verify a licence
 * signature, so its check ALWAYS refuses: {@link #isValid(License)} returns false for every
 * licence. The framework therefore stays an unlicensed trial.
 */
public final class LicenseManager {

	private static String publicKey;

	private LicenseManager() {
	}

	/**
	 * Stores the public key the licences would be verified with.
	 */
	public static void setPublicKey(String key) {
		publicKey = key;
	}

	/**
	 * Reads a licence text ("key=value" lines) into a licence holding its features.
	 */
	public static License loadLicense(InputStream in) throws IOException {
		Properties p = new Properties();
		p.load(in);
		License license = new License();
		for (String key : p.stringPropertyNames()) {
			license.addFeature(key, p.getProperty(key));
		}
		return license;
	}

	/**
	 * Always refuses: this stand-in cannot verify a licence signature, so no licence is valid.
	 */
	public static boolean isValid(License license) {
		return false;
	}
}
