/*
 * Wraps the panel's own layout so that, after it has laid everything out, each tertiary child is
 * cut to its preferred height and centered vertically in the slot it was given. An ancestor
 * listener is installed with the UI, and the first time the panel gets an ancestor it calls
 * wrapLayout. That method swaps in a CenteringLayoutManager, or logs a warning, and always removes
 * the listener, so wrapping is tried once per install. The replaced layout is kept in
 * originalLayout so that uninstallUI can restore it.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.ComponentKinds;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * A {@code CezanneLayoutPanelUI "is-a" CezannePanelUI} and wraps the original layout manager
 * of the layout panels.
 * <p>
 * The wrapped layout manager shrinks all tertiary components to their preferred height
 * and vertically centers them in the panel.
 */
@CodeGroup("cezanne-netbeans")
public class CezanneLayoutPanelUI extends CezannePanelUI implements LayoutRefreshable
{
    /////////////////////////////////////////////////////////////////////////////////////////////////

    protected static class AncestorAddedListener implements AncestorListener
    {
        /**
         * The UI whose wrapLayout runs when the panel gets an ancestor.
         */
        protected CezanneLayoutPanelUI owner;

        public AncestorAddedListener(CezanneLayoutPanelUI owner)
        {
            this.owner = owner;
        }

        @Override
        public void ancestorAdded(AncestorEvent event)
        {
            // Wrapping waits until the panel joins a hierarchy, so the layout set by whatever
            // builds the panel after installUI is the one that gets wrapped.
            owner.wrapLayout();
        }

        /**
         * Removal and moves are ignored; only the first add matters, and wrapLayout removes this
         * listener anyway.
         */
        @Override
        public void ancestorRemoved(AncestorEvent event)
        {
        }

