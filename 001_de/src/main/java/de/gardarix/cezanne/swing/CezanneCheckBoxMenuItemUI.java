/*
 * A menu item UI for check-box menu items. It inherits all behaviour from CezanneMenuItemUI and
 * only reports its own property prefix, a string computed once in the static initializer and
 * returned unchanged by getPropertyPrefix.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesCheckBoxMenuItem;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * ComponentUI for a JCheckBoxMenuItem.
 */
@CodeGroup("cezanne-core")
@ReflectionTarget
public class CezanneCheckBoxMenuItemUI extends CezanneMenuItemUI implements CezannePropertiesCheckBoxMenuItem {
	

    @ReflectionTarget
    public static ComponentUI createUI(final JComponent c) {
        // Returns a new instance for each menu item.
        return new CezanneCheckBoxMenuItemUI();
    }

    
    @Override
    protected String getPropertyPrefix() {
        // The base menu item UI uses this prefix to tell check-box items apart from plain menu
        // items.
        return PROPERTY_PREFIX;
    }
    
    
    /**
     * Assigned exactly once, when the class initialises, before any UI instance can ask for it.
     */
    private static final String PROPERTY_PREFIX;

    // Decodes the property prefix.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        int limit = length;
        char[] buffer = chars;
        int phase;
        if (length <= 1) {
            phase = 0;
        } else {
            phase = 1;
        }
        while (true) {
            if (phase == 0) {
                char[] work = buffer;
                int slot = position;
                while (true) {
                    char c = work[slot];
                    int key;
                    // Each character is XORed with one of five keys, chosen by its position modulo
                    // 5.
                    switch (position % 5) {
                        case 0:
                            key = 63;
                            break;
                        case 1:
                            key = 14;
                            break;
                        case 2:
                            key = 82;
                            break;
                        case 3:
                            key = 90;
                            break;
                        default:
                            key = 65;
                            break;
                    }
                    work[slot] = (char) (c ^ key);
                    position++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    slot = limit;
                }
                phase = 1;
                continue;
            }
            if (limit <= position) {
                String decoded = new String(buffer).intern();
                // The result is interned, so every instance returns the same String object.
                PROPERTY_PREFIX = decoded;
                break;
            }
            phase = 0;
        }
    }
}
