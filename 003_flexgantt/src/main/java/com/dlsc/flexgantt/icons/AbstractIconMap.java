package com.dlsc.flexgantt.icons;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The base class used by the FlexGantt API for all icons that are used by the
 * FlexGantt API. Subclasses are responsible for registering the icons.
 * <p>
 * The keys in this implementation of a hash map are the icon ids and the values are the Icon
 * objects.
 */
public abstract class AbstractIconMap extends HashMap<IconId, Icon>
		implements IIconMap {

	/**
	 * Logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(AbstractIconMap.class
			.getName());

	/**
	 * The file names of all loaded icons.
	 */
	private List<String> fileNames = new ArrayList<String>();

	/**
	 * The dimension of icons to be added to this icon map.
	 */
	private Dimension dimension;

	/**
	 * Creates a new instance of the AbstractIconMap class with the given
	 * expected icon width and height.
	 *
	 * @param iconWidth
	 *            the expected icon width (must be larger than 0)
	 * @param iconHeight
	 *            the expected icon height (must be larger than 0)
	 */
	protected AbstractIconMap(int iconWidth, int iconHeight) {
		// The initial map capacity of 32 only sizes the hash table; more icons can still be added.
		super(32);
		// Both sides must be positive; the dimension is stored only to report the expected size
		// and is not checked against the icons that are loaded.
		if (iconWidth <= 0) {
			throw new IllegalArgumentException(
					"icon width must be larger than 0");
		} else if (iconHeight <= 0) {
			throw new IllegalArgumentException(
					"icon height must be larger than 0");
		}
		this.dimension = new Dimension(iconWidth, iconHeight);
	}

	@Override
	public Icon getIcon(IconId id) {
		return get(id);
	}

	@Override
	public Dimension getIconDimension() {
		return dimension;
	}

	@Override
	public Icon getDisabledIcon(IconId id) {
		final Icon icon = get(id);
		// Only ImageIcon instances can be grayed; any other Icon type, or null for an unregistered
		// id, is returned as is.
		if (icon instanceof ImageIcon) {
			final ImageIcon imageIcon = (ImageIcon) icon;
			Image image = imageIcon.getImage();
			image = GrayFilter.createDisabledImage(image);
			// a new icon keeps the registered one unchanged
			return new ImageIcon(image);
		}
		return icon;
	}

	@Override
	public void setIcon(IconId id, Icon icon) {
		if (icon == null) {
			throw new IllegalArgumentException("icon can not be NULL");
		}
		put(id, icon);
	}

	/**
	 * Loads the icon denoted by <code>fileName</code> using
	 * <code>Class.getResource</code> to load the icon.
	 *
	 * @param resourceClass
	 *            the class used to load the icon by calling getResource
	 * @param fileName
	 *            the file name of the icon to load
	 * @return Icon
	 */
	protected Icon loadIcon(Class<? extends AbstractIconMap> resourceClass,
			String fileName) {
		LOGGER.fine("loading icon file: " + fileName + " relative to class "
				+ resourceClass);
		// The file name is recorded before loading, so it appears in the list even when the
		// resource is not found.
		fileNames.add(fileName);
		final URL url = resourceClass.getResource(fileName);
		// If getResource finds nothing, url is null; the Toolkit image load is asynchronous, so a
		// non-null image does not prove the file exists.
		final Image img = Toolkit.getDefaultToolkit().getImage(url);
		if (img != null) {
			return new ImageIcon(img);
		}
		return null;
	}

	/**
	 * Return a list with the names of all loaded files.
	 *
	 * @return List<String>
	 */
	public List<String> getLoadedFileNames() {
		// This returns the live internal list, so callers see later loads and any changes they
		// make affect this map.
		return fileNames;
	}

}
