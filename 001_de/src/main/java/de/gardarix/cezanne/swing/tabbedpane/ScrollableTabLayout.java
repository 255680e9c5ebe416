/*
 * Lays out a tabbed pane whose tab runs sit between back and forward scroll buttons. It sizes the
 * tab area, wraps tab rectangles into runs, and positions the buttons and the content. layoutTabs
 * fills the UI's shared rectangles and run starts, and stores the two button areas in fields.
 * layoutContainer then places the tab container, the buttons (aligned within those areas) and
 * every other child as content. Last, layoutTabComponents moves tab components into the
 * container's coordinates. stretchRuns, shiftRunStarts, stretchRunRange and changeTabLayout are
 * steps of layoutTabs that rebalance, rotate, pad and enlarge the rectangles.
 */
package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

/**
 * Layout manager for tabbed panes whose tab area has back and forward scroll
 * buttons.
 */
@CodeGroup("cezanne-core")
public class ScrollableTabLayout extends TabbedPaneLayout {

	/**
	 * Area reserved for the back button, recomputed by layoutTabs at the leading end of the tabs'
	 * bounding box. layoutContainer aligns the button's preferred size inside it and hides the
	 * button when that yields an empty rectangle.
	 */
	protected Rectangle backButtonBounds = new Rectangle();
	
	/**
	 * Area for the forward button at the trailing end of the run direction; it swaps sides with
	 * backButtonBounds for right-to-left horizontal tabs.
	 */
	protected Rectangle forwardButtonBounds = new Rectangle();
	
	public ScrollableTabLayout(CezanneTabbedPaneUI ui) {
		super(ui);
	}

	@Override
	protected int computeTabAreaWidth(Insets tpPad) {
		// Sums the widest tab, the horizontal pad and the space both scroll buttons request with
		// the second flag true, the flag layoutTabs passes when tabs run horizontally.
		return ui.calculateMaxTabWidth() + tpPad.left + tpPad.right
				+ ui.getBackButton().getRequiredSpace(true, true)
				+ ui.getForwardButton().getRequiredSpace(true, true);
	}

	@Override
	protected int computeTabAreaHeight(Insets tpPad) {
		// Same sum across the other axis, with the buttons asked for their space with the second
		// flag false, as layoutTabs does for LEFT and RIGHT.
		return ui.calculateMaxTabHeight() + tpPad.top + tpPad.bottom
				+ ui.getBackButton().getRequiredSpace(true, false)
				+ ui.getForwardButton().getRequiredSpace(true, false);
	}

	@Override
	protected int computeHeightForWidth(int width, Insets tpPad) {
		int tabCount = tabbedPane.getTabCount();
		// With no tabs there is no tab area, so zero is returned before any button space is
		// subtracted.
		if (tabCount == 0)
			return 0;

		// returnAt is the length one run may fill once pads and both buttons are taken off. If it
		// goes negative, every tab gets its own run.
		int returnAt = width - tpPad.left - tpPad.right
				- ui.getBackButton().getRequiredSpace(true, true)
				- ui.getForwardButton().getRequiredSpace(true, true);

		// Determine how many runs the current width will hold
		int tabSpace = ui.getHorizontalTabSpacing();
		int runCount = 1;
		int runWidth = 0;

		for (int i = 0; i < tabCount; i++) {
			int tabWidth = ui.calculateTabWidth(i);

			// Greedy wrap: a tab opens a new run only when the current run already holds a tab, so
			// a tab wider than returnAt still takes a run by itself. Spacing is counted after each
			// tab but not before the tested one. Example: returnAt 200, widths 80, spacing 2:
			// totals 82, then 164; the third gives 244 > 200, so runCount becomes 2.
			if (runWidth != 0 && runWidth + tabWidth > returnAt) {
				runCount++;
				runWidth = 0;
			}

			runWidth += tabWidth + tabSpace;
		}

		// The height comes from the run count and the tallest tab via the UI, not from the widths
		// summed above.
		return ui.calculateTabAreaHeight(runCount, ui.calculateMaxTabHeight());
	}

