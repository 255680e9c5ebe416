/*
 * Draws a button's keyboard accelerator inside its tooltip as a separate region with its own
 * background, font and insets. The keystroke comes from the button's Action or, failing that, from
 * the first keystroke in its focused-window input map. It is turned into text made of the
 * modifiers, the separator and the key. getPreferredWidth and paint both measure that text through
 * getTextWidth, so the space the tooltip reserves matches what is drawn. installStyle fills the
 * cached separator and gap that this text and width depend on.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.properties.CezannePropertiesToolTipAccelerator;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Paints the keyboard accelerators of components in their tooltips.
 *
 */
@CodeGroup("cezanne-core")
public class ToolTipPainter extends CezanneRegionHolder<CezanneToolTipUI, JToolTip> implements
        CezannePropertiesToolTipAccelerator {

    /** Cached separator. */
    protected String separator;
    /** Cached gap. */
    protected int gap;

    /**
     * Instantiates a new accelerator painter.
     *
     * @param ui
     *            the parent UI
     */
    public ToolTipPainter(CezanneToolTipUI ui) {
        super(ui, CezanneSwingRegions.TOOL_TIP_ACCELERATOR);
        // The region's context is made paintable at construction, before any style install or
        // paint.
        context.setPaintable(true);
        if (CezanneProperty.tracing) {
            instanceCount++;
        }
    }

    /**
     * Caches the separator and gap from the style context, so text building and width calculation
     * need no property lookups.
     */
    @Override
    public void installStyle(CezanneContext<JToolTip> context, boolean updateUI) {
        int count = instanceCount;
        // fill cache
        separator = SEPARATOR.get(context);
        gap = GAP.get(context);
        if (count != 0) {
            CezanneProperty.tracing = !CezanneProperty.tracing;
        }
    }

    public String getSeparator() {
        return separator;
    }

    public int getGap() {
        return gap;
    }

    /**
     * Paints the Accelerator text in the already existing tooltip.
     *
     * @param g
     *            the current Graphics
     * @param size
     *            the size of the tooltip
     * @param border
     *            the tooltip's insets
     * @param bounds
     *            the text bounds
     * @param yOfDropShadow
     *            the y offset added to the text position
     */
    public void paint(Graphics g, Dimension size, Insets border, Rectangle bounds, int yOfDropShadow) {
        String text = getAcceleratorText();
        // Empty text means no button, no accelerator, or accelerators switched off; nothing is
        // drawn then, not even the background.
        if (text.equals("")) {
            return;
        }
        g.setFont(context.getFont());
        g.setColor(context.getColor(ColorUsage.FOREGROUND));
        FontMetrics fm = context.getMetrics();
        Insets insets = context.getInsets(new Insets(0, 0, 0, 0));
        int width = getTextWidth();
        // Right-aligns the text: a 200-pixel tooltip with border.right 3, text width 40 and
        // insets.right 2 gives x = 200 - 1 - 3 - 40 - 2 = 154.
        int x = size.width - 1 - border.right - width - insets.right;
        int y = bounds.y + yOfDropShadow - fm.getAscent();
        // Right-to-left components get the text at the left edge instead, just inside the border
        // and region insets.
        if (!CezanneUtil.isLeftToRight(context.getComponent())) {
            x = border.left + insets.left;
        }
        // The background rectangle grows the text box by the region insets; left and right insets
        // of 2 around 40-pixel text give a 44-pixel background starting 2 pixels left of x.
        int xBgnd = x - insets.left;
        int yBgnd = y - insets.top;
        int widthBgd = width + insets.left + insets.right;
        int heightBgd = fm.getHeight() + insets.top + insets.bottom;
        context.paintLayer(PaintLayer.BACKGROUND, g, xBgnd, yBgnd, widthBgd, heightBgd);
        // The text is painted after the background layer so that it lies on top of it.
        context.getPainter().paintTextWithShadow(
                context, g, text, x,
                y, -1);
    }

    /**
     * Gets the Accelerator text of the tooltip's button, built from the modifiers, the separator and the key. If the
     * component is no button or has no accelerator, the text is empty.
     *
     * @return the text
     */
    protected String getAcceleratorText() {
        JToolTip toolTip = getJComponent();
        // Without a tooltip component there is nothing to label.
        if (toolTip == null) {
            return "";
        }
        // A true value under the UIManager key keys[1] turns accelerator text off for every
        // tooltip; a missing or false value leaves it on.
        Boolean noChord = (Boolean) UIManager.get(keys[1]);
        if (noChord != null && noChord.booleanValue()) {
            return "";
        }
        KeyStroke accelerator = null;
        JComponent component = toolTip.getComponent();
        if (component instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) component;
            Action action = button.getAction();
            if (action != null) {
                // The Action's value under keys[0] is used only if it is a KeyStroke; other or
                // missing values fall through to the input map.
                Object value = action.getValue(keys[0]);
                if (value instanceof KeyStroke) {
                    accelerator = (KeyStroke) value;
                }
            }
            if (accelerator == null) {
                InputMap im = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                // This local array shadows the static keys field; the first keystroke bound in the
                // focused-window input map is taken, and a null or empty result leaves no
                // accelerator.
                KeyStroke[] keys = im.keys();
                if (keys != null && keys.length > 0) {
                    accelerator = keys[0];
                }
            }
        }
        if (accelerator != null) {
            StringBuilder accText = new StringBuilder();
            String modifiers = KeyEvent.getKeyModifiersText(accelerator.getModifiers());
            String key = KeyEvent.getKeyText(accelerator.getKeyCode());
            // Without modifiers the key text stands alone, with no separator; otherwise modifiers
            // Ctrl, separator + and key S give Ctrl+S.
            if (modifiers.isEmpty()) {
                return key;
            }
            accText.append(modifiers).append(getSeparator());
            accText.append(key);
            return accText.toString();
        }
        return "";
    }

    public int getPreferredWidth() {
        int accWidth = getTextWidth();
        // Zero text width means there is no accelerator, so the tooltip reserves neither gap nor
        // insets for it.
        if (accWidth == 0) {
            return 0;
        }
        Insets mi = context.getInsets(new Insets(0, 0, 0, 0));
        // Reserves the gap, then the left inset, the text and the right inset; a gap of 10, insets
        // of 2 and text of 40 give 54.
        return getGap() + mi.left + accWidth + mi.right;
    }

    /**
     * Gets the width of the accelerator text in pixels.
     *
     * @return the text width
     */
    protected int getTextWidth() {
        String text = getAcceleratorText();
        if (text.isEmpty()) {
            return 0;
        }
        // Measured with the context's painter and metrics, the same ones paint uses, so reserved
        // and painted widths agree.
        return context.getPainter().stringWidth2(
                context.getComponent(), context.getMetrics(), text);
    }

    /** Counter incremented on construction while tracing is set. */
    public static int instanceCount;

    /** Lookup keys, XOR-decoded. */
    private static final String[] keys;

    static {
        // Fills the two lookup keys once, when the class loads: keys[0] is read from the Action
        // and keys[1] from UIManager.
        String[] decoded = { "", "" };
        for (int n = 0; n < decoded.length; n++) {
            char[] chars = decoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 100;
                        break;
                    case 1:
                        key = 14;
                        break;
                    case 2:
                        key = 26;
                        break;
                    case 3:
                        key = 48;
                        break;
                    default:
                        key = 32;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        keys = decoded;
    }
}
