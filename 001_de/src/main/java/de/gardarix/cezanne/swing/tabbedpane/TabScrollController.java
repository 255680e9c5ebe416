package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

/**
 * A class which provides the user interface logic for the scrolling and scroll indicator handling
 * for the tabbed pane.
 */
@CodeGroup("cezanne-core")
public class TabScrollController implements SwingConstants {

    protected TabbedPaneViewport viewport;
    protected TabStrip tabStrip;
    protected ChangeListener changeListener;
    /**
     * The current scroll offset. It is created lazily by updateScrollState and is null until then.
     */
    protected Point scrollOffset;
    /**
     * The index of the leftmost visible tab in left-to-right layout or of the rightmost one in
     * right-to-left layout.
     */
    protected int selectedIndex;
    protected CezanneTabbedPaneUI ui;
    protected JTabbedPane tabbedPane;

    /**
     * Creates a new instance and initializes all fields.
     * 
     * @param ui The UI delegate of the tabbed pane.
     */
    public TabScrollController(CezanneTabbedPaneUI ui) {
        this.ui = ui;
        this.tabbedPane = this.ui.getTabbedPane();
        this.scrollOffset = null;
        this.viewport = new TabbedPaneViewport(this);
        this.tabStrip = new TabStrip(this.ui);
        this.viewport.setView(this.tabStrip);
        applyClientPropertiesTag(CezanneUtil.getClientPropertiesTag(tabbedPane));
    }

    /**
     * Returns the view component for the tab strip.
     * 
     * @return The view component.
     */
    public JComponent getView() {
        return tabStrip;
    }

    /**
     * Applies the client properties tag to the viewport and the tab strip.
     * 
     * @param tag The client properties tag.
     */
    public void applyClientPropertiesTag(String tag) {
        CezanneUtil.setClientPropertiesTag((Component) viewport, tag);
        CezanneUtil.setClientPropertiesTag((Component) tabStrip, tag);
    }

    /**
     * Resets the view position to (0, 0).
     */
    public void resetViewPosition() {
        viewport.setViewPosition(new Point(0, 0));
    }

    /**
     * Scrolls the tab strip forward, either by a page or by one tab.
     */
    public void selectNextTab() {
        int index;
        if (ui.isPageScrolling()) {
            index = computeTabIndexAtEdge(true);
            if (ArrowButton.controlFlag != 0) {
                index = Math.min(tabbedPane.getTabCount() - 1, selectedIndex + 1);
            }
        } else {
            index = Math.min(tabbedPane.getTabCount() - 1, selectedIndex + 1);
        }
        scrollToTab(tabbedPane.getTabPlacement(), index);
    }

    /**
     * Scrolls the tab strip backward, either by a page or by one tab.
     */
    public void selectPreviousTab() {
        int index;
        if (ui.isPageScrolling()) {
            index = computeTabIndexAtEdge(false);
            if (ArrowButton.controlFlag != 0) {
                index = Math.max(0, selectedIndex - 1);
            }
        } else {
            index = Math.max(0, selectedIndex - 1);
        }
        scrollToTab(tabbedPane.getTabPlacement(), index);
    }

    /**
     * Computes the index of the tab lying one page away from the current view position in the
     * given direction. If no tab is found there, the last tab is used when scrolling forward and
     * the first tab when scrolling backward.
     * 
     * @param forward True to look forward, false to look backward.
     * @return The computed tab index.
     */
    protected int computeTabIndexAtEdge(boolean forward) {
        int index;
        int controlFlag = ArrowButton.controlFlag;
        Point viewPosition = viewport.getViewPosition();
        Dimension size = viewport.getExtentSize();
        boolean ltr = CezanneUtil.isLeftToRight(tabbedPane);
        boolean horizontal = isHorizontalTabPlacement();
        if (horizontal) {
            if (forward) {
                viewPosition.x += ltr ? size.width - 1 : 1;
                if (controlFlag != 0) {
                    viewPosition.x += ltr ? 1 - size.width : 2 * size.width - 1;
                }
            } else {
                viewPosition.x += ltr ? 1 - size.width : 2 * size.width - 1;
            }
            viewPosition.y += size.height / 2;
        }
        if (!horizontal || controlFlag != 0) {
            viewPosition.x += size.width / 2;
            if (forward) {
                viewPosition.y += size.height - 1;
                if (controlFlag != 0) {
                    viewPosition.y += 1 - size.height;
                }
            } else {
                viewPosition.y += 1 - size.height;
            }
        }
        index = ui.getTabIndexAt(viewPosition.x, viewPosition.y);
        if (index == -1) {
            index = forward && controlFlag == 0 ? tabbedPane.getTabCount() - 1 : 0;
        }
        return index;
    }

