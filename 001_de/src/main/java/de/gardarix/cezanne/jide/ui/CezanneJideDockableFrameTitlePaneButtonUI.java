/*
 * Styles the small buttons in a JIDE dockable frame's title pane as north-facing arrow-button
 * regions, and picks their style binding from the button's numeric type. Before each paint or
 * update, the button is read as a NoFocusButton to get its current type. When that type differs
 * from the cached one, a title is taken from a fixed string table and the style is refreshed, so
 * getStyleBinding always returns the title for the last type seen. installStyle copies
 * content-area filling and opacity from the style context onto the button.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegionView;
import de.gardarix.cezanne.swing.CezanneArrowButtonUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

@ReflectionTarget
@CodeGroup("cezanne-jide-dock")
public class CezanneJideDockableFrameTitlePaneButtonUI extends CezanneArrowButtonUI implements CezanneRegionView<AbstractButton> {
    /**
     * Cached last-seen type. It starts at -1, which titleForType maps to no title, so any other
     * first type counts as a change and triggers a refresh.
     */
    protected int buttonType = -1;
    protected String title;

    /**
     * Titles indexed by titleForType, decoded once when the class loads.
     */
    private static final String[] STRINGS = {
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Decodes an XOR-encoded string literal.
     */
    private static String decode(final String encoded) {
        // Each char is XORed with one of five keys chosen by its index mod 5; for example, index 7
        // gives 7 % 5 = 2 and key 116. XORing twice with the same key restores a char, so one
        // routine serves both directions, and the result is interned.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 26;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public CezanneDirection getRegionDirection() {
        return CezanneDirection.NORTH;
    }

    @Override
    public void installStyle(CezanneContext<AbstractButton> context, boolean state) {
        super.installStyle(context, state);

        final AbstractButton b = getJComponent();
        b.setContentAreaFilled(contentAreaFilled.get(context));
        b.setOpaque(context.isOpaque());
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        updateButtonType();

        super.paint(g, c);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        updateButtonType();

        super.update(g, c);
    }

    protected void updateButtonType() {
        // The casts assume the button is a NoFocusButton; any other button throws
        // ClassCastException here, during painting.
        final BasicDockableFrameTitlePane.NoFocusButton fb = (BasicDockableFrameTitlePane.NoFocusButton) (JComponent) getJComponent();

        setButtonType(fb.getType());
    }

    protected void setButtonType(final int buttonType) {
        // Prevent propagation.
        if (this.buttonType == buttonType) {
            return;
        }

        this.buttonType = buttonType;

        // The field must be assigned before this call, because titleForType switches on the field.
        title = titleForType(this.buttonType);

        // Refreshes after the title changes so the new style binding is applied.
        refreshStyle();
    }

    protected String titleForType(final int buttonType) {
        // Types 0 to 7 map to STRINGS entries in a fixed, non-sequential order, for example 0 to
        // index 5 and 7 to index 0; any other type yields null.
        switch (this.buttonType) {
            case 0:
                return STRINGS[5];
            case 1:
                return STRINGS[7];
            case 2:
                return STRINGS[2];
            case 3:
                return STRINGS[6];
            case 4:
                return STRINGS[4];
            case 5:
                return STRINGS[3];
            case 6:
                return STRINGS[1];
            case 7:
                return STRINGS[0];
            default:
                return null;
        }
    }

    @Override
    public Rectangle getBounds() {
        // Bounds are in the button's own coordinates, with the origin at 0,0 and the button's
        // current width and height.
        return new Rectangle(getJComponent().getWidth(), getJComponent().getHeight());
    }

    @Override
    public String getStyleBinding() {
        return title;
    }

    @Override
    public String getTag() {
        return CezanneUtil.getClientPropertiesTag(getJComponent());
    }
}