	@Override
	protected int computeWidthForHeight(int height, Insets tpPad) {
		int tabCount = tabbedPane.getTabCount();
		if (tabCount == 0)
			return 0;

		int returnAt = height - tpPad.top - tpPad.bottom
				- ui.getBackButton().getRequiredSpace(true, false)
				- ui.getForwardButton().getRequiredSpace(true, false);

		// Determine how many runs the current height will hold
		int tabSpace = ui.getVerticalTabSpacing();
		int runCount = 1;
		int runHeight = 0;

		for (int i = 0; i < tabCount; i++) {
			int tabHeight = ui.calculateTabHeight(i);

			// Same greedy rule as computeHeightForWidth, applied to tab heights and vertical
			// spacing.
			if (runHeight != 0 && runHeight + tabHeight > returnAt) {
				runCount++;
				runHeight = 0;
			}

			runHeight += tabHeight + tabSpace;
		}

		return ui.calculateTabAreaWidth(runCount, ui.calculateMaxTabWidth());
	}

	@Override
	public void layoutContainer(Container parent) {
		// Rollover is reset to -1 because tab positions are about to be recomputed.
		ui.setRolloverTab(-1);

		int tpPlacement = tabbedPane.getTabPlacement();
		Insets tpInsets = tabbedPane.getInsets();
		int selectedIndex = tabbedPane.getSelectedIndex();
		// The visible component is read before the new selection is applied, so a switch away from
		// it can be detected below.
		Component visibleComponent = ui.getVisibleComponent();

		relayout();

		Component selectedComponent = null;
		// Update selected component if we need to.
		if (selectedIndex < 0) {
			// With no selection, the old visible component is dropped and selectedComponent stays
			// null, so none is set below.
			if (visibleComponent != null) {
				// No tab is selected, so remove the visible component
				ui.setVisibleComponent(null);
			}
		} else {
			selectedComponent = tabbedPane.getComponentAt(selectedIndex);
		}

		int cWidth = 0;
		int cHeight = 0;
		Insets cInsets = ui.getContentBorderInsets();
		boolean needsRepaint = false;

		if (selectedComponent != null) {
			if (selectedComponent != visibleComponent
					&& visibleComponent != null) {
				// Switching away from a component that has registered focus sets needsRepaint,
				// which at the end hands focus to the tabbed pane.
				if (CezanneUtil.getRegisteredFocus(visibleComponent) != null)
					needsRepaint = true;
			}

			ui.setVisibleComponent(selectedComponent);
		}

		Rectangle bounds = tabbedPane.getBounds();
		int numChildren = tabbedPane.getComponentCount();

		if (numChildren > 0) {
			int x, y;
			int tabAreaWidth = 0;
			int tabAreaHeight = 0;

			// For LEFT and TOP, the content origin is pushed past the tab area. For RIGHT and
			// BOTTOM it stays at the insets because the tabs sit on the far side. Only one of
			// tabAreaWidth and tabAreaHeight is set; the other stays 0.
			switch (tpPlacement) {
			case SwingConstants.LEFT:
				tabAreaWidth = ui.calculateTabAreaWidth(ui.getRunCount(),
						ui.getMaxTabWidth());
				x = tpInsets.left + tabAreaWidth + cInsets.left;
				y = tpInsets.top + cInsets.top;
				break;
			case SwingConstants.RIGHT:
				tabAreaWidth = ui.calculateTabAreaWidth(ui.getRunCount(),
						ui.getMaxTabWidth());
				x = tpInsets.left + cInsets.left;
				y = tpInsets.top + cInsets.top;
				break;
			case SwingConstants.BOTTOM:
				tabAreaHeight = ui.calculateTabAreaHeight(ui.getRunCount(),
						ui.getMaxTabHeight());
				x = tpInsets.left + cInsets.left;
				y = tpInsets.top + cInsets.top;
				break;
			case SwingConstants.TOP:
			default:
				tabAreaHeight = ui.calculateTabAreaHeight(ui.getRunCount(),
						ui.getMaxTabHeight());
				x = tpInsets.left + cInsets.left;
				y = tpInsets.top + tabAreaHeight + cInsets.top;
			}

			// Example for TOP: bounds 400x300, tab area height 30, pane insets 2 per side, content
			// insets 1. Then y = 2+30+1 = 33, cHeight = 300-30-4-2 = 264 and cWidth = 400-0-4-2 =
			// 394.
			cWidth = bounds.width - tabAreaWidth - tpInsets.left
					- tpInsets.right - cInsets.left - cInsets.right;
			cHeight = bounds.height - tabAreaHeight - tpInsets.top
					- tpInsets.bottom - cInsets.top - cInsets.bottom;

			for (int i = 0; i < numChildren; i++) {
				Component child = tabbedPane.getComponent(i);

				if (child == ui.getTabContainer()) {
					// A zero tab-area extent marks the direction the tabs run along, where the
					// container spans the whole pane. Across it, the container covers the tab area
					// plus both sets of insets, for example 30+4+2 = 36 high at y 0 in the TOP
					// example.
					int tabContainerWidth = tabAreaWidth == 0 ? bounds.width
							: tabAreaWidth + tpInsets.left + tpInsets.right
									+ cInsets.left + cInsets.right;
					int tabContainerHeight = tabAreaHeight == 0 ? bounds.height
							: tabAreaHeight + tpInsets.top + tpInsets.bottom
									+ cInsets.top + cInsets.bottom;

					int tabContainerX = 0;
					int tabContainerY = 0;

					// BOTTOM and RIGHT containers are pinned to the far edge; the others stay at
					// the origin.
					if (tpPlacement == SwingConstants.BOTTOM) {
						tabContainerY = bounds.height - tabContainerHeight;
					} else if (tpPlacement == SwingConstants.RIGHT) {
						tabContainerX = bounds.width - tabContainerWidth;
					}

					child.setBounds(tabContainerX, tabContainerY,
							tabContainerWidth, tabContainerHeight);
				} else if (child == ui.getBackButton()) {
					// Buttons are aligned inside the areas layoutTabs last stored; an empty result
					// hides the button rather than giving it bounds.
					Rectangle r = CezanneUtil.alignInBounds(backButtonBounds,
							ui.getBackButton().getPreferredSize(),
							ui.getBackButton().getAlignment());
					if (r.isEmpty()) {
						child.setVisible(false);
					} else {
						child.setBounds(r);
						child.setVisible(true);
					}
				} else if (child == ui.getForwardButton()) {
					Rectangle r = CezanneUtil.alignInBounds(forwardButtonBounds,
							ui.getForwardButton().getPreferredSize(),
							ui.getForwardButton().getAlignment());
					if (r.isEmpty()) {
						child.setVisible(false);
					} else {
						child.setBounds(r);
						child.setVisible(true);
					}
				} else {
					// Every child that is not the tab container or a button gets the content
					// bounds, not just the selected one.
					child.setBounds(x, y, cWidth, cHeight);
				}
			}
		}

		// Runs after the tab container has its bounds, because layoutTabComponents reads the
		// container's position.
		layoutTabComponents();

		// Give the focus back to the tabbed pane when the previously visible
		// component had registered focus
		if (needsRepaint
				&& !CezanneSunInternals.get().isHeavyweight(ui.getVisibleComponent())) {
			// Focus moves to the tabbed pane only when the new visible component is not
			// heavyweight according to CezanneSunInternals.
			tabbedPane.requestFocus();
		}
	}

