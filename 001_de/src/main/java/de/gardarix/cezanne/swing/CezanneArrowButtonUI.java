/*
 * The UI delegate for CezanneArrowButton, built on the general button UI. It adds bit 8 to the
 * region state while the button's parent has focus, and it reports the button's direction and
 * custom style value for styling. It sizes the button from the styled ARROW_SIZE. When a property
 * change named PROPERTY_NAME arrives, it refreshes the style and repaints after the base handling
 * has run.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.swing.properties.CezannePropertiesArrowButton;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Container;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 *  A ComponentUI for CezanneArrowButtons.
 */
@CodeGroup("cezanne-core")
@ReflectionTarget
public class CezanneArrowButtonUI extends CezanneButtonUI implements CezannePropertiesArrowButton {
    
    
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Runs the base handling first, so general style changes and the base class's revalidation
        // still happen for arrow buttons.
        super.propertyChange(event);
        if (PROPERTY_NAME.equals(event.getPropertyName())) {
            // Re-reads the style before repainting so that the repaint uses the new values.
            context.updateStyle();
            getJComponent().repaint();
        }
    }
    
    
    /**
     * Lets code outside the UI re-read the style without firing a property change.
     */
    public void refreshStyle() {
        context.updateStyle();
    }
    
    
    @Override
    public int getRegionState() {
        // Example: a hovered arrow button (base state 2) whose parent has focus gets state 2 | 8 =
        // 10; if the button has no parent, bit 8 is never set.
        int state = super.getRegionState();
        AbstractButton arrowbutton = getJComponent();
        Container parent = arrowbutton.getParent();
        if (parent != null && parent.hasFocus()) {
            state |= 8;
        }
        return state;
    }
    
    
    @Override
    public CezanneDirection getRegionDirection() {
        // The cast assumes the component is a CezanneArrowButton; any other button type throws
        // ClassCastException.
        return ((CezanneArrowButton) getJComponent()).getDirection();
    }
    
    
    @Override
    public String getCustomStyleBindingValue() {
        return ((CezanneArrowButton) getJComponent()).getCustomStyleValue();
    }

    
    @Override
    public Dimension getPreferredSize(JComponent c) {
        // The preferred size always equals the minimum, ARROW_SIZE, regardless of text or icon.
        return getMinimumSize(c);
    }

    
    @Override
    public Dimension getMaximumSize(JComponent c) {
        // An unbounded maximum lets layout managers stretch the arrow to fill the space they give
        // it.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    
    @Override
    public Dimension getMinimumSize(JComponent c) {
        // Returns a new copy of the styled size, so a caller that changes the result does not
        // change the style value.
        return new Dimension(ARROW_SIZE.get(getContext()));
    }    
    
    
    
    /**
     * Set once in the static initializer and compared against event property names in
     * propertyChange.
     */
    private static final String PROPERTY_NAME;

    // Decodes the class's property name.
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
                    switch (position % 5) {
                        case 0:
                            key = 77;
                            break;
                        case 1:
                            key = 62;
                            break;
                        case 2:
                            key = 99;
                            break;
                        case 3:
                            key = 12;
                            break;
                        default:
                            key = 57;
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
                PROPERTY_NAME = decoded;
                break;
            }
            phase = 0;
        }
    }
}
