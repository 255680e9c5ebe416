package de.gardarix.cezanne;

import de.gardarix.cezanne.util.DescriptionBuilder;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Formatter that writes the cells of every slot as a delimited string into a description.
 */
@CodeGroup("cezanne-core")
public abstract class TabularFormatter {

	public abstract int getCellCount(final int slot);

	public abstract Object getCell(final int slot, final int position);

	@Override
	public String toString() {
		return buildTable().toString();
	}

	protected DescriptionBuilder buildTable() {
		final DescriptionBuilder db = new DescriptionBuilder(this);
		final StringBuffer val = new StringBuffer();
		for (int i = 0; i < settings.getSlotCount(); i++) {
			final int maxLine = getCellCount(i);
			val.setLength(0);
			for (int line = 0; line < maxLine;) {
				if (val.length() > 0) {
					val.append(settings.getDelimiter());
				}
				final Object s = getCell(i, line);
				val.append((s == null) ? settings.defaultValue() : s);
				line++;
			}
			db.addStringField(settings.getKeyName(i), val.toString());
		}
		return db;
	}

	/**
	 * Resolver providing slot names, delimiter and default value
	 */
	protected static final StateValueResolver settings = new StateValueResolver();
}
