/*
 * Declares size, gripper and arrow properties for a split pane divider, plus two Object-typed
 * properties.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the divider of a JSplitPane widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesSplitPaneDivider extends CezannePropertiesComponent {

	/**
	 * Defaults to 5.
	 */
	IntegerProperty DIVIDER_SIZE = new IntegerProperty("dividerSize", 5);

	BooleanProperty SHOW_GRIPPER = new BooleanProperty("showGripper", true);

	/**
	 * Together with ARROW_HEIGHT, the arrow defaults to 6 wide by 3 high.
	 */
	IntegerProperty ARROW_WIDTH = new IntegerProperty("arrowWidth", 6);

	IntegerProperty ARROW_HEIGHT = new IntegerProperty("arrowHeight", 3);

	/**
	 * Both this and DIVIDER_PROPERTY are typed Object and have no default.
	 */
	CezanneProperty<Object> SPLIT_PANE_PROPERTY = new CezanneProperty<Object>("splitPaneProperty", Object.class);

	CezanneProperty<Object> DIVIDER_PROPERTY = new CezanneProperty<Object>("dividerProperty", Object.class);

}
