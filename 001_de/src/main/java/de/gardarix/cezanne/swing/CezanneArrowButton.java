/*
 * A JButton that holds an arrow direction and an optional custom style value, and that never takes
 * keyboard focus. Each constructor stores the direction first and then installs a UI, a
 * CezanneArrowButtonUI unless one is passed in. That UI reads the direction and the style value
 * back through the getters when it styles and paints the button. updateUI does nothing, so the UI
 * given to the constructor stays installed when the look and feel changes.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.UIResource;

/**
 * Implements UIResource, so Swing code that tests for UIResource treats the button as
 * look-and-feel-supplied rather than application-supplied.
 */
@CodeGroup("cezanne-core")
@PrivateAPI
public class CezanneArrowButton extends JButton implements SwingConstants, UIResource {

    private static final long serialVersionUID = 1L;

    /**
     * Changed only through setDirection, so every change fires a property change event.
     */
    protected CezanneDirection arrowDirection;
    /**
     * Stays null until setCustomStyleValue is called; the arrow UI reports it as its custom style
     * binding value.
     */
    protected String customStyleValue;


    @PrivateAPI
    public CezanneArrowButton(CezanneDirection direction) {
        // Uses a new CezanneArrowButtonUI for each button.
        this(direction, new CezanneArrowButtonUI());
    }
    
    
    @PrivateAPI
    public CezanneArrowButton(CezanneDirection direction, ButtonUI ui) {
        super();
        // With request-focus disabled and isFocusTraversable returning false, clicks and Tab keep
        // focus on whatever component contains the arrow.
        setRequestFocusEnabled(false);
        // The direction is set before setUI, so it is already in place when the UI installs and
        // first computes the style.
        setDirection(direction);
        setDefaultCapable(false);
        setUI(ui);
    }

    
    @Override
    public String getUIClassID() {
        // Returns the second entry of the string table built in the static initializer.
        return STRINGS[1];
    }
    
    
    @Override
    public boolean isFocusTraversable() {
        return false;
    }
    
    
    @Override
    public void updateUI() {
        // Left empty on purpose so that JButton's constructor and look-and-feel switches do not
        // replace the UI given to the constructor.
        ;
    }

    
    @Override
    public void setOpaque(boolean isOpaque) {
        super.setOpaque(isOpaque);
    }
    
    
    @PrivateAPI
    public void setDirection(CezanneDirection direction) {
        CezanneDirection oldDirection = arrowDirection;
        arrowDirection = direction;
        // firePropertyChange sends no event when the old and new values are equal and non-null, so
        // setting the same direction again is silent.
        firePropertyChange(STRINGS[0], oldDirection, direction);
    }
    
    
    @PrivateAPI
    public CezanneDirection getDirection() {
        return arrowDirection;
    }

    
    public String getCustomStyleValue() {
        return customStyleValue;
    }
    
    
    public void setCustomStyleValue(String customStyleValue) {
        this.customStyleValue = customStyleValue;
    }
    
    
    /**
     * Holds two entries and is assigned only after both slots are filled.
     */
    private static final String[] STRINGS;

    // Decodes the class's string table.
    static {
        String[] strings = new String[2];
        String[] target = strings;
        int index = 0;
        String encoded = "";
        int step = -1;
        // Runs twice: the first pass, with step -1, fills slot 0 and moves to slot 1 with step 0;
        // the second pass fills slot 1 and publishes the array.
        decode: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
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
                        // Each character is XORed with one of five keys, chosen by its position
                        // modulo 5.
                        switch (position % 5) {
                            case 0:
                                key = 65;
                                break;
                            case 1:
                                key = 107;
                                break;
                            case 2:
                                key = 91;
                                break;
                            case 3:
                                key = 121;
                                break;
                            default:
                                key = 32;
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
                    switch (currentStep) {
                        case 0:
                            target[index] = decoded;
                            STRINGS = strings;
                            break decode;
                        default:
                            target[index] = decoded;
                            target = strings;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }
}
