/*
 * Button UI for the arrow and control buttons of a NetBeans tab control. Before each paint or
 * update it asks the host what type the button is, maps that type to a component name, and
 * refreshes the style only when the name changes. Applying a style takes the preferred size from
 * the arrow-button properties, sets it on the button, and builds an EmptyIcon of that size, which
 * getArrowIcon returns. The arrow direction is set from outside through setDirection, which also
 * refreshes the style, and is reported as the region direction.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.EmptyIcon;
import de.gardarix.cezanne.netbeans.NetbeansTabHost;
import de.gardarix.cezanne.swing.CezanneButtonUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesArrowButton;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;

import org.netbeans.swing.tabcontrol.plaf.TabControlButton;

/**
 * A {@code CezanneTabArrowButtonUI "is-a" CezanneButtonUI} which additionally implements the
 * Netbeans Tabs specific aspects.
 */
@CodeGroup("cezanne-netbeans")
public class CezanneTabArrowButtonUI extends CezanneButtonUI
{
    /////////////////////////////////////////////////////////////////////////////////////////////////

    protected NetbeansTabHost host;

    /////////////////////////////////////////////////////////////////////////////////////////////////

    protected CezanneDirection direction;

    /**
     * Null when the style gives no preferred size; otherwise an empty icon with exactly that size.
     */
    protected Icon arrowIcon;

    /////////////////////////////////////////////////////////////////////////////////////////////////

    // Encoded string constants, decoded once when the class is loaded

    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("") };

    /////////////////////////////////////////////////////////////////////////////////////////////////

    private static String decode(String encoded)
    {
        // XORs each char with one of five keys picked by index modulo 5, then interns it; the key
        // set is specific to this class.
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 102;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public CezanneTabArrowButtonUI(NetbeansTabHost host)
    {
        // The host is queried on every paint and update, so it must be set before the button is
        // painted.
        this.host = host;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Initialization
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void installContext(AbstractButton button)
    {
        // The context is always bound to the arrow-button region, whatever button type the host
        // reports.
        context = CezanneUtil.createContext(this, button, CezanneSwingRegions.ARROW_BUTTON);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // AbstractUI overrides
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void installDefaults(AbstractButton c)
    {
        // The button never takes focus, and rollover is enabled so the UI can track hover state.
        c.setFocusable(false);

        c.setRolloverEnabled(true);

        c.setContentAreaFilled(true);

        c.setBorderPainted(true);

        // Starts at NORTH; the tab control later changes the direction through
        // updateArrowDirections.
        setDirection(CezanneDirection.NORTH);

        // False means the name is set without a style refresh, since super.installDefaults
        // follows.
        updateStyleName(false);

        super.installDefaults(c);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Cezanne members
    /////////////////////////////////////////////////////////////////////////////////////////////////

    protected void updateStyleName(boolean updateStyle)
    {
        TabControlButton component = getJComponent();

        // Stays null for any type outside 1 to 12, which clears the button's name. Some types
        // share names: 4 and 11 share one, 9 and 10 share one, and 5 to 7 share one with 12.
        String newName = null;

        // Choose the style name by the kind of button the host reports

        switch (host.getButtonType(component))
        {
            case 1:
                newName = strings[1];
                break;

            case 2:
                newName = strings[5];
                break;

            case 3:
                newName = strings[6];
                break;

            case 4:
                newName = strings[4];
                break;

            case 5:
            case 6:
            case 7:
                newName = strings[3];
                break;

            case 8:
                newName = strings[0];
                break;

            case 9:
            case 10:
                newName = strings[2];
                break;

            case 11:
                newName = strings[4];
                break;

            case 12:
                newName = strings[3];
                break;

            default:
                break;
        }

        // Returning early when the name is unchanged keeps paint and update from calling setName
        // and refreshing the style on every repaint.
        if (CezanneStrings.areEqual(component.getName(), newName))
        {
            return;
        }

        component.setName(newName);

        // During install the caller passes false and leaves the refresh to the install itself.
        if (updateStyle)
        {
            getContext().updateStyle();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void installStyle(CezanneContext<AbstractButton> context, boolean changed)
    {
        super.installStyle(context, changed);

        // May be null, and passing null to setPreferredSize lets Swing compute the preferred size
        // again.
        Dimension preferredButtonSize = CezannePropertiesArrowButton.preferredSizeProperty.get(context);

        getJComponent().setPreferredSize(preferredButtonSize);

        // A style size of 16x16 gives an EmptyIcon of 16x16; no size gives no icon.
        arrowIcon = preferredButtonSize == null ? null
                : new EmptyIcon(preferredButtonSize.width, preferredButtonSize.height);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public TabControlButton getJComponent()
    {
        // Assumes this UI is installed on a TabControlButton; any other component makes this cast
        // throw.
        return (TabControlButton) super.getJComponent();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public void setDirection(CezanneDirection direction)
    {
        // An equal direction skips the style refresh.
        if (this.direction == direction)
        {
            return;
        }

        this.direction = direction;

        // This refreshes the style with the new direction

        getContext().updateStyle();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public CezanneDirection getRegionDirection()
    {
        // The direction last set through setDirection, starting at NORTH.
        return direction;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getCustomStyleBindingValue()
    {
        // Every instance reports the same binding value.
        return strings[7];
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void paint(Graphics g, JComponent c)
    {
        // The name is refreshed before painting so that a changed button type shows in this paint.
        updateStyleName(true);

        super.paint(g, c);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void update(Graphics g, JComponent c)
    {
        // Same refresh as in paint, for update calls.
        updateStyleName(true);

        super.update(g, c);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public Icon getArrowIcon(int width)
    {
        // The width argument is ignored; the icon built in installStyle is returned for any width.
        return arrowIcon;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
}