	protected void layoutTabComponents() {
		// Without a tab container there is nowhere to place tab components.
		if (ui.getTabContainer() == null) {
			return;
		}
		Rectangle rect = new Rectangle();
		// Tab bounds are relative to the tabbed pane, tab components to the
		// tab container
		int delta_x = -ui.getTabContainer().getX();
		int delta_y = -ui.getTabContainer().getY();
		// Each tab rectangle is shifted by the negative container origin. For example, with the
		// container at (0, 264) on a BOTTOM pane, a tab at y 270 becomes y 6. Tabs without a tab
		// component are skipped.
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component c = tabbedPane.getTabComponentAt(i);
			if (c == null)
				continue;

			ui.getTabBounds(i, rect);
			rect.x += delta_x;
			rect.y += delta_y;

			layoutTabComponent(i, c, rect);
		}
	}

	/**
	 * Lays out the tab rectangles in runs and positions the scroll buttons.
	 */
	@Override
	protected void layoutTabs() {
		int tpPlacement = tabbedPane.getTabPlacement();
		int tabCount = tabbedPane.getTabCount();
		Dimension size = tabbedPane.getSize();
		Insets tpInsets = tabbedPane.getInsets();
		Insets tabAreaInsets = ui.getTabAreaInsets();
		int selectedIndex = tabbedPane.getSelectedIndex();

		int tx;
		int ty;

		// Tabs run horizontally for TOP and BOTTOM placement
		boolean sizeHorizontally = tpPlacement != SwingConstants.LEFT
				&& tpPlacement != SwingConstants.RIGHT;
		// Both buttons' space is taken from the run length, measured along the direction the tabs
		// run.
		int scrollButtonsSpace = ui.getBackButton().getRequiredSpace(true, sizeHorizontally)
				+ ui.getForwardButton().getRequiredSpace(true, sizeHorizontally);
		// Sets the start corner of the first run. For RIGHT and BOTTOM it is set back from the far
		// edge by the max tab width or height computed just before.
		switch (tpPlacement) {
		case SwingConstants.LEFT:
			ui.setMaxTabWidth(ui.calculateMaxTabWidth());
			tx = tpInsets.left + tabAreaInsets.left;
			ty = tpInsets.top + tabAreaInsets.top;
			break;
		case SwingConstants.RIGHT:
			ui.setMaxTabWidth(ui.calculateMaxTabWidth());
			tx = size.width - tpInsets.right - tabAreaInsets.right
					- ui.getMaxTabWidth();
			ty = tpInsets.top + tabAreaInsets.top;
			break;
		case SwingConstants.BOTTOM:
			ui.setMaxTabHeight(ui.calculateMaxTabHeight());
			tx = tpInsets.left + tabAreaInsets.left;
			ty = size.height - tpInsets.bottom - tabAreaInsets.bottom
					- ui.getMaxTabHeight();
			break;
		case SwingConstants.TOP:
		default:
			ui.setMaxTabHeight(ui.calculateMaxTabHeight());
			tx = tpInsets.left + tabAreaInsets.left;
			ty = tpInsets.top + tabAreaInsets.top;
		}
		// These are end coordinates, not widths: a tab overflows when its far edge passes them.
		// Only the one matching the run direction is used below.
		int tabAreaWidth = size.width
				- (tpInsets.right
						+ tabAreaInsets.right + scrollButtonsSpace);
		int tabAreaHeight = size.height
				- (tpInsets.bottom
						+ tabAreaInsets.bottom + scrollButtonsSpace);
		int tabRunOverlay = ui.getTabRunOverlay();
		Rectangle[] rects = ui.getRects();
		int[] runStarts = ui.getRunStarts();
		int x = tx;
		int y = ty;

		// Run state is reset before the empty check. With no tabs the UI therefore reports zero
		// runs and no selected run, while the button areas keep their previous values.
		ui.setRunCount(0);
		ui.setSelectedRun(-1);

		if (tabCount == 0) {
			return;
		}

		// Lay out the tabs in runs.
		int tabSpacing = ui.getHorizontalTabSpacing();
		int verticalTabSpacing = ui.getVerticalTabSpacing();

		// First pass: tabs are chained along the run direction with spacing. A new run starts at x
		// or y when a tab that is not first in its run would pass the end coordinate. Example: x
		// 10, end 200, widths 90, spacing 0: tabs at 10 and 100 fit, but the third at 190 would
		// end at 280, so it starts run 2 at x 10.
		for (int i = 0; i < tabCount; i++) {

			Rectangle rect = rects[i];

			if (sizeHorizontally) {
				if (i > 0) {
					rect.x = rects[i - 1].x + rects[i - 1].width + tabSpacing;
				} else {
					runStarts[0] = 0;
					ui.setRunCount(1);
					// The max extent along the run is rebuilt from zero as each tab is measured.
					// Across the run, the value set in the switch above is kept.
					ui.setMaxTabWidth(0);
					rect.x = x;
				}

				rect.width = ui.calculateTabWidth(i);
				ui.setMaxTabWidth(Math.max(ui.getMaxTabWidth(), rect.width));

				// See if the tab is overflowing off the end of the run
				if ((rect.x > x) && (rect.x + rect.width > tabAreaWidth)) {

					// runStarts needs a free slot at index runCount. When it is full, it is grown
					// and the local reference is read again.
					if (ui.getRunCount() > (runStarts.length - 1)) {
						ui.expandRunStarts();
						runStarts = ui.getRunStarts();
					}

					runStarts[ui.getRunCount()] = i;
					ui.setRunCount(ui.getRunCount() + 1);

					rect.x = x;
				}

				rect.y = y;
				rect.height = ui.getMaxTabHeight();
			} else {
				if (i > 0) {
					rect.y = rects[i - 1].y + rects[i - 1].height
							+ verticalTabSpacing;
				} else {
					runStarts[0] = 0;
					ui.setRunCount(1);
					ui.setMaxTabHeight(0);
					rect.y = y;
				}

				rect.height = ui.calculateTabHeight(i);
				ui.setMaxTabHeight(Math.max(ui.getMaxTabHeight(), rect.height));

				// See if the tab is overflowing off the end of the run
				if ((rect.y > y) && (rect.y + rect.height > tabAreaHeight)) {
					if (ui.getRunCount() > (runStarts.length - 1)) {
						ui.expandRunStarts();
						runStarts = ui.getRunStarts();
					}

					runStarts[ui.getRunCount()] = i;
					ui.setRunCount(ui.getRunCount() + 1);

					rect.y = y;
				}

				rect.x = x;
				rect.width = ui.getMaxTabWidth();
			}

			// The selected run is the run count at the moment the selected tab is placed, minus
			// one.
			if (i == selectedIndex) {
				ui.setSelectedRun(ui.getRunCount() - 1);
			}
		}

		// With several runs, stretchRuns may move tabs between runs, so the selected run is
		// recomputed from runStarts. If rotation applies, shiftRunStarts then makes it run 0.
		if (ui.getRunCount() > 1) {
			// Balance the runs so the last one is not too short.
			stretchRuns(tpPlacement, tabCount,
					sizeHorizontally ? tx : ty,
					sizeHorizontally ? tabAreaWidth : tabAreaHeight);
			// Need to reset the currently selected tab run, as it may have
			// changed.
			ui.setSelectedRun(ui.getRunForTab(tabCount, selectedIndex));

			if (ui.shouldRotateTabRuns(tpPlacement)) {
				shiftRunStarts(tpPlacement, ui.getSelectedRun());
			}
		}

		int runCount = ui.getRunCount();
		int maxTabWidth = ui.getMaxTabWidth();
		int maxTabHeight = ui.getMaxTabHeight();
		int runStart;

		// Place all the tabs in their respective runs.
		for (int currentRun = runCount - 1; currentRun >= 0; currentRun--) {

			// The second pass goes from the last run down to run 0, placing each run one max tab
			// extent minus overlay further along. It moves upward for BOTTOM and leftward for
			// RIGHT, so run 0 lands farthest from ty or tx.
			runStart = runStarts[currentRun];

			// A run ends just before the next run's start, and the last run wraps to runStarts[0].
			// Example: 7 tabs with runStarts [3,5,0] after rotation: run 0 is 3..4, run 1 is 5..6
			// (0-1 gives -1, replaced by 6), and run 2 is 0..2.
			int endIndex = runStarts[(currentRun == (runCount - 1)) ? 0
					: currentRun + 1] - 1;
			if (endIndex < 0) {
				endIndex = tabCount - 1;
			}

			if (sizeHorizontally) {
				for (int i = runStart; i <= endIndex; i++) {
					Rectangle rect = rects[i];

					rect.y = y;
					// Only the coordinate across the run is reset here; the first-pass position
					// along the run is kept and indented.
					rect.x += ui.getTabRunIndent(tpPlacement,
							currentRun);

				}
				if (ui.shouldPadTabRun(tpPlacement,
						currentRun)) {
					stretchRunRange(tpPlacement, runStart, endIndex,
							tabAreaWidth, tabSpacing);
				}
				if (tpPlacement == SwingConstants.BOTTOM) {
					y -= (maxTabHeight - tabRunOverlay);
				} else {
					y += (maxTabHeight - tabRunOverlay);
				}
			} else {
				for (int i = runStart; i <= endIndex; i++) {
					Rectangle rect = rects[i];

					rect.x = x;
					rect.y += ui.getTabRunIndent(tpPlacement,
							currentRun);

				}
				if (ui.shouldPadTabRun(tpPlacement,
						currentRun)) {
					stretchRunRange(tpPlacement, runStart, endIndex,
							tabAreaHeight, verticalTabSpacing);
				}
				if (tpPlacement == SwingConstants.RIGHT) {
					x -= (maxTabWidth - tabRunOverlay);
				} else {
					x += (maxTabWidth - tabRunOverlay);
				}
			}
		}

		// The selected tab is grown after the runs are placed, so its padding counts in the
		// bounding box below.
		changeTabLayout(tpPlacement, selectedIndex);

		// 32767 is only a start value for the minimums. The loop builds the inclusive bounding box
		// of all rectangles, hence the -1 here and the +1 later.
		int topY = 32767;
		int leftX = 32767;
		int rightX = 0;
		int bottomY = 0;

		for (Rectangle tempRect : rects) {
			leftX = Math.min(leftX, tempRect.x);
			topY = Math.min(topY, tempRect.y);
			rightX = Math.max(rightX, tempRect.x + tempRect.width - 1);
			bottomY = Math.max(bottomY, tempRect.y + tempRect.height - 1);
		}
		// align is the full inner length along the run direction, including the buttons' space. It
		// goes to computeTabRunLayout together with the measured tab extent.
		int align = sizeHorizontally ? size.width
				- tpInsets.left - tpInsets.right
				- tabAreaInsets.left - tabAreaInsets.right
				: size.height - tpInsets.top - tpInsets.bottom
						- tabAreaInsets.top - tabAreaInsets.bottom;
		int[] scrollbuttonsWidths = computeTabRunLayout(0, align,
				Math.max(0, sizeHorizontally ? rightX - leftX + 1
						: bottomY - topY + 1));
		// Only entries 1 and 5 of the returned array are used, as the back and forward button
		// extents.
		int[] buttonSize = new int[] { scrollbuttonsWidths[1],
				scrollbuttonsWidths[5] };

		// Offset of the tabs behind the back button, reduced by the current
		// scroll position
		int maxScroll = buttonSize[0];

		// Tabs shift by the back button extent minus the current scroll offset. For example, a
		// button of 20 with offset 50 moves every tab by -30; a zero extent gives no shift.
		if (maxScroll > 0) {
			maxScroll -= ui.getBackButton().getScrollOffset();
		}

		if (sizeHorizontally) {
			// The back area covers the leading end of the bounding box and its full cross extent.
			// The forward area sits against the trailing end of the pane.
			backButtonBounds.setBounds(leftX, topY, buttonSize[0], bottomY
					- topY + 1);
			forwardButtonBounds.setBounds(size.width - tpInsets.right
					+ tabAreaInsets.right - buttonSize[1],
					topY, buttonSize[1], bottomY - topY + 1);
			for (int i = 0; i < rects.length; i++) {
				rects[i].x += maxScroll;
			}
		} else {
			backButtonBounds.setBounds(leftX, topY, rightX - leftX + 1,
					buttonSize[0]);
			forwardButtonBounds.setBounds(leftX, size.height - tpInsets.bottom
					+ tabAreaInsets.bottom - buttonSize[1],
					rightX
					- leftX + 1, buttonSize[1]);
			for (int i = 0; i < rects.length; i++) {
				rects[i].y += maxScroll;
			}
		}

		// Right-to-left horizontal layout mirrors each tab within totalWidth; for example,
		// totalWidth 400 turns a tab at x 10, width 50 into x 340. The back area's right edge then
		// moves to where the forward area's right edge was, and the forward area takes back's old
		// x.
		if (!CezanneUtil.isLeftToRight(tabbedPane) && sizeHorizontally) {
			int totalWidth = size.width - tpInsets.right
					- tabAreaInsets.right + tpInsets.left + tabAreaInsets.left;
			for (int i = 0; i < tabCount; i++) {
				rects[i].x = totalWidth - rects[i].x - rects[i].width;
			}
			int tempWidth = forwardButtonBounds.x + forwardButtonBounds.width
					- backButtonBounds.width;
			forwardButtonBounds.x = backButtonBounds.x;
			backButtonBounds.x = tempWidth;
		}
	}

	protected void shiftRunStarts(int placement, int shiftCount) {
		int[] runStarts = ui.getRunStarts();
		int runs = ui.getRunCount();
		// Rotates the first runCount entries left by shiftCount, one step per outer pass. For
		// example, [0,3,5] shifted once gives [3,5,0], making the selected run run 0.
		for (int i = 0; i < shiftCount; i++) {
			int temp = runStarts[0];
			for (int j = 1; j < runs; j++) {
				runStarts[j - 1] = runStarts[j];
			}
			runStarts[runs - 1] = temp;
		}
	}

	protected void stretchRuns(int placement, int tabCount, int start, int end) {
		int[] runStarts = ui.getRunStarts();

		int tabMax;

		boolean verticalTabRuns = ((placement == SwingConstants.LEFT) || (placement == SwingConstants.RIGHT));
		int runCount = ui.getRunCount();
		int run = runCount - 1;
		boolean cont = true;
		double weight_ = 1.25;
		int tabMax_ = ui.getMaxTabWidth();
		int tabMax2 = ui.getMaxTabHeight();

		Rectangle[] rects = ui.getRects();

		// Visits runs from the last down to run 1. When a run's last tab leaves more than tabMax
		// before end, the last tab of the preceding run is moved in and placed at start. The run's
		// tabs are then chained edge to edge, without spacing.
		while (cont) {
			int tabRange;
			int runTabIndex = ui.lastTabInRun(tabCount, run);
			int nextRunTabIndex = ui.lastTabInRun(tabCount, run - 1);

			if (verticalTabRuns) {
				tabRange = rects[runTabIndex].y
						+ rects[runTabIndex].height;
				// The threshold is weight times the max tab width, or twice weight times the max
				// tab height for vertical runs. For example, a width of 80 gives 100 on the first
				// sweep.
				tabMax = (int) (tabMax2 * weight_ * 2.0);
			} else {
				tabRange = rects[runTabIndex].x + rects[runTabIndex].width;
				tabMax = (int) (tabMax_ * weight_);
			}

			// Example: end 400 with the last tab ending at 150 leaves a gap of 250, which exceeds
			// 100, so the preceding run gives up its last tab.
			if (end - tabRange > tabMax) {
				runStarts[run] = nextRunTabIndex;
				if (verticalTabRuns) {
					rects[nextRunTabIndex].y = start;
				} else {
					rects[nextRunTabIndex].x = start;
				}

				for (int tabIndex = nextRunTabIndex + 1; tabIndex <= runTabIndex; tabIndex++) {
					if (verticalTabRuns) {
						rects[tabIndex].y = rects[tabIndex - 1].y
								+ rects[tabIndex - 1].height;
					} else {
						rects[tabIndex].x = rects[tabIndex - 1].x
								+ rects[tabIndex - 1].width;
					}
				}
			} else if (run == runCount - 1) {
				// The loop stops only when the last run's gap is within tabMax. Each full sweep
				// raises weight by 0.25, enlarging tabMax for the next check.
				cont = false;
			}

			// run never reaches 0: after run 1, the sweep restarts at the last run.
			if (run - 1 > 0) {
				run--;
			} else {
				run = runCount - 1;
				weight_ += 0.25;
			}
		}
	}

	protected void stretchRunRange(int tpPlacement, int runStart, int runEnd,
			int endBound, int tabSpacing) {
		Rectangle[] rects = ui.getRects();
		Rectangle lastTab = rects[runEnd];

		if ((tpPlacement == SwingConstants.TOP)
				|| (tpPlacement == SwingConstants.BOTTOM)) {
			// Each tab grows in proportion to the free space after the run: weightStep = free /
			// run length. Example: a run from 10 to 210 with end 310, spacing 0 and widths 100
			// gives step 0.5, so widths become 150 and the second tab moves to 160.
			int runWeight = lastTab.x + lastTab.width
					- rects[runStart].x;
			float weightStep = ((float) (endBound - (lastTab.x + lastTab.width))) / runWeight;
			for (int i = runStart; i <= runEnd; i++) {
				Rectangle rect = rects[i];

				if (i > runStart) {
					rect.x = rects[i - 1].x + rects[i - 1].width + tabSpacing;
				}

				rect.width += Math.round(rect.width * weightStep);

			}
			// The last tab is then set to end exactly at endBound, absorbing rounding from
			// Math.round.
			lastTab.width = endBound - lastTab.x;
		} else {
			int runWeight = lastTab.y + lastTab.height
					- rects[runStart].y;
			float weightStep = ((float) (endBound - (lastTab.y + lastTab.height))) / runWeight;
			for (int i = runStart; i <= runEnd; i++) {
				Rectangle rect = rects[i];

				if (i > runStart) {
					rect.y = rects[i - 1].y + rects[i - 1].height + tabSpacing;
				}

				rect.height += Math.round(rect.height * weightStep);

			}
			lastTab.height = endBound - lastTab.y;
		}
	}

	/**
	 * Enlarges the selected tab by its pad insets and, unless tab overflow is
	 * allowed, clamps it to the bounds of the tabbed pane.
	 */
	protected void changeTabLayout(int tabPlacement, int selectedIndex) {
		if (selectedIndex >= 0) {
			Rectangle[] rects = ui.getRects();
			Rectangle tRect = rects[selectedIndex];
			Insets padInsets =  ui.getSelectedTabPadInsets();

			// Pad insets push every edge outward: x and y move back while width and height grow by
			// both sides.
			tRect.x -= padInsets.left;
			tRect.width += (padInsets.left + padInsets.right);
			tRect.y -= padInsets.top;
			tRect.height += (padInsets.top + padInsets.bottom);

			if (!ui.allowsTabOverflow()) {

				Dimension size = tabbedPane.getSize();
				Insets tpInsets = tabbedPane.getInsets();

				if ((tabPlacement == SwingConstants.LEFT)
						|| (tabPlacement == SwingConstants.RIGHT)) {
					// test top boundary
					int topOffset = (tpInsets.top - tRect.y);
					// Vertical placements clamp only top and bottom, then return. Example: height
					// 300, bottom inset 2, tab at y 250 with height 52: bottomOffset 4 trims the
					// height to 48.
					if (topOffset > 0) {
						tRect.y = tRect.y + topOffset;
						tRect.height = tRect.height - topOffset;
					}
					// test bottom boundary
					int bottomOffset = (tRect.y + tRect.height + tpInsets.bottom - size.height);
					if (bottomOffset > 0) {
						tRect.height = tRect.height - bottomOffset;
					}
					return;
				}

				// test left boundary
				int leftOffset = (tpInsets.left - tRect.x);
				// Example: left inset 2 and padded x 0 give an offset of 2, which moves x to 2 and
				// takes 2 off the width, so the right edge stays put.
				if (leftOffset > 0) {
					tRect.x = tRect.x + leftOffset;
					tRect.width = tRect.width - leftOffset;
				}
				// test right boundary
				int rightOffset = (tRect.x + tRect.width + tpInsets.right - size.width);
				if (rightOffset > 0) {
					tRect.width = tRect.width - rightOffset;
				}
			}
		}
	}

}