    /**
     * Scrolls toward the tab at the specified index. If the remaining view is smaller than the
     * visible area, the extent size of the viewport is reduced accordingly.
     * 
     * @param tabPlacement The tab placement.
     * @param index The index of the tab to scroll toward.
     */
    public void scrollToTab(int tabPlacement, int index) {
        int controlFlag = ArrowButton.controlFlag;
        selectedIndex = index;
        Dimension viewSize = viewport.getViewSize();
        Rectangle viewRect = viewport.getViewRect();
        if (isHorizontalTabPlacement()) {
            // Right-to-left layouts align the tab at the trailing edge of the view.
            boolean alignRight = true;
            if (CezanneUtil.isLeftToRight(tabbedPane)) {
                alignRight = false;
                if (selectedIndex == 0) {
                    // scrollOffset is created only by updateScrollState, so this method must not
                    // run before that has happened at least once; otherwise this write fails with
                    // a NullPointerException.
                    scrollOffset.x = 0;
                    if (controlFlag != 0) {
                        // The index comes straight from the caller or from a clamped neighbour, so
                        // it must lie within the tab rectangle array; an index of -1 or one past
                        // the end fails here.
                        scrollOffset.x = ui.getTabRects()[selectedIndex].x;
                    }
                } else {
                    scrollOffset.x = ui.getTabRects()[selectedIndex].x;
                }
                // Scrolling the last tabs to the leading edge would leave blank space after the
                // strip. For example, with a view width of 500, an offset of 400 and a visible
                // width of 300, only 100 pixels remain, so the extent shrinks to 100.
                if (viewSize.width - scrollOffset.x < viewRect.width) {
                    // Shrink the extent to the remaining view.
                    Dimension newSize =
                        new Dimension(viewSize.width - scrollOffset.x, viewRect.height);
                    viewport.setExtentSize(newSize);
                    // Once the extent has shrunk, left-to-right layouts keep the offset computed
                    // above and skip the trailing-edge alignment.
                    alignRight = controlFlag != 0;
                }
            }
            if (alignRight) {
                Rectangle rect = ui.getTabRects()[selectedIndex];
                if (selectedIndex == 0) {
                    // In right-to-left layouts, tab 0 sits at the right end of the strip, so the
                    // view scrolls fully to the end: view width minus visible width.
                    scrollOffset.x = viewSize.width - viewRect.width;
                    if (controlFlag != 0) {
                        scrollOffset.x = rect.x + rect.width - viewRect.width;
                    }
                } else {
                    // This aligns the right edge of the tab with the right edge of the visible
                    // area. For example, a tab at x 350 with width 100 and a visible width of 300
                    // gives an offset of 150.
                    scrollOffset.x = rect.x + rect.width - viewRect.width;
                }
                // A negative offset means the tab lies within the first visible width. The extent
                // shrinks by the overshoot and the offset is clamped to 0, so the view never
                // starts before the strip.
                if (scrollOffset.x < 0) {
                    // Shrink the extent to the remaining view.
                    Dimension newSize =
                        new Dimension(viewRect.width + scrollOffset.x, viewRect.height);
                    viewport.setExtentSize(newSize);
                    // Reset the offset.
                    scrollOffset.x = 0;
                }
            }
            if (controlFlag == 0) {
                // Horizontal placements finish here, so the vertical code below only runs for left
                // or right placement.
                viewport.setViewPosition(scrollOffset);
                return;
            }
        }
        // Vertical placements always align the tab with the top edge; tab 0 maps to offset 0.
        scrollOffset.y = selectedIndex == 0 ? 0 : ui.getTabRects()[selectedIndex].y;
        // As in the horizontal case, this avoids showing empty space below the last tab by
        // shrinking the extent to what remains of the view.
        if (viewSize.height - scrollOffset.y < viewRect.height) {
            // Shrink the extent to the remaining view.
            Dimension newSize =
                new Dimension(viewRect.width, viewSize.height - scrollOffset.y);
            viewport.setExtentSize(newSize);
        }
        viewport.setViewPosition(scrollOffset);
    }

