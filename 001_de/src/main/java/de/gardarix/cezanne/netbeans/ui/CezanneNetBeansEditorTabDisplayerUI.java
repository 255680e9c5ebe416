/*
 * Renders NetBeans editor tabs through a scrolling tab displayer whose tab sizes come from a
 * padding-aware layout model wrapped in a scrolling model. Tabs, the background strip and the
 * control buttons are styled from a tag read off the displayer's client properties. install()
 * builds the icon source and both layout models before calling the superclass, then listens for
 * property changes so that a tag change restyles the shared renderer and the control-button panel.
 * Painting is split: paintBackground collapses the clip and stores the old one while tabs are
 * visible, and paintAfterTabs restores it, paints the strip, then paints the tabs.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.netbeans.NetbeansTabHost;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.swing.tabcontrol.TabData;
import org.netbeans.swing.tabcontrol.TabDataModel;
import org.netbeans.swing.tabcontrol.TabDisplayer;
import org.netbeans.swing.tabcontrol.plaf.BasicScrollingTabDisplayerUI;
import org.netbeans.swing.tabcontrol.plaf.DefaultTabLayoutModel;
import org.netbeans.swing.tabcontrol.plaf.ScrollingTabLayoutModel;
import org.netbeans.swing.tabcontrol.plaf.TabCellRenderer;
import org.netbeans.swing.tabcontrol.plaf.TabLayoutModel;
import org.openide.windows.TopComponent;

/**
 * A Cezanne tab displayer UI for NetBeans editor tabs.
 */
@ReflectionTarget
@CodeGroup("cezanne-netbeans")
public class CezanneNetBeansEditorTabDisplayerUI extends BasicScrollingTabDisplayerUI implements PropertyChangeListener {

    /**
     * The argument is cast to TabDisplayer, so any other component type fails with a
     * ClassCastException before the UI exists.
     */
    @ReflectionTarget
    public CezanneNetBeansEditorTabDisplayerUI(final JComponent comp) {
        super((TabDisplayer)comp);

    }

    /**
     * Java runs field initializers after the superclass constructor returns, so this painter is
     * given the displayer field as the superclass constructor left it.
     */
    protected TabDisplayerStyle tabAreaPainter = new TabDisplayerStyle(displayer);

    /**
     * Null until install(), which creates it and wraps it in the scrolling layoutModel.
     */
    protected PaddedTabLayoutModel paddedLayoutModel;

    /**
     * Read once at class load through Boolean.getBoolean, so it is true only when the named system
     * property equals "true", ignoring case.
     */
    protected static final boolean debugEnabled = Boolean.getBoolean(decode(""));

    /**
     * Created lazily by getControlButtons and reused afterwards.
     */
    protected CezanneTabControl controlButtons;
    /**
     * Set in install() and cleared in uninstall(), so button icons and control-button creation
     * depend on being between those two calls.
     */
    protected NetbeansTabHost iconSource;
    /**
     * Carries the clip from paintBackground to paintAfterTabs, which sets it back to null.
     */
    protected Shape savedClip;

