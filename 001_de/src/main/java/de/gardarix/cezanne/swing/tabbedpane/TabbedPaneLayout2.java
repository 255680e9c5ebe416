package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * The tabbed pane layout with scroll support.
 * 
 */
@CodeGroup("cezanne-core")
public class TabbedPaneLayout2 extends TabbedPaneLayout {
	private static final String[] MESSAGES = { decode(""), decode(""), decode("") };
	protected static final Logger LOG = Logger.getLogger(TabbedPaneLayout2.class);

	/**
	 * Reverts the XOR scrambling of a stored literal.
	 */
	private static String decode(String text) {
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 48;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 99;
				break;
			default:
				key = 3;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TabbedPaneLayout2(CezanneTabbedPaneUI ui) {
		super(ui);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * In the scrolling {@link CezanneTabbedPaneUI CezanneTabbedPaneUIs} the
	 * tab area contains <ol>
	 * <li>The tab area margin of the ui</li>
	 * <li>The space required for the left (tab placement top & bottom) scroll
	 * buttons</li>
	 * <li>The space required for the right (tab placement top & bottom) scroll
	 * buttons</li>
	 * </ol>
	 */
	@Override
	protected int computeTabAreaWidth(Insets c) {
		return ui.getTabAreaMargin() + ui.getForwardButton().getRequiredSpace(true, true) + ui.getBackwardButton().getRequiredSpace(true, true) + c.left + c.right;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * In the scrolling CezanneTabbedPaneUIs the tab area contains <ol>
	 * <li>The tab area margin of the ui</li>
	 * <li>The space required for the left (tab placement left & right) scroll
	 * buttons</li>
	 * <li>The space required for the right (tab placement left & right) scroll
	 * buttons</li>
	 * </ol>
	 */
	@Override
	protected int computeTabAreaHeight(Insets c) {
		return ui.getTabAreaMargin() + ui.getForwardButton().getRequiredSpace(true, false) + ui.getBackwardButton().getRequiredSpace(true, false) + c.top + c.bottom;
	}

	@Override
	protected int computeHeightForWidth(int forThisWidth, Insets c) {
		return ui.getTabAreaHeight() + c.top + c.bottom;
	}

	@Override
	protected int computeWidthForHeight(int forThisHeight, Insets c) {
		return ui.getTabAreaMargin() + c.left + c.right;
	}

	@Override
	public void layoutContainer(Container parent) {
		ui.setLayoutIndex(-1);

		/*
		 * Shortcuts for immediate use of often used parameters.
		 */
		final int tabPlacement = tabbedPane.getTabPlacement();
		final boolean horizontal = (tabPlacement == SwingConstants.TOP) || (tabPlacement == SwingConstants.BOTTOM);
		final int tabCount = tabbedPane.getTabCount();
		final Insets insets = tabbedPane.getInsets();
		final int selectedIndex = tabbedPane.getSelectedIndex();
		final Component selectedComponent = ui.getVisibleComponent();

		relayout();

		boolean requestFocus = false;

		/*
		 * If selected tab has been removed.
		 */
		if (selectedIndex == -1) {
			if (selectedComponent != null) {
				ui.setVisibleComponent(null);
			}
		} else {
			final Component cmp = ui.getTabbedPane().getComponentAt(selectedIndex);
			/*
			 * Make sure that the new tab is the visible one.
			 */
			if (cmp != null) {
				/*
				 * request focus for the new tab if the old one held it
				 */
				requestFocus = (cmp != selectedComponent) && (selectedComponent != null) && (CezanneUtil.findFocusOwner(selectedComponent) != null);
				/*
				 * show the component of the new tab
				 */
				ui.setVisibleComponent(cmp);
			}
		}

		final int compCnt = ui.getTabbedPane().getComponentCount();

		/* Figure out how big each of the tabs want to be. */
		int tabWidth;
		int tabHeight;

		if (tabCount == 0) {
			tabWidth = 0;
			tabHeight = 0;
		} else {
			final Rectangle tabRects[] = ui.getTabRects();
			Rectangle rect1;
			Rectangle rect2;

			// rectangle for frame of first tab
			if (horizontal && !CezanneUtil.isLeftToRight(tabbedPane)) {
				rect1 = tabRects[tabCount - 1];
				rect2 = tabRects[0];
			} else {
				rect1 = tabRects[0];
				rect2 = tabRects[tabCount - 1];
			}

			tabWidth = rect2.x + rect2.width - rect1.x;
			tabHeight = rect2.y + rect2.height - rect1.y;
		}

		/*
		 * Bounds of the tab area
		 */
		final Dimension size = tabbedPane.getSize();
		final Rectangle downRect = new Rectangle(size);
		CezanneUtil.subtractInsets(downRect, insets);
		switch (tabPlacement) {
		case SwingConstants.LEFT:
			downRect.width = ui.calculateTabAreaWidth(ui.getRunCount(), ui.getMaxTabWidth());
			break;
		case SwingConstants.RIGHT:
			downRect.width = ui.calculateTabAreaWidth(ui.getRunCount(), ui.getMaxTabWidth());
			downRect.x = size.width - downRect.width - insets.right;
			break;
		case SwingConstants.BOTTOM:
			downRect.height = ui.calculateTabAreaHeight(ui.getRunCount(), ui.getMaxTabHeight());
			downRect.y = size.height - downRect.height - insets.bottom;
			break;
		case SwingConstants.TOP:
		default:
			downRect.height = ui.calculateTabAreaHeight(ui.getRunCount(), ui.getMaxTabHeight());
			break;
		}

		final Rectangle iRect = new Rectangle(tabbedPane.getSize());
		CezanneUtil.subtractInsets(iRect, insets);

		switch (tabPlacement) {
		case SwingConstants.LEFT:
			iRect.x += downRect.width;
			iRect.width -= downRect.width;
			break;
		case SwingConstants.RIGHT:
			iRect.width -= downRect.width;
			break;
		case SwingConstants.BOTTOM:
			iRect.height -= downRect.height;
			break;
		case SwingConstants.TOP:
		default:
			iRect.y += downRect.height;
			iRect.height -= downRect.height;
			break;
		}

		/*
		 * Apply the content insets of the ui.
		 */
		CezanneUtil.subtractInsets(iRect, ui.getContentInsets());

		final Rectangle mRect = new Rectangle(downRect);
		CezanneUtil.subtractInsets(mRect, ui.getTabAreaInsets());

		final ArrowButton noScrollFwdButton = ui.getForwardButton();
		final ArrowButton noScrollBackButton = ui.getBackwardButton();
		final int forwardDepth = noScrollFwdButton.getDepth();
		final int backwardDepth = noScrollBackButton.getDepth();
		noScrollFwdButton.setScrolling(false);
		noScrollBackButton.setScrolling(false);
		Dimension forwardDim = noScrollFwdButton.getPreferredSize();
		Dimension backwardDim = noScrollBackButton.getPreferredSize();

		int prospectiveScrollLength;
		int prospectiveViewportLength;
		if (horizontal) {
			prospectiveScrollLength = tabWidth;
			prospectiveViewportLength = mRect.width;
			if (forwardDim.width > 0) {
				prospectiveViewportLength -= forwardDim.width - forwardDepth;
			}
			if (backwardDim.width > 0) {
				prospectiveViewportLength -= backwardDim.width - backwardDepth;
			}
		} else {
			prospectiveScrollLength = tabHeight;
			prospectiveViewportLength = mRect.height;
			if (forwardDim.height > 0) {
				prospectiveViewportLength -= forwardDim.height - forwardDepth;
			}
			if (backwardDim.height > 0) {
				prospectiveViewportLength -= backwardDim.height - backwardDepth;
			}
		}

		final boolean mustScroll = prospectiveScrollLength > prospectiveViewportLength;
		if (mustScroll) {
			noScrollFwdButton.setScrolling(mustScroll);
			noScrollBackButton.setScrolling(mustScroll);
			/*
			 * recompute buttons' dimensions.
			 */
			forwardDim = noScrollFwdButton.getPreferredSize();
			backwardDim = noScrollBackButton.getPreferredSize();
		}

		final int[] positions = computeTabRunLayout(horizontal ? mRect.x : mRect.y, horizontal ? mRect.width : mRect.height, prospectiveScrollLength);

		Rectangle scrollRect = new Rectangle(mRect);
		Rectangle tabRect = new Rectangle(mRect);
		final Rectangle viewRect = new Rectangle(mRect);
		if (horizontal) {
			scrollRect.x = positions[0];
			scrollRect.width = positions[1];
			tabRect.x = positions[2];
			tabRect.width = positions[3];
			viewRect.x = positions[4];
			viewRect.width = positions[5];
		} else {
			scrollRect.y = positions[0];
			scrollRect.height = positions[1];
			tabRect.y = positions[2];
			tabRect.height = positions[3];
			viewRect.y = positions[4];
			viewRect.height = positions[5];
		}

		if (horizontal && !CezanneUtil.isLeftToRight(tabbedPane)) {
			// mirror for right-to-left orientation
			CezanneUtil.mirror(mRect, scrollRect, true, false);
			CezanneUtil.mirror(mRect, viewRect, true, false);
			CezanneUtil.mirror(mRect, tabRect, true, false);
		}

		// bounds of the scroll buttons
		final Rectangle noFlipRight = CezanneUtil.align(scrollRect, forwardDim, noScrollFwdButton.getAlignment());
		final Rectangle noFlipLeft = CezanneUtil.align(viewRect, backwardDim, noScrollBackButton.getAlignment());

		/*
		 * All the prerequisite geometry is computed, now look through all the
		 * actual UI widgets that belong to this tabbed pane and assign them
		 * their bounds.
		 */
		for (int i = 0; i < compCnt; i++) {
			final Component comp = tabbedPane.getComponent(i);
			if (comp == noScrollFwdButton) {
				comp.setBounds(noFlipRight);
			} else if (comp == noScrollBackButton) {
				comp.setBounds(noFlipLeft);
			} else {
				if ((ui.getScrollController() != null) && (comp == ui.getScrollController().viewport)) {
					comp.setBounds(tabRect);
					if (!mustScroll) {
						ui.getScrollController().resetViewPosition();
					}
				} else {
					comp.setBounds(iRect);
				}
			}
		}

		layoutTabComponents();

		if (requestFocus) {
			if (!ui.requestFocusForVisibleComponent())
				ui.getTabbedPane().requestFocus();
		}
	}

	@Override
	public void layoutTabs() {
		/*
		 * Shortcuts for immediate use of often used parameters.
		 */
		final int tabPlacement = tabbedPane.getTabPlacement();
		final int tabCount = tabbedPane.getTabCount();
		final Rectangle tabRects[] = ui.getTabRects();

		int i;
		int maxTabWidth = 0;
		int maxTabHeight = 0;
		Rectangle rects;

		final boolean horizontal = tabPlacement == SwingConstants.TOP || tabPlacement == SwingConstants.BOTTOM;

		final int xGap = ui.getHorizontalTabGap();
		final int yGap = ui.getVerticalTabGap();

		int width = 0;
		int height = 0;

		if (horizontal) {
			for (i = 0; i < tabCount; i++) {
				final int w = ui.calculateTabWidth(i);
				tabRects[i].width = w;
				maxTabWidth = Math.max(maxTabWidth, w);
				maxTabHeight = Math.max(maxTabHeight, ui.calculateTabHeight(i));
				width += w;
				if (i <= 0)
					continue;
				width += xGap;
			}
			for (i = 0; i < tabCount; i++) {
				tabRects[i].height = maxTabHeight;
			}

			height = maxTabHeight;
		} else {
			for (i = 0; i < tabCount; i++) {
				final int h = ui.calculateTabHeight(i);
				tabRects[i].height = h;
				maxTabHeight = Math.max(maxTabHeight, h);
				maxTabWidth = Math.max(maxTabWidth, ui.calculateTabWidth(i));
				height += h;
				if (i <= 0)
					continue;
				height += yGap;
			}
			for (i = 0; i < tabCount; i++) {
				tabRects[i].width = maxTabWidth;
			}
			width = maxTabWidth;
		}

		ui.setMaxTabWidth(maxTabWidth);
		ui.setMaxTabHeight(maxTabHeight);

		int x = 0;
		int y = 0;

		if (horizontal) {
			for (i = 0; i < tabCount; i++) {
				rects = tabRects[i];
				rects.x = x;
				rects.y = y;
				x += rects.width + xGap;
			}
		} else {
			for (i = 0; i < tabCount; i++) {
				rects = tabRects[i];
				rects.x = x;
				rects.y = y;
				y += rects.height + yGap;
			}
		}

		ui.setRunCount(0);
		ui.setSelectedRun(-1);
		ui.setSelectedRun(0);
		ui.setRunCount(1);
		ui.getTabRuns()[0] = 0;

		if (ui == null) {
			LOG.warn(this, MESSAGES[1]);
		} else {
			final TabScrollController scroll = ui.getScrollController();

			if (scroll == null) {
				LOG.warn(this, MESSAGES[0]);
			} else {
				final JComponent viewport = scroll.getView();

				if (viewport == null) {
					LOG.warn(this, MESSAGES[2]);
				} else {
					// size the view so that it holds all tabs
					viewport.setPreferredSize(new Dimension(width, height));
				}
			}
		}

		if (horizontal && !CezanneUtil.isLeftToRight(tabbedPane)) {

			for (i = 0; i < tabCount; i++) {
				tabRects[i].x = width - tabRects[i].x - tabRects[i].width;
			}
		}
	}

	/**
	 * Layout the custom {@link TabbedPaneLayout#layoutTabComponent(int, Component, Rectangle) tab components}.
	 */
	protected void layoutTabComponents() {
		if (ui.getTabContainer() == null)
			return;

		final Rectangle rects[] = ui.getTabRects();
		for (int j = 0; j < tabbedPane.getTabCount(); j++) {
			final Component c = tabbedPane.getTabComponentAt(j);
			if (c != null) {
				layoutTabComponent(j, c, rects[j]);
			}
		}
	}
}
