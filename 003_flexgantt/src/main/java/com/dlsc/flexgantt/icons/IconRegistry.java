package com.dlsc.flexgantt.icons;

import com.dlsc.flexgantt.icons.gif16eclipse.Gif16EclipseIconMap;

import java.awt.Dimension;
import java.awt.Image;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Central registry for all framework internal icons. By default the icons of
 * a {@link Gif16EclipseIconMap} are used.
 */
public class IconRegistry {

	/**
	 * Logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(IconRegistry.class
			.getName());

	/**
	 * The icon map used.
	 */
	private static IIconMap iconMap = new Gif16EclipseIconMap();

	/**
	 * Hidden constructor - prevents instantiation of this class.
	 */
	private IconRegistry() {
		// nothing to do
	}

	/**
	 * Fetches an icon by its id.
	 * 
	 * @param id
	 *            the id of the icon to fetch
	 * @return Icon
	 */
	public static Icon getIcon(IconId id) {
		LOGGER.fine("getting icon " + id);
		final Icon icon = iconMap.getIcon(id);
		LOGGER.fine("returning icon = " + icon);
		return icon;
	}

	/**
	 * Fetches a disabled icon by its id.
	 * 
	 * @param id
	 *            the id of the icon to fetch
	 * @return Icon
	 */
	public static Icon getDisabledIcon(IconId id) {
		LOGGER.fine("getting disabled icon " + id);
		final Icon icon = iconMap.getDisabledIcon(id);
		LOGGER.fine("returning disabled icon = " + icon);
		return icon;
	}

	/**
	 * Fetches the actual image of an icon.
	 * 
	 * @param id
	 *            the id of the icon to fetch
	 * @return Image
	 */
	public static Image getImage(IconId id) {
		// The cast assumes the registered icon is an ImageIcon; any other Icon type fails with a
		// ClassCastException, and an unregistered id fails with a NullPointerException.
		final ImageIcon icon = (ImageIcon) getIcon(id);
		return icon.getImage();
	}

	/**
	 * Sets an alternate icon for the given icon id.
	 * 
	 * @param id
	 *            the id of the icon to replace
	 * @param icon
	 *            the new icon to be used instead
	 */
	public static void setIcon(IconId id, Icon icon) {
		LOGGER.fine("setting icon id = " + id + " icon = " + icon);
		// The null check happens after logging, so rejected calls are still logged; it is repeated
		// here so every IIconMap implementation gets the same guard.
		if (icon == null) {
			throw new IllegalArgumentException("icon can not be NULL");
		}
		iconMap.setIcon(id, icon);
	}

	/**
	 * Returns the icon map at use.
	 * 
	 * @return IIconMap
	 */
	public static IIconMap getIconMap() {
		return iconMap;
	}

	/**
	 * Sets the icon map being used.
	 * 
	 * @param iconMap
	 *            the icon map to be used
	 */
	public static void setIconMap(IIconMap iconMap) {
		LOGGER.fine("setting icon map = " + iconMap);
		if (iconMap == null) {
			throw new IllegalArgumentException("icon map can not be NULL");
		}
		// The map is replaced for all later lookups in the process; components that already
		// fetched icons keep their old ones.
		IconRegistry.iconMap = iconMap;
	}

	/**
	 * Returns the dimension of all icons.
	 */
	public static Dimension getIconDimension() {
		// This reports the size of the current map, so it changes when setIconMap installs a map
		// with a different dimension.
		return iconMap.getIconDimension();
	}

}
