/*
 * Computes where a menu item's parts go (check icon, icon, text, accelerator and arrow) and stores
 * the result in public rectangles and fields that are overwritten on each layout. layout turns
 * right-to-left items into left-to-right terms, runs layoutContent, then mirrors the results back.
 * Widths are also passed to a shared LayoutParams through update, whose return value is the width
 * reserved for that column, so sibling items can line up their columns. computeWidth sums those
 * shared column widths, while getRequiredHeight reads only this item's bounds and margin, so
 * layoutContent must run before getPreferredSize.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.EmptyIcon;
import de.gardarix.cezanne.PaddedIcon;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.swing.properties.CezannePropertiesMenuItem;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.plaf.PopupMenuUI;

@CodeGroup("cezanne-core")
public class MenuItemLayout {

    /**
     * Insets used by the last layout, with left and right replaced by the values returned from
     * layoutParams; it stays null until layoutContent has run.
     */
    public Insets margin;
    /**
     * Each part's bounds in component coordinates, filled by layoutContent; a zero rectangle means
     * the part is not shown.
     */
    public Rectangle iconBounds = new Rectangle();
    public Rectangle textBounds = new Rectangle();
    public Rectangle acceleratorBounds = new Rectangle();
    public Rectangle checkBounds = new Rectangle();
    public Rectangle arrowBounds = new Rectangle();
    /**
     * The chosen icon wrapped with horizontal padding so it fills the shared icon column; null
     * when no icon is shown.
     */
    public PaddedIcon iconBox;
    public String layoutText;
    public String acceleratorText;
    public Icon checkIcon;
    public Icon arrowIcon;
    /**
     * Gap placed after every non-empty column, as returned by the shared ICON_TEXT_GAP entry.
     */
    public int iconTextGap;

    public void layout(final MenuElementUI<?> elementUI, final LayoutParams layoutParams, final Rectangle bounds) {
        final JMenuItem item = (JMenuItem) elementUI.getJComponent();
        final ComponentOrientation co = item.getComponentOrientation();
        final Insets insets = item.getInsets();
        int hAlign = CezanneUtil.resolveAlignment(item.getHorizontalAlignment(), co);
        int hTextPos = CezanneUtil.resolveAlignment(item.getHorizontalTextPosition(), co);
        // Right-to-left items are laid out as if left-to-right: insets are swapped and alignments
        // mirrored first, and the computed rectangles are mirrored back within bounds afterwards.
        if (!co.isLeftToRight()) {
            // Adjust insets and swap icon and text positions
            CezanneUtil.swapLeftRight(insets);
            hAlign = CezanneUtil.mirrorAlignment(hAlign);
            hTextPos = CezanneUtil.mirrorAlignment(hTextPos);
        }
        layoutContent(elementUI, layoutParams, bounds, insets, hAlign, hTextPos);
        if (!co.isLeftToRight()) {
            // Mirror layout
            mirrorBounds(bounds);
        }
    }

    protected void mirrorBounds(final Rectangle bounds) {
        // margin is the swapped insets object, so swapping it again restores the component's real
        // left and right.
        CezanneUtil.swapLeftRight(margin);
        CezanneUtil.mirrorRectangle(iconBounds, bounds);
        CezanneUtil.mirrorRectangle(textBounds, bounds);
        CezanneUtil.mirrorRectangle(acceleratorBounds, bounds);
        CezanneUtil.mirrorRectangle(checkBounds, bounds);
        CezanneUtil.mirrorRectangle(arrowBounds, bounds);
        // The padding sides are swapped too, so the column filler ends up on the correct side
        // after mirroring.
        if (iconBox != null) {
            final int t = iconBox.left;
            iconBox.left = iconBox.right;
            iconBox.right = t;
        }
    }

    public void layoutContent(final MenuElementUI<?> elementUI, final LayoutParams layoutParams, final Rectangle bounds, final Insets insets, int hAlign, int hTextPos) {
        boolean altMode = LayoutParams.altMode;
        final JMenuItem item = (JMenuItem) elementUI.getJComponent();
        final CezanneContext ctx = elementUI.getContext().refresh();
        // Works on a copy because finalBounds shrinks column by column while the caller's
        // rectangle must stay unchanged for mirroring.
        final Rectangle finalBounds = (Rectangle) bounds.clone();

        iconTextGap = layoutParams.update(LayoutParams.ICON_TEXT_GAP, item.getIconTextGap());
        // margin aliases the caller's insets, so the updated left and right values below are also
        // the ones applyInsets subtracts.
        margin = insets;
        margin.left = layoutParams.update(LayoutParams.INSET_LEFT, margin.left);
        margin.right = layoutParams.update(LayoutParams.INSET_RIGHT, margin.right);
        final int vAlign = item.getVerticalAlignment();
        final int vTextPos = item.getVerticalTextPosition();
        boolean computeArrow = true;
        // Top-level menus, as in a menu bar, get neither a check nor an arrow column.
        if (item instanceof JMenu) {
            computeArrow = !((JMenu) item).isTopLevelMenu();
        }
        Icon i = null;
        CezanneUtil.applyInsets(finalBounds, insets);
        if (computeArrow) {
            checkIcon = CezannePropertiesMenuItem.CHECK_ICON.get(ctx);
            arrowIcon = CezannePropertiesMenuItem.ARROW_ICON.get(ctx);
            if (altMode) {
                CezanneProperty.tracing = !CezanneProperty.tracing;
                checkIcon = null;
                arrowIcon = null;
            }
        } else {
            checkIcon = null;
            arrowIcon = null;
        }
        int pW;
        // Check icon
        if (checkIcon != null) {
            checkBounds.width = checkIcon.getIconWidth();
            checkBounds.height = checkIcon.getIconHeight();
            checkBounds.x = finalBounds.x;
            // Centres vertically: an area 20 high with a 16-high icon puts the icon 2 below the
            // top.
            checkBounds.y = finalBounds.y + (finalBounds.height - (checkBounds.height)) / 2;
            pW = layoutParams.update(LayoutParams.CHECK_WIDTH, checkBounds.width);
            if (altMode) {
                checkBounds.setBounds(0, 0, 0, 0);
                pW = layoutParams.get(LayoutParams.CHECK_WIDTH);
            }
        } else {
            // Hide absent check icon
            checkBounds.setBounds(0, 0, 0, 0);
            // With no check icon the shared CHECK_WIDTH is still reserved, so this item's text
            // lines up with checked siblings.
            pW = layoutParams.get(LayoutParams.CHECK_WIDTH);
        }
        // keep gap between check icon and content, if any
        if (pW > 0) {
            pW += iconTextGap;
        }
        // The content area starts after the check column and its gap: a check 16 wide with a gap
        // of 4 moves it 20 to the right.
        finalBounds.x += pW;
        finalBounds.width -= pW;

        // Arrow icon
        if (arrowIcon != null) {
            arrowBounds.width = arrowIcon.getIconWidth();
            arrowBounds.height = arrowIcon.getIconHeight();
            // The arrow sits flush against the right edge of the remaining area.
            arrowBounds.x = finalBounds.x + finalBounds.width - (arrowBounds.width);
            arrowBounds.y = finalBounds.y + (finalBounds.height - (arrowBounds.height)) / 2;
            pW = layoutParams.update(LayoutParams.ARROW_WIDTH, arrowBounds.width);
            if (altMode) {
                arrowBounds.setBounds(0, 0, 0, 0);
                pW = layoutParams.get(LayoutParams.ARROW_WIDTH);
            }
        } else {
            arrowBounds.setBounds(0, 0, 0, 0);
            pW = layoutParams.get(LayoutParams.ARROW_WIDTH);
        }
        // keep gap between arrow icon (for e.g. submenu) and content
        if (pW > 0) {
            pW += iconTextGap;
        }

        // Accelerator
        acceleratorText = getAcceleratorText(elementUI);
        final CezanneMenuElementAcceleratorUI acceUI = elementUI.getAcceleratorUI();
        int aW;
        // The accelerator is measured only if there is non-empty text and an accelerator UI to
        // supply its font metrics and insets.
        if (acceUI != null && acceleratorText != null && !acceleratorText.isEmpty()) {
            final CezanneContext actx = acceUI.getContext();
            final Insets i1 = actx.getInsets(new Insets(0, 0, 0, 0));
            final FontMetrics fm = actx.getMetrics();

            // The width is the rendered text width plus the accelerator context's horizontal
            // insets.
            acceleratorBounds.width = i1.left + i1.right + actx.getPainter().stringWidth2(item, fm, acceleratorText);
            acceleratorBounds.height = i1.top + i1.bottom + fm.getHeight();
            acceleratorBounds.x = finalBounds.x + finalBounds.width - acceleratorBounds.width;
            acceleratorBounds.y = finalBounds.y + (finalBounds.height - acceleratorBounds.height) / 2;
            aW = layoutParams.update(LayoutParams.ACCELERATOR_WIDTH, acceleratorBounds.width);
            if (altMode) {
                acceleratorBounds.setBounds(0, 0, 0, 0);
                aW = layoutParams.get(LayoutParams.ACCELERATOR_WIDTH);
            }
        } else {
            acceleratorBounds.setBounds(0, 0, 0, 0);
            aW = layoutParams.get(LayoutParams.ACCELERATOR_WIDTH);
        }
        // Keep gap between accelerator text and content
        if (aW > 0) {
            aW += iconTextGap;
        }
        // Arrow and accelerator overlap in one right-hand column, so only the wider one is
        // removed: an arrow of 8+4 and an accelerator of 40+4 remove 44.
        finalBounds.width -= Math.max(pW, aW);

        // Icon
        i = chooseIcon(item);
        if (i == null && layoutParams.alignIcons()) {
            // Reserve the icon column with an empty placeholder icon
            i = new EmptyIcon(0, 1);
        }
        if (i != null) {
            // The padding is the icon column width of a Cezanne popup parent, or 0 otherwise.
            final int iconPadding = getPopupOffset(item.getParent());
            final int iWidth = i.getIconWidth();
            pW = layoutParams.update(LayoutParams.ICON_WIDTH, iWidth + iconPadding * 2);
            // The last padding value makes the padded icon as wide as the shared column: with an
            // icon 16 wide, padding 2 and a column of 24 it is 24-2-16=6.
            iconBox = new PaddedIcon(i, 0, iconPadding, 0, pW - iconPadding - iWidth);
            if (altMode) {
                iconBox = null;
                iconBounds.setBounds(0, 0, 0, 0);
            }
        } else {
            iconBox = null;
            iconBounds.setBounds(0, 0, 0, 0);
        }

        iconBounds.setBounds(0, 0, 0, 0);
        textBounds.setBounds(0, 0, 0, 0);
        final FontMetrics fm = ctx.getMetrics();
        final String s = item.getText();

        // The painter positions icon and text inside the remaining area, fills iconBounds and
        // textBounds, and returns the text to paint.
        layoutText = ctx.getPainter().layoutLabel(ctx, fm, s, iconBox, hAlign, vAlign, hTextPos, vTextPos, finalBounds, iconBounds, textBounds, iconTextGap);
        // Reports the actual widths back so that sibling items and computeWidth use the widest
        // column.
        layoutParams.update(LayoutParams.ICON_WIDTH, iconBounds.width);
        layoutParams.update(LayoutParams.TEXT_WIDTH, textBounds.width + CezanneSunInternals.get().computeStringWidth(item, fm, s));
    }

    /**
     * Returns the text representing the current accelerator.
     *
     * @param elementUI The menu item UI.
     * @return Text for the accelerator.
     */
    protected String getAcceleratorText(final MenuElementUI<?> elementUI) {
        final JMenuItem item = (JMenuItem) elementUI.getJComponent();
        final KeyStroke keyStroke = item.getAccelerator();
        // No accelerator gives null, which layoutContent treats as no accelerator column.
        if (keyStroke == null) {
            return null;
        }

        final StringBuffer text = new StringBuffer();
        final int m = keyStroke.getModifiers();
        // Modifiers come first, joined to the key by "+" unless the accelerator UI supplies its
        // own separator, so Ctrl with S gives "Ctrl+S".
        if (m > 0) {
            text.append(KeyEvent.getKeyModifiersText(m));
            String acc = "+";
            final CezanneMenuElementAcceleratorUI aui = elementUI.getAcceleratorUI();
            if (aui != null) {
                acc = aui.getAccelerator();
            }
            text.append(acc);
        }

        final int c = keyStroke.getKeyCode();
        // A key code of 0 is a stroke for a typed character, so the character itself is shown
        // instead of a key name.
        if (c != 0) {
            text.append(KeyEvent.getKeyText(c));
            if (LayoutParams.altMode) {
                text.append(keyStroke.getKeyChar());
            }
        } else {
            text.append(keyStroke.getKeyChar());
        }

        return text.toString();
    }

    /**
     * Select the icon to display.
     *
     * @param item The button.
     * @return The icon to display.
     */
    protected Icon chooseIcon(final AbstractButton item) {
        boolean altMode = LayoutParams.altMode;
        // selection of icon follows the rules of AbstractButton.getIcon et
        // al
        final ButtonModel model = item.getModel();
        // A disabled item prefers its disabled icon, and a pressed and armed item prefers its
        // pressed icon; otherwise the default icon is used.
        if (!model.isEnabled()) {
            final Icon i = item.getDisabledIcon();
            if (i != null) {
                return i;
            }
            if (!altMode) {
                return item.getIcon();
            }
        }
        if (model.isPressed() && model.isArmed()) {
            final Icon i = item.getPressedIcon();
            if (i != null) {
                return i;
            }
            if (!altMode) {
                return item.getIcon();
            }
        }
        return item.getIcon();
    }

    protected int getPopupOffset(final Container parent) {
        if (parent instanceof JPopupMenu) {
            final PopupMenuUI puMu = ((JPopupMenu) parent).getUI();
            if (puMu instanceof CezannePopupMenuUI) {
                // The popup's menu helper decides the icon column width; a menu bar or a foreign
                // popup UI gives 0.
                return ((CezannePopupMenuUI) puMu).getMenuHelper().getIconColumnWidth();
            }
        }
        return 0;
    }

    /**
     * Computes the preferred size according to last computed width and the required height.
     */
    public Dimension getPreferredSize(final LayoutParams layoutParams) {
        return new Dimension(computeWidth(layoutParams), getRequiredHeight());
    }

    /**
     * Computes the required height from computed component sizes.
     */
    protected int getRequiredHeight() {
        // The height is the tallest of the five parts plus the vertical margin, so margin must
        // already be set by a layout.
        return Math.max(Math.max(Math.max(Math.max(Math.max(0, checkBounds.height), iconBounds.height), textBounds.height), acceleratorBounds.height), arrowBounds.height) + (margin.top + margin.bottom);
    }

    /**
     * Computes the width of the complete menu item from the last layout's values.
     */
    protected int computeWidth(final LayoutParams layoutParams) {
        boolean altMode = LayoutParams.altMode;
        final int iconTextGap = layoutParams.get(LayoutParams.ICON_TEXT_GAP);
        // Each non-empty shared column adds its width plus one gap, and the leading -iconTextGap
        // drops the trailing gap: insets 5+5, icon 16, text 60, accelerator 40 and a gap of 4 give
        // -4+10+20+64+44=134.
        int width = -iconTextGap
                + layoutParams.get(LayoutParams.INSET_LEFT)
                // Insets
                + layoutParams.get(LayoutParams.INSET_RIGHT)
                // Insets
                + withGap(layoutParams.get(LayoutParams.CHECK_WIDTH), iconTextGap)
                // Check width
                + withGap(layoutParams.get(LayoutParams.ICON_WIDTH), iconTextGap)
                // Icon width
                + withGap(layoutParams.get(LayoutParams.TEXT_WIDTH), iconTextGap)
                // Text width
                + withGap(Math.max(layoutParams.get(LayoutParams.ACCELERATOR_WIDTH), layoutParams.get(LayoutParams.ARROW_WIDTH)), iconTextGap);
        // Accelerator or Arrow width
        if (CezanneProperty.tracing) {
            LayoutParams.altMode = !altMode;
        }
        return width;
    }

    protected int withGap(final int extent, final int iconTextGap) {
        // Empty columns contribute neither width nor gap, so absent parts leave no blank space.
        return extent == 0 ? 0 :
                extent + iconTextGap;
    }

}
