/*
 * Declares the region constants shared by the docking, collapsible pane and side pane components,
 * each built once when the class initializes. Most go through the region helper, which appends a
 * suffix to a fixed package-and-prefix string to name a properties interface, while the few built
 * directly point at the general component properties interface.
 */
package de.gardarix.cezanne.versatile;

import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The regions shared by the docking, collapsible pane and side pane components of the supported component libraries.
 * None is bound to a UI class ID: the extensions' region resolvers and UIs hand them out. Their properties are the
 * constants of the {@code CezanneProperties} interface named as default region.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneVersatileRegions {

	/**
	 * Not a compile-time constant, since it calls getPackage(); static fields initialize in
	 * textual order, so it must stay above the constants that use it, or region() would see null
	 * and build names such as nullCollapsiblePane.
	 */
	private static final String PROPERTIES_PACKAGE = CezanneVersatileRegions.class.getPackage().getName() + ".properties.CezanneProperties";

	private static final String COMPONENT_PROPERTIES = "de.gardarix.cezanne.swing.properties.CezannePropertiesComponent";

	/**
	 * Several regions share one properties interface: TASK_PANE_TITLE reuses
	 * CollapsiblePaneTitlePane, FIRST_UI_REGION CollapsiblePaneContainer, SECOND_UI_REGION
	 * CollapsiblePane, FRAME_TITLE_BAR DockingViewTitlePane and SLIDING_BUTTON
	 * DockingSideBarButton.
	 */
	public static final CezanneRegion COLLAPSIBLE_PANE = region("CollapsiblePane", "CollapsiblePane");
	public static final CezanneRegion COLLAPSIBLE_PANES = region("CollapsiblePaneContainer", "CollapsiblePaneContainer");
	public static final CezanneRegion COLLAPSIBLE_TITLE_PANE = region("CollapsiblePaneTitlePane", "CollapsiblePaneTitlePane");
	public static final CezanneRegion TASK_PANE_CONTENT = region("CollapsiblePaneBody", "CollapsiblePaneBody");
	public static final CezanneRegion TASK_PANE_TITLE = region("TaskPaneTitlePane", "CollapsiblePaneTitlePane");
	public static final CezanneRegion FIRST_UI_REGION = region("TaskPaneContainer", "CollapsiblePaneContainer");
	public static final CezanneRegion SECOND_UI_REGION = region("TaskPane", "CollapsiblePane");
	public static final CezanneRegion DOCKING_ROOT = region("DockingRoot", "DockingRoot");
	public static final CezanneRegion FLOATING_WINDOW = region("DockingFloatingRoot", "DockingFloatingRoot");
	/**
	 * Regions without a properties interface of their own take the general component one.
	 */
	public static final CezanneRegion WINDOW_AREA = new CezanneRegion("DockingWindowArea", false, null, COMPONENT_PROPERTIES, null);
	public static final CezanneRegion DRAG_RECTANGLE = new CezanneRegion("DockingDragRectangle", false, null, COMPONENT_PROPERTIES, null);
	public static final CezanneRegion DOCKABLE_FRAME = region("DockingView", "DockingView");
	public static final CezanneRegion SLIDING_DOCKABLE_FRAME = region("DockingFastView", "DockingFastView");
	public static final CezanneRegion DOCK_PANEL = region("DockingViewContainer", "DockingViewContainer");
	public static final CezanneRegion DOCKING_VIEW_TITLE_PANE = region("DockingViewTitlePane", "DockingViewTitlePane");
	public static final CezanneRegion FRAME_TITLE_BAR = region("FrameTitleBar", "DockingViewTitlePane");
	public static final CezanneRegion SIDE_PANE = region("DockingSideBar", "DockingSideBar");
	public static final CezanneRegion SIDE_PANE_ITEM = region("DockingSideBarButton", "DockingSideBarButton");
	public static final CezanneRegion SLIDING_BUTTON = region("DockingSlidingButton", "DockingSideBarButton");
	public static final CezanneRegion SIDE_PANE_SCROLL_PANE = new CezanneRegion("DockingSideBarScrollPane", false, null, COMPONENT_PROPERTIES, null);
	public static final CezanneRegion region = new CezanneRegion("RegionBorder", false, null, COMPONENT_PROPERTIES, null);

	/**
	 * Builds the interface name by concatenation, so ("DockingRoot", "DockingRoot") gives
	 * de.gardarix.cezanne.versatile.properties.CezannePropertiesDockingRoot; the name is only a
	 * string here, so a misspelt suffix is not caught at compile time.
	 */
	private static CezanneRegion region(String name, String properties) {
		return new CezanneRegion(name, false, null, PROPERTIES_PACKAGE + properties, null);
	}
}
