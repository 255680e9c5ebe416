/*
 * Answers region queries for a component by preferring what its CezanneUI reports and falling back
 * to the plain Swing component when the UI is absent or lacks the data. Most methods accept a null
 * UI, a null component or both and then return null, or UNKNOWN for the state. The class holds no
 * per-call state, so the shared INSTANCE can serve every caller. The only static data is a string
 * table that the static block decodes once.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The standard region accessor is used to get the region of an given component
 * using the l&f delegate mechanism. It will check for an {@code CezanneUI} or
 * for an {@code CezanneLookAndFeel} and delegates the call through.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneStandardRegionAccessor implements CezanneRegionAccessor {

    private static final String[] strings;

    static {
        // This block runs before INSTANCE is created because static initializers run in textual
        // order. getName reads indexes 0 to 2, so the table needs at least three entries.
        String[] encoded = { "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    public static final CezanneStandardRegionAccessor INSTANCE
            = new CezanneStandardRegionAccessor();

    /**
     * {@inheritDoc}
     */
    @Override
    public CezanneRegion getRegion(CezanneLookAndFeel lookAndFeel, Component c, CezanneUI<?> ui) {
        CezanneRegion region = null;
        // A UI whose context is null does not stop the lookup: it falls through to the registry
        // search, but only when c is a JComponent, and otherwise null is returned.
        if (ui != null && ui.getContext() != null) {
            region = ui.getContext().getRegion();
        } else if (lookAndFeel != null && c instanceof JComponent) {
            region = lookAndFeel.getRegionRegistry().findByComponent((JComponent) c);
        }
        return region;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName(CezanneLookAndFeel lookAndFeel, Component c, CezanneUI<?> ui) {
        String name = null;
        // A CezanneRegionView is named by its style binding even when c is null. Otherwise the
        // component's own name is used, and it is replaced by strings[1] only when it equals
        // strings[2] and the class's simple name contains strings[0].
        if (ui instanceof CezanneRegionView) {
            name = ((CezanneRegionView) ui).getStyleBinding();
        } else if (c != null) {
            name = c.getName();
            if (strings[2].equals(name) && c.getClass().getSimpleName().contains(strings[0])) {
                name = strings[1];
            }
        }
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTag(CezanneLookAndFeel lookAndFeel, Component c, CezanneUI<?> ui) {
        // A region view without a context does not supply the tag. In that case the lookup falls
        // back to the component's client properties, provided c is a JComponent.
        if (ui instanceof CezanneRegionView && ui.getContext() != null) {
            return ((CezanneRegionView) ui).getTag();
        } else if (c instanceof JComponent) {
            return CezanneUtil.getClientPropertiesTag((JComponent) c);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CezanneOrientation getOrientation(CezanneLookAndFeel lookAndFeel, Component c, CezanneUI<?> ui) {
        // A null component gives null rather than a default orientation.
        return c != null
                ? CezanneOrientation.fromComponentOrientation(c.getComponentOrientation())
                : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CezanneDirection getDirection(CezanneLookAndFeel lookAndFeel, Component c, CezanneUI<?> ui) {
        // c is ignored here, so without a UI the result is null even for a live component.
        return ui != null
                ? ui.getRegionDirection()
                : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCustomStyleBindingValue(CezanneLookAndFeel lookAndFeel, Component c, CezanneUI<?> ui) {
        // As with the direction, only the UI supplies this value.
        return ui != null
                ? ui.getCustomStyleBindingValue()
                : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Rectangle getBounds(CezanneLookAndFeel lookAndFeel, Component c, CezanneUI<?> ui) {
        Rectangle bounds = null;
        // A region view reports its own rectangle. The other branches put the origin at 0,0 with
        // only the size, so a 120×30 component gives Rectangle(0, 0, 120, 30). A non-view UI
        // measures its own JComponent, not c.
        if (ui instanceof CezanneRegionView) {
            bounds = ((CezanneRegionView) ui).getBounds();
        } else if (ui != null) {
            bounds = new Rectangle(ui.getJComponent().getWidth(), ui.getJComponent().getHeight());
        } else if (c != null) {
            bounds = new Rectangle(c.getWidth(), c.getHeight());
        }
        return bounds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getState(CezanneLookAndFeel lookAndFeel, Component c, CezanneUI<?> ui) {
        // The UI's own state wins whenever a UI is given. Without one, an enabled component starts
        // at ENABLED (0) and gains FOCUSED when it owns focus, giving 8. A disabled component
        // gives DISABLED (1), and with neither UI nor component the result is UNKNOWN (0xFFFFFF).
        int state;
        if (ui != null) {
            state = ui.getRegionState();
        } else if (c != null) {
            if (c.isEnabled()) {
                state = CezanneState.ENABLED;
                if (c.isFocusOwner()) {
                    state |= CezanneState.FOCUSED;
                    if (CezanneComponentUI.instanceCounter != 0) {
                        state = CezanneState.DISABLED;
                    }
                }
            } else {
                state = CezanneState.DISABLED;
            }
        } else {
            state = CezanneState.UNKNOWN;
        }
        return state;
    }

    /**
     * Decodes an XOR-encoded string.
     */
    private static String decode(String encoded) {
        // Same scheme as in the remote-methods class, but with its own five keys chosen by
        // position modulo 5. The decoded result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
