/*
 * Declares the properties a list is styled with: a service object, two renderer flags and a fixed
 * cell height.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.cezanne.swing.list.CezanneListService;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JList widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesList extends CezannePropertiesComponent {

	/**
	 * The default service is constructed once, when this interface is initialized, and passed to
	 * the property as its default instance.
	 */
	CezanneProperty<CezanneListService> LIST_SERVICE = new CezanneProperty<CezanneListService>("listService", CezanneListService.class, new CezanneListService());

	BooleanProperty COMPACT_RENDERER = new BooleanProperty("compactRenderer", false);

	/**
	 * The (Integer) cast gives a null default, whereas the two boolean flags start at false and
	 * true.
	 */
	IntegerProperty FIXED_CELL_HEIGHT = new IntegerProperty("fixedCellHeight", (Integer) null);

	BooleanProperty STYLED_RENDERER = new BooleanProperty("styledRenderer", true);

}
