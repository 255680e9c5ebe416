/*
 * Creates Swing UI delegates for components and lets a component choose its own look and feel. The
 * static createUI fetches the UiFactory instance registered in UIManager defaults and hands the
 * component to createUIFor. If the component carries a LookAndFeel client property, the delegate
 * comes from that look and feel's defaults, which are fetched once and then cached per
 * LookAndFeel. Otherwise, CezanneUtil builds the delegate from a prefix plus the component's UI
 * class ID.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Factory for the creation of Swing UI delegates.
 */
@CodeGroup("cezanne-core")
public class UiFactory
{
    /**
     * Cache of each look and feel's defaults, created on first use; entries are added but never
     * removed.
     */
    protected Map<LookAndFeel, UIDefaults> defaultsByLookAndFeel;
    private static final String[] strings;

    // Decodes the string table.
    static
    {
        final String[] encoded = { "", "", "", "" };
        final String[] v = new String[encoded.length];
        for(int n = 0; n < encoded.length; n++)
        {
            final char[] c = encoded[n].toCharArray();
            for(int a = 0; a < c.length; a++)
            {
                final int key;
                switch(a % 5)
                {
                    case 0:
                        key = 118;
                        break;
                    case 1:
                        key = 62;
                        break;
                    case 2:
                        key = 56;
                        break;
                    case 3:
                        key = 71;
                        break;
                    default:
                        key = 45;
                        break;
                }
                c[a] = (char)(c[a] ^ key);
            }
            v[n] = (new String(c)).intern();
        }
        strings = v;
    }
    /**
     * Returns the look and feel stored on the component under the client-property key, or the
     * current UIManager one when the component is null or has none.
     */
    public static LookAndFeel getLookAndFeel(JComponent component)
    {
        LookAndFeel laf = null;
        
        if (component != null)
        {
            laf = (LookAndFeel) component.getClientProperty(strings[0]);
        }
        
        if (laf == null)
        {
            laf = UIManager.getLookAndFeel();
        }
        
        return(laf);
    }
    
    /**
     * Static entry point with the createUI(JComponent) form that Swing calls on a UI class; a
     * UiFactory must be registered in UIManager defaults under its key, otherwise this throws
     * IllegalStateException.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent c)
    {
        UiFactory m = ((UiFactory)(UIManager.getDefaults()).get(strings[2]));
        try
        {
          if(m == null)
          {
            throw new IllegalStateException(strings[1]);
          }
        }
        catch(final IllegalStateException e)
        {
          throw e;
        }

        return(m.createUIFor(c));
    }
    protected ComponentUI createUIFor(JComponent c)
    {
        // Reads the client property directly rather than through getLookAndFeel, so a component
        // without its own look and feel skips the cached defaults and goes to CezanneUtil instead
        // of the current UIManager defaults.
        LookAndFeel laf = (LookAndFeel) c.getClientProperty(strings[0]);
        
        if (laf != null)
        {
            UIDefaults defaults = getCachedDefaults(laf);
            
            return(defaults.getUI(c));
        }
        else
        {
          return(CezanneUtil.createSwingUI(c, strings[3] + c.getUIClassID()));
        }
    }
    /**
     * Returns laf's defaults, calling laf.getDefaults only the first time a given look and feel is
     * seen; later calls reuse that same UIDefaults object.
     */
    protected UIDefaults getCachedDefaults(LookAndFeel laf)
    {
        try
        {
          if(defaultsByLookAndFeel == null)
          {
            defaultsByLookAndFeel = new HashMap<LookAndFeel, UIDefaults>();
          }
        }
        catch(final IllegalStateException e)
        {
          throw e;
        }

        UIDefaults defaults = defaultsByLookAndFeel.get(laf);
        
        if (defaults == null)
        {
            defaults = laf.getDefaults();
            defaultsByLookAndFeel.put(laf, defaults);
        }
        
        return(defaults);
    }
}
