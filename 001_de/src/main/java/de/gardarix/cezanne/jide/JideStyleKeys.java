package de.gardarix.cezanne.jide;

import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The regions of the JIDE components. A region bound to a UI class ID is found for a
 * component through that ID; its properties are the constants of the {@code CezanneProperties}
 * interface named as its default region. {@link JideMapFactory} builds a map for each.
 */
@ReflectionTarget
@CodeGroup("cezanne-jide")
public class JideStyleKeys {

	/**
	 * Must stay above the regions: it is computed rather than constant, and static fields are set
	 * in text order, so region() would otherwise see null.
	 */
	private static final String PROPERTIES_PACKAGE = JideStyleKeys.class.getPackage().getName() + ".ui.properties.CezanneProperties";

	public static final CezanneRegion BUTTON = region("JideButton", "JideButtonUI", "JideButton");

	public static final CezanneRegion SPLIT_BUTTON = region("JideSplitButton", "JideSplitButtonUI", "JideButton");

	/**
	 * A region with a null UI class ID cannot be found through an ID.
	 */
	public static final CezanneRegion COMBO_BOX_EDITOR = region("JideComboBoxEditor", null, "JideComboBox");

	public static final CezanneRegion COMBO_BOX_POPUP = region("JideComboBoxPopup", null, "JideComponent");

	public static final CezanneRegion STATUS_BAR = region("JideStatusBar", "StatusBarUI", "JideStatusBar");

	/** Whether building the collapsible pane map raises the guard count of {@link LayoutGuard}. */
	public static boolean enabled;

	private static CezanneRegion region(String name, String uiClassID, String properties) {
		// The properties argument is appended with no separator, so "JideButton" gives a name
		// ending in "CezannePropertiesJideButton".
		return new CezanneRegion(name, false, uiClassID, PROPERTIES_PACKAGE + properties, null);
	}
}
