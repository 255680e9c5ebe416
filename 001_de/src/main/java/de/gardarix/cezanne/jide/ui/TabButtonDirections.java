package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.AbstractButton;

/**
 * Utility class that provides methods for directions in combination with tab buttons.
 * The button ids are read through methods looked up by reflection.
 * 
 */
@CodeGroup("cezanne-jide-common")
public class TabButtonDirections {

	protected static boolean initialized = false;
	
	protected static java.lang.reflect.Method primaryMethod;
	
	protected static java.lang.reflect.Method secondaryMethod;
	
	private static final String[] lookupNames = new String[] {
		decodeLiteral(""),
		decodeLiteral(""),
		decodeLiteral(""),
		decodeLiteral(""),
		decodeLiteral(""),
		decodeLiteral("")};
	
	/**
	 * @return The button's index or -1 if not found
	 */
	public static int getArrowIndex(final AbstractButton button) {
		int index = -1;
		
		if (!initialized) {
			try {
				primaryMethod = CezanneClassLoader.getLoader().loadClass(lookupNames[0]).getMethod(lookupNames[2]);
			} catch (Throwable t) {
				// ignore, method not available
			}
			try {
				secondaryMethod = CezanneClassLoader.getLoader().loadClass(lookupNames[1]).getMethod(lookupNames[2]);
			} catch (Throwable t) {
				// ignore, method not available
			}
			initialized =true;
		}

		if (index == -1 && secondaryMethod != null) {
			try {
				index = (Integer)secondaryMethod.invoke(button);
			} catch (Throwable t) {
				// failed to check
			}
		}
		
		if (index == -1 && primaryMethod != null) {
			try {
				index = (Integer)primaryMethod.invoke(button);
			} catch (Throwable t) {
				// failed to check
			}
		}

		// maps the button id onto the control box's button slot
		switch (index) {
		case 0:
			return 3;
		case 1:
		case 4:
			return 1;
		case 2:
		case 3:
			return 0;
		case 5:
			return 2;

		default:
			return -1;
		}
	}

	/**
	 * @return The button's matching direction or NULL if not found
	 */
	public static CezanneDirection getArrowDirection(AbstractButton button) {
		CezanneDirection placement = getTabPlacementDirection(button);
		boolean vertPlacement = placement == CezanneDirection.NORTH || placement == CezanneDirection.SOUTH;
		boolean lt2r = CezanneUtil.isLeftToRight(button);

		switch (getArrowIndex(button)) {
		case 0:
			return vertPlacement ? (lt2r ? CezanneDirection.WEST : CezanneDirection.EAST) : CezanneDirection.NORTH;
		case 1:
			return vertPlacement ? (lt2r ? CezanneDirection.EAST : CezanneDirection.WEST) : CezanneDirection.SOUTH;
		default:
			return placement;
		}
	}

	/**
	 * @return The tab placement of the enclosing {@link JideTabbedPane} as direction or NULL if there is none
	 */
	protected static CezanneDirection getTabPlacementDirection(AbstractButton button) {
		Component tabbedPane = button.getParent();
		while (tabbedPane != null) {
			if (tabbedPane instanceof JideTabbedPane) {
				return CezanneDirection.forVerticalIndex(((JideTabbedPane) tabbedPane).getTabPlacement());
			}
			tabbedPane = tabbedPane.getParent();
			if (TabbedPaneControlBoxUI.debugFlag)
				break;
		}
		return null;
	}

	/**
	 * @return The name matching the button's index or NULL if not found
	 */
	public static String getArrowName(AbstractButton button) {
		switch (getArrowIndex(button)) {
		case 0:
		case 1:
			return lookupNames[5];
		case 2:
			return lookupNames[4];
		case 3:
			return lookupNames[3];
		default:
			return null;
		}
	}

	/**
	 * Restores an obfuscated string literal.
	 */
	private static String decodeLiteral(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 68;
				break;
			case 1:
				key = 99;
				break;
			case 2:
				key = 118;
				break;
			case 3:
				key = 87;
				break;
			default:
				key = 12;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
