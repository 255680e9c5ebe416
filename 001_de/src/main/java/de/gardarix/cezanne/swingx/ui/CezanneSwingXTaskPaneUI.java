/*
 * Installs a Cezanne-styled UI on a JXTaskPane that draws from two contexts: one for the whole
 * pane, which a region holder uses to paint the content area, and one for the title, held by the
 * inner TitlePaneBorder. installUI creates the pane context, the title border with its context and
 * the region holder, then calls the superclass install. The overridden installDefaults and each
 * style-relevant property change run refreshStyle, which updates all three styles and installs the
 * title border. Painting puts the content region below the title height that the border computes,
 * and uninstallUI disposes each part in turn.
 */
package de.gardarix.cezanne.swingx.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegionHandler;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.swingx.DefaultSwingXRegion;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePaneTitlePane;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.plaf.basic.BasicTaskPaneUI;

/**
 * Cezanne implementation of {@link BasicTaskPaneUI}. This class manages both
 * CezanneContexts of a JXTaskPane (as well as its title border).
 * <p>
 * The content area below the title is painted by one
 * {@link CezanneRegionHolder}.
 */
@ReflectionTarget
@CodeGroup("cezanne-swingx")
public class CezanneSwingXTaskPaneUI extends BasicTaskPaneUI implements CezanneUI<JXTaskPane>,
        PropertyChangeListener {

    /**
     * Swing looks this factory up by reflection; the argument is ignored and every pane gets its
     * own instance, because each instance holds that pane's contexts.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent c) {
        return new CezanneSwingXTaskPaneUI();
    }

    protected CezanneContext<JXTaskPane> paneContext;
    protected CezanneRegionHolder<CezanneSwingXTaskPaneUI, JXTaskPane> paneRenderer;
    protected TitlePaneBorder titleBorder;

    private static final String styleBinding = "8@<Q>@<Vibn~ltp";

    @Override
    public void installUI(JComponent c) {
        // The flag is static on TitlePaneBorder, so it is shared by every task pane UI and is also
        // read by CezanneTipOfTheDayUI.installComponents.
        boolean installing = TitlePaneBorder.installing;
        JXTaskPane taskpane = (JXTaskPane) c;

        if (!installing) {
            // The content pane and its two nearest ancestors are made transparent.
            Component contentPane = taskpane.getContentPane();
            for (int i = 0; i < 3; i++) {
                if (contentPane instanceof JComponent) {
                    ((JComponent) contentPane).setOpaque(false);
                }
                contentPane = contentPane.getParent();
            }

            // The pane context must exist before the title border builds its context, because
            // TitlePaneBorder.createContext reaches the component through
            // taskPaneUI.getJComponent(), which reads paneContext.
            paneContext = CezanneUtil.createContext(this, taskpane);
            titleBorder = new TitlePaneBorder();
            titleBorder.createContext();
            paneRenderer = new CezanneRegionHolder<CezanneSwingXTaskPaneUI, JXTaskPane>(this,
                    CezanneVersatileRegions.TASK_PANE_CONTENT);

            // The holder is created and styled before super.installUI, because the overridden
            // installDefaults and getTitleHeight that the superclass install may reach dereference
            // paneRenderer and titleBorder.
            paneRenderer.refreshStyle();

            super.installUI(taskpane);
        }

        if (DefaultSwingXRegion.alternateMode) {
            TitlePaneBorder.installing = !installing;
        }
    }

    @Override
    public void uninstallUI(JComponent c) {
        // The superclass runs first because its uninstall reaches uninstallListeners, which uses
        // getJComponent() and so needs paneContext still set.
        super.uninstallUI(c);

        // The null checks let uninstall run when install skipped its setup, and nulling each field
        // makes a repeated call harmless.
        if (titleBorder != null) {
            titleBorder.disposeContext();
            titleBorder = null;
        }

        if (paneContext != null) {
            // releaseStyle works through getContext(), so it must run before the pane context is
            // disposed and cleared.
            releaseStyle();
            paneContext.dispose();
            paneContext = null;
        }

        if (paneRenderer != null) {
            paneRenderer.disposeContext();
            paneRenderer = null;
        }
    }

    /**
     * Reapplies and refreshes the style related default properties.
     */
    @Override
    protected void installDefaults() {
        // super is not called, so the superclass defaults are not installed here and styling comes
        // only from refreshStyle.
        this.refreshStyle();
    }

    // ------------------------------------------------- Style

    /**
     * Updates the styles of the task pane, its content area and its title
     * border, installs the title border and gives the content pane a border
     * from the content area's insets.
     */
    protected void refreshStyle() {

        // The content region uses updateStyle2 while the two contexts use updateStyle; return
        // values are ignored.
        paneContext.updateStyle();
        paneRenderer.updateStyle2();
        titleBorder.updateStyle();
        // The task pane's border is replaced unconditionally on every refresh, unlike the content
        // pane border handled below.
        this.getJComponent().setBorder(titleBorder);

        /*
         * Any other border (border has not been replaced by users) should be a
         * UIResource (which gets replaced).
         */
        Container contentPanel = getJComponent().getContentPane();
        if (contentPanel instanceof JComponent) {
            JComponent jcomp = (JComponent) contentPanel;

            Border border = jcomp.getBorder();
            // If the content insets are (4, 8, 4, 8), the content pane gets an
            // EmptyBorderUIResource with those values; the border set on an earlier refresh is
            // itself a UIResource, so each refresh replaces it, while a non-UIResource border set
            // by the application is kept.
            if (border == null || border instanceof UIResource) {

                Insets insets = paneRenderer.getContext().getInsets(null);
                jcomp.setBorder(new BorderUIResource.EmptyBorderUIResource(insets));
            }
        }
    }

    /**
     * Called only from uninstallUI, before the pane context is disposed.
     */
    protected void releaseStyle() {
        this.getContext().updateBorder();
    }

    // ------------------------------------------------------------ Listeners

    @Override
    protected void installListeners() {
        super.installListeners();
        // The listener is removed in uninstallListeners before the superclass listeners, mirroring
        // the order here.
        getJComponent().addPropertyChangeListener(this);
    }

    @Override
    protected void uninstallListeners() {
        getJComponent().removePropertyChangeListener(this);
        super.uninstallListeners();
    }

    // ------------------------------------------------- CezanneUI

    @Override
    public void installStyle(CezanneContext<JXTaskPane> context, boolean paint) {
    }

    /**
     * Valid only while paneContext is set, between installUI and uninstallUI; the title border and
     * most methods here go through it.
     */
    @Override
    public JXTaskPane getJComponent() {
        return this.paneContext.getComponent();
    }

    /**
     * Region is this component.
     */
    @Override
    public CezanneContext<JXTaskPane> getContext() {
        return this.paneContext;
    }

    // ------------------------------------------------- CezanneRegion

    @Override
    public int getRegionState() {
        JXTaskPane pane = getJComponent();
        // Special panes get bit 0x40 added to the component state, so a state s becomes s | 0x40;
        // the title border adds its own collapsed bit on top of this value.
        int state = CezanneState.getComponentState(this);

        if (pane.isSpecial()) {
            state |= 0x40;
        }

        return state;
    }

    @Override
    public CezanneDirection getRegionDirection() {
        // The title border returns this same direction through delegation.
        return CezanneDirection.NORTH;
    }

    // ------------------------------------------------- Paint Methods

    @Override
    public void update(Graphics g, JComponent c) {
        // update and paint both refresh the pane context first and differ only in the first flag
        // passed to paintBackground.
        this.getContext().refresh().paintBackground(g, true, false);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        this.getContext().refresh().paintBackground(g, false, false);
    }

    /**
     * Paints the content area of this component below the title.
     */
    @Override
    public void paint(CezanneContext<JXTaskPane> context, Graphics g) {
        paintBackground(context, g);
    }

    /**
     * For a pane of 200x150 with a title height of 30, the content region gets bounds (0, 30, 200,
     * 120); if the title is as tall as the pane or taller, the rectangle is empty and nothing is
     * painted.
     */
    protected void paintBackground(CezanneContext<JXTaskPane> context, Graphics g) {
        JXTaskPane pane = context.getComponent();
        Rectangle bounds = new Rectangle(0, 0, pane.getWidth(), pane.getHeight());

        int titleHeight = getTitleHeight(pane);

        bounds.y += titleHeight;
        bounds.height -= titleHeight;

        if (!bounds.isEmpty()) {
            paneRenderer.setBounds(bounds);
            paneRenderer.paintRegion(g);
        }
    }

    // ------------------------------------------------- Listeners

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // Events that CezanneUtil does not report as style-relevant are ignored.
        if (CezanneUtil.isStyleRelevant(e)) {
            this.refreshStyle();
        }
    }

    // ----------------------------------------------------------- UI Methods

    @Override
    public boolean isRollover() {
        // mouseOver is the inherited field kept by the superclass; the title border reports this
        // same value as its own roll-over.
        return this.mouseOver;
    }

    @Override
    public boolean contains(JComponent c, int x, int y) {
        // Hit testing is decided by the pane context instead of the plain component rectangle.
        return this.getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return styleBinding;
    }

    @Override
    protected int getTitleHeight(Component c) {
        // The argument is ignored, so superclass layout and this UI's painting both use the height
        // computed from the title context.
        return titleBorder.computeTitleHeight();
    }

    /**
     * Implements {@link CezanneRegionHandler} to deliver the properties of the
     * title pane through its own {@link CezanneContext}. Region state,
     * direction and roll-over are taken from the task pane UI.
     */
    protected class TitlePaneBorder extends PaneBorder implements
            CezanneRegionHandler<JXTaskPane>, CezannePropertiesCollapsiblePaneTitlePane {

        /**
         * Holds the enclosing UI instance, which serves as the source for delegated state,
         * direction, roll-over and component access.
         */
        protected CezanneSwingXTaskPaneUI taskPaneUI;
        protected CezanneContext<JXTaskPane> titleContext;

        public static boolean installing;

        public TitlePaneBorder() {
            super();
            this.taskPaneUI = CezanneSwingXTaskPaneUI.this;
        }

        // ------------------------------------------------------------- Style

        public void createContext() {
            // The title context is bound to the same JXTaskPane as the pane context but to the
            // title region.
            this.titleContext = CezanneUtil.createContext(this, taskPaneUI.getJComponent(),
                    CezanneVersatileRegions.TASK_PANE_TITLE);
        }

        /**
         * Safe to call more than once; later calls find the field null and do nothing.
         */
        public void disposeContext() {
            if (this.titleContext != null) {
                this.titleContext.dispose();
                this.titleContext = null;
            }
        }

        @Override
        public void installStyle(CezanneContext<JXTaskPane> context, boolean paint) {
        }

        @Override
        public CezanneContext<JXTaskPane> getContext() {
            return this.titleContext;
        }

        public boolean updateStyle() {
            return this.titleContext.updateStyle();
        }

        @Override
        public Rectangle getBounds() {
            // The title always spans the full pane width from the top, with the height from
            // computeTitleHeight.
            return new Rectangle(0, 0, this.getJComponent().getWidth(),
                    this.computeTitleHeight());
        }

        @Override
        public String getCustomStyleBindingValue() {
            return styleBinding;
        }

        @Override
        public JXTaskPane getJComponent() {
            return this.titleContext.getComponent();
        }

        @Override
        public CezanneDirection getRegionDirection() {
            return this.taskPaneUI.getRegionDirection();
        }

        /**
         * Adds the closed state once the pane is collapsed. This code assumes
         * that the content height is set to zero when collapsed.
         */
        @Override
        public int getRegionState() {
            int state = this.taskPaneUI.getRegionState();
            JXTaskPane pane = this.getJComponent();

            // The closed bit is added only when the pane is collapsed and its content pane height
            // has reached 0; a collapsed pane whose content is still 40 high keeps the plain
            // state, and one at height 0 gets state | 0x20.
            if (!pane.isCollapsed() || pane.getContentPane().getHeight() != 0) {
                return state;
            } else {
                return state | 0x20;
            }
        }

        @Override
        public boolean isRollover() {
            return this.taskPaneUI.isRollover();
        }

        /**
         * With insets of 5 at top and bottom, a font height of 16 and a 24-pixel icon, the height
         * is max(16, 24) + 10 = 34; without an icon it is 26.
         */
        public int computeTitleHeight() {

            Insets insets = this.titleContext.getInsets(null);
            int labelHeight = this.titleContext.getMetrics().getHeight();

            Icon icon = this.getJComponent().getIcon();
            if (icon != null) {
                labelHeight = Math.max(labelHeight, icon.getIconHeight());
            }

            return labelHeight + (insets.top + insets.bottom);
        }

        @Override
        public boolean isBorderOpaque() {
            return this.titleContext.isOpaque();
        }

        /**
         * The mouse is always treated as being over the border.
         */
        @Override
        protected boolean isMouseOverBorder() {
            return true;
        }

        @Override
        public String getStyleBinding() {
            // The binding and the tag below are looked up through the pane context's region
            // accessor and not through the title context.
            CezanneContext context = this.taskPaneUI.getContext();
            return context.getRegionAccessor().getName(context.getLookAndFeel(),
                    context.getComponent(), context.getUI());
        }

        @Override
        public String getTag() {
            CezanneContext context = this.taskPaneUI.getContext();
            return context.getRegionAccessor().getTag(context.getLookAndFeel(),
                    context.getComponent(), context.getUI());
        }

        // ---------------------------------------------------- paint methods

        @Override
        public void paintBorder(Component context, Graphics g, int x, int y, int w, int h) {
            // The x, y, w and h arguments are ignored; the area comes from the title context,
            // whose bounds are given by getBounds.
            this.getContext().refresh().paintBackground(g, true, true);
        }

        @Override
        public void paint(CezanneContext<JXTaskPane> context, Graphics g) {

            JXTaskPane c = context.getComponent();
            Rectangle b = this.getBounds();
            // b is the title area inside the title context's insets; when no width is left,
            // nothing is painted.
            CezanneUtil.subtractInsets(b, context.getInsets(null));

            // Ensure we have drawing bounds.
            if (b.width <= 0)
                return;
            // Paint icon and label

            Icon icon = c.isCollapsed() ? COLLAPSED_ICON.get(context)
                    : EXPANDED_ICON.get(context);

            // The icon width is clamped to the area, so with a width of 100 and a 16-pixel icon
            // the icon starts at b.x + 84 and the label gets 84 pixels.
            int iconWidth = Math.min(b.width, icon == null ? 0 : icon.getIconWidth());

            // Create Rect for icon and text within title pane
            Rectangle iconBounds = new Rectangle(b);
            iconBounds.x = (iconBounds.x + iconBounds.width) - iconWidth;
            iconBounds.width = iconWidth;

            Rectangle labelBounds = new Rectangle(b);
            labelBounds.width -= iconWidth;

            // For right-to-left panes both rectangles are mirrored horizontally within b, which
            // moves the icon to the left edge and the label to the right.
            if (!CezanneUtil.isLeftToRight(c)) {
                CezanneUtil.mirror(b, iconBounds, true, false);
                CezanneUtil.mirror(b, labelBounds, true, false);
            }

            // The original clip is restored after each part, so the label's clip does not cut off
            // the icon.
            Shape clip = g.getClip();

            if (labelBounds.width > 0) {
                g.clipRect(labelBounds.x, labelBounds.y, labelBounds.width, labelBounds.height);
                paintTitle(c, g, getPaintColor(c), labelBounds.x, labelBounds.y, labelBounds.width,
                        labelBounds.height);
                g.setClip(clip);
            }

            if (icon != null) {
                // Centres the icon vertically: in a 24-pixel-high area a 16-pixel icon is drawn 4
                // pixels down.
                int y = (iconBounds.height - icon.getIconHeight()) / 2;
                g.clipRect(iconBounds.x, iconBounds.y, iconBounds.width, iconBounds.height);
                icon.paintIcon(c, g, iconBounds.x, iconBounds.y + y);
                g.setClip(clip);
            }
        }

        @Override
        protected void configureLabel(JXTaskPane c) {
            super.configureLabel(c);

            // The label font is taken from the title context.
            Font f = this.getContext().getFont();
            if (f != null) {
                // deriveFont with the same style yields a new Font of the same style and size,
                // which the label then uses.
                f = f.deriveFont(f.getStyle());
                label.setFont(f);
            }
        }

        /**
         * For this border, we use a foreground color.
         */
        @Override
        protected Color getPaintColor(JXTaskPane c) {
            // The title text uses the title context's foreground color.
            return this.getContext().getColor(ColorUsage.FOREGROUND);
        }

        // ---------------------------------------------------- UI Methods

        @Override
        public boolean contains(JComponent c, int x, int y) {
            // Any call fails with UnsupportedOperationException; hit testing for the pane goes
            // through the outer UI's contains.
            throw new UnsupportedOperationException();
        }
    }
}
