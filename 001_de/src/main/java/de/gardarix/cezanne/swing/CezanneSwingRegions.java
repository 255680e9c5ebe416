/*
 * Declares a CezanneRegion constant for each styled Swing component and for each painted part.
 * Each one is built by the region factory from a name, an optional UI class ID and the fully
 * qualified name of its properties interface. Where a region has an ID, it is always the name plus
 * UI. Entries without a UI class of their own, such as thumbs, tracks, tabs and cells, pass null.
 * The constants are created in declaration order during class initialization.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The regions of the Swing components and of their painted parts. A region bound to a UI class ID is found for a
 * component through that ID; its properties are the constants of the {@code CezanneProperties} interface named as
 * its default region.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneSwingRegions {

	/**
	 * Must stay above the constants: it is computed at class initialization and is not a
	 * compile-time constant, so a region created before it would get the prefix null. Example:
	 * de.gardarix.cezanne.swing plus .properties.CezanneProperties plus Button gives
	 * de.gardarix.cezanne.swing.properties.CezannePropertiesButton.
	 */
	private static final String PROPERTIES_PACKAGE = CezanneSwingRegions.class.getPackage().getName() + ".properties.CezanneProperties";

	/**
	 * The only region whose properties suffix differs from its name: its interface is
	 * CezannePropertiesComponent.
	 */
	public static final CezanneRegion CEZANNE = region("Cezanne", null, "Component");
	/**
	 * Has no UI class ID, so no component is matched to this region through an ID.
	 */
	public static final CezanneRegion ARROW_BUTTON = region("ArrowButton", null, "ArrowButton");
	/**
	 * Component regions pair the name with the name plus UI as ID, for example Button and
	 * ButtonUI.
	 */
	public static final CezanneRegion BUTTON = region("Button", "ButtonUI", "Button");
	public static final CezanneRegion CHECK_BOX = region("CheckBox", "CheckBoxUI", "CheckBox");
	public static final CezanneRegion CHECK_BOX_MENU_ITEM = region("CheckBoxMenuItem", "CheckBoxMenuItemUI", "CheckBoxMenuItem");
	public static final CezanneRegion COLOR_CHOOSER = region("ColorChooser", "ColorChooserUI", "ColorChooser");
	public static final CezanneRegion COMBO_BOX = region("ComboBox", "ComboBoxUI", "ComboBox");
	public static final CezanneRegion DESKTOP_ICON = region("DesktopIcon", "DesktopIconUI", "DesktopIcon");
	public static final CezanneRegion DESKTOP_PANE = region("DesktopPane", "DesktopPaneUI", "DesktopPane");
	public static final CezanneRegion EDITOR_PANE = region("EditorPane", "EditorPaneUI", "EditorPane");
	public static final CezanneRegion FILE_CHOOSER = region("FileChooser", "FileChooserUI", "FileChooser");
	public static final CezanneRegion FORMATTED_TEXT_FIELD = region("FormattedTextField", "FormattedTextFieldUI", "FormattedTextField");
	public static final CezanneRegion INTERNAL_FRAME = region("InternalFrame", "InternalFrameUI", "InternalFrame");
	/**
	 * A painted part of the internal frame, with a null ID and the properties interface
	 * CezannePropertiesInternalFrameTitlePane.
	 */
	public static final CezanneRegion INTERNAL_FRAME_TITLE_PANE = region("InternalFrameTitlePane", null, "InternalFrameTitlePane");
	public static final CezanneRegion LABEL = region("Label", "LabelUI", "Label");
	public static final CezanneRegion LIST = region("List", "ListUI", "List");
	public static final CezanneRegion MENU = region("Menu", "MenuUI", "Menu");
	public static final CezanneRegion MENU_BAR = region("MenuBar", "MenuBarUI", "MenuBar");
	public static final CezanneRegion MENU_ITEM = region("MenuItem", "MenuItemUI", "MenuItem");
	public static final CezanneRegion MENU_ITEM_ACCELERATOR = region("MenuItemAccelerator", null, "MenuItemAccelerator");
	public static final CezanneRegion OPTION_PANE = region("OptionPane", "OptionPaneUI", "OptionPane");
	public static final CezanneRegion PANEL = region("Panel", "PanelUI", "Panel");
	public static final CezanneRegion PASSWORD_FIELD = region("PasswordField", "PasswordFieldUI", "PasswordField");
	public static final CezanneRegion POPUP_MENU = region("PopupMenu", "PopupMenuUI", "PopupMenu");
	public static final CezanneRegion POPUP_MENU_ICON_COLUMN = region("PopupMenuIconColumn", null, "PopupMenuIconColumn");
	/**
	 * Unlike most parts, the popup menu separator has its own UI class ID, PopupMenuSeparatorUI.
	 */
	public static final CezanneRegion POPUP_MENU_SEPARATOR = region("PopupMenuSeparator", "PopupMenuSeparatorUI", "PopupMenuSeparator");
	public static final CezanneRegion PROGRESS_BAR = region("ProgressBar", "ProgressBarUI", "ProgressBar");
	public static final CezanneRegion PROGRESS_BAR_PROGRESS = region("ProgressBarProgress", null, "ProgressBarProgress");
	public static final CezanneRegion RADIO_BUTTON = region("RadioButton", "RadioButtonUI", "RadioButton");
	public static final CezanneRegion RADIO_BUTTON_MENU_ITEM = region("RadioButtonMenuItem", "RadioButtonMenuItemUI", "RadioButtonMenuItem");
	public static final CezanneRegion ROOT_PANE = region("RootPane", "RootPaneUI", "RootPane");
	public static final CezanneRegion SCROLL_BAR = region("ScrollBar", "ScrollBarUI", "ScrollBar");
	/**
	 * The scroll bar's thumb and track have null IDs, and each has its own properties interface.
	 */
	public static final CezanneRegion SCROLL_BAR_THUMB = region("ScrollBarThumb", null, "ScrollBarThumb");
	public static final CezanneRegion SCROLL_BAR_TRACK = region("ScrollBarTrack", null, "ScrollBarTrack");
	public static final CezanneRegion SCROLL_PANE = region("ScrollPane", "ScrollPaneUI", "ScrollPane");
	public static final CezanneRegion SEPARATOR = region("Separator", "SeparatorUI", "Separator");
	public static final CezanneRegion SLIDER = region("Slider", "SliderUI", "Slider");
	public static final CezanneRegion SLIDER_THUMB = region("SliderThumb", null, "SliderThumb");
	public static final CezanneRegion SLIDER_TRACK = region("SliderTrack", null, "SliderTrack");
	public static final CezanneRegion SPINNER = region("Spinner", "SpinnerUI", "Spinner");
	public static final CezanneRegion SPLIT_PANE = region("SplitPane", "SplitPaneUI", "SplitPane");
	public static final CezanneRegion SPLIT_PANE_CHILD = region("SplitPaneChild", null, "SplitPaneChild");
	public static final CezanneRegion SPLIT_PANE_DIVIDER = region("SplitPaneDivider", null, "SplitPaneDivider");
	public static final CezanneRegion TABBED_PANE = region("TabbedPane", "TabbedPaneUI", "TabbedPane");
	public static final CezanneRegion TABBED_PANE_CONTENT = region("TabbedPaneContent", null, "TabbedPaneContent");
	/**
	 * The control box is the only tabbed pane part with a UI class ID; the content, tab and tab
	 * area pass null.
	 */
	public static final CezanneRegion TABBED_PANE_CONTROL_BOX = region("TabbedPaneControlBox", "TabbedPaneControlBoxUI", "TabbedPaneControlBox");
	public static final CezanneRegion TABBED_PANE_TAB = region("TabbedPaneTab", null, "TabbedPaneTab");
	public static final CezanneRegion TABBED_PANE_TAB_AREA = region("TabbedPaneTabArea", null, "TabbedPaneTabArea");
	public static final CezanneRegion TABLE = region("Table", "TableUI", "Table");
	public static final CezanneRegion TABLE_HEADER = region("TableHeader", "TableHeaderUI", "TableHeader");
	public static final CezanneRegion TABLE_HEADER_CELL = region("TableHeaderCell", null, "TableHeaderCell");
	public static final CezanneRegion TEXT_AREA = region("TextArea", "TextAreaUI", "TextArea");
	public static final CezanneRegion TEXT_FIELD = region("TextField", "TextFieldUI", "TextField");
	public static final CezanneRegion TEXT_PANE = region("TextPane", "TextPaneUI", "TextPane");
	public static final CezanneRegion TOGGLE_BUTTON = region("ToggleButton", "ToggleButtonUI", "ToggleButton");
	public static final CezanneRegion TOOL_BAR = region("ToolBar", "ToolBarUI", "ToolBar");
	public static final CezanneRegion TOOL_BAR_CONTENT = region("ToolBarContent", null, "ToolBarContent");
	/**
	 * Like the popup menu separator, the tool bar separator is a part with its own UI class ID.
	 */
	public static final CezanneRegion TOOL_BAR_SEPARATOR = region("ToolBarSeparator", "ToolBarSeparatorUI", "ToolBarSeparator");
	public static final CezanneRegion TOOL_TIP = region("ToolTip", "ToolTipUI", "ToolTip");
	public static final CezanneRegion TOOL_TIP_ACCELERATOR = region("ToolTipAccelerator", null, "ToolTipAccelerator");
	public static final CezanneRegion TREE = region("Tree", "TreeUI", "Tree");
	public static final CezanneRegion TREE_CELL = region("TreeCell", null, "TreeCell");
	/**
	 * A new region needs a properties interface named CezanneProperties plus its third argument,
	 * in the properties package.
	 */
	public static final CezanneRegion VIEWPORT = region("Viewport", "ViewportUI", "Viewport");

	/**
	 * Every region gets the same false flag and null last argument; only the name, ID and
	 * properties suffix vary. Example: region("Slider", "SliderUI", "Slider") yields the
	 * properties name ending in CezannePropertiesSlider.
	 */
	private static CezanneRegion region(String name, String uiClassID, String properties) {
		return new CezanneRegion(name, false, uiClassID, PROPERTIES_PACKAGE + properties, null);
	}
}
