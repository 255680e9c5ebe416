package de.gardarix.cezanne.jide.ui;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.basic.BasicCollapsiblePaneTitlePane;

import de.gardarix.cezanne.CezanneComponentInfo;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.jide.CezanneJideThemePainter;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePane;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePaneTitlePane;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * <p>
 * <code>CezanneJideCollapsiblePaneAUI</code> is an attached UI component for the JIDE
 * {@link CollapsiblePane}.
 * </p>
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-components")
public class CezanneJideCollapsiblePaneAUI extends AttachedUI<CollapsiblePane>
        implements CezannePropertiesCollapsiblePane {
    /**
     * <p>
     * <code>CollapsiblePaneLayout</code> is a layout manager, which is wrapping a
     * {@link CollapsiblePane} layout, manipulating the reported sizes of the minimum and preferred
     * dimensions and the layout of the sub components.
     * </p>
     */
    protected static class CollapsiblePaneLayout implements LayoutManager {
        /**
         * <p>
         * The original layout.
         * </p>
         */
        protected LayoutManager delegate;

        /**
         * <p>
         * Constructs a new layout from the given layout as the delegate.
         * </p>
         * 
         * @param delegate
         *            The original layout of the {@link CollapsiblePane} .
         */
        public CollapsiblePaneLayout(final LayoutManager delegate) {
            this.delegate = delegate;
        }

        /**
         * {@inheritDoc}
         * <p>
         * The method is delegated.
         * </p>
         */
        @Override
        public void addLayoutComponent(final String name, final Component comp) {
            delegate.addLayoutComponent(name, comp);
        }

        /**
         * {@inheritDoc}
         * <p>
         * The method is delegated.
         * </p>
         */
        @Override
        public void removeLayoutComponent(final Component comp) {
            delegate.removeLayoutComponent(comp);
        }

        /**
         * {@inheritDoc}
         * <p>
         * The method is delegated and the
         * {@link LayoutManager#minimumLayoutSize(java.awt.Container)} is adjusted.
         * </p>
         * 
         * @param parent
         *            The container requesting the minimum layout size.
         * @return The original size, reduced by one pixel in height for vertical sliding
         *         directions, otherwise in width.
         */
        @Override
        public Dimension minimumLayoutSize(final Container parent) {
            final Dimension size = delegate.minimumLayoutSize(parent);
            if (parent instanceof CollapsiblePane) {
                final CollapsiblePane jidePane = (CollapsiblePane) parent;
                final boolean vertical = jidePane.getSlidingDirection() == 1 || jidePane.getSlidingDirection() == 5;
                if (vertical) {
                    size.height--;
                    if (CollapsiblePaneTitlePaneAUI.paintCount != 0) {
                        size.width--;
                    }
                } else {
                    size.width--;
                }
            }
            return size;
        }

        /**
         * {@inheritDoc}
         * <p>
         * The method is delegated and the
         * {@link LayoutManager#preferredLayoutSize(java.awt.Container)} is adjusted.
         * </p>
         * 
         * @param parent
         *            The container requesting the preferred layout size.
         * @return The original size, reduced by one pixel in height for vertical sliding
         *         directions, otherwise in width.
         */
        @Override
        public Dimension preferredLayoutSize(final Container parent) {
            final Dimension size = delegate.preferredLayoutSize(parent);
            if (parent instanceof CollapsiblePane) {
                final CollapsiblePane jidePane = (CollapsiblePane) parent;
                final boolean vertical = jidePane.getSlidingDirection() == 1 || jidePane.getSlidingDirection() == 5;
                if (vertical) {
                    size.height--;
                    if (CollapsiblePaneTitlePaneAUI.paintCount != 0) {
                        size.width--;
                    }
                } else {
                    size.width--;
                }
            }
            return size;
        }

        /**
         * {@inheritDoc}
         * <p>
         * The method is delegated and the bounds of the content component are aligned to the
         * title pane.
         * </p>
         * 
         * @param parent
         *            The collapsible pane.
         */
        @Override
        public void layoutContainer(final Container parent) {
            delegate.layoutContainer(parent);
            if (parent instanceof CollapsiblePane) {
                final CollapsiblePane jidePane = (CollapsiblePane) parent;
                final CezanneJideCollapsiblePaneAUI aui = (CezanneJideCollapsiblePaneAUI) CezanneUtil.findUI(jidePane);
                if (aui != null) {
                    final Dimension size = jidePane.getSize();
                    final CollapsiblePaneTitlePaneAUI title = aui.getTitlePane();
                    if (title != null) {
                        final Rectangle titleBounds = title.getJComponent().getBounds();
                        final JComponent content = aui.getContentComponent();
                        final Rectangle contentBounds = content.getBounds();
                        final boolean vertical = jidePane.getSlidingDirection() == 1 || jidePane.getSlidingDirection() == 5;
                        if (vertical) {
                            contentBounds.x = titleBounds.x;
                            contentBounds.width = titleBounds.width;
                            contentBounds.height = size.height - titleBounds.height;
                            if (CollapsiblePaneTitlePaneAUI.paintCount != 0) {
                                contentBounds.height = titleBounds.height;
                                contentBounds.width = size.width - titleBounds.width;
                                contentBounds.y = titleBounds.y;
                            }
                        } else {
                            contentBounds.height = titleBounds.height;
                            contentBounds.width = size.width - titleBounds.width;
                            contentBounds.y = titleBounds.y;
                        }
                        content.setBounds(contentBounds);
                    }
                }
            }
        }
    }

    /**
     * <p>
     * <code>CollapsiblePaneTitlePaneAUI</code> is an attached UI component for the
     * {@link BasicCollapsiblePaneTitlePane} of a collapsible pane.
     * </p>
     */
    protected static class CollapsiblePaneTitlePaneAUI extends AttachedUI<JComponent>
            implements CezannePropertiesCollapsiblePaneTitlePane {
        /**
         * <p>
         * The pane, whose title pane is managed by this UI component.
         * </p>
         */
        protected CezanneJideCollapsiblePaneAUI pane;

        /**
         * <p>
         * The expanded icon of the current style.
         * </p>
         */
        protected Icon expandedIcon;

        /**
         * <p>
         * The collapsed icon of the current style.
         * </p>
         */
        protected Icon collapsedIcon;

        /**
         * <p>
         * Counts the paint calls while {@link CezanneJideCollapsiblePaneAUI#paintCounting} is set.
         * </p>
         */
        public static int paintCount;

        /**
         * <p>
         * Creates a <code>CollapsiblePaneTitlePaneAUI</code> assigning the given pane.
         * </p>
         * 
         * @param pane
         *            The pane, whose title pane is managed by this instance.
         * @param titlePane
         *            The title pane provided by the pane.
         */
        public CollapsiblePaneTitlePaneAUI(final CezanneJideCollapsiblePaneAUI pane,
                final JComponent titlePane) {
            super(titlePane, CezanneVersatileRegions.COLLAPSIBLE_TITLE_PANE);
            this.pane = pane;
        }

        /**
         * Regarding the focus state of the containing pane, whether its content component is
         * showing and whether it is emphasized, state bits are added to the state provided by the
         * super implementation.
         * 
         * @see AttachedUI#getRegionState()
         * 
         * @return The region state of the title pane.
         */
        @Override
        public int getRegionState() {
            int state = super.getRegionState();
            if (pane.getJComponent().isFocusOwner()) {
                state |= 8;
            }
            if (!pane.isContentShowing()) {
                state |= 0x20;
            }
            if (pane.getJComponent().isEmphasized()) {
                state |= 0x40;
            }
            return state;
        }

        /**
         * <p>
         * Provides the region direction of the collapsible pane.
         * </p>
         * 
         * @return The actual direction.
         */
        @Override
        public CezanneDirection getRegionDirection() {
            return pane.getRegionDirection();
        }

        /**
         * <p>
         * Provides the custom style binding value of the collapsible pane.
         * </p>
         * 
         * @return The custom style binding value of the collapsible pane.
         */
        @Override
        public String getCustomStyleBindingValue() {
            return pane.getCustomStyleBindingValue();
        }

        /**
         * The method unlinks this AUI instance from the collapsible pane.
         * 
         * @param component
         *            The title pane component.
         */
        @Override
        public void uninstallUI(final JComponent component) {
            super.uninstallUI(component);
            pane = null;
        }

        /**
         * <p>
         * Reads the state icons of the new style and installs the blank icon as collapsed and
         * expanded icon of the pane, where none or a {@link UIResource} is set.
         * </p>
         * 
         * @param context
         *            The new style context.
         * @param force
         *            Enforce the installation.
         */
        @Override
        public void installStyle(final CezanneContext<JComponent> context, final boolean force) {
            super.installStyle(context, force);
            final CollapsiblePane collapsiblePane = pane.getJComponent();
            expandedIcon = ExpandedIconLookup.get(context);
            collapsedIcon = CollapsedIconLookup.get(context);
            final Icon blank = CezanneJideThemePainter.blankIcon;
            if (collapsiblePane.getCollapsedIcon() == null || collapsiblePane.getCollapsedIcon() instanceof UIResource) {
                collapsiblePane.setCollapsedIcon(blank);
            }
            if (collapsiblePane.getExpandedIcon() == null || collapsiblePane.getExpandedIcon() instanceof UIResource) {
                collapsiblePane.setExpandedIcon(blank);
            }
        }

        /**
         * <p>
         * Updates the foreground of the pane, if it is a {@link UIResource} or the color installed
         * by Cézanne, and paints the state specific icon centered on the handle button.
         * </p>
         * 
         * @see AttachedUI#paint(CezanneContext,Graphics)
         * 
         * @param context
         *            The paint context of the pane.
         * @param g
         *            The graphics context.
         */
        @Override
        public void paint(final CezanneContext<JComponent> context, final Graphics g) {
            // Text properties
            final CollapsiblePane pane = this.pane.getJComponent();
            final Color current = pane.getForeground();
            final CezanneComponentInfo componentInfo = CezanneUtil.getComponentInfo(pane);
            if (current instanceof UIResource
                    || current == componentInfo.getInstalledColor(ColorUsage.FOREGROUND)) {
                final Color foreground =
                        new Color(context.getColor(ColorUsage.FOREGROUND).getRGB(), true);
                pane.setForeground(foreground);
                componentInfo.setInstalledColor(ColorUsage.FOREGROUND, foreground);
            }
            // Handle icon state
            JButton button = null;
            for (final Component c : getJComponent().getComponents()) {
                if (c instanceof JButton && buttonName.equals(c.getName())) {
                    button = (JButton) c;
                    break;
                }
            }
            if (button != null && button.isVisible() && button.getWidth() > 0
                    && button.getHeight() > 0) {
                Icon arrow = null;
                final int corner = pane.getStyle();
                final boolean collapsed = pane.isCollapsed();
                if (corner == 1 || corner == 2) {
                    if (collapsed) {
                        if (pane.getCollapsedIcon() == CezanneJideThemePainter.blankIcon) {
                            arrow = collapsedIcon;
                        }
                    } else {
                        if (pane.getExpandedIcon() == CezanneJideThemePainter.blankIcon) {
                            arrow = expandedIcon;
                        }
                    }
                } else if (corner == 0 || corner == 3) {
                    arrow = (collapsed ? CollapsedHandleIconLookup : ExpandedHandleIconLookup).get(context);
                }
                if (arrow != null) {
                    final int w = arrow.getIconWidth();
                    final int h = arrow.getIconHeight();
                    final int xc = button.getX() + (button.getWidth() - w) / 2;
                    final int yc = button.getY() + (button.getHeight() - h) / 2;
                    arrow.paintIcon(getJComponent(), g, xc, yc);
                }
            }
            if (paintCounting) {
                paintCount++;
            }
        }

        private final static String buttonName = decode("");

        /**
         * Decodes a string stored in this class.
         */
        private static String decode(final String encoded) {
            final char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                final int mask;
                switch (i % 5) {
                case 0:
                    mask = 88;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 84;
                    break;
                case 3:
                    mask = 107;
                    break;
                default:
                    mask = 36;
                    break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            return new String(chars).intern();
        }
    }

    /**
     * <p>
     * Enables counting the paint calls of the title panes.
     * </p>
     */
    public static boolean paintCounting = false;

    /**
     * <p>
     * Stores the installed title pane's AUI instance.
     * </p>
     */
    protected CollapsiblePaneTitlePaneAUI titlePane;

    /**
     * <p>
     * Constructs the UI component for the given pane.
     * </p>
     * 
     * @param pane
     *            The pane to manage by the UI component.
     */
    public CezanneJideCollapsiblePaneAUI(final CollapsiblePane pane) {
        super(pane);
    }

    /**
     * Creates the UI component for the given collapsible pane.
     * 
     * @param context
     *            The collapsible pane.
     * @return The UI created for the pane.
     */
    @ReflectionTarget
    public static ComponentUI createUI(final JComponent context) {
        final CollapsiblePane pane = (CollapsiblePane) context;
        final CezanneJideCollapsiblePaneAUI ui = new CezanneJideCollapsiblePaneAUI(pane);
        return CezanneUtil.createUI(pane, ui, textKeys[0]);
    }

    /**
     * <p>
     * Provides the attached UI component of the title pane.
     * </p>
     * 
     * @return The UI instance of the title pane, or <code>null</code> if none is installed.
     */
    public CollapsiblePaneTitlePaneAUI getTitlePane() {
        return titlePane;
    }

    /**
     * <p>
     * Provides the collapsible pane's content component.
     * </p>
     * 
     * @return The actual content component as wrapped by the collapsible pane container, or
     *         <code>null</code> if no pane is set.
     */
    public JComponent getContentComponent() {
        final CollapsiblePane jidePane = getJComponent();
        return jidePane == null ? null : jidePane.getActualComponent();
    }

    /**
     * {@inheritDoc}
     * <p>
     * The method selects a style depending on the pane's style, wraps the pane's layout and
     * attaches a UI component to the title pane.
     * </p>
     * 
     * @param context
     *            The component stuck to by this AUI instance.
     * 
     * @see AttachedUI#installUI(JComponent)
     */
    @Override
    public void installUI(final JComponent context) {
        if (context.getComponentCount() == 0) {
            return;
        }
        final CollapsiblePane pane = (CollapsiblePane) context;
        // style
        String styleKey = null;
        switch (pane.getStyle()) {
        case 1:
            styleKey = textKeys[2];
            break;
        case 2:
            styleKey = textKeys[3];
            break;
        case 3:
            styleKey = textKeys[1];
            break;
        default:
            styleKey = textKeys[4];
            break;
        }
        applyStyleKey(styleKey);
        // title pane
        super.installUI(context);
        pane.setFocusPainted(false);
        final LayoutManager layout = pane.getLayout();
        final CollapsiblePaneLayout paneLayout = new CollapsiblePaneLayout(layout);
        pane.setLayout(paneLayout);
        BasicCollapsiblePaneTitlePane titlePane = null;
        for (final Component c : pane.getComponents()) {
            if (c instanceof BasicCollapsiblePaneTitlePane) {
                titlePane = (BasicCollapsiblePaneTitlePane) c;
                break;
            }
        }
        if (titlePane != null) {
            this.titlePane = new CollapsiblePaneTitlePaneAUI(this, titlePane);
            CezanneUtil.attachUI(titlePane, this.titlePane);
        }
        CezanneUtil.updateStyle(getJComponent().getActualComponent());
    }

    /**
     * {@inheritDoc}
     * <p>
     * The method sets the default background, if none or a {@link UIResource} is set.
     * </p>
     * 
     * @param context
     *            The style change context.
     * @param force
     *            Enforce installation.
     */
    @Override
    public void installStyle(final CezanneContext<CollapsiblePane> context, final boolean force) {
        super.installStyle(context, force);
        if (getJComponent().getBackground() == null
                || getJComponent().getBackground() instanceof UIResource) {
            getJComponent().setBackground(CezanneUtil.DEFAULT_BACKGROUND);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * The method unlinks the title pane's UI component.
     * </p>
     */
    @Override
    public void uninstallUI(final JComponent context) {
        titlePane = null;
        super.uninstallUI(context);
    }

    /**
     * <p>
     * Provides the region direction of the collapsible pane, derived from its sliding direction.
     * </p>
     * 
     * @return The actual direction.
     */
    @Override
    public CezanneDirection getRegionDirection() {
        return CezanneDirection.forHorizontalIndex(getJComponent().getSlidingDirection())
                .flipBoth();
    }

    /**
     * <p>
     * Evaluates, if the content component of the pane is actually showing.
     * </p>
     * 
     * @return <code>true</code>, if the content area is filled and the content component is
     *         visible with a non-empty size, otherwise <code>false</code>.
     */
    public boolean isContentShowing() {
        if (!getJComponent().isContentAreaFilled()) {
            return false;
        } else {
            final JComponent content = getContentComponent();
            final boolean show =
                    content.isVisible() && content.getWidth() > 0 && content.getHeight() > 0;
            return show;
        }
    }

    /**
     * Strings used by this class, decoded at class initialization.
     */
    private static final String[] textKeys = new String[5];
    static {
        textKeys[0] = decode("");
        textKeys[1] = decode("");
        textKeys[2] = decode("");
        textKeys[3] = decode("");
        textKeys[4] = decode("");
    }

    /**
     * Decodes a string stored in this class.
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            switch (i % 5) {
            case 0:
                mask = 8;
                break;
            case 1:
                mask = 85;
                break;
            case 2:
                mask = 85;
                break;
            case 3:
                mask = 116;
                break;
            default:
                mask = 65;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