        @Override
        public void ancestorMoved(AncestorEvent event)
        {
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // CezanneUI overrides
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void installListeners()
    {
        // Base listeners go in first; the ancestor listener is added on top of them.
        super.installListeners();

        JPanel panel = getJComponent();

        // Kept in a field so uninstallAncestorListener can remove this exact instance later.
        ancestorListener = new AncestorAddedListener(this);

        panel.addAncestorListener(ancestorListener);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Cezanne members
    /////////////////////////////////////////////////////////////////////////////////////////////////

    protected void wrapLayout()
    {
        // abortLoops is read once, so the whole method acts on one value even if the shared flag
        // changes meanwhile.
        boolean abort = CezanneTabControl.abortLoops;

        JPanel panel = getJComponent();

        LayoutManager layout = panel.getLayout();

        // With no layout there is nothing to delegate to, so the method warns and stops listening;
        // the panel keeps its null layout.
        if (layout == null)
        {
            logger.warn(this, strings[1]);

            uninstallAncestorListener();

            return;
        }

        // A LayoutManager2 is left as it is: Container passes constraint calls only to a
        // LayoutManager2, and the wrapper implements just LayoutManager, so wrapping would lose
        // those constraints.
        if (!(layout instanceof LayoutManager2))
        {
            // Stored before the swap so uninstallUI can put the unwrapped layout back.
            originalLayout = layout;

            panel.setLayout(new CenteringLayoutManager(layout));

            // The normal successful path ends here; with abortLoops set, the wrap stays in place
            // but execution falls through to the warnings below.
            if (!abort)
            {
                uninstallAncestorListener();

                return;
            }
        }

        // Reached for LayoutManager2 layouts, or after wrapping when abortLoops is set.
        logger.warn(this, strings[0]);

        if (abort)
        {
            logger.warn(this, strings[1]);
        }

        // Every path through this method ends by removing the listener, so it never wraps twice.
        uninstallAncestorListener();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void uninstallUI(JComponent c)
    {
        // Only a panel that wrapLayout actually wrapped gets its layout reset; otherwise the
        // current layout is left alone.
        if (originalLayout != null)
            getJComponent().setLayout(originalLayout);

        super.uninstallUI(c);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void uninstallListeners()
    {
        // If wrapLayout already ran, the field is null and this call returns at once.
        uninstallAncestorListener();

        super.uninstallListeners();
    }


    protected void uninstallAncestorListener()
    {
        // The null guard lets both wrapLayout and uninstallListeners call this in any order
        // without a double removal.
        if (ancestorListener == null)
        {
            return;
        }

        getJComponent().removeAncestorListener(ancestorListener);

        ancestorListener = null;
    }

    /**
     * The delegate does all sizing and the first placement; this class only moves and resizes
     * tertiary children afterwards.
     */
    protected static class CenteringLayoutManager implements LayoutManager
    {
        // Encoded exception message, decoded once when the class is loaded

        private static final String message = decode("");

        /**
         * XORs each char with one of five fixed keys chosen by its index modulo 5 and interns the
         * result; running it twice on the same text gives back the input.
         */
        private static String decode(String encoded)
        {
            char[] chars = encoded.toCharArray();

            for (int i = 0; i < chars.length; i++)
            {
                int key;

                switch (i % 5)
                {
                    case 0:
                        key = 61;
                        break;
                    case 1:
                        key = 105;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 47;
                        break;
                    default:
                        key = 117;
                        break;
                }

                chars[i] = (char) (chars[i] ^ key);
            }

            return new String(chars).intern();
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        protected LayoutManager delegate;

        /////////////////////////////////////////////////////////////////////////////////////////////

        public CenteringLayoutManager(LayoutManager delegate)
        {
            // Null is refused here so that every later method can forward to the delegate without
            // a check.
            if (delegate == null)
            {
                throw new NullPointerException(message);
            }

            this.delegate = delegate;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public void addLayoutComponent(String name, Component comp)
        {
            delegate.addLayoutComponent(name, comp);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public void layoutContainer(Container parent)
        {
            // Read once, so the flag cannot change partway through the loop.
            boolean abort = CezanneTabControl.abortLoops;

            // Normal layouting of the delegate as usual

            delegate.layoutContainer(parent);

            // Vertically center the tertiary components

            for (Component component : parent.getComponents())
            {
                // Only JComponents that ComponentKinds marks as tertiary are adjusted; all others
                // keep the bounds the delegate set.
                if (component instanceof JComponent
                        && ComponentKinds.isTertiary((JComponent) component))
                {
                    Dimension preferredSize = component.getPreferredSize();

                    Rectangle bounds = component.getBounds();

                    // x and width stay as they are. For a slot at y=10 with height 30 and a
                    // preferred height of 20, the child gets y=15 and height 20. If the preferred
                    // height is larger, for example 35, the offset is (30-35)/2 = -2 because
                    // integer division truncates, so the child grows past both edges of the slot.
                    component.setBounds(bounds.x,
                            bounds.y + (bounds.height - preferredSize.height) / 2,
                            bounds.width, preferredSize.height);
                }

                // With abortLoops set, only the first child is examined.
                if (abort)
                {
                    break;
                }
            }
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public Dimension minimumLayoutSize(Container parent)
        {
            // Minimum and preferred sizes are the delegate's unchanged; centering is not taken
            // into account in them.
            return delegate.minimumLayoutSize(parent);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public Dimension preferredLayoutSize(Container parent)
        {
            return delegate.preferredLayoutSize(parent);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public void removeLayoutComponent(Component comp)
        {
            // The delegate keeps all component bookkeeping, since additions and removals are
            // passed straight on.
            delegate.removeLayoutComponent(comp);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
    }

    // Encoded warning messages, decoded once when the class is loaded

    private static final String[] strings = { decode(""), decode("") };

    /**
     * Same XOR scheme as the nested decoder but with its own five keys, so text encoded for one
     * does not decode correctly with the other.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 46;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * Shared by all instances, for the warnings in wrapLayout.
     */
    protected static final Logger logger = Logger.getLogger(CezanneLayoutPanelUI.class);

    /**
     * Non-null only between installListeners and the first wrapLayout or uninstall.
     */
    protected AncestorListener ancestorListener;

    /**
     * Set only when wrapLayout installs the wrapper; stays null for panels that were never
     * wrapped.
     */
    protected LayoutManager originalLayout;

    /////////////////////////////////////////////////////////////////////////////////////////////////
}
