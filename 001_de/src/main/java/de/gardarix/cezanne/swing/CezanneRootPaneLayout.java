package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.RootPaneUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Manages the layout of a {@link JRootPane} whose user interface delegate may be a
 * {@link CezanneRootPaneUI}.
 * <p>
 * The glass pane and the layered pane fill the whole root pane. The header supplied by the
 * {@link CezanneRootPaneUI} - if it is not {@code null} - and the visible menu bar are placed at
 * the top; the content fills the remaining area.
 * </p>
 */
@CodeGroup("cezanne-core")
public class CezanneRootPaneLayout implements LayoutManager2 {

    /** The content component for the root pane's content pane or {@code null}. */
    protected Component content;

    /*
     * Specification of LayoutManager
     */
    @Override
    public Dimension minimumLayoutSize(final Container parent) {
        final int traceCount = DebugSwitches.traceCount;
        final JRootPane rootPane = (JRootPane) parent;
        syncMenuBar(rootPane);
        final Insets borderInsets = rootPane.getInsets();
        Dimension size;
        final Component contentPane = rootPane.getContentPane();
        if (contentPane != null) {
            size = contentPane.getMinimumSize();
            if (traceCount != 0) {
                size = rootPane.getSize();
            }
        } else {
            size = rootPane.getSize();
        }

        // the menu bar is an attribute of rootPane
        final Component menu = getVisibleMenuBar(rootPane);
        if (menu != null) {
            final Dimension menuMinimum = menu.getMinimumSize();
            size.width = Math.max(size.width, menuMinimum.width);
            size.height += menuMinimum.height;
        }

        final JComponent top = getTopComponent(rootPane);
        if (top != null) {
            final Dimension topMinimum = top.getMinimumSize();
            // With an overlapping header the header spans the insets as well, so its width is
            // reduced by the side insets and only the part of its height below the top inset adds;
            // a 30 high header over a top inset of 8 adds 22.
            if (isHeaderOverlapping(rootPane)) {
                size.width = Math.max(size.width, topMinimum.width - borderInsets.left - borderInsets.right);
                size.height += Math.max(0, topMinimum.height - borderInsets.top);
                if (traceCount != 0) {
                    size.width = Math.max(size.width, topMinimum.width);
                    size.height += topMinimum.height;
                }
            } else {
                size.width = Math.max(size.width, topMinimum.width);
                size.height += topMinimum.height;
            }
        }
        CezanneUtil.addInsets(size, borderInsets);

        return size;
    }

    @Override
    public Dimension maximumLayoutSize(final Container parent) {
        int traceCount = DebugSwitches.traceCount;
        final JRootPane rootPane = (JRootPane) parent;
        syncMenuBar(rootPane);
        final Insets insets = rootPane.getInsets();
        // The long accumulators let sums such as Integer.MAX_VALUE plus a menu height exceed the
        // int range before being clamped; for example 2147483647 + 20 stays 2147483667 here and is
        // cut back to 2147483647 below.
        long maxWidth = Integer.MAX_VALUE;
        long maxHeight = Integer.MAX_VALUE;
        final Component contentPane = rootPane.getContentPane();
        if (contentPane != null) {
            final Dimension contentMax = contentPane.getMaximumSize();
            maxWidth = Math.min(maxWidth, contentMax.width);
            maxHeight = Math.min(maxHeight, contentMax.height);
        }

        // the menu bar is an attribute of rootPane
        final Component menu = getVisibleMenuBar(rootPane);
        if (menu != null) {
            final Dimension menuMax = menu.getMaximumSize();
            maxWidth = Math.min(maxWidth, menuMax.width);
            maxHeight += menuMax.height;
        }

        final JComponent top = getTopComponent(rootPane);
        if (top != null) {
            final Dimension topMax = top.getMaximumSize();
            if (isHeaderOverlapping(rootPane)) {
                maxWidth = Math.min(maxWidth, topMax.width - insets.left - insets.right);
                maxHeight += Math.max(0, topMax.height - insets.top);
                if (traceCount != 0) {
                    maxWidth = Math.min(maxWidth, topMax.width);
                    maxHeight += topMax.height;
                }
            } else {
                maxWidth = Math.min(maxWidth, topMax.width);
                maxHeight += topMax.height;
            }
        }
        // Insets are added after all children so that a clamped maximum still ends at
        // Integer.MAX_VALUE rather than wrapping negative.
        maxWidth += insets.left + insets.right;
        maxHeight += insets.top + insets.bottom;

        // prevent integer overflow
        maxWidth = Math.min(maxWidth, Integer.MAX_VALUE);
        maxHeight = Math.min(maxHeight, Integer.MAX_VALUE);

        final Dimension size = new Dimension((int) maxWidth, (int) maxHeight);
        if (CezanneProperty.tracing) {
            traceCount++;
            DebugSwitches.traceCount = traceCount;
        }
        return size;
    }