    /**
     * Reverses the XOR masking of an embedded string.
     */
    private static String decode(final String masked) {
        // Each character is XORed with one of five keys, chosen by its index mod 5, so indices 0,
        // 5, 10 and so on share a key; XOR undoes itself, so masking twice with the same keys
        // restores the input, and the result is interned.
        char[] chars = masked.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public PaddedTabLayoutModel getPaddedLayoutModel() {
        return paddedLayoutModel;
    }

    public TabDisplayer getDisplayerComponent() {
        return displayer;
    }

    /**
     * The layout only positions CezanneTabControl children; see ControlButtonsLayout.
     */
    protected LayoutManager createLayout() {
        return new ControlButtonsLayout();
    }

    /**
     * getDefaultTabRenderer casts defaultRenderer back to TabCellRenderer2, which relies on this
     * factory supplying it.
     */
    protected TabCellRenderer createDefaultRenderer() {
        return new TabCellRenderer2(this);
    }

    /**
     * The index is ignored: every tab shares one renderer, so per-tab settings such as
     * close-button visibility must be reapplied before each tab is painted, as paintTab does.
     */
    public TabCellRenderer2 getTabRenderer(final int idx) {
        return getDefaultTabRenderer();
    }

    protected TabCellRenderer2 getDefaultTabRenderer() {
        return (TabCellRenderer2)defaultRenderer;
    }

    public void makeTabVisible(final int index) {
        // Any exception from the superclass scroll is swallowed, so callers never see it fail.
        try {
            super.makeTabVisible(index);
        } catch ( Exception e ) {
            // ignored
        }
    }

    /**
     * Get preferred size of tabs.
     */
    public Dimension getPreferredSize(final JComponent jcomp) {

        final boolean abortLoops = CezanneTabControl.abortLoops;

        // Width is the displayer's current width; only the height is computed. Example: font
        // height 16, renderer insets 3 and 3, strip insets 2 and 2 give a height of 26.
        Dimension d = new Dimension(displayer.getWidth(), 0);

        /* determine height of scrolling tabs */
        final TabCellRenderer2 tcr = getDefaultTabRenderer();
        Font f = tcr.getFont();
        FontMetrics fm = tcr.getFontMetrics(f);

        d.height = fm.getHeight();

        Insets i = tcr.getInsets();

        d.height += i.top + i.bottom;

        /* get height of tab header strip (i.e. background pane) */
        i = tabAreaPainter.getContext().getInsets(null);

        d.height += i.top + i.bottom;

        if ( TabCellRenderer2.flag != 0 ) {
            CezanneTabControl.abortLoops = !abortLoops;
        }

        return d;
    }

    protected Font getTxtFont() {
        // Before the renderer exists, the superclass font is used.
        TabCellRenderer2 tcr = getDefaultTabRenderer();
        if ( tcr != null ) {
            return  tcr.getFont();
        }
        return super.getTxtFont();
    }

    public TabLayoutModel getTabLayoutModel() {
        // Returns the scrolling model built in install(); null before that.
        return layoutModel;
    }

    /** This is the point at which the UI instance gets its component to
     * manage, so it is a good place to add listeners etc.
     */
    protected void install() {

        // These are set before super.install() so they already exist while the superclass install
        // steps run.
        iconSource = new NetbeansTabHost();
        paddedLayoutModel = new PaddedTabLayoutModel(displayer.getModel(), displayer);
        // The scrolling model wraps the padded model, so tab widths and heights include the
        // padding and icon gap, and scrolling is applied on top.
        layoutModel = new ScrollingTabLayoutModel(paddedLayoutModel, selectionModel,
                                                  displayer.getModel());

        super.install();

        // Listening starts only after super.install(), and the tag is applied once right away, so
        // a tag set before install takes effect without waiting for a change event.
        displayer.addPropertyChangeListener(this);
        // refreshClientProperties reaches getControlButtonsPanel, which may create the control
        // panel from iconSource, so iconSource has to be assigned earlier in install().
        refreshClientProperties();
    }

    /** Undoes stuff done in <a href="#install">install()</a>.*/
    protected void uninstall() {

        // The listener is removed first, so no restyling runs while the superclass tears down;
        // controlButtons is kept for reuse.
        displayer.removePropertyChangeListener(this);

        super.uninstall();

        iconSource = null;
    }

    public void propertyChange(final PropertyChangeEvent evt) {
        // Only client-property tag changes trigger restyling; other property events are ignored.
        if ( CezanneUtil.isClientPropertiesTagChange(evt) ) {
            refreshClientProperties();
        }
    }

    /**
     * The same tag goes to the shared tab renderer and to the control-button panel, so both stay
     * in one style.
     */
    protected void refreshClientProperties() {
        // look up the tag from client properties
        final String tag = CezanneUtil.getClientPropertiesTag(displayer);
        // apply on tabs
        getDefaultTabRenderer().setStyleTag(tag);
        // apply on control buttons.
        getControlButtonsPanel().setStyleName(tag);
    }

    public void paintBackground(Graphics g) {
        // While the displayer shows at least one visible tab, the clip is shrunk to an empty
        // rectangle so nothing drawn here appears; otherwise the strip is painted at once.
        if (displayer.isShowing() && getFirstVisibleTab() != -1) {
            // suppress painting here; the background is painted after the tabs
            savedClip = g.getClip();
            g.clipRect(0, 0, 0, 0);
        } else {
            paintContentArea(g);
        }
    }

    protected void paintAfterTabs(Graphics g) {
        // The stored clip is restored before painting, then the strip is drawn and the tabs go on
        // top of it.
        g.setClip(savedClip);
        savedClip = null;
        paintContentArea(g);
        paintTabs(g);
    }

    protected void paintContentArea(final Graphics g) {
        // Delegates to the style painter, using the component the painter holds.
        tabAreaPainter.update(g, tabAreaPainter.getJComponent());
    }



    protected void paintTabs(final Graphics g) {

        final boolean abortLoops = CezanneTabControl.abortLoops;

        int selectedIndex = getDisplayerComponent().getSelectionModel().getSelectedIndex();

        int first = getFirstVisibleTab();

        // Nothing is painted when no tab is visible or the displayer is not on screen.
        if ( first == -1 ) {
            return;
        }

        if ( !displayer.isShowing() ) {
            return;
        }

        // Paint from right to left, so that tabs to the left are painted
        // over those to the right
        int last = Math.min(getLastVisibleTab(), displayer.getModel().size() - 1);
        // The last index is clamped to the model size, e.g. a last visible tab of 7 with 5 tabs in
        // the model gives 4, so stale indices never reach paintTab.
        for ( int i = last; i >= first; i-- ) {
            if ( abortLoops ) {
                break;
            }

            // The selected tab is skipped in the loop and painted afterwards; with no selection
            // (-1) only the loop runs.
            if ( i == selectedIndex ) {
                continue;
            }
            paintTab(g, i);
        }

        // paint currently selected tab last, so it floats over its neighbors
        if ( selectedIndex != -1 ) {
            paintTab(g, selectedIndex);
        }
    }

    protected void paintTab(Graphics g, int index) {
        // Tabs are skipped when their rectangle, widened by one pixel so the right and bottom
        // edges count, misses the clip, or when their state has bit 0x40 set.
        if ( index == -1 ) {
            return;
        }

        Rectangle bounds = new Rectangle();
        getTabRect(index, bounds);

        if ( !g.hitClip(bounds.x, bounds.y, bounds.width + 1, bounds.height + 1) ) {
            return;
        }

        int state = tabState.getState(index);
        if ( (state & 0x40) != 0 ) {
            return;
        }

        TabCellRenderer2 tc = getTabRenderer(index);
        int lw = tc.getExtraWidth();

        // The renderer's extra width is taken off before the renderer is configured with these
        // bounds.
        bounds.width -= lw;// make proper intersection test

        TabData data = displayer.getModel().getTab(index);
        // Tabs holding a TopComponent are closable only if the window system allows closing that
        // component; other tab contents count as closable.
        boolean closeEnabled = data.getComponent() instanceof TopComponent
                               ? displayer.getContainerWinsysInfo()
                .isTopComponentClosingEnabled((TopComponent)data.getComponent())
                               : true;

        // The close button shows only when the displayer enables close buttons and the tab is
        // closable; this has to be reset on each call because the renderer is shared.
        tc.setShowCloseButton(displayer.isShowCloseButton()
                              && closeEnabled);

        JComponent c = tc.getRendererComponent(data, bounds, state);

        if ( debugEnabled ) {
            SwingUtilities.paintComponent(g, c, displayer, bounds);
            if ( !CezanneTabControl.abortLoops ) {
                return;
            }
        }

        try {
            // Translating lets the renderer component paint at its own origin; the finally block
            // restores the Graphics origin even if paint throws, so later tabs are not shifted.
            g.translate(bounds.x, bounds.y);
            c.setBounds(bounds);
            c.paint(g);
        } finally {
            g.translate(-bounds.x, -bounds.y);
        }
    }

    protected Rectangle getTabRectForRepaint(int i, Rectangle r) {
        Rectangle result = super.getTabRectForRepaint(i, r);
        TabCellRenderer2 tc = getDefaultTabRenderer();
        int w = tc.getExtraWidth();
        // With an extra width of -4, the repaint rectangle grows by 4 pixels, so area the renderer
        // draws beyond the tab rectangle is repainted too.
        if ( w < 0 ) {
            // widen the repaint area by the renderer's negative extra width
            result.width += -w;
        }
        return result;
    }

    protected CezanneTabControl getControlButtonsPanel() {
        // The cast relies on getControlButtons always returning a CezanneTabControl.
        return (CezanneTabControl)getControlButtons();
    }

    protected Component getControlButtons() {
        // The superclass buttons container is wrapped only once; later calls return the same
        // wrapper.
        if ( controlButtons == null ) {
            controlButtons = new CezanneTabControl((Container)super.getControlButtons(), iconSource);
        }
        return controlButtons;
    }

    public Rectangle getControlButtonsRectangle(Container parent) {
        Dimension d = getControlButtonsPanel().getPreferredSize();
        // The rectangle sits at the top, flush with the parent's right edge, e.g. parent width 500
        // with a preferred size of 60x20 gives (440, 0, 60, 20).
        return new Rectangle(parent.getWidth() - d.width, 0, d.width, d.height);
    }

    public Insets getTabAreaInsets() {
        Insets i = getDisplayerComponent().getInsets();
        CezanneTabControl ctb = getControlButtonsPanel();
        // The right inset grows by the panel's preferred width minus its position so tabs stop
        // short of the buttons, e.g. right 2, width 60, position 10 gives 52.
        i.right += ctb.getPreferredSize().width - ctb.getPosition();
        return i;
    }

    public Icon getButtonIcon(final int length, final int direction) {
        // Valid only between install() and uninstall(), while iconSource is set.
        return iconSource.getButtonIcon(length, direction);
    }

    /**
     * Get a properly configured cell renderer that can be used to
     * paint a given tab
     *
     * @param idx The tab index
     * @return The renderer
     */
    public TabCellRenderer getTabCellRenderer(final int idx) {
        // Every index gets the same shared renderer.
        return getTabRenderer(idx);
    }

    /**
     * Positions each CezanneTabControl child against the container's right edge and leaves other
     * children alone; add and remove are no-ops because the children are read fresh on every
     * layout.
     */
    protected static class ControlButtonsLayout implements LayoutManager {

        public void addLayoutComponent(String s, Component component) {
            // does NOTHING
        }

        public void removeLayoutComponent(Component component) {
            // does NOTHING
        }

        public Dimension minimumLayoutSize(Container container) {
            return null;
        }

        public Dimension preferredLayoutSize(Container container) {
            return container.getMinimumSize();
        }

        public void layoutContainer(Container container) {

            final boolean abortLoops = CezanneTabControl.abortLoops;

            Component[] comps = container.getComponents();
            for ( int i = 0, len = comps.length ; i < len ; i++ ) {
                Component c = comps[i];
                if ( c instanceof CezanneTabControl ) {
                    CezanneTabControl tb = (CezanneTabControl)c;
                    Dimension pref = tb.getPreferredSize();
                    Rectangle r = new Rectangle(pref);
                    // The panel starts at its preferred width, flush right, and spans the full
                    // container height; alignBounds then places the preferred size inside that
                    // strip according to the panel's direction.
                    r.x = container.getWidth() - r.width;
                    r.height = container.getHeight();

                    {
                        Rectangle rectangle = CezanneUtil.alignBounds(r, pref, tb.getDirection());
                        tb.setBounds(rectangle);
                    }

                }

                if ( abortLoops ) {
                    break;
                }

            }
        }
    }

    /**
     * Own layout model, which adds some basic padding etc to the tab headers.
     */
    public static class PaddedTabLayoutModel implements TabLayoutModel {

        protected TabDataModel tabDataModel;

        protected JComponent component;

        /*
         * This instance serves as delegate
         */
        protected TabLayoutModel delegate;

        /*
         * The gap/space which is inserted between icon and editor title.
         */
        protected int iconGap;

        /*
         * The font height for the editor tab header, which gets calculated by the component.
         *
         * Will cached for fast access.
         */
        protected int cachedFontHeight;

        /*
         * The padding which is added to the tab header height.
         */
        protected Dimension padding;

        /**
         * A cachedFontHeight of -1 marks the height as not yet measured; the DefaultTabLayoutModel
         * delegate supplies positions, hit tests and the base widths.
         */
        public PaddedTabLayoutModel(final TabDataModel tabData, final JComponent comp) {
            this.tabDataModel = tabData;
            this.component = comp;
            this.cachedFontHeight = -1;
            this.padding = new Dimension();

            this.delegate = new DefaultTabLayoutModel(tabData, comp);
        }

        public int dropIndexOfPoint(int x, int y) {
            return delegate.dropIndexOfPoint(x, y);
        }

        public int getH(int index) {
            // Height is the larger of font height and icon height plus padding, e.g. font 16, icon
            // 20, padding 4 gives 24; a null icon counts as 0.
            int h1 = getFontHeight(index);
            Icon icon = tabDataModel.getTab(index).getIcon();
            int h2 = (icon == null ? 0 : icon.getIconHeight());

            return Math.max(h1, h2) + padding.height;
        }

        protected int getFontHeight(int index) {
            // The height is measured on the first call and kept after that; the index is ignored,
            // so later changes to the component's font are not picked up.
            if ( cachedFontHeight == -1 ) {
                FontMetrics fm = component.getFontMetrics(component.getFont());
                cachedFontHeight = fm.getHeight();
            }

            return cachedFontHeight;
        }
        
        /*
         * We render:
         * Icon, gap, string, padding...
         */
        public int getW(int index) {
            // Width is the delegate width, plus iconGap when the icon is wider than 0, plus a
            // fixed 6, e.g. 80 + 4 + 6 = 90.
            int i = delegate.getW(index);

            Icon icon = this.tabDataModel.getTab(index).getIcon();
            if ( icon != null && icon.getIconWidth() > 0 ) {
                i += this.iconGap;
            }

            i += 6;

            return i;
            
        }

        public int getX(int index) {
            return delegate.getX(index);
        }

        public int getY(int index) {
            return  delegate.getY(index);
        }

        public int indexOfPoint(int x, int y) {
            return delegate.indexOfPoint(x,y );
        }

        public void setPadding(Dimension padding) {
            // The size is copied into this model's own Dimension, and the delegate also gets it,
            // so both use the same padding.
            this.padding.setSize(padding);
            this.delegate.setPadding(padding);
        }

        /**
         * Until this is called the gap is 0.
         */
        public void setIconGap(int iconGap) {
            this.iconGap = iconGap;
        }
        
    }

}
