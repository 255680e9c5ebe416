/*
 * Connects a JTabbedPane to the Cezanne styling by creating a context and three regions (tab, tab
 * area, content) and painting the tabs and content through them. The tab layout policy decides the
 * setup. For SCROLL_TAB_LAYOUT a TabScrollController holds the custom tab components, paints the
 * tabs and moves the selection. For any other policy the components sit directly in the pane and
 * the tabs are painted here. Tab sizes come from the tab region, not from font metrics. The
 * inherited layout fields (rects, tabRuns, runCount, maximum tab sizes) are exposed so the layouts
 * can read and fill them, calling beginLayout before and endLayout after.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPane;
import de.gardarix.cezanne.swing.tabbedpane.ArrowButton;
import de.gardarix.cezanne.swing.tabbedpane.ScrollableTabLayout;
import de.gardarix.cezanne.swing.tabbedpane.TabAreaRegion;
import de.gardarix.cezanne.swing.tabbedpane.TabComponent;
import de.gardarix.cezanne.swing.tabbedpane.TabContentRegion;
import de.gardarix.cezanne.swing.tabbedpane.TabScrollController;
import de.gardarix.cezanne.swing.tabbedpane.TabbedPaneChangeListener;
import de.gardarix.cezanne.swing.tabbedpane.TabbedPaneLayout2;
import de.gardarix.cezanne.swing.tabbedpane.TabbedPaneTabRegion;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

/**
 * Implementation of JTabbedPane UI. The tabs are laid out by a {@link ScrollableTabLayout} (tab runs with scroll
 * buttons at their ends) or, for the scroll tab layout policy, by a {@link TabbedPaneLayout2} in the viewport of a
 * {@link TabScrollController}; the tabs, the tab area and the content are painted by their regions. The geometry of
 * the basic UI (tab rectangles, runs, maximum tab sizes) is opened to the layouts of the tabbedpane package.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneTabbedPaneUI extends BasicTabbedPaneUI implements CezanneUI<JTabbedPane>,
		CezannePropertiesTabbedPane, PropertyChangeListener {

	/**
	 * Styling context of the installed pane; null before installUI and after uninstallUI.
	 */
	protected CezanneContext<JTabbedPane> context;

	protected TabbedPaneTabRegion tabRegion;

	protected TabAreaRegion tabAreaRegion;

	protected TabContentRegion contentRegion;

	/** The box with the scroll buttons at the start of the tab run. */
	protected ArrowButton leadingArrowButton;

	/** The box with the scroll buttons at the end of the tab run. */
	protected ArrowButton trailingArrowButton;

	/**
	 * Non-null only for SCROLL_TAB_LAYOUT, between installComponents and uninstallComponents;
	 * every null check on it selects the scroll or the plain path.
	 */
	protected TabScrollController scrollController;

	/** Holds the custom tab components of the tabs. */
	protected TabComponent tabContainer;

	protected ChangeListener tabChangeListener;

	protected int tabOverlap;

	/**
	 * Final and created with the UI, so it exists even before installUI; its methods read
	 * scrollController and tabPane when called.
	 */
	protected final TabNavigator tabNavigator = new TabNavigator();

	/**
	 * Each component gets its own instance, since the UI keeps per-pane state in its fields.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezanneTabbedPaneUI();
	}

	@Override
	public void installUI(JComponent c) {
		// Context and regions are built before super.installUI, so they exist when the basic
		// install steps and later layouts ask for tab sizes through calculateTabWidth and
		// calculateTabHeight.
		context = CezanneUtil.createContext(this, (JTabbedPane) c);
		tabRegion = new TabbedPaneTabRegion(this);
		tabAreaRegion = new TabAreaRegion(this, tabRegion);
		contentRegion = new TabContentRegion(this);
		super.installUI(c);
		// Styles are pulled only after super.installUI has installed components and listeners.
		updateStyle();
	}

	@Override
	public void uninstallUI(JComponent c) {
		// The basic uninstall runs first, removing components and listeners while the regions and
		// context still exist; they are disposed only afterwards.
		super.uninstallUI(c);
		tabRegion.disposeContext();
		tabAreaRegion.disposeContext();
		contentRegion.disposeContext();
		tabRegion = null;
		tabAreaRegion = null;
		contentRegion = null;
		// The border is updated while the context is still alive, just before it is disposed.
		context.updateBorder();
		context.dispose();
		context = null;
	}

	protected void updateStyle() {
		context.updateStyle();
		tabRegion.updateStyle();
		tabAreaRegion.updateStyle();
		contentRegion.updateStyle();
	}

	@Override
	protected LayoutManager createLayoutManager() {
		// Only SCROLL_TAB_LAYOUT gets TabbedPaneLayout2; any other policy, WRAP_TAB_LAYOUT
		// included, gets ScrollableTabLayout.
		if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT) {
			return new TabbedPaneLayout2(this);
		}
		return new ScrollableTabLayout(this);
	}

	@Override
	protected void installComponents() {
		// Both arrow buttons are added to the pane under either policy.
		leadingArrowButton = new ArrowButton(this);
		trailingArrowButton = new ArrowButton(this);
		tabPane.add(leadingArrowButton);
		tabPane.add(trailingArrowButton);
		tabContainer = new TabComponent();
		if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT) {
			scrollController = new TabScrollController(this);
			scrollController.addTabComponent(tabContainer);
			scrollController.attach();
		} else {
			tabPane.add(tabContainer);
		}
		// Moves the custom tab components already set on the pane into the new container; this
		// needs tabContainer to be set, as done above.
		updateTabbedPane(tabPane);
	}

	@Override
	protected void uninstallComponents() {
		// Empties the container before it is dropped; getComponents returns an array, so removing
		// inside the loop is allowed.
		for (Component c : tabContainer.getComponents()) {
			tabContainer.remove(c);
		}
		// Mirrors installComponents: the container is detached from the scroll controller or from
		// the pane, whichever holds it.
		if (scrollController != null) {
			scrollController.removeTabComponent(tabContainer);
			scrollController.detach();
			scrollController = null;
		} else {
			tabPane.remove(tabContainer);
		}
		tabContainer = null;
		tabPane.remove(leadingArrowButton);
		tabPane.remove(trailingArrowButton);
		leadingArrowButton = null;
		trailingArrowButton = null;
	}

	@Override
	protected void installListeners() {
		// The basic listeners go first; the removal in uninstallListeners runs in reverse order.
		super.installListeners();
		tabChangeListener = new TabbedPaneChangeListener(this);
		tabPane.addChangeListener(tabChangeListener);
		tabPane.addPropertyChangeListener(this);
		if (scrollController != null) {
			scrollController.installChangeListener();
		}
	}

	@Override
	protected void uninstallListeners() {
		if (scrollController != null) {
			scrollController.uninstallChangeListener();
		}
		tabPane.removePropertyChangeListener(this);
		tabPane.removeChangeListener(tabChangeListener);
		tabChangeListener = null;
		super.uninstallListeners();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The three checks are independent rather than else-if, so one event can trigger more than
		// one of them.
		if (CezanneUtil.isStyleChange(evt)) {
			updateStyle();
		}
		if (CezanneUtil.isClientPropertiesTagChange(evt) && scrollController != null) {
			scrollController.applyClientPropertiesTag(CezanneUtil.getClientPropertiesTag(tabPane));
		}
		if ("enabled".equals(evt.getPropertyName()) && scrollController != null) {
			scrollController.updateEnabledState(true);
		}
	}

	/* ---------------------------------------------------------------- painting */

	@Override
	public void update(Graphics g, JComponent c) {
		// Refreshes the context and paints its background before the tabs and the content are
		// painted over it.
		getContext().refresh().paintBackground(g, true, false);
		paint(g, c);
	}

	/**
	 * Paints the tabs (unless they scroll in their viewport) and the content area.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		// Under the scroll layout the controller paints the tabs, so only the content area is
		// painted here.
		if (scrollController == null) {
			paintTabs(g);
		}
		paintContentBorder(g, tabPane.getTabPlacement(), tabPane.getSelectedIndex());
	}

	/**
	 * Paints the tab area and all tabs at their rectangles.
	 */
	public void paintTabs(Graphics g) {
		int tabCount = tabPane.getTabCount();
		// rects is grown to the tab count only by beginLayout, so a shorter array means no layout
		// has run yet.
		if (rects.length < tabCount) {
			// not laid out yet
			return;
		}
		if (tabCount > 0) {
			// The tab area is the union of the first and last tab rectangles, e.g. (2,0,60,24) and
			// (130,0,50,24) give (2,0,178,24).
			Rectangle area = rects[0].union(rects[tabCount - 1]);
			tabAreaRegion.setBounds(area);
			tabAreaRegion.paintRegion(g);
		}
		// The basic paintTabArea then calls paintTab for the tabs.
		paintTabArea(g, tabPane.getTabPlacement(), tabPane.getSelectedIndex());
	}

	@Override
	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect,
			Rectangle textRect) {
		// The index is checked against rects; iconRect and textRect are ignored because the tab
		// region paints the whole tab.
		if (tabIndex < rects.length) {
			tabRegion.paintTab(g, tabIndex, rects[tabIndex], tabIndex);
		}
	}

	@Override
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		// Starts from the whole pane minus its insets, then cuts the tab area off on the placement
		// side, using runCount and maximum tab sizes from the last layout. Example: TOP, 300x200
		// pane, no insets, tab area height 28 gives (0,28,300,172). With no tabs the content
		// covers the whole inner area.
		Rectangle r = new Rectangle(tabPane.getSize());
		CezanneUtil.subtractInsets(r, tabPane.getInsets());
		int tabCount = tabPane.getTabCount();
		if (tabCount > 0) {
			switch (tabPlacement) {
			case LEFT:
				int w = calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
				r.x += w;
				r.width -= w;
				break;
			case RIGHT:
				r.width -= calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
				break;
			case BOTTOM:
				r.height -= calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
				break;
			case TOP:
			default:
				int h = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
				r.y += h;
				r.height -= h;
				break;
			}
		}
		contentRegion.setBounds(r);
		contentRegion.paintRegion(g);
	}

	@Override
	public void paint(CezanneContext<JTabbedPane> context, Graphics g) {
	}

	/* ---------------------------------------------------------------- sizes of tabs */

	@Override
	protected int calculateTabWidth(int tabPlacement, int tabIndex, java.awt.FontMetrics metrics) {
		// The font metrics are ignored; the width comes from the styled tab region.
		return tabRegion.getTabWidth(tabIndex);
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		return tabRegion.getTabHeight(tabIndex);
	}

	/**
	 * Placement-free overloads for the layouts; they give the same values as the protected
	 * overrides above.
	 */
	public int calculateTabWidth(int tabIndex) {
		return tabRegion.getTabWidth(tabIndex);
	}

	public int calculateTabHeight(int tabIndex) {
		return tabRegion.getTabHeight(tabIndex);
	}

	public int getTabWidth(int tabIndex) {
		return calculateTabWidth(tabIndex);
	}

	public int getTabHeight(int tabIndex) {
		return calculateTabHeight(tabIndex);
	}

	/**
	 * The basic calculateMaxTabWidth loops over the tabs through calculateTabWidth, so the result
	 * is the widest tab region width.
	 */
	public int calculateMaxTabWidth() {
		return calculateMaxTabWidth(tabPane.getTabPlacement());
	}

	public int calculateMaxTabHeight() {
		return calculateMaxTabHeight(tabPane.getTabPlacement());
	}

	/**
	 * The width of a tab area with the given number of runs of tabs as wide as given.
	 */
	public int calculateTabAreaWidth(int runCount, int maxTabWidth) {
		return calculateTabAreaWidth(tabPane.getTabPlacement(), runCount, maxTabWidth);
	}

	/**
	 * The height of a tab area with the given number of runs of tabs as high as given.
	 */
	public int calculateTabAreaHeight(int runCount, int maxTabHeight) {
		return calculateTabAreaHeight(tabPane.getTabPlacement(), runCount, maxTabHeight);
	}

	/**
	 * The height of a tab area with one run (scroll tab layout).
	 */
	public int getTabAreaHeight() {
		// Uses one run, so no tab run overlay is subtracted; the height is the tallest tab plus
		// the tab area insets of the basic UI.
		return calculateTabAreaHeight(1, calculateMaxTabHeight());
	}

	/**
	 * The extent of one tab across the tab area: the tab area width of one run.
	 */
	public int getTabAreaMargin() {
		return calculateTabAreaWidth(1, calculateMaxTabWidth());
	}

	/* ---------------------------------------------------------------- geometry for the layouts */

	public JTabbedPane getTabbedPane() {
		return tabPane;
	}

	public int getTabPlacement() {
		return tabPane.getTabPlacement();
	}

	/**
	 * Returns the inherited array itself, so a layout writes the tab rectangles in place;
	 * getTabRects returns the same array.
	 */
	public Rectangle[] getRects() {
		return rects;
	}

	public Rectangle[] getTabRects() {
		return rects;
	}

	public int getRunCount() {
		return runCount;
	}

	public void setRunCount(int runCount) {
		this.runCount = runCount;
	}

	/**
	 * Both run accessors return the inherited tabRuns array itself.
	 */
	public int[] getRunStarts() {
		return tabRuns;
	}

	public int[] getTabRuns() {
		return tabRuns;
	}

	public void expandRunStarts() {
		// Grows the inherited run start array, keeping its entries, when a layout needs more runs
		// than it holds.
		expandTabRunsArray();
	}

	public int getSelectedRun() {
		return selectedRun;
	}

	public void setSelectedRun(int selectedRun) {
		this.selectedRun = selectedRun;
	}

	public int getMaxTabWidth() {
		return maxTabWidth;
	}

	public void setMaxTabWidth(int maxTabWidth) {
		this.maxTabWidth = maxTabWidth;
	}

	public int getMaxTabHeight() {
		return maxTabHeight;
	}

	public void setMaxTabHeight(int maxTabHeight) {
		this.maxTabHeight = maxTabHeight;
	}

	public int getTabRunOverlay() {
		// The basic getTabRunOverlay reads the tabRunOverlay field, so this returns what
		// setTabRunOverlay wrote.
		return getTabRunOverlay(tabPane.getTabPlacement());
	}

	public void setTabRunOverlay(int tabRunOverlay) {
		this.tabRunOverlay = tabRunOverlay;
	}

	public void setTabOverlap(int tabOverlap) {
		this.tabOverlap = tabOverlap;
	}

	public Insets getContentBorderInsets() {
		return getContentBorderInsets(tabPane.getTabPlacement());
	}

	/**
	 * The insets of the content region.
	 */
	public Insets getContentInsets() {
		Insets insets = contentRegion.getContentInsets();
		// Never null: zero insets stand in when the style gives the content region none.
		return insets == null ? new Insets(0, 0, 0, 0) : insets;
	}

	/**
	 * The insets of the tab area region; those of the basic UI while the style has none.
	 */
	public Insets getTabAreaInsets() {
		Insets insets = tabAreaRegion.getTabAreaInsets();
		return insets == null ? getTabAreaInsets(tabPane.getTabPlacement()) : insets;
	}

	public Insets getTabInsets() {
		return getTabInsets(tabPane.getTabPlacement(), tabPane.getSelectedIndex());
	}

	public Insets getSelectedTabPadInsets() {
		return getSelectedTabPadInsets(tabPane.getTabPlacement());
	}

	/**
	 * The padding of a tab around its icon and title.
	 */
	public Insets getDefaultTabInsets() {
		Insets padding = tabRegion.getPadding();
		// Without a styled padding, the basic tab insets of the selected tab are used.
		return padding == null ? getTabInsets() : padding;
	}

	public int getHorizontalTabGap() {
		// All four gap and spacing getters return the same tab spacing of the tab region.
		return tabRegion.getTabSpacing();
	}

	public int getVerticalTabGap() {
		return tabRegion.getTabSpacing();
	}

	public int getHorizontalTabSpacing() {
		return tabRegion.getTabSpacing();
	}

	public int getVerticalTabSpacing() {
		return tabRegion.getTabSpacing();
	}

	public int getBaselineShift() {
		return getBaselineOffset();
	}

	/**
	 * Tabs start at the leading edge of the tab area.
	 */
	public int getTabAlignment() {
		return SwingConstants.LEADING;
	}

	/**
	 * The selected tab is kept inside the tabbed pane.
	 */
	public boolean allowsTabOverflow() {
		return false;
	}

	/**
	 * The scroll buttons move on by one tab.
	 */
	public boolean isPageScrolling() {
		return false;
	}

	/**
	 * This override and those down to getTabBounds(int, Rectangle) only make protected basic
	 * methods public for the layouts; their behavior is unchanged.
	 */
	@Override
	public int getTabRunIndent(int tabPlacement, int run) {
		return super.getTabRunIndent(tabPlacement, run);
	}

	@Override
	public boolean shouldPadTabRun(int tabPlacement, int run) {
		return super.shouldPadTabRun(tabPlacement, run);
	}

	@Override
	public boolean shouldRotateTabRuns(int tabPlacement) {
		return super.shouldRotateTabRuns(tabPlacement);
	}

	@Override
	public int lastTabInRun(int tabCount, int run) {
		return super.lastTabInRun(tabCount, run);
	}

	@Override
	public int getRunForTab(int tabCount, int tabIndex) {
		return super.getRunForTab(tabCount, tabIndex);
	}

	@Override
	public int getTabLabelShiftX(int tabPlacement, int tabIndex, boolean isSelected) {
		return super.getTabLabelShiftX(tabPlacement, tabIndex, isSelected);
	}

	@Override
	public int getTabLabelShiftY(int tabPlacement, int tabIndex, boolean isSelected) {
		return super.getTabLabelShiftY(tabPlacement, tabIndex, isSelected);
	}

	@Override
	public Rectangle getTabBounds(int tabIndex, Rectangle dest) {
		return super.getTabBounds(tabIndex, dest);
	}

	@Override
	public Rectangle getTabBounds(JTabbedPane pane, int i) {
		// Lays the pane out first if it is invalid, falling back to doLayout when validate leaves
		// it invalid. i must be below rects.length, or the array access throws.
		if (!pane.isValid()) {
			pane.validate();
			if (!pane.isValid()) {
				pane.doLayout();
			}
		}
		// A copy is returned, so callers cannot move the stored tab rectangle.
		return new Rectangle(rects[i]);
	}

	@Override
	public int getTabRunCount(JTabbedPane pane) {
		// Returns the stored run count without laying the pane out first, unlike getTabBounds.
		return runCount;
	}

	@Override
	public int tabForCoordinate(JTabbedPane pane, int x, int y) {
		// The minimum keeps the loop inside rects before layout has grown it, e.g. three tabs with
		// two rects checks only 0 and 1. The first tab whose rect contains the point wins; -1
		// means no tab.
		int tabCount = Math.min(pane.getTabCount(), rects.length);
		for (int i = 0; i < tabCount; i++) {
			if (rects[i].contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	public int getTabIndexAt(int x, int y) {
		return tabForCoordinate(tabPane, x, y);
	}

	public Icon getTabIcon(int tabIndex) {
		return getIconForTab(tabIndex);
	}

	public View getTabView(int tabIndex) {
		return getTextViewForTab(tabIndex);
	}

	@Override
	public Component getVisibleComponent() {
		return super.getVisibleComponent();
	}

	@Override
	public void setVisibleComponent(Component component) {
		super.setVisibleComponent(component);
	}

	/**
	 * Moves the focus to the component of the selected tab; {@code false} if it does not take it.
	 */
	public boolean requestFocusForVisibleComponent() {
		Component c = getVisibleComponent();
		// False also when no component is visible.
		return c != null && c.requestFocusInWindow();
	}

	/**
	 * Sizes the array of tab rectangles to the tab count before the tabs are laid out.
	 */
	public void beginLayout() {
		// Keeps the existing Rectangle objects and creates new ones only for added tabs. Example:
		// 3 rects and 5 tabs copy 0..2 and create 3 and 4. With 2 tabs the first two are copied
		// and the loop does not run, since i starts at 3.
		int tabCount = tabPane.getTabCount();
		if (rects.length != tabCount) {
			Rectangle[] newRects = new Rectangle[tabCount];
			System.arraycopy(rects, 0, newRects, 0, Math.min(rects.length, tabCount));
			for (int i = rects.length; i < tabCount; i++) {
				newRects[i] = new Rectangle();
			}
			rects = newRects;
		}
	}

	public void endLayout() {
		// Lets the scroll controller update its scroll state from the new rectangles.
		if (scrollController != null) {
			scrollController.updateScrollState();
		}
	}

	/* ---------------------------------------------------------------- state */

	public int getRolloverTabIndex() {
		return getRolloverTab();
	}

	@Override
	public void setRolloverTab(int index) {
		super.setRolloverTab(index);
	}

	public void setHoveredTab(int index) {
		// Repaints only when the hovered tab changes, so mouse moves within one tab cause no
		// repaint.
		int old = getRolloverTab();
		setRolloverTab(index);
		if (old != index) {
			refreshTabs();
		}
	}

	public void updateHoveredTab(int x, int y) {
		// A point outside every tab gives -1, which clears the hover.
		setHoveredTab(tabForCoordinate(tabPane, x, y));
	}

	public void setLayoutIndex(int index) {
		// Sets the rollover index without the repaint that setHoveredTab triggers.
		setRolloverTab(index);
	}

	public void refreshTabs() {
		if (scrollController != null) {
			scrollController.refresh();
		} else {
			tabPane.repaint();
		}
	}

	/**
	 * Scrolls a newly selected tab into view.
	 */
	public void updateSelectedTab(int selectedIndex, boolean force) {
		// -1 means no selection and is skipped; without a scroll controller every tab is already
		// laid out in place.
		if (scrollController != null && selectedIndex >= 0) {
			scrollController.scrollSelectedTabIntoView(tabPane);
		}
	}

	/**
	 * Puts the custom tab components of the tabbed pane into the tab container.
	 */
	public void updateTabbedPane(JTabbedPane pane) {
		// The container is null before installComponents and after uninstallComponents, so the
		// call does nothing then.
		if (tabContainer == null) {
			return;
		}
		for (int i = 0; i < pane.getTabCount(); i++) {
			Component c = pane.getTabComponentAt(i);
			// Skips tabs without a custom component and components already in the container, so
			// repeated calls add nothing twice.
			if (c != null && c.getParent() != tabContainer) {
				tabContainer.add(c);
			}
		}
	}

	public ArrowButton getLeadingArrowButton() {
		return leadingArrowButton;
	}

	public ArrowButton getTrailingArrowButton() {
		return trailingArrowButton;
	}

	/**
	 * getBackButton and getBackwardButton both return the leading button; getForwardButton returns
	 * the trailing one.
	 */
	public ArrowButton getBackButton() {
		return leadingArrowButton;
	}

	public ArrowButton getBackwardButton() {
		return leadingArrowButton;
	}

	public ArrowButton getForwardButton() {
		return trailingArrowButton;
	}

	public ArrowButton[] getArrowButtons() {
		// A new array on each call, holding the two current buttons.
		return new ArrowButton[] { leadingArrowButton, trailingArrowButton };
	}

	public TabScrollController getScrollController() {
		return scrollController;
	}

	public TabComponent getTabContainer() {
		return tabContainer;
	}

	public TabNavigator getTabNavigator() {
		return tabNavigator;
	}

	/* ---------------------------------------------------------------- CezanneUI */

	@Override
	public void installStyle(CezanneContext<JTabbedPane> context, boolean refresh) {
	}

	@Override
	@UnclarifiedRequirement
	public JTabbedPane getJComponent() {
		// Read through the context, so it fails once uninstallUI has cleared it.
		return context.getComponent();
	}

	@Override
	public CezanneContext<JTabbedPane> getContext() {
		return context;
	}

	@Override
	public int getRegionState() {
		return CezanneState.getComponentState(this);
	}

	/**
	 * The side the tabs are placed on.
	 */
	@Override
	public CezanneDirection getRegionDirection() {
		// TOP and any other value fall to the default and give NORTH.
		switch (tabPane.getTabPlacement()) {
		case LEFT:
			return CezanneDirection.WEST;
		case RIGHT:
			return CezanneDirection.EAST;
		case BOTTOM:
			return CezanneDirection.SOUTH;
		default:
			return CezanneDirection.NORTH;
		}
	}

	@Override
	public boolean isRollover() {
		return getRolloverTab() != -1;
	}

	@Override
	public boolean contains(JComponent c, int x, int y) {
		// The hit test is left to the context's shape rather than the plain bounds.
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	/**
	 * Selects the next or previous tab, through the scroll controller for the scroll tab layout.
	 */
	public class TabNavigator {

		/**
		 * Without a controller the selection stops at the last tab and does not wrap; from no
		 * selection (-1) it moves to tab 0 when there is at least one tab.
		 */
		public void next() {
			if (scrollController != null) {
				scrollController.selectNextTab();
			} else if (tabPane.getSelectedIndex() < tabPane.getTabCount() - 1) {
				tabPane.setSelectedIndex(tabPane.getSelectedIndex() + 1);
			}
		}

		public void previous() {
			if (scrollController != null) {
				scrollController.selectPreviousTab();
			} else if (tabPane.getSelectedIndex() > 0) {
				tabPane.setSelectedIndex(tabPane.getSelectedIndex() - 1);
			}
		}
	}
}
