package de.gardarix.cezanne.netbeans;

import de.gardarix.cezanne.netbeans.ui.CezanneTabArrowButtonUI;
import de.gardarix.cezanne.netbeans.ui.CezanneTabControl;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.netbeans.swing.tabcontrol.plaf.TabControlButton;

/**
 * Styles the control buttons of a NetBeans tab displayer: each {@link TabControlButton}
 * gets a {@link CezanneTabArrowButtonUI}, kept by the button id of the NetBeans tab control
 * (close, pin, maximize, ..., scroll left = 9, scroll right = 10).
 */
@CodeGroup("cezanne-netbeans")
public class NetbeansTabHost
{
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private static Method buttonIdMethod;

    /** The button UIs by button id. */
    protected final Map<Integer, CezanneTabArrowButtonUI> buttonUIs = new HashMap<Integer, CezanneTabArrowButtonUI>();

    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Gives each control button in the container (and below) a cezanne button UI.
     */
    public void decorate(Container container)
    {
        // Only direct children are checked here, and the recursion walks the containers below. A
        // control button is matched first, so its own children are never walked.
        for (Component child : container.getComponents())
        {
            if (child instanceof TabControlButton)
            {
                TabControlButton button = (TabControlButton) child;
                int type = getButtonType(button);
                CezanneTabArrowButtonUI ui = buttonUIs.get(type);
                // The map keeps one UI per button id. An existing UI is reused only while it
                // belongs to this very button; a new button with the same id gets a fresh UI that
                // replaces the entry.
                if (ui == null || ui.getJComponent() != button)
                {
                    ui = new CezanneTabArrowButtonUI(this);
                    button.setUI(ui);
                    buttonUIs.put(type, ui);
                }
            }
            else if (child instanceof Container)
            {
                decorate((Container) child);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Styles the buttons the tab control took over.
     */
    public void attachTabControl(CezanneTabControl tabControl)
    {
        decorate(tabControl);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the UI of the button with the given id, or <code>null</code>.
     */
    public CezanneTabArrowButtonUI getArrowButtonUI(int buttonId)
    {
        return buttonUIs.get(buttonId);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the icon of the button with the given id; the cezanne UI paints the button,
     * the icon only holds its size.
     */
    public Icon getButtonIcon(int buttonId, int buttonState)
    {
        CezanneTabArrowButtonUI ui = buttonUIs.get(buttonId);
        // The button state is ignored, so every state gets the same icon. An id without a UI gives
        // null.
        return ui == null ? null : ui.getArrowIcon(0);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the NetBeans button id of the button (0 if unknown).
     */
    public int getButtonType(TabControlButton button)
    {
        try
        {
            // The reflective lookup is cached in a static field shared by all hosts; two threads
            // racing here only repeat the lookup.
            if (buttonIdMethod == null)
            {
                Method m = TabControlButton.class.getDeclaredMethod("getButtonId");
                m.setAccessible(true);
                buttonIdMethod = m;
            }
            return ((Integer) buttonIdMethod.invoke(button)).intValue();
        }
        catch (Exception e)
        {
            // Every button whose id can't be read shares the key 0, so only the last such UI stays
            // in the map.
            return 0;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
}
