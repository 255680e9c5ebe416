package de.gardarix.bizlaf.support;

import java.beans.PropertyEditorSupport;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared utility class to implement Cezanne style related
 * {@link java.beans.PropertyEditor property editors}.
 */
public abstract class CezanneStylePropertyEditor extends PropertyEditorSupport {

	/** @see #getTags() */
	protected String[] styleNames;

	// ---------------------------------------------------------------------------
	// PropertyEditorSupport
	// ---------------------------------------------------------------------------

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.PropertyEditorSupport#setAsText(java.lang.String)
	 */
	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		// Null and empty text both map to a null value, meaning no style.
		String value = null;
		if (text != null && text.length() > 0)
			value = text;
		setValue(value);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.PropertyEditorSupport#getAsText()
	 */
	@Override
	public String getAsText() {
		// A null value is shown as an empty string, matching setAsText.
		Object value = getValue();
		if (value == null)
			return "";
		return String.valueOf(value);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.PropertyEditorSupport#getTags()
	 */
	@Override
	public String[] getTags() {
		// Built once and cached; later edits to the holders are not picked up.
		if (this.styleNames == null)
			this.styleNames = createStyleNames();
		return this.styleNames;
	}

	/**
	 * Creates the {@link #getTags() supported styles}.
	 *
	 * @return the sorted style names, <b>with a leading <code>null</code> value for
	 *         an empty selection</b>.
	 */
	protected String[] createStyleNames() {
		// A set removes style names declared in several holders more than once.
		Set<String> styleNames = new HashSet<>();
		Set<Class<?>> scannedHolders = new HashSet<>();
		for (Class<?> holder : getStyleNameHolders())
			addStyleNames(styleNames, holder, scannedHolders);
		List<String> styleNameList = new ArrayList<>(styleNames);
		Collections.sort(styleNameList);
		// Inserted after sorting, since a null element would fail the natural order sort.
		styleNameList.add(0, null); // Selectable for "no style" value
		return styleNameList.toArray(new String[styleNameList.size()]);
	}

	/**
	 * Returns a list of classes defining the styles via {@link String} fields.
	 *
	 * @return the style name holder classes, never <code>null</code> or empty.
	 */
	protected abstract Class<?>[] getStyleNameHolders();

	/**
	 * Adds all (inherited) style names provided in string fields of the specified
	 * holder to the name collection.
	 *
	 * @param styleNames      the names to add to, never <code>null</code>.
	 * @param holderClass     the holder class, maybe <code>null</code>, if no holder.
	 * @param scannedClasses  the already scanned class collector.
	 */
	protected void addStyleNames(Set<String> styleNames, Class<?> holderClass, Set<Class<?>> scannedClasses) {
		// Stops recursion past Object and for interfaces with no superclass.
		if (holderClass == null)
			return;
		// scannedClasses is only checked here, never added to, so a class shared by several paths
		// is scanned again; the set removes duplicate names.
		if (scannedClasses.contains(holderClass))
			return;
		for (Field field : holderClass.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()))
				continue;
			if (field.getType() != String.class)
				continue;
			try {
				field.setAccessible(true);
				String styleName = (String) field.get(null);
				// Keeps values starting with ":" and skips those ending with ":", such as a bare
				// prefix.
				if (styleName == null || !styleName.startsWith(":") || styleName.endsWith(":"))
					continue;
				styleNames.add(styleName);
			} catch (Exception e) {
				// Ignore fields that can't be read
				continue;
			}
		}
		// Superclass and interface constants count too, so inherited style names are offered.
		addStyleNames(styleNames, holderClass.getSuperclass(), scannedClasses);
		for (Class<?> iface : holderClass.getInterfaces())
			addStyleNames(styleNames, iface, scannedClasses);
	}

}
