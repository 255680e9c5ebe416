/*
 * Applies a Cezanne look to JIDE's JideTabbedPane on top of the Vsnet tab UI. On install it writes
 * a fixed value into a reflected integer field of the base UI, attaches an extra UI object picked
 * by CezanneCoreJideUtil, and swaps in its own layout when the pane scrolls its tabs. Painting
 * runs the inherited code first and then lets that attached object draw background or foreground
 * on top, while content borders and tab backgrounds go through the painter. The scroll layout
 * sizes the tab buttons from an embedded CezanneTabbedPane, lays out and asks that pane to
 * refresh. Close buttons are built from a subclass that uses its own button UI.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;
import com.jidesoft.plaf.vsnet.VsnetJideTabbedPaneUI;
import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideTabbedPane;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.FieldAccessor;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.ComponentUI;

/**
 * A {@link TabbedPaneUI} extending <code>jide</code>'s {@link VsnetJideTabbedPaneUI}.
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-common")
public class CezanneJideTabbedPaneUI extends VsnetJideTabbedPaneUI implements CezannePropertiesJideTabbedPane {
    /**
     * Name of the field of {@link BasicJideTabbedPaneUI} accessed through {@link #propertyKey}.
     */
    private static final String ACCESSED_FIELD;

    /**
     * Reflective accessor for an integer field of {@link BasicJideTabbedPaneUI}.
     */
    protected static final FieldAccessor<Integer> propertyKey;

    static {
        // decode the obfuscated literal
        char[] chars = "".toCharArray();
        // Each character is XOR-ed with a mask picked by its index modulo 5, so indices 0, 5 and
        // 10 share one mask and the pattern repeats every five characters.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 42;
                break;
            case 1:
                mask = 2;
                break;
            case 2:
                mask = 98;
                break;
            case 3:
                mask = 113;
                break;
            default:
                mask = 12;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        ACCESSED_FIELD = new String(chars).intern();
        // Built only after ACCESSED_FIELD is set, because the accessor looks the field up by that
        // name; both stay fixed for the life of the class.
        propertyKey = new FieldAccessor<Integer>(BasicJideTabbedPaneUI.class, ACCESSED_FIELD);
    }

    /**
     * The installed pane, typed as JideTabbedPane; set in installUI and read by every later paint
     * and layout call of this UI and its layout.
     */
    protected JideTabbedPane tabPane;

    /**
     * Necessary creator for the UI.
     * 
     * @param jc
     *            the component.
     * @return a new instance.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent jc) {
        // The component argument is not inspected; each call returns a new instance, so tab panes
        // never share UI state.
        return new CezanneJideTabbedPaneUI();
    }

    /**
     * Attaches a {@link CezanneJideTabbedPaneAUI} to the tabbed pane.
     * 
     * @param c
     *            the tabbed pane.
     */
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Writes 2 into the reflected base-class field; placed after super.installUI, so this
        // value is the one left in place when installation returns.
        propertyKey.set(this, Integer.valueOf(2));
        // Throws ClassCastException for a component that is not a JideTabbedPane.
        tabPane = (JideTabbedPane) c;

        CezanneJideTabbedPaneAUI tpu = null;

        // PagedTabbedPaneAUI is used when the utility asks for it, otherwise the plain
        // CezanneJideTabbedPaneAUI; both are CezanneJideTabbedPaneAUI, so paint and
        // paintBackground find either one.
        boolean usePagedTabbedPaneUI = CezanneCoreJideUtil.usePagedTabbedPaneUI(tabPane);
        if (usePagedTabbedPaneUI) {
            tpu = new PagedTabbedPaneAUI(tabPane);
        } else {
            tpu = new CezanneJideTabbedPaneAUI(tabPane);
        }

        if (tpu != null) {
            // Registered on the pane, where paint and paintBackground later fetch it through
            // CezanneUtil.getAttachedUI.
            CezanneUtil.attachUI(tabPane, tpu);
        }

        // use an own layout in scroll mode
        if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT) {
            // The layout policy is checked only here, at install time.
            tabPane.setLayout(new TabScrollLayout());
        }
        
    }

    // -------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------

    protected void paintContentBorder(Graphics g, int x, int y, int w, int h) {
        Rectangle contBorder = new Rectangle(x, y, w, h);
        // The rectangle is exactly the area the caller gives, and the painter always gets zero for
        // both trailing arguments.
        getPainter().paintTabContentBorder(tabPane, g, contBorder, 0, 0);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Inherited painting runs first, so whatever the attached UI draws in paintForeground ends
        // up above the tabs.
        super.paint(g, c);
        CezanneAttachedUI aui = CezanneUtil.getAttachedUI(c);
        if (aui instanceof CezanneJideTabbedPaneAUI) {
            ((CezanneJideTabbedPaneAUI) aui).paintForeground(g);
        }
    }

    @Override
    public void paintBackground(Graphics g, Component c) {
        super.paintBackground(g, c);
        // Only a JComponent can carry an attached UI; any other component gets just the inherited
        // background.
        if (c instanceof JComponent) {
            CezanneAttachedUI aui = CezanneUtil.getAttachedUI((JComponent) c);
            if (aui instanceof CezanneJideTabbedPaneAUI) {
                ((CezanneJideTabbedPaneAUI) aui).paintBackground(g);
            }
        }
    }

    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y,
            int w, int h, boolean isSelected) {
        Color[] colors = getGradientColors(tabIndex, isSelected);
        // When no gradient colors come back for the tab, its background is left unpainted.
        if (colors != null) {
            Rectangle contBorder = new Rectangle(x, y, w, h);
            getPainter().paintTabBackground(tabPane, g, contBorder, colors, 0, 0);
        }
    }

    protected BasicJideTabbedPaneUI.TabCloseButton createNoFocusButton(int type) {
        // Every close button this UI creates is a NoFocusCloseButton, whatever its type.
        return new NoFocusCloseButton(type);
    }

    /**
     * Sets the size of the tab buttons from the given size.
     * 
     * @param size
     *            the size of the button.
     */
    protected void adjustButtonSize(Dimension size) {
        int height;
        switch (_tabPane.getTabPlacement()) {
        case JTabbedPane.LEFT:
        case JTabbedPane.RIGHT:
            height = size.height;
            break;
        case JTabbedPane.BOTTOM:
        case JTabbedPane.TOP:
        default:
            break;
        }
        // The button size is always taken from the width, whatever the placement; a 20x6 size sets
        // _buttonSize to 20.
        _buttonSize = size.width;
    }

    /**
     * Scroll-mode layout that sets the tab button size from an embedded CezanneTabbedPane before
     * the inherited scroll layout runs.
     */
    protected class TabScrollLayout extends BasicJideTabbedPaneUI.TabbedPaneScrollLayout {
        protected TabScrollLayout() {
            super();
        }

        @Override
        public void layoutContainer(final Container parent) {
            final boolean debugFlag = TabbedPaneControlBoxUI.debugFlag;
            CezanneTabbedPane ctp = null;

            // Searches the tab pane's children, not those of parent, and keeps only the first
            // CezanneTabbedPane found.
            for (Component c : tabPane.getComponents()) {
                if (c instanceof CezanneTabbedPane) {
                    ctp = (CezanneTabbedPane) c;
                    break;
                }
            }

            if (ctp != null) {
                // A first pass lays out the pane before its preferred size is read.
                super.layoutContainer(parent);
                Dimension size = ctp.getPreferredSize();

                int shownCnt = 0;
                boolean anyShown = false;

                // Without the debug flag every arrow button is checked and each shown one is
                // counted.
                for (AbstractButton button : ctp.getTabbedPaneUI().getArrowButtons()) {
                    boolean shown = TabbedPaneControlBoxUI.TabButtonLayout.isShown(button);

                    if (debugFlag) {
                        // only the first button decides
                        anyShown = shown;
                        break;
                    }
                    if (shown) {
                        ++shownCnt;
                        anyShown = true;
                    }
                }

                if (anyShown) {
                    // Splits the preferred size over the shown buttons with integer division:
                    // 60x20 with three shown buttons gives 20x6.
                    size.width = size.width / shownCnt;
                    size.height = size.height / shownCnt;
                } else {
                    // With no shown button the size falls back to 16x16.
                    size.height = size.width = 16;

                    if (debugFlag) {
                        size.width /= shownCnt;
                        size.height /= shownCnt;
                    }
                }

                adjustButtonSize(size);
            }

            // Runs in every case and picks up the button size set above; without a
            // CezanneTabbedPane this is the only layout pass.
            super.layoutContainer(parent);

            if (ctp != null) {
                // Once the final pass is done, the embedded pane refreshes its own layout against
                // the new bounds.
                ctp.refreshLayout();
            }
        }
    }

    /**
     * Subclass of {@link TabCloseButton} painted through its own button UI.
     *
     */
    public class NoFocusCloseButton extends BasicJideTabbedPaneUI.TabCloseButton {
        private static final long serialVersionUID = 1L;

        public NoFocusCloseButton(int type) {
            super(type);
        }

        @Override
        public void updateUI() {
            // The default UI is replaced on every UI update, so a look-and-feel change keeps
            // TrailingArrowButtonUI on the button.
            setUI(new TrailingArrowButtonUI());
        }

        @Override
        protected void paintComponent(Graphics g) {
            // The UI paints on a copy of the graphics, so state it changes does not carry over to
            // the caller's context; the copy is disposed in finally.
            Graphics ng = null == g ? null : g.create();
            try {
                ui.update(ng, this);
            } finally {
                ng.dispose();
            }
        }
    }
}