    /**
     * Updates the scroll state including the scroll buttons (enable or disabled state) and
     * scrolling parameters. Note that this method does NOT scroll to the currently selected tab.
     */
    public void updateScrollState() {
        int controlFlag = ArrowButton.controlFlag;
        Rectangle[] tabRects = ui.getTabRects();
        // The tab rectangles can be stale during add or remove, when their count lags the tab
        // count; indexing them with the checks below would then go out of range.
        if (!viewport.isValid() || tabRects == null
            || tabRects.length != ui.getJComponent().getTabCount()) {
            // Skip while the viewport is invalid or the tab rectangles do not match the tab count.
            return;
        }
        int tabPlacement = tabbedPane.getTabPlacement();
        int tabCount = tabbedPane.getTabCount();
        Rectangle tabsExtent = viewport.getBounds();
        Dimension viewSize = viewport.getViewSize();
        Rectangle viewRect = viewport.getViewRect();
        boolean ltr = CezanneUtil.isLeftToRight(tabbedPane);
        // The offset is created here on first use or after reset. Right-to-left layouts start
        // scrolled to the far end so that tab 0, on the right, is visible.
        if (scrollOffset == null) {
            scrollOffset = new Point(0, 0);
            if (!ltr) {
                scrollOffset.x = viewSize.width - viewRect.width;
                viewRect.x = scrollOffset.x;
                viewport.setViewPosition(scrollOffset);
                viewport.setExtentSize(viewRect.getSize());
            }
        }
        // Find the tab at the leading edge of the visible area.
        selectedIndex = findTabIndexAt(ltr ? viewRect.x : viewRect.x + viewRect.width, viewRect.y);
        // The guard keeps the selectedIndex + 1 lookups below within the tab rectangles.
        if (selectedIndex + 1 < tabCount) {
            boolean horizontal = isHorizontalTabPlacement();
            if (horizontal) {
                if (ltr) {
                    int x1 = viewRect.x;
                    // If the next tab already begins at or before the leading edge, the found tab
                    // is scrolled out of view. The next tab then counts as the leading one, which
                    // handles probes that land in a gap between tabs.
                    if (ui.getTabRects()[selectedIndex + 1].x <= x1) {
                        selectedIndex++;
                    }
                }
                if (!ltr || controlFlag != 0) {
                    int x2 = viewRect.x + viewRect.width;
                    if (ui.getTabRects()[selectedIndex + 1].x + ui
                        .getTabRects()[selectedIndex + 1].width >= x2) {
                        selectedIndex++;
                    }
                }
            }
            if (!horizontal || controlFlag != 0) {
                if (ui.getTabRects()[selectedIndex + 1].y <= viewRect.y) {
                    selectedIndex++;
                }
            }
        }
        // The content border beside the tab area is repainted, since scrolling changes which tab
        // joins it. Each case repaints only the strip on the side facing the content.
        Insets tabAreaInsets = ui.getContentBorderInsets();
        // Repaint the content border next to the tab area.
        switch (tabPlacement) {
            case LEFT:
                tabbedPane.repaint(tabsExtent.x + tabsExtent.width, tabsExtent.y,
                    tabAreaInsets.left, tabsExtent.height);
                if (controlFlag == 0) {
                    break;
                }
                // fall through
            case RIGHT:
                tabbedPane.repaint(tabsExtent.x - tabAreaInsets.right, tabsExtent.y,
                    tabAreaInsets.right, tabsExtent.height);
                if (controlFlag == 0) {
                    break;
                }
                // fall through
            case BOTTOM:
                tabbedPane.repaint(tabsExtent.x, tabsExtent.y - tabAreaInsets.bottom, tabsExtent.width,
                    tabAreaInsets.bottom);
                if (controlFlag == 0) {
                    break;
                }
                // fall through
            default:
                tabbedPane.repaint(tabsExtent.x, tabsExtent.y + tabsExtent.height,
                    tabsExtent.width, tabAreaInsets.top);
                break;
        }
        boolean horizontal = isHorizontalTabPlacement();
        if (horizontal) {
            if (ltr) {
                // Left-to-right: back scrolling is possible when the view has moved right of 0,
                // and forward scrolling is possible when strip content remains past the right edge
                // of the view.
                setBackButtonsEnabled(viewRect.x > 0);
                setForwardButtonsEnabled(viewSize.width - viewRect.x > viewRect.width);
            }
            if (!ltr || controlFlag != 0) {
                // Right-to-left mirrors the directions: back moves toward the strip end and
                // forward toward x = 0.
                setBackButtonsEnabled(viewSize.width - viewRect.x > viewRect.width);
                setForwardButtonsEnabled(viewRect.x > 0);
            }
        }
        if (!horizontal || controlFlag != 0) {
            setBackButtonsEnabled(viewRect.y > 0);
            setForwardButtonsEnabled(viewSize.height - viewRect.y > viewRect.height);
        }
    }

