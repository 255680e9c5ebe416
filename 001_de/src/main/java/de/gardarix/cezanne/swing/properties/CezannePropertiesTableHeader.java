package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.InsetsProperty;
import de.gardarix.cezanne.swing.tableheader.CezanneTableHeaderService;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.plaf.InsetsUIResource;

/**
 * The interface identifying the JTableHeader widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesTableHeader extends CezannePropertiesComponent {

	/**
	 * Side of a header cell the sort indicator is painted on.
	 */
	CezanneProperty<CezanneDirection> INDICATOR_DIRECTION = new CezanneProperty<CezanneDirection>("indicatorDirection", CezanneDirection.class, CezanneDirection.EAST);

	/**
	 * Padding around the sort indicator is zero on all sides, held as InsetsUIResource.
	 */
	InsetsProperty INDICATOR_PADDING = new InsetsProperty("indicatorPadding", new InsetsUIResource(0, 0, 0, 0));

	/**
	 * Service styling the renderer components of a table header.
	 */
	CezanneProperty<CezanneTableHeaderService> TABLE_HEADER_SERVICE = new CezanneProperty<CezanneTableHeaderService>("tableHeaderService", CezanneTableHeaderService.class, new CezanneTableHeaderService());

}
