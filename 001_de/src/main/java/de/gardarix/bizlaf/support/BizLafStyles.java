/*
 * Lists the style names that BizLafControl can attach to components and that
 * BizLafStylePropertyEditor offers as choices. The editor reads every static String here that
 * starts with a colon and does not end with one, so STYLE_PREFIX itself is left out and each other
 * constant becomes a tag. It sorts the tags, so the order in which they are declared here has no
 * effect on the list.
 */
package de.gardarix.bizlaf.support;

/**
 * Definitions for some specific Bizlaf styles.
 */
public interface BizLafStyles {

	/**
	 * The common name prefix for all Bizlaf styles.
	 */
	public static final String STYLE_PREFIX = ":bizlaf:";

	/**
	 * Each name is the prefix followed by a word, for example ":bizlaf:Search"; a new constant of
	 * this shape shows up in the editor automatically.
	 */
	public static final String SEARCH = STYLE_PREFIX + "Search";
	public static final String FORM_KEY = STYLE_PREFIX + "FormKey";
	public static final String CONTAINER_HEADER = STYLE_PREFIX + "ContainerHeader";
	public static final String HEAVY_SECONDARY = STYLE_PREFIX + "HeavySecondary";
	public static final String CONTAINER_PADDED = STYLE_PREFIX + "ContainerPadded";
	public static final String FOOTER_BAR = STYLE_PREFIX + "FooterBar";
	public static final String TOOL_BAR_LIKE = STYLE_PREFIX + "ToolBarLike";
	public static final String LIGHT = STYLE_PREFIX + "Light";
	public static final String NOTEPAD = STYLE_PREFIX + "Notepad";
	public static final String DESKTOP = STYLE_PREFIX + "Desktop";
	public static final String BADGE = STYLE_PREFIX + "Badge";
	public static final String STANDARD = STYLE_PREFIX + "Standard";
	public static final String BEVELED_BOTTOM = STYLE_PREFIX + "BeveledBottom";
	public static final String STRIP_CENTER = STYLE_PREFIX + "StripCenter";
	public static final String NO_BORDERS = STYLE_PREFIX + "NoBorders";
	/**
	 * Values are compared as exact strings, so TOOL_BAR and TOOL_BAR_LIKE are unrelated styles
	 * despite the shared start.
	 */
	public static final String TOOL_BAR = STYLE_PREFIX + "ToolBar";
	public static final String SEARCH_HEADER = STYLE_PREFIX + "SearchHeader";
	public static final String HEAVY = STYLE_PREFIX + "Heavy";
	public static final String STRIP_LEADING = STYLE_PREFIX + "StripLeading";
	public static final String SHOWCASE = STYLE_PREFIX + "Showcase";
	public static final String MINI = STYLE_PREFIX + "Mini";
	public static final String SUNKEN_ROUNDED = STYLE_PREFIX + "SunkenRounded";
	public static final String NAVIGATION = STYLE_PREFIX + "Navigation";
	public static final String NAVIGATION_TITLE = STYLE_PREFIX + "NavigationTitle";
	public static final String INVERTED = STYLE_PREFIX + "Inverted";
	public static final String SUNKEN_ROUNDED_TOP = STYLE_PREFIX + "SunkenRoundedTop";
	public static final String SUNKEN_ROUNDED_BOTTOM = STYLE_PREFIX + "SunkenRoundedBottom";
	public static final String HEADER_SECONARY = STYLE_PREFIX + "HeaderSeconary";
	public static final String ACCENTED = STYLE_PREFIX + "Accented";
	/**
	 * PLAIN, PLAIN_DARK and PLAIN_BRIGHT are separate values; nothing in this interface links one
	 * to another.
	 */
	public static final String PLAIN = STYLE_PREFIX + "Plain";
	public static final String EDGED = STYLE_PREFIX + "Edged";
	public static final String TRAILING = STYLE_PREFIX + "Trailing";
	public static final String BORDERED = STYLE_PREFIX + "Bordered";
	public static final String STRIP_TRAILING = STYLE_PREFIX + "StripTrailing";
	public static final String HEADER_PRIMARY = STYLE_PREFIX + "HeaderPrimary";
	public static final String FORM_VALUE = STYLE_PREFIX + "FormValue";
	public static final String TASK_BAR_HORIZONTAL = STYLE_PREFIX + "TaskBarHorizontal";
	public static final String MAIN = STYLE_PREFIX + "Main";
	public static final String HEADER_SECONDARY = STYLE_PREFIX + "HeaderSecondary";
	public static final String FORM = STYLE_PREFIX + "Form";
	/**
	 * HEADER stays a distinct tag next to HEADER_PRIMARY and the other header styles.
	 */
	public static final String HEADER = STYLE_PREFIX + "Header";
	public static final String DOCKABLE_CONTENT = STYLE_PREFIX + "DockableContent";
	public static final String PLAIN_DARK = STYLE_PREFIX + "PlainDark";
	public static final String SUB = STYLE_PREFIX + "Sub";
	public static final String CONTAINER = STYLE_PREFIX + "Container";
	public static final String CALENDAR_TITLE = STYLE_PREFIX + "CalendarTitle";
	public static final String BEVELED_TOP = STYLE_PREFIX + "BeveledTop";
	public static final String SEPARATED = STYLE_PREFIX + "Separated";
	public static final String CALENDAR = STYLE_PREFIX + "Calendar";
	public static final String PLAIN_BRIGHT = STYLE_PREFIX + "PlainBright";
	public static final String SHADOWED = STYLE_PREFIX + "Shadowed";
	public static final String TASK_BAR = STYLE_PREFIX + "TaskBar";
	public static final String RIBBON_LIKE = STYLE_PREFIX + "RibbonLike";
	public static final String SUNKEN = STYLE_PREFIX + "Sunken";
	/**
	 * Because BizLafControl implements this interface, these constants can also be used through
	 * that class without qualification.
	 */
	public static final String DOCKABLE = STYLE_PREFIX + "Dockable";

}