    /**
     * Finds the tab which contains the specified x and y coordinates. If the tab placement is
     * {@link SwingConstants#TOP} or {@link SwingConstants#BOTTOM}, the x coordinate is used for the
     * search. Otherwise the y coordinate is used.
     * 
     * @param x The x coordinate.
     * @param y The y coordinate.
     * @return The index of the tab at the specified coordinates.
     */
    protected int findTabIndexAt(int x, int y) {
        // Performing a binary search to find the tab index.
        int controlFlag = ArrowButton.controlFlag;
        int midpoint;
        int minimum = 0;
        Rectangle[] tabRects = ui.getTabRects();
        // tabRects and the tab count can differ briefly, so the search is bounded by the smaller
        // value to keep every midpoint index valid.
        int tabLimit = Math.min(tabRects.length, tabbedPane.getTabCount());
        int maximum = tabLimit;
        int tabPlacement = tabbedPane.getTabPlacement();
        boolean horizontal;
        if (tabPlacement == TOP || tabPlacement == BOTTOM) {
            horizontal = true;
        } else {
            horizontal = false;
        }
        int value = horizontal ? x : y;
        boolean ltr = CezanneUtil.isLeftToRight(tabbedPane);
        // The binary search assumes the tab rectangles are sorted along the axis: ascending in
        // left-to-right or vertical layouts, descending for horizontal right-to-left runs. A value
        // outside every tab returns the neighbouring index, clamped to the range 0 to tabLimit -
        // 1.
        while (minimum != maximum) {
            midpoint = (minimum + maximum) / 2;
            if (controlFlag != 0) {
                return horizontal ? 1 : 0;
            }
            int min;
            int max;
            if (horizontal) {
                min = tabRects[midpoint].x;
                max = min + tabRects[midpoint].width;
                if (controlFlag != 0) {
                    min = tabRects[midpoint].y;
                    max = min + tabRects[midpoint].height;
                }
            } else {
                min = tabRects[midpoint].y;
                max = min + tabRects[midpoint].height;
            }
            // This holds only for horizontal placement with a right-to-left orientation.
            if (!ltr && (ltr || horizontal)) {
                // Right-to-left horizontal run: the tab order is mirrored.
                if (value < min) {
                    minimum = midpoint;
                    if (maximum - minimum <= 1) {
                        // The search has narrowed to one slot with no containing tab, so the value
                        // falls in a gap. The following tab is returned, capped at the last valid
                        // index.
                        return Math.min(midpoint + 1, tabLimit - 1);
                    }
                } else if (value < max) {
                    return midpoint;
                } else {
                    maximum = midpoint;
                    if (minimum == maximum) {
                        // The search has reached the lower bound, so the previous tab is returned,
                        // clamped to 0.
                        return Math.max(0, midpoint - 1);
                    }
                }
            } else {
                if (value < min) {
                    maximum = midpoint;
                    if (minimum == maximum) {
                        return Math.max(0, midpoint - 1);
                    }
                } else if (value < max) {
                    return midpoint;
                } else {
                    minimum = midpoint;
                    if (maximum - minimum <= 1) {
                        return Math.min(midpoint + 1, tabLimit - 1);
                    }
                }
            }
            if (controlFlag != 0) {
                break;
            }
        }
        // This is reached only when there are no tabs (tabLimit of 0), in which case 0 is
        // returned.
        return minimum;
    }

