package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneColorProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.table.CezanneTableService;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;

/**
 * The interface identifying the JTable widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesTable extends CezannePropertiesComponent {

	/**
	 * Grid color and the two line flags default to null, so each stays unset until a style gives
	 * it. The flags use a Boolean null rather than false.
	 */
	CezanneColorProperty gridColorProperty = new CezanneColorProperty("gridColor", (Color) null);

	BooleanProperty showHorizontalLinesProperty = new BooleanProperty("showHorizontalLines", (Boolean) null);

	BooleanProperty showVerticalLinesProperty = new BooleanProperty("showVerticalLines", (Boolean) null);

	/**
	 * Typed as Object and declared without a default.
	 */
	CezanneProperty<Object> lookAndFeelProperty = new CezanneProperty<Object>("lookAndFeel", Object.class);

	/**
	 * Color handed out for the UIManager key the property resolver serves for tables.
	 */
	CezanneProperty<CezanneColor> LOOKUP_COLOR = new CezanneProperty<CezanneColor>("lookupColor", CezanneColor.class);

	/**
	 * Service styling the renderer and editor components of a table.
	 */
	CezanneProperty<CezanneTableService> TABLE_SERVICE = new CezanneProperty<CezanneTableService>("tableService", CezanneTableService.class, new CezanneTableService());

}
