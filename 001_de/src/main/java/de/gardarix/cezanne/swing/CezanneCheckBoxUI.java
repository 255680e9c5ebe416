/*
 * Supplies the check box delegate by reusing all radio button behaviour from CezanneRadioButtonUI
 * and changing only the property prefix that the superclass asks for through getPropertyPrefix.
 * The prefix is built once in a static initializer, so every instance hands back the same interned
 * string.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesCheckBox;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup(value="cezanne-core")
public class CezanneCheckBoxUI extends CezanneRadioButtonUI implements CezannePropertiesCheckBox {
    /**
     * Swing's UIManager calls this static factory by reflection. Each component gets its own new
     * delegate, so check boxes share no per-component state.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent jComponent) {
        return new CezanneCheckBoxUI();
    }

    /**
     * Shared by all instances and assigned once by the static initializer below, before any
     * instance can call getPropertyPrefix.
     */
    private static final String propertyPrefix;

    // Decodes the XOR-encoded constant.
    static {
        // Works on the character array in place. A small state machine alternates between
        // transforming a character and checking whether index has reached limit. Each character is
        // combined by XOR with a key picked by index modulo 5, so the five keys repeat every five
        // characters.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 51;
                            break;
                        case 1:
                            key = 76;
                            break;
                        case 2:
                            key = 102;
                            break;
                        case 3:
                            key = 71;
                            break;
                        default:
                            key = 44;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                // intern() returns the pooled canonical instance, so the field holds that single
                // shared String object.
                propertyPrefix = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    @Override
    protected String getPropertyPrefix() {
        // This is the only instance method the class overrides; the rest of the behaviour is
        // inherited unchanged.
        return propertyPrefix;
    }
}
