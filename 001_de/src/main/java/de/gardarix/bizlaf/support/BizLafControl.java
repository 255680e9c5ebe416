package de.gardarix.bizlaf.support;

/**
 * Concrete control for this look and feel, reached through a replaceable static instance.
 */
public class BizLafControl extends CezanneLookAndFeelControl implements BizLafStyles {

	/**
	 * The singleton instance, replaceable via {@link #set(BizLafControl)}.
	 */
	protected static BizLafControl instance;

	/**
	 * Gets the current look & feel control.
	 * 
	 * @return the singleton instance, never <code>null</code>.
	 */
	public static BizLafControl get() {
		// Created lazily on first access; there is no synchronization, so use it on one thread.
		if (instance == null)
			set(new BizLafControl());
		return instance;
	}

	/**
	 * Sets the look & feel control to use.
	 * 
	 * @param control the singleton instance, must not be <code>null</code>.
	 */
	public static void set(BizLafControl control) {
		// Null is stored as given; the next get then creates a new default instance.
		instance = control;
	}

	/**
	 * Returns the {@link String} to access the look & feel by name.
	 * 
	 * @return the look & feel's class name, never <code>null</code>.
	 */
	@Override
	public String getLookAndFeelClassName() {
		// Compared to the active look and feel's class name by isLookAndFeelActive.
		return "de.gardarix.bizlaf.BizLookAndFeel";
	}

}
