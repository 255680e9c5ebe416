package com.dlsc.flexgantt.icons;

import java.awt.Dimension;

import javax.swing.Icon;

/**
 * Interface implemented by all classes that provide access to icons used by the
 * FlexGantt framework. An icon can be obtained using its unique id (icon id).
 */
public interface IIconMap {

	/**
	 * Sets the given icon. If the icon denoted by <code>id</code> already
	 * exists it is replaced by the new icon.
	 * 
	 * @param id
	 *            the id of the icon that should be replaced
	 * @param icon
	 *            the new icon to be used instead
	 */
	public void setIcon(IconId id, Icon icon);

	/**
	 * Returns the icon of the given id.
	 * 
	 * @param id
	 *            the id of the icon to be returned
	 */
	public Icon getIcon(IconId id);

	/**
	 * Returns the disabled icon of the given id.
	 * 
	 * @param id
	 *            the id of the icon to be returned
	 */
	public Icon getDisabledIcon(IconId id);

	/**
	 * Returns the dimensions (size) of all icons provided by this icon map.
	 */
	public Dimension getIconDimension();

}
