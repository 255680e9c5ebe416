/*
 * Tab box component that takes over the children of a given container and stacks them. At
 * construction it installs a CezanneTabControlUI, which moves every child of that container into
 * this component, registers the component with the host, builds a StackLayout from style
 * properties and points the host's backward and forward arrow buttons. Because the region
 * direction is fixed at NORTH, those arrows always get WEST and EAST. Each style install refreshes
 * the stored direction and position and may rebuild the layout. The public static abortLoops flag
 * is shared with CezanneLayoutPanelUI, and loops in both read it to stop early.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneComponentUI;
import de.gardarix.cezanne.netbeans.NetbeansTabHost;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneControlBox;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.StackLayout;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.UIResource;

/**
 * The {@code CezanneTabControl} implements the tab box.
 * <p>
 * It also hosts the scrolling arrow buttons.
 */
@CodeGroup("cezanne-netbeans")
public class CezanneTabControl extends JComponent implements UIResource
{
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private static final long serialVersionUID = 1;

    /////////////////////////////////////////////////////////////////////////////////////////////////

    // Encoded string constants, decoded once when the class is loaded

    private static final String[] strings = { decode(""), decode("") };

    /////////////////////////////////////////////////////////////////////////////////////////////////

    private static String decode(String encoded)
    {
        // XORs each char with one of five keys chosen by index modulo 5 and interns the result,
        // with keys specific to this class.
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 60;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public CezanneTabControl(Container parent, NetbeansTabHost tabHost)
    {
        // The name is assigned first, before any UI is installed.
        setName(strings[1]);

        // The UI receives the container whose children it will take over, and the host those
        // children are registered with.
        applyTabUI(new CezanneTabControlUI(parent, tabHost));
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // JComponent overrides
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public ComponentOrientation getComponentOrientation()
    {
        // Always left-to-right, whatever locale or orientation was set.
        return ComponentOrientation.LEFT_TO_RIGHT;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public void setStyleName(String styleName)
    {
        // The cast chooses the setStyleName overload that takes a Component.
        CezanneUtil.setStyleName((Component) this, styleName);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getUIClassID()
    {
        return strings[0];
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Cezanne members
    /////////////////////////////////////////////////////////////////////////////////////////////////

    public CezanneTabControlUI getTabUI()
    {
        // The cast holds while the UI installed through applyTabUI is in place.
        return (CezanneTabControlUI) ui;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public void applyTabUI(CezanneTabControlUI newUI)
    {
        // JComponent.setUI uninstalls the previous UI and then installs this one, which sets off
        // the child transfer and layout setup.
        super.setUI(newUI);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public CezanneDirection getDirection()
    {
        // The value comes from the last installStyle; before any style install it is null.
        return getTabUI().getDirection();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public int getPosition()
    {
        // The value comes from the last installStyle; before any style install it is 0.
        return getTabUI().getPosition();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean abortLoops = false;

    /////////////////////////////////////////////////////////////////////////////////////////////////

    protected static class CezanneTabControlUI extends CezanneComponentUI<CezanneTabControl> implements CezannePropertiesTabbedPaneControlBox, PropertyChangeListener
    {
        /////////////////////////////////////////////////////////////////////////////////////////////

        protected static MouseInputAdapter sharedMouseListener = new MouseInputAdapter()
        {
        };

        /////////////////////////////////////////////////////////////////////////////////////////////

        protected Container container;

        /**
         * Receives the tab control once the children are transferred, and supplies the arrow
         * button UIs.
         */
        protected NetbeansTabHost host;

        /////////////////////////////////////////////////////////////////////////////////////////////

        protected CezanneDirection direction;

        /**
         * The position from the style properties, cached by installStyle.
         */
        protected int position;

        /////////////////////////////////////////////////////////////////////////////////////////////

        public CezanneTabControlUI(Container container, NetbeansTabHost host)
        {
            // Both values are only stored here; they are used once installUI runs.
            this.container = container;

            this.host = host;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Install/Uninstall
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public void installUI(JComponent c)
        {
            // The order matters: children are moved in before the layout is built, and the arrow
            // directions are set last, once the host knows about this tab control.
            super.installUI(c);

            transferChildren();

            installLayout();

            updateArrowDirections();
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public void uninstallUI(JComponent c)
        {
            // The layout is cleared before the base uninstall runs.
            uninstallLayout();

            super.uninstallUI(c);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        protected void installLayout()
        {
            JComponent component = getJComponent();

            // A layout set by client code, one that is not a UIResource, is kept. uninstallLayout
            // likewise removes only a layout that implements UIResource.
            if (component.getLayout() == null || component.getLayout() instanceof UIResource)
            {
                CezanneContext context = getContext();

                // Only HORIZONTAL gives a horizontal stack; any other value stacks vertically.
                CezanneDirection orientation = horizontalProperty.get(context);
                int gap = gapProperty.get(context);
                CezanneDirection alignment = layoutDirectionProperty.get(context);
                boolean alignTopIfEmpty = zeroIfEmptyProperty.get(context);

                component.setLayout(new StackLayout(orientation == CezanneDirection.HORIZONTAL,
                    gap, alignment, alignTopIfEmpty));
            }
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        protected void uninstallLayout()
        {
            JComponent component = getJComponent();

            // Non-UIResource layouts survive uninstall, matching installLayout's rule.
            if (component.getLayout() instanceof UIResource)
            {
                component.setLayout(null);
            }
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Cezanne hooks
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        protected void onUninstallEnd()
        {
            // All children, including those taken from the container, are removed and are not
            // given back to it.
            getJComponent().removeAll();
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Listeners
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        protected void addListeners()
        {
            super.addListeners();

            CezanneTabControl c = getJComponent();

            // Even an empty listener marks the component as taking mouse events, so mouse events
            // over the tab box go to it rather than to the components beneath.
            c.addMouseListener(sharedMouseListener);
            c.addMouseMotionListener(sharedMouseListener);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        protected void removeListeners()
        {
            CezanneTabControl c = getJComponent();

            // Removed before the base class removes its listeners, the reverse of addListeners.
            c.removeMouseListener(sharedMouseListener);
            c.removeMouseMotionListener(sharedMouseListener);

            super.removeListeners();
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Cezanne members
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public void installStyle(CezanneContext<CezanneTabControl> context, boolean changed)
        {
            super.installStyle(context, changed);

            // Cached so getDirection and getPosition can answer without a context lookup.
            direction = tabDirectionProperty.get(context);
            position = positionProperty.get(context);

            // This lays out with the current layout before installLayout may build a new
            // StackLayout from the updated properties.
            context.getComponent().doLayout();

            installLayout();
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public CezanneDirection getRegionDirection()
        {
            // Fixed at NORTH, so updateArrowDirections always chooses the horizontal pair.
            return CezanneDirection.NORTH;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        public CezanneDirection getDirection()
        {
            return direction;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        public int getPosition()
        {
            return position;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        protected void transferChildren()
        {
            // With abortLoops set, the method returns after moving the first child and never calls
            // host.attachTabControl.
            boolean abort = abortLoops;

            CezanneTabControl c = getJComponent();

            // getComponents returns an array snapshot. Adding each child to c takes it out of
            // container, since an AWT component has only one parent, and this does not disturb the
            // loop.
            for (Component child : container.getComponents())
            {
                c.add(child);

                if (abort)
                    return;
            }

            // The host is given the tab control only after every child has been moved.
            host.attachTabControl(c);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////

        public void updateArrowDirections()
        {
            CezanneDirection d = getRegionDirection();

            // NORTH or SOUTH gives WEST and EAST; any other direction gives NORTH and SOUTH.
            boolean horizontal = d == CezanneDirection.NORTH || d == CezanneDirection.SOUTH;

            CezanneDirection backwardDirection = horizontal ? CezanneDirection.WEST : CezanneDirection.NORTH;
            CezanneDirection forwardDirection = horizontal ? CezanneDirection.EAST : CezanneDirection.SOUTH;

            // Types 9 and 10 are the same ids that CezanneTabArrowButtonUI maps to one shared
            // name. The host may return null, in which case that button is skipped.
            CezanneTabArrowButtonUI u = host.getArrowButtonUI(9 /* backward */);

            if (u != null)
            {
                u.setDirection(backwardDirection);
            }

            u = host.getArrowButtonUI(10 /* forward */);

            if (u != null)
            {
                u.setDirection(forwardDirection);
            }
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
}
