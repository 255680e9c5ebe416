/*
 * Offers the BizLafStyles constants as the selectable tags for style properties.
 */
package de.gardarix.bizlaf.support;

public class BizLafStylePropertyEditor extends CezanneStylePropertyEditor {

	@Override
	protected Class<?>[] getStyleNameHolders() {
		return new Class<?>[] { BizLafStyles.class };
	}

}
