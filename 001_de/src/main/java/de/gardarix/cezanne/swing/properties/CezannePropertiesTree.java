/*
 * Declares the style property constants of a tree region as interface fields; each one pairs a
 * property name with a value type and, for most, a default value. Being interface fields, they are
 * static and shared by all implementers. The default tree service is therefore one instance,
 * created when the interface is initialized.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneColorProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.cezanne.property.InsetsProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.cezanne.swing.tree.CezanneTreeService;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import javax.swing.plaf.InsetsUIResource;

/**
 * The interface identifying the JTree widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesTree extends CezannePropertiesComponent {

	/**
	 * The default service instance is built here, once, and serves as the fallback for every tree.
	 */
	CezanneProperty<CezanneTreeService> TREE_SERVICE = new CezanneProperty<CezanneTreeService>("treeService", CezanneTreeService.class, new CezanneTreeService());

	IconProperty EXPANDED_ICON = new IconProperty("expandedIcon");

	IconProperty COLLAPSED_ICON = new IconProperty("collapsedIcon");

	IntegerProperty LEFT_CHILD_INDENT = new IntegerProperty("leftChildIndent", 7);

	IntegerProperty RIGHT_CHILD_INDENT = new IntegerProperty("rightChildIndent", 13);

	BooleanProperty PAINT_HORIZONTAL_LEGS = new BooleanProperty("paintHorizontalLegs", true);

	BooleanProperty PAINT_VERTICAL_LEGS = new BooleanProperty("paintVerticalLegs", true);

	IntegerProperty HORIZONTAL_LEG_BUFFER = new IntegerProperty("horizontalLegBuffer", 4);

	BooleanProperty REPAINT_ON_FOCUS = new BooleanProperty("repaintOnFocus", true);

	IntegerProperty ROW_X_OFFSET = new IntegerProperty("rowXOffset", 0);

	/**
	 * A zero-insets UIResource default marks the value as coming from the look and feel, which
	 * Swing replaces when the UI changes, unlike insets set by an application.
	 */
	InsetsProperty CONTENT_INSETS = new InsetsProperty("contentInsets", new InsetsUIResource(0, 0, 0, 0));

	BooleanProperty RENDERER_FLAG = new BooleanProperty("rendererFlag", false);

	/**
	 * These three Object-typed properties accept a value of any type and are given no default.
	 */
	CezanneProperty<Object> FIRST_LAF_PROPERTY = new CezanneProperty<Object>("firstLafProperty", Object.class);

	CezanneProperty<Object> SECOND_LAF_PROPERTY = new CezanneProperty<Object>("secondLafProperty", Object.class);

	CezanneProperty<Object> THIRD_LAF_PROPERTY = new CezanneProperty<Object>("thirdLafProperty", Object.class);

	/**
	 * The cast to Color chooses the constructor overload that takes a Color, so null becomes the
	 * default value.
	 */
	CezanneColorProperty HASH_COLOR = new CezanneColorProperty("hashColor", (Color) null);

	CezanneColorProperty DROP_LINE_COLOR = new CezanneColorProperty("dropLineColor", (Color) null);

	BooleanProperty USE_CEZANNE_RENDERER = new BooleanProperty("useCezanneRenderer", true);

	BooleanProperty USE_CEZANNE_EDITOR = new BooleanProperty("useCezanneEditor", true);

}