    /**
     * Scrolls the tab strip so that the selected tab of the given tabbed pane becomes visible.
     * 
     * @param tabbedPane The tabbed pane.
     */
    public void scrollSelectedTabIntoView(JTabbedPane tabbedPane) {
        int selectedIndex = tabbedPane.getSelectedIndex();
        // With no selection there is nothing to bring into view.
        if (selectedIndex == -1) {
            return;
        }
        Rectangle[] tabRects = ui.getTabRects();
        // The rectangle array may still be shorter than the tab count. Scrolling an invalid strip
        // would use stale geometry.
        if (tabRects.length > selectedIndex && tabStrip.isValid()) {
            // A copy is passed because scrollRectToVisible receives a rectangle it may alter, and
            // the shared tab rectangle must stay unchanged.
            tabStrip.scrollRectToVisible((Rectangle)tabRects[selectedIndex].clone());
        }
    }

    /**
     * Checks the current tab placement and returns whether or not it is horizontal.
     * 
     * @return True if the tab placement of the JTabbedPane of the given UI delegate is horizontal,
     *         otherwise false.
     */
    protected boolean isHorizontalTabPlacement() {
        switch (tabbedPane.getTabPlacement()) {
            case LEFT:
            case RIGHT:
                return false;
            case TOP:
            case BOTTOM:
            default:
                return true;
        }
    }

    /**
     * Returns whether or not the scroll buttons are visible.
     * 
     * @return True if the scroll buttons are visible, otherwise false.
     */
    public boolean areScrollButtonsVisible() {
        return ui.getLeadingArrowButton().areArrowsVisible()
            || ui.getTrailingArrowButton().areArrowsVisible();
    }

    /**
     * Sets the viewport and tab strip background color.
     * 
     * @param color The new background color.
     */
    public void setBackgroundColor(Color color) {
        tabStrip.setBackground(color);
        viewport.setBackground(color);
    }

    /**
     * Adds the specified tab component to the tab strip.
     * 
     * @param component The tab component.
     */
    public void addTabComponent(TabComponent component) {
        tabStrip.add(component);
    }

    /**
     * Removes the specified tab component from the tab strip.
     * 
     * @param component The tab component to remove from the tab strip.
     */
    public void removeTabComponent(TabComponent component) {
        tabStrip.remove(component);
    }

    /**
     * Sets the enabled state of the forward buttons. This method takes into account the enabled
     * state of the tabbed pane. The forward buttons can only be enabled if the tabbed pane is
     * enabled.
     * 
     * @param enabled The new enabled state.
     */
    protected void setForwardButtonsEnabled(boolean enabled) {
        boolean tpEnabled = tabbedPane.isEnabled();
        ui.getLeadingArrowButton().setForwardEnabled(tpEnabled && enabled);
        ui.getTrailingArrowButton().setForwardEnabled(tpEnabled && enabled);
    }

    /**
     * Sets the enabled state of the backward buttons. This method takes into account the enabled
     * state of the tabbed pane. The backward buttons can only be enabled if the tabbed pane is
     * enabled.
     * 
     * @param enabled The new enabled state.
     */
    protected void setBackButtonsEnabled(boolean enabled) {
        boolean tpEnabled = tabbedPane.isEnabled();
        ui.getLeadingArrowButton().setBackwardEnabled(tpEnabled && enabled);
        ui.getTrailingArrowButton().setBackwardEnabled(tpEnabled && enabled);
    }

