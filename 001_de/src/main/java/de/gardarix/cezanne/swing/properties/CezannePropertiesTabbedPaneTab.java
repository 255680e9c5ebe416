/*
 * Declares text, font, spacing, padding, overlap and gap properties for the single tabs of a
 * tabbed pane. Most are plain IntegerProperty values, but the horizontal and vertical tab spacing
 * use IntegerSettingProperty.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.FontProperty;
import de.gardarix.cezanne.property.InsetsProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.cezanne.property.IntegerSettingProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Font;
import javax.swing.SwingConstants;
import javax.swing.plaf.InsetsUIResource;

/**
 * The interface identifying a tab of a JTabbedPane widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesTabbedPaneTab extends CezannePropertiesComponent {

	/**
	 * SwingConstants.CENTER, whose value is 0.
	 */
	IntegerProperty TEXT_ALIGNMENT = new IntegerProperty("textAlignment", SwingConstants.CENTER);

	/**
	 * The (Font) cast selects the Font-typed constructor, so the default is null.
	 */
	FontProperty TAB_FONT = new FontProperty("tabFont", (Font) null);

	IntegerProperty TAB_SPACING = new IntegerProperty("tabSpacing", 0);

	/**
	 * Uses a different property type from TAB_SPACING, with the same default of 0.
	 */
	IntegerSettingProperty HORIZONTAL_TAB_SPACING = new IntegerSettingProperty("horizontalTabSpacing", 0);

	IntegerSettingProperty VERTICAL_TAB_SPACING = new IntegerSettingProperty("verticalTabSpacing", 0);

	BooleanProperty ROLLOVER_HIGHLIGHT = new BooleanProperty("rolloverHighlight", false);

	IntegerProperty LABEL_OFFSET = new IntegerProperty("labelOffset", 0);

	/**
	 * In top, left, bottom, right order: 0 above, 4 on the left, 1 below and 4 on the right.
	 */
	InsetsProperty PADDING = new InsetsProperty("padding", new InsetsUIResource(0, 4, 1, 4));

	IntegerProperty TAB_OVERLAP = new IntegerProperty("tabOverlap", 0);

	/**
	 * Defaults to 2, while the overlap, gap and offset values around it start at 0.
	 */
	IntegerProperty TAB_RUN_OVERLAY = new IntegerProperty("tabRunOverlay", 2);

	IntegerProperty TAB_GAP = new IntegerProperty("tabGap", 0);

	/**
	 * Refers to the very same object as TAB_GAP, not a copy, so both names always resolve to one
	 * property with one default.
	 */
	IntegerProperty tabGap = TAB_GAP;

	IntegerProperty tabPaddingXProperty = new IntegerProperty("tabPaddingX", 0);

	IntegerProperty tabPaddingYProperty = new IntegerProperty("tabPaddingY", 0);

}
