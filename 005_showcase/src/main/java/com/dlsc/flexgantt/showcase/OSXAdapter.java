package com.dlsc.flexgantt.showcase;

import java.awt.Window;
import java.lang.reflect.Method;

/**
 * Mac OS X specific window settings. Elsewhere its methods do nothing.
 */
public class OSXAdapter {

	private OSXAdapter() {
	}

	/**
	 * Lets the window enter full-screen mode on Mac OS X (through
	 * <code>com.apple.eawt.FullScreenUtilities</code>, found at run time).
	 */
	public static void setWindowCanFullScreen(Window window, boolean canFullScreen) {
		// A missing os.name counts as not Mac, and the test ignores case.
		if (!System.getProperty("os.name", "").toLowerCase().startsWith("mac os x")) {
			return;
		}
		try {
			// Reflection lets this class load and run where the Apple class does not exist.
			Class<?> util = Class.forName("com.apple.eawt.FullScreenUtilities");
			Method method = util.getMethod("setWindowCanFullScreen", Window.class, Boolean.TYPE);
			// The receiver is null because the method is static.
			method.invoke(null, window, canFullScreen);
		} catch (Exception e) {
			// not available on this Java version: the window stays as it is
		}
	}
}
