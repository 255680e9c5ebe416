/*
 * Paints and measures the individual tabs of a JTabbedPane for the Cezanne look and feel, one tab
 * at a time through a single shared region object. installStyle first reads the tab style values
 * from the context and pushes the overlap settings to the UI. paintTab then points the region at
 * one tab index and rectangle before painting, and getRegionState, isRollover and paint all read
 * that current index. getTabWidth and getTabHeight measure any tab by index on their own and
 * return sizes that include the UI's default tab insets.
 */
package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneTab;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.text.View;

@CodeGroup("cezanne-core")
public class TabbedPaneTabRegion extends CezanneRegionHolder<CezanneTabbedPaneUI, JTabbedPane>
		implements CezannePropertiesTabbedPaneTab {

	protected int					textAlignment	= SwingConstants.CENTER;
	protected int					iconTextGap;
	protected Font					tabFont;
	protected int					tabSpacing;
	/**
	 * Vertical shift for the label of the selected tab; installStyle sets it to zero for left and
	 * right placement and negates it for bottom placement.
	 */
	protected int					labelOffset;
	protected Insets				padding;
	protected boolean				rolloverHighlight;
	/**
	 * Filled by installStyle and reused as the buffer for later getInsets calls; paint and
	 * getTextBaseline rely on it to shrink the tab rectangle.
	 */
	protected Insets				insets;
	/**
	 * Index of the tab currently being painted, set by paintTab; -1 makes getRegionState return 0.
	 */
	protected int					tabIndex;
	/**
	 * Scratch rectangles reused for every tab; layoutTabText zeroes their positions before each
	 * layout.
	 */
	protected Rectangle				iconRect		= new Rectangle();
	protected Rectangle				textRect		= new Rectangle();
	protected Rectangle				tabRect;

	/**
	 * Client property key on the tabbed pane, under which layoutTabText publishes the tab's text
	 * view during layout.
	 */
	private static final String		viewKey	= decode("");

	// XOR decoding with a key cycling over five values
	private static String decode(String _encoded) {
		char[] chars = _encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 86;
				break;
			case 1:
				key = 101;
				break;
			case 2:
				key = 28;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 71;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TabbedPaneTabRegion(CezanneTabbedPaneUI _ui) {
		super(_ui, CezanneSwingRegions.TABBED_PANE_TAB);
	}

	/**
	 * Builds a bit set: 1 disabled, 2 rollover, 8 focused, 0x10 selected. Rollover and focus count
	 * only for enabled tabs, and focus only for the selected one. For example, an enabled selected
	 * tab in a focused pane, not under the mouse, gives 8 | 0x10 = 0x18.
	 */
	@Override
	public int getRegionState() {
		int ret = 0;
		// An index past the tab count, such as one left over after a tab was removed, yields state
		// 0 instead of querying a missing tab.
		if (tabIndex != -1 && tabIndex < ui.getJComponent().getTabCount()) {
			boolean enabled = ui.getJComponent().isEnabled() && ui.getJComponent().isEnabledAt(tabIndex);
			boolean selected = ui.getJComponent().getSelectedIndex() == tabIndex;

			if (enabled) {
				// rollover
				if (isRollover() && rolloverHighlight) {
					ret |= 2;
				}
				// focused
				if (ui.getJComponent().hasFocus() && selected) {
					ret |= 8;
				}
			} else {
				// disabled
				ret |= 1;
			}
			// selected
			if (selected) {
				ret |= 0x10;
			}
		}
		return ret;
	}

	/**
	 * Compares against the UI's rollover index, so the result describes whichever tab paintTab
	 * last selected.
	 */
	@Override
	public boolean isRollover() {
		return ui.getRolloverTabIndex() == tabIndex;
	}

	/**
	 * Rollover comes from the UI's tracked index, so it cannot be set on the region.
	 */
	@Override
	public void setRollover(boolean _rollover) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void installStyle(CezanneContext<JTabbedPane> _ctx, boolean _first) {
		insets = _ctx.getInsets(insets);
		textAlignment = TEXT_ALIGNMENT.get(_ctx).intValue();
		tabFont = TAB_FONT.get(_ctx);
		tabSpacing = TAB_SPACING.get(_ctx).intValue();

		iconTextGap = ICON_TEXT_GAP.get(_ctx).intValue();
		rolloverHighlight = ROLLOVER_HIGHLIGHT.get(_ctx).booleanValue();
		labelOffset = LABEL_OFFSET.get(_ctx).intValue();
		padding = PADDING.get(_ctx);

		ui.setTabOverlap(TAB_OVERLAP.get(_ctx).intValue());
		ui.setTabRunOverlay(TAB_RUN_OVERLAY.get(_ctx).intValue());

		// Example: with a style offset of 2, a bottom tab gets -2, so paint moves the selected
		// label down by 2 instead of up.
		switch (ui.getJComponent().getTabPlacement()) {
		case SwingConstants.RIGHT:
		case SwingConstants.LEFT:
			labelOffset = 0;
			break;
		case SwingConstants.BOTTOM:
			labelOffset = -labelOffset;
			break;
		case SwingConstants.TOP:
			break;
		}
	}

	/**
	 * tabIndex and tabRect must be set before paintRegion, because the state and paint code read
	 * them instead of taking parameters.
	 */
	public void paintTab(Graphics _g, int _index, Rectangle _rect, int _tabIndex) {

		tabIndex = _tabIndex;
		tabRect = _rect;

		setBounds(_rect);
		paintRegion(_g);
	}

	@Override
	public void paint(CezanneContext<JTabbedPane> _ctx, Graphics _g) {

		JTabbedPane tabPane = ui.getJComponent();
		Rectangle t = tabRect;

		// Works on a clone so the caller's tab rectangle keeps its size; insets of 2 on every side
		// shrink a 100x30 tab to 96x26 at (x+2, y+2).
		if (insets != null) {
			t = (Rectangle) t.clone();
			t.x += insets.left;
			t.y += insets.top;
			t.width -= (insets.left + insets.right);
			t.height -= (insets.top + insets.bottom);
		}

		int tabPlacement = tabPane.getTabPlacement();
		// 0x10 is the selected state flag
		boolean isSelected = (getRegionState() & 0x10) != 0;
		int tabIndexLocal = tabIndex;
		String title = tabPane.getTitleAt(tabIndexLocal);
		Font font = getTabFont();
		FontMetrics metrics = fontMetricsFor(font);
		Icon icon = ui.getTabIcon(tabIndexLocal);

		String clippedTitle = layoutTabText(tabPlacement, metrics, tabIndexLocal, title, icon, t, iconRect, textRect,
				isSelected);

		// The negative translation lifts a top tab's selected label; the matching translation
		// after painting restores the Graphics origin for the next tab.
		if (isSelected) {
			_g.translate(0, -labelOffset);
		}

		// When a tab component is set at this index, text and icon are skipped and only the region
		// background is left to this class.
		if (tabPane.getTabComponentAt(tabIndexLocal) == null) {
			paintTabText(_g, tabPlacement, font, tabIndexLocal, clippedTitle, textRect, isSelected);
			paintTabIcon(_g, tabPlacement, tabIndexLocal, icon, iconRect, isSelected);
		}

		if (isSelected) {
			_g.translate(0, labelOffset);
		}
	}

	protected String layoutTabText(int tabPlacement, FontMetrics metrics, int tabIndex, String title,
			Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		String clippedTitle;

		// The view is published on the component only for the layoutLabel call and is cleared
		// right afterwards, so it never carries over to the next tab.
		View v = ui.getTabView(tabIndex);
		if (v != null) {
			ui.getJComponent().putClientProperty(viewKey, v);
		}

		textRect.x = textRect.y = iconRect.x = iconRect.y = 0;

		// The two layoutLabel calls differ only in their last two alignment arguments; the second
		// applies only when the tab has both an icon and a non-empty title.
		if ((icon == null) || (title == null) || (title.equals(""))) {
			clippedTitle = getContext().getPainter().layoutLabel(getContext(), metrics, title, icon,
					textAlignment, SwingConstants.CENTER, SwingConstants.LEADING, SwingConstants.TRAILING,
					tabRect, iconRect, textRect, iconTextGap);
		} else {
			clippedTitle = getContext().getPainter().layoutLabel(getContext(), metrics, title, icon,
					textAlignment, SwingConstants.CENTER, SwingConstants.TRAILING, SwingConstants.CENTER,
					tabRect, iconRect, textRect, iconTextGap);
		}

		ui.getJComponent().putClientProperty(viewKey, null);

		return clippedTitle;
	}

	protected void paintTabIcon(Graphics _g, int _tabPlacement, int _tabIndex,
			Icon _icon, Rectangle _iconRect, boolean _isSelected) {
		if (_icon != null) {
			_icon.paintIcon(ui.getJComponent(), _g, _iconRect.x, _iconRect.y);
		}
	}

	protected void paintTabText(Graphics _g, int _tabPlacement, Font _font, int _tabIndex,
			String _title, Rectangle _textRect, boolean _isSelected) {

		_g.setFont(_font);

		// An HTML view paints itself into the text rectangle, while plain titles use the
		// foreground color and underline the displayed mnemonic.
		View v = ui.getTabView(_tabIndex);
		if (v != null) {
			// html view
			v.paint(_g, _textRect);
		} else {
			// plain text
			int mnemIndex = ui.getJComponent().getDisplayedMnemonicIndexAt(_tabIndex);
			_g.setColor(getContext().getColor(ColorUsage.FOREGROUND));
			getContext().getPainter().paintText(getContext(), _g, _title, _textRect, mnemIndex);
		}
	}

	public Insets getInsets() {
		return insets;
	}

	/**
	 * Preferred width. Example: a 16px icon, a 4px gap and a 50px title with default insets of 6
	 * and 6 give 16+4+50+12 = 82. The gap is added only when both the icon and the title have a
	 * width.
	 */
	public int getTabWidth(int _index) {

		JTabbedPane tabPane = ui.getJComponent();

		// measure size of this tab
		int defaultWidth = 0;
		int titleWidth = 0;
		int iconWidth = 0;

		Component tabComp = tabPane.getTabComponentAt(_index);
		if (tabComp != null) {
			defaultWidth = tabComp.getPreferredSize().width;
		} else {
			Icon icon = ui.getTabIcon(_index);
			if (icon != null) {
				iconWidth = icon.getIconWidth();
				defaultWidth += iconWidth;
			}

			// get preferred width of title
			View v = ui.getTabView(_index);
			if (v != null) {
				titleWidth = (int) v.getPreferredSpan(View.X_AXIS);
			} else {
				String title = tabPane.getTitleAt(_index);
				titleWidth = getContext().getPainter().stringWidth2(tabPane,
						fontMetricsFor(getTabFont()), title);
			}

			if (titleWidth > 0) {
				if (iconWidth > 0) {
					defaultWidth += iconTextGap;
				}
				defaultWidth += titleWidth;
			}
		}

		Insets defaultInsets = ui.getDefaultTabInsets();
		defaultWidth += defaultInsets.left + defaultInsets.right;

		return defaultWidth;
	}

	/**
	 * Preferred height is the larger of the text and icon heights plus the default top and bottom
	 * insets. For example, text 15 and icon 16 with insets 3 and 3 give 22.
	 */
	public int getTabHeight(int _index) {

		JTabbedPane tabPane = ui.getJComponent();

		// measure size of this tab
		int defaultHeight = 0;
		int textHeight = 0;

		Component tabComp = tabPane.getTabComponentAt(_index);
		if (tabComp != null) {
			defaultHeight = tabComp.getPreferredSize().height;
		} else {
			// get preferred height of title
			View v = ui.getTabView(_index);
			if (v != null) {
				textHeight = (int) v.getPreferredSpan(View.Y_AXIS);
			} else {
				textHeight = fontMetricsFor(getTabFont()).getHeight();
			}

			defaultHeight = textHeight;

			Icon icon = ui.getTabIcon(_index);
			if (icon != null) {
				defaultHeight = Math.max(defaultHeight, icon.getIconHeight());
			}
		}

		Insets defaultInsets = ui.getDefaultTabInsets();
		defaultHeight += defaultInsets.top + defaultInsets.bottom;

		return defaultHeight;
	}

	public Font getTabFont() {
		Font font = tabFont;
		// Falls back to the context font when the style gives no tab font.
		if (font == null) {
			font = getContext().getFont();
		}
		return font;
	}

	protected FontMetrics fontMetricsFor(Font _font) {
		return getContext().getPainter().getFontMetrics2(getJComponent(), _font);
	}

	public int getTabSpacing() {
		return tabSpacing;
	}

	public Insets getPadding() {
		return padding;
	}

	/**
	 * Centers the font line inside the tallest tab after the insets are removed, then offsets to
	 * the ascent. Example: max height 30, insets 4 top and 2 bottom, font height 16, ascent 12, no
	 * shift gives 12 - 8 + 12 + 4 = 20. Requires installStyle to have set insets.
	 */
	public int getTextBaseline() {
		FontMetrics metrics = fontMetricsFor(getTabFont());

		int fontHeight = metrics.getHeight();
		int fontBaseline = metrics.getAscent();

		return (ui.getMaxTabHeight() - insets.top - insets.bottom) / 2 -
				fontHeight / 2 + fontBaseline + ui.getBaselineShift() + insets.top;
	}

}