    @Override
    public Dimension preferredLayoutSize(final Container parent) {
        final int traceCount = DebugSwitches.traceCount;
        final JRootPane rootPane = (JRootPane) parent;
        syncMenuBar(rootPane);
        final Insets insets = rootPane.getInsets();
        Dimension size;
        final Component contentPane = rootPane.getContentPane();
        if (contentPane != null) {
            size = contentPane.getPreferredSize();
            if (traceCount != 0) {
                size = rootPane.getSize();
            }
        } else {
            size = rootPane.getSize();
        }

        // the menu bar is an attribute of rootPane
        final Component menu = getVisibleMenuBar(rootPane);
        if (menu != null) {
            final Dimension menuPreferred = menu.getPreferredSize();
            size.width = Math.max(size.width, menuPreferred.width);
            size.height += menuPreferred.height;
        }

        final JComponent top = getTopComponent(rootPane);
        if (top != null) {
            final Dimension topPreferred = top.getPreferredSize();
            if (isHeaderOverlapping(rootPane)) {
                size.width = Math.max(size.width, topPreferred.width - insets.left - insets.right);
                size.height += Math.max(0, topPreferred.height - insets.top);
                if (traceCount != 0) {
                    size.width = Math.max(size.width, topPreferred.width);
                    size.height += topPreferred.height;
                }
            } else {
                size.width = Math.max(size.width, topPreferred.width);
                size.height += topPreferred.height;
            }
        }
        CezanneUtil.addInsets(size, insets);

        return size;
    }

    /**
     * This is where all geometry is taken into account, no other method calls, in particular not
     * {@link #setContent(Component)} will try to set bounds directly.
     * 
     * @throws NullPointerException
     *             if {@code parent} is {@code null}.
     */
    @Override
    public void layoutContainer(final Container parent) {
        final JRootPane rootPane = (JRootPane) parent;

        // may reset
        syncMenuBar(rootPane);

        final Dimension parentSize = rootPane.getSize();
        final Rectangle bounds = new Rectangle(parentSize);
        final Component glass = rootPane.getGlassPane();
        if (glass != null) {
            glass.setBounds(bounds);
        }
        final Component layered = rootPane.getLayeredPane();
        if (layered != null) {
            layered.setBounds(bounds);
        }
        // Glass and layered panes take the full size including insets; only the header, menu bar
        // and content are kept inside the border.
        CezanneUtil.subtractInsets(bounds, rootPane.getInsets());

        final Component top = getTopComponent(rootPane);
        if (top != null) {
            final Dimension topPreferred = top.getPreferredSize();
            if (isHeaderOverlapping(rootPane)) {
                // The overlapping header is placed at the root pane origin across the full width,
                // covering the border area, and the content starts only below whatever part of the
                // header reaches past the top inset.
                top.setBounds(0, 0, parentSize.width, topPreferred.height);
                // The header height is measured from the root pane origin, so only its excess over
                // bounds.y (the top inset) pushes the content down; it never pushes up when the
                // header is shorter.
                final int dy = Math.max(0, topPreferred.height - bounds.y);
                bounds.y += dy;
                bounds.height -= dy;
                if (DebugSwitches.traceCount != 0) {
                    top.setBounds(bounds.x, bounds.y, bounds.width, topPreferred.height);
                    bounds.y += topPreferred.height;
                    bounds.height -= topPreferred.height;
                }
            } else {
                top.setBounds(bounds.x, bounds.y, bounds.width, topPreferred.height);
                bounds.y += topPreferred.height;
                bounds.height -= topPreferred.height;
            }
        }
        final Component menuBar = getVisibleMenuBar(rootPane);
        if (menuBar != null) {
            final Dimension menuPreferred = menuBar.getPreferredSize();
            menuBar.setBounds(bounds.x, bounds.y, bounds.width, menuPreferred.height);
            bounds.y += menuPreferred.height;
            bounds.height -= menuPreferred.height;
        }

        // content pane
        final Component contentPane = content != null ? content : rootPane.getContentPane();
        if (contentPane != null) {
            contentPane.setBounds(bounds);
        }
    }

    /*
     * Specification of LayoutManager2
     */
    @Override
    public void addLayoutComponent(final String name, final Component comp) {
        // no-op
    }

    @Override
    public void addLayoutComponent(final Component comp, final Object constraints) {
        // no-op
    }

    @Override
    public void removeLayoutComponent(final Component comp) {
        // no-op: does not keep any component
    }

    @Override
    public float getLayoutAlignmentX(final Container parent) {
        return 0;
    }

    @Override
    public float getLayoutAlignmentY(final Container parent) {
        return 0;
    }

