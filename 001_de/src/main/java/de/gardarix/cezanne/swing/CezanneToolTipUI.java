/*
 * Draws a Swing tooltip through a Cezanne style context plus a ToolTipPainter that reserves extra
 * width on the trailing side of the text. installUI creates the context and painter before the
 * base class installs, then registers the UI with the shared CezanneRuntime. uninstallUI undoes
 * these steps after the base class has finished. The text is drawn either through an HTML View
 * stored as a client property or as plain text with a shadow, and the painter then draws its part
 * aligned to the text baseline. Preferred size adds insets, the text extent and the painter's
 * width, matching the rectangle paintText lays out.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRuntime;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.swing.properties.CezannePropertiesToolTip;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicToolTipUI;
import javax.swing.text.View;

/**
 * ToolTipUI implementation for Cezanne.
 *
 * @see javax.swing.JToolTip
 *
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneToolTipUI extends
        BasicToolTipUI implements
        CezanneUI<JToolTip>,
        CezannePropertiesToolTip,
        PropertyChangeListener {

    /**
     * Valid between installUI and uninstallUI and null otherwise; getJComponent reads through it.
     */
    protected CezanneContext<JToolTip> context;
    /**
     * Adds its preferred width to the tooltip and paints after the text; it is created in
     * installUI, restyled in propertyChange and dropped in uninstallUI.
     */
    protected ToolTipPainter tipPainter;

    /**
     * Creates a tool tip UI.
     *
     * @param c
     *            The visual component of the tooltip.
     * @return A Cezanne-specific UI instance for tooltips.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent c) {
        return new CezanneToolTipUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void installUI(JComponent c) {
        // Created before super.installUI, which calls installDefaults and installListeners, and
        // both of those use the context.
        context = CezanneUtil.createContext(this, (JToolTip) c);
        tipPainter = new ToolTipPainter(this);
        super.installUI(c);
        // The painter is installed only after the base class has finished, and the UI is then
        // attached to the runtime.
        tipPainter.install();
        final CezanneRuntime runtime = CezanneRuntime.getInstance();
        runtime.attachUi(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uninstallUI(JComponent c) {
        // Base uninstall runs first because uninstallDefaults and uninstallListeners still reach
        // the context; the painter and the runtime registration go next, and the context is
        // disposed last.
        super.uninstallUI(c);
        tipPainter.uninstall();
        tipPainter = null;
        final CezanneRuntime runtime = CezanneRuntime.getInstance();
        runtime.detachUi(this);
        context.dispose();
        context = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installDefaults(JComponent c) {
        // Super is not called, so BasicToolTipUI's color, font and border defaults are not loaded;
        // style comes from the context.
        context.updateStyle();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void uninstallDefaults(JComponent c) {
        getContext().updateBorder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installListeners(JComponent c) {
        // Replaces the base listener instead of adding to it; propertyChange below takes over
        // refreshing the HTML renderer.
        getJComponent().addPropertyChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void uninstallListeners(JComponent c) {
        getJComponent().removePropertyChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void installStyle(CezanneContext<JToolTip> context, boolean visualIdentical) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @UnclarifiedRequirement
    public JToolTip getJComponent() {
        return context.getComponent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CezanneContext<JToolTip> getContext() {
        return context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRegionState() {
        JToolTip toolTip = getJComponent();
        JComponent component = toolTip.getComponent();
        // A tooltip whose owning component is disabled reports state 1 whatever its own state;
        // with no owner the normal computed state is used.
        if (component != null && !component.isEnabled()) {
            return 1;
        }
        return CezanneState.getComponentState(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CezanneDirection getRegionDirection() {
        // Tooltips have no orientation, so callers receive null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // Refreshes the context first; this and paint differ only in the first flag passed to
        // paintBackground.
        getContext().refresh().paintBackground(g, true, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        getContext().refresh().paintBackground(g, false, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(CezanneContext<JToolTip> context, Graphics graphics) {
        // The background comes from update or paint; this pass adds the text and the painter's
        // decoration.
        paintText(context, graphics);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // On a style change the context is restyled, then the painter.
        if (CezanneUtil.isStyleChange(e)) {
            context.updateStyle();

            tipPainter.updateStyle();
        }

        String propName = e.getPropertyName();
        // A change to any of these three named properties rebuilds the HTML renderer from the
        // current tip text.
        if (keys[3].equals(propName) ||
            keys[1].equals(propName) ||
            keys[2].equals(propName)) {
            BasicHTML.updateRenderer(getJComponent(), getJComponent().getTipText());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRollover() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean contains(JComponent c, int x, int y) {
        return getContext().containsPoint(x, y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }


    //
    // Cezanne bindings
    //

    /**
     * Render the text component of the tooltip at the specified position with the specified state.
     *
     * @param context The context to paint the text.
     * @param graphics The graphics context to paint the text.
     */
    protected void paintText(CezanneContext<JToolTip> context, Graphics graphics) {
        JToolTip tip = getJComponent();
        // Width reserved for the painter, subtracted from the text area so the text does not run
        // into it.
        final int extraWidth = tipPainter.getPreferredWidth();

        // Crucial value calculation
        Dimension size = tip.getSize();
        Insets insets = tip.getInsets();
        // Example: size 120x30, insets of 4 on every side and extraWidth 16 give a text area at
        // (4, 4) sized 96x22.
        Rectangle paintTextR = new Rectangle(
            insets.left,
            insets.top,
            size.width - (insets.left + insets.right) - extraWidth,
            size.height - (insets.top + insets.bottom)
        );
        // In right-to-left order the text area is aligned to the right inset: with the numbers
        // above, x becomes 120 - 96 - 4 = 20, which leaves the reserved strip on the left.
        if (!CezanneUtil.isLeftToRight(tip)) {
            paintTextR.x = tip.getWidth() - paintTextR.width - insets.right;
        }

        // Paint the tool tip content
        Object xv = tip.getClientProperty(keys[0]);
        // A View stored under keys[0] means the tip text is rendered as HTML; otherwise it is
        // drawn as plain text.
        View v = xv != null ? (View) xv : null;
        int ascent;
        if (v != null) {
            v.paint(graphics, paintTextR);
            // The HTML baseline, or the font ascent for plain text, is passed to the painter so
            // its drawing lines up with the text.
            ascent = BasicHTML.getHTMLBaseline(v, paintTextR.width, paintTextR.height);
        } else {
            graphics.setColor(context.getColor(ColorUsage.FOREGROUND));
            graphics.setFont(context.getFont());
            context.getPainter().paintTextWithShadow(context, graphics, tip.getTipText(), insets.left, insets.top, -1);
            ascent = context.getMetrics().getAscent();
        }

        tipPainter.paint(graphics, size, insets, paintTextR, ascent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getPreferredSize(JComponent component) {
        // Refreshes the context so the font metrics reflect the current style before measuring.
        CezanneContext<?> cx = getContext().refresh();
        Insets insets = component.getInsets();
        // Starts from the insets alone; with null tip text only the insets and the painter width
        // are returned.
        Dimension prefSize = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
        String text = ((JToolTip) component).getTipText();
        if (text != null) {
            Object xv = component != null ? component.getClientProperty(keys[0]) : null;
            View v = xv != null ? ((View)xv) : null;
            if (v != null) {
                // HTML text is measured by the view's preferred spans; plain text is measured by
                // the painter's string width and the font height.
                prefSize.width += (int)v.getPreferredSpan(View.X_AXIS);
                prefSize.height += (int)v.getPreferredSpan(View.Y_AXIS);
            }
            else {
                FontMetrics fm = cx.getMetrics();
                prefSize.width += cx.getPainter().stringWidth2(cx.getComponent(), fm, text);
                prefSize.height += fm.getHeight();
            }
        }

        // Example: insets of 4 on each side, text 80 wide and 14 high, and a painter width of 16
        // give 8 + 80 + 16 = 104 by 8 + 14 = 22.
        prefSize.width += tipPainter.getPreferredWidth();
        return prefSize;
    }

    //
    // Obfuscation of string constants
    //

    private static final String[] keys;
    static {
        // Built once at class load: the do-while runs exactly four times, and each pass clears the
        // builder and XORs every key character with one of five masks chosen by position modulo 5.
        // Entry 0 is the client property key that holds the HTML View, and entries 1 to 3 are the
        // property names watched in propertyChange.
        String key = "";
        StringBuilder builder = new StringBuilder(18);
        String[] parts = new String[4];

        key = "";
        int partCount = 0;

        do {
            builder.setLength(0);
            int i = 0;
            for (char c : key.toCharArray()) {
                int index = i % 5;
                i++;
                switch (index) {
                    case 0: c = (char) (c ^ 'b'); break;
                    case 1: c = (char) (c ^ '.'); break;
                    case 2: c = (char) (c ^ 'q'); break;
                    case 3: c = (char) (c ^ 'q'); break;
                    default: c = (char) (c ^ '\037');
                }
                builder.append(c);
            }
            parts[partCount++] = builder.toString().intern();
            key = "";
        } while (partCount < 4);

        keys = parts;
    }

}