    /**
     * Converts the specified x and y value from the coordinate system of the tabbed pane to the
     * coordinate system of the tab strip.
     * 
     * @param x The x coordinate in the coordinate system of the tabbed pane.
     * @param y The y coordinate in the coordinate system of the tabbed pane.
     * @param point The point receiving the result.
     * @return The given point holding the result.
     */
    public Point convertPointToView(int x, int y, Point point) {
        Point viewPoint = viewport.getLocation();
        Point viewPosition = viewport.getViewPosition();
        // Subtracting the viewport location makes the point relative to the viewport; adding the
        // view position turns that into strip coordinates. For example, x 120 with the viewport at
        // x 20 and a view position of 300 gives 400.
        point.x = x - viewPoint.x + viewPosition.x;
        point.y = y - viewPoint.y + viewPosition.y;
        return point;
    }

    /**
     * Converts the specified position from the coordinate system of the tab strip to the
     * coordinate system of the tabbed pane and stores it as the origin of the given rectangle.
     * 
     * @param x The x coordinate in the coordinate system of the tab strip.
     * @param y The y coordinate in the coordinate system of the tab strip.
     * @param rectangle The rectangle receiving the result.
     * @return The given rectangle holding the result.
     */
    public Rectangle convertRectangleToView(int x, int y, Rectangle rectangle) {
        Point viewPoint = viewport.getLocation();
        Point viewPosition = viewport.getViewPosition();
        // This is the inverse of convertPointToView. For example, strip x 400 with the viewport at
        // x 20 and a view position of 300 gives 120.
        rectangle.x = x + viewPoint.x - viewPosition.x;
        rectangle.y = y + viewPoint.y - viewPosition.y;
        return rectangle;
    }

    /**
     * Checks whether or not the point represented by the given x and y value lies within the bounds
     * of the viewport.
     * 
     * @param x The x coordinate in the coordinate system of the tabbed pane.
     * @param y The y coordinate in the coordinate system of the tabbed pane.
     * @return True if the point lies in the viewport, otherwise false.
     */
    public boolean isPointInView(int x, int y) {
        // The point is made relative to the viewport, because contains expects the component's own
        // coordinates.
        return viewport.contains(x - viewport.getX(), y - viewport.getY());
    }

    /**
     * Scrolls the tab strip the minimum amount so that the specified rectangle becomes visible.
     * 
     * @param rect The rectangle in tab strip coordinates.
     */
    public void scrollRegionIntoView(Rectangle rect) {
        tabStrip.scrollRectToVisible(rect);
    }

    /**
     * Repaints the tab strip and updates the scroll state.
     */
    public void refresh() {
        tabStrip.repaint();
        updateScrollState();
    }

    /**
     * Adds the viewport to the tab pane.
     */
    public void attach() {
        tabbedPane.add(viewport);
    }

    /**
     * Removes the viewport from the tab pane.
     */
    public void detach() {
        tabbedPane.remove(viewport);
    }

    /**
     * Installs the change listener for the scrolling.
     */
    public void installChangeListener() {
        changeListener = new TabScrollListener(this);
        viewport.addChangeListener(changeListener);
    }

    /**
     * Uninstalls the change listener for the scrolling.
     */
    public void uninstallChangeListener() {
        viewport.removeChangeListener(changeListener);
        changeListener = null;
    }

    /**
     * Applies the enabled state of the tabbed pane to the tabbed pane and the viewport. If the
     * tabbed pane is disabled, all scroll buttons are disabled.
     * 
     * @param updateScrollState True if the scroll state should be updated when the tabbed pane is
     *            enabled.
     */
    public void updateEnabledState(boolean updateScrollState) {
        boolean enabled = tabbedPane.isEnabled();
        // Setting the pane's own state again passes it on to the viewport and arrow buttons
        // together.
        tabbedPane.setEnabled(enabled);
        viewport.setEnabled(enabled);
        if (enabled) {
            if (!updateScrollState) {
                return;
            }
            updateScrollState();
            if (ArrowButton.controlFlag == 0) {
                return;
            }
        }
        // A disabled pane turns off all scroll buttons regardless of the scroll position.
        setForwardButtonsEnabled(false);
        setBackButtonsEnabled(false);
    }

    /**
     * Resets the tab scroll controller so that it is now as if it was just created.
     */
    public void reset() {
        // Clearing the offset makes updateScrollState create it again, including the right-to-left
        // start at the strip end.
        scrollOffset = null;
        updateScrollState();
    }
}