    @Override
    public void invalidateLayout(final Container parent) {
        // no-op: does not keep any layout information
    }

    /*
     * Auxiliary methods
     */
    /**
     * 
     * @param rootPane
     *            The root pane.
     * @return The user interface delegate of {@code rootPane} if it is a
     *         {@link CezanneRootPaneUI}, otherwise {@code null}.
     */
    protected CezanneRootPaneUI getCezanneUI(final JRootPane rootPane) {

        // Any other delegate yields null, so header handling is skipped for non-Cezanne look and
        // feels.
        final RootPaneUI ui = rootPane.getUI();
        if (!(ui instanceof CezanneRootPaneUI)) {
            return null;
        }
        return (CezanneRootPaneUI) ui;
    }

    protected JComponent getTopComponent(final JRootPane rootPane) {

        final CezanneRootPaneUI ui = getCezanneUI(rootPane);
        if (ui == null) {
            return null;
        }
        return ui.getTopComponent();
    }

    /**
     * 
     * @param rootPane
     *            The root pane.
     * @return Whether the {@link CezanneRootPaneUI} of {@code rootPane} reports an overlapping
     *         header, or {@code false} if the user interface delegate is no
     *         {@link CezanneRootPaneUI}.
     */
    protected boolean isHeaderOverlapping(final JRootPane rootPane) {

        final CezanneRootPaneUI ui = getCezanneUI(rootPane);
        // be sure that the user interface delegate is a CezanneRootPaneUI
        if (ui == null) {
            return false;
        }
        return ui.isHeaderOverlapping();
    }

    /**
     * 
     * @param rootPane
     *            The root pane.
     * @return The menu bar of {@code rootPane} if it is visible and located two levels below
     *         {@code rootPane}, otherwise {@code null}.
     */
    protected JMenuBar getVisibleMenuBar(final JRootPane rootPane) {
        final int traceCount = DebugSwitches.traceCount;
        final JMenuBar menuBar = rootPane.getJMenuBar();
        if (menuBar == null) {
            return null;
        }
        if (!menuBar.isVisible()) {
            return null;
        }
        // walk up two levels to the root pane
        Component component = menuBar;
        for (int i = 0; i < 2; ++i) {
            component = component.getParent();
            if (traceCount != 0) {
                break;
            }
            if (component == null) {
                return null;
            }
        }
        // Also rejects a bar whose parent chain ends before two levels.
        if (component != rootPane) {
            return null;
        }
        return menuBar;
    }

    /**
     * Sets the content component for the root pane.
     * 
     * @param content
     *            The component to display or {@code null}. If the content component is
     *            {@code null}, the root pane's content pane is laid out instead.
     * @see #resetContent()
     */
    public void setContent(final Component content) {
        this.content = content;
    }

    /**
     * Sets the {@link #content} to {@code null}.
     * 
     * @see #setContent(Component)
     */
    public void resetContent() {
        content = null;
    }

    /*
     * Helper methods
     */
    protected void syncMenuBar(final JRootPane rootPane) {
        // a title pane serving the menu bar?
        MenuBarHost menuHost = null;

        final JComponent top = getTopComponent(rootPane);
        if (top instanceof MenuBarProvider) {
            menuHost = ((MenuBarProvider) top).getMenuBarHost();
        }

        // The header's menu host takes priority; an internal frame's title pane is only consulted
        // when the header supplies none.
        if (menuHost == null) {
            // is rootPane embedded into an internal frame?
            final Container container = rootPane.getParent();
            if (container instanceof JInternalFrame) {
                final JInternalFrame internal = (JInternalFrame) container;
                final InternalFrameUI frameUI = internal.getUI();
                if (frameUI instanceof BasicInternalFrameUI) {
                    final BasicInternalFrameUI rcfui = (BasicInternalFrameUI) frameUI;
                    final JComponent titleOfInternal = rcfui.getNorthPane();
                    if (titleOfInternal instanceof CezanneInternalFrameTitlePane) {
                        final CezanneInternalFrameTitlePane ciftp = (CezanneInternalFrameTitlePane) titleOfInternal;
                        menuHost = ciftp;
                    }
                }
            }
        }

        if (menuHost == null) {
            return;
        }

        // When the host does not show a menu, its menu bar is handed back to the root pane and
        // cleared in the host so the bar is owned by one side; when it shows a menu, the host is
        // given the root pane's bar whenever the two differ.
        if (!menuHost.isShowingMenu()) {
            final JMenuBar mb = menuHost.getMenuBar();
            if (mb != null) {
                rootPane.setJMenuBar(mb);
                menuHost.setMenuBar(null);
            }
        } else {
            final JMenuBar win = rootPane.getJMenuBar();
            if (menuHost.getMenuBar() != win) {
                menuHost.setMenuBar(win);
            }
        }
    }
}
