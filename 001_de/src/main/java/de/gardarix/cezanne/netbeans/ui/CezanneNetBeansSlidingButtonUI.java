/*
 * Styles NetBeans sliding buttons by attaching a style painter during installDefaults, pointed in
 * a direction taken from the button's orientation. paint hands the painter the current state bits
 * from getButtonState, lets it draw, then lets the superclass paint the content. The superclass's
 * own pressed and background painting is turned off, so only the attached painter draws the
 * background.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;

import org.netbeans.swing.tabcontrol.SlidingButton;
import org.netbeans.swing.tabcontrol.SlidingButtonUI;

/**
 * Sliding Button delegate for Cezanne.
 */
@ReflectionTarget
@CodeGroup("cezanne-netbeans")
public class CezanneNetBeansSlidingButtonUI extends SlidingButtonUI {

    @ReflectionTarget
    public CezanneNetBeansSlidingButtonUI(JComponent comp) {
        // The component argument is not used.
        super();
    }
    
    
    protected AttachedUI<SlidingButton> attachedUI;

    protected void installDefaults(AbstractButton b) {

        final boolean abortLoops = CezanneTabControl.abortLoops;

        // The cast means only SlidingButtons are supported; paint needs attachedUI, so
        // installDefaults must have run first.
        attachedUI = new AttachedUI<SlidingButton>((SlidingButton)b, CezanneVersatileRegions.SLIDING_BUTTON);
        attachedUI.setStyleName(clientTagName);

        CezanneDirection direction;
        // Orientation 1 maps to EAST, 2 to WEST, and any other value to SOUTH.
        switch (((SlidingButton)b).getOrientation()) {
            case 1:
                direction = CezanneDirection.EAST;
                break;
            case 2:
                direction = CezanneDirection.WEST;
                break;
            default:
                direction = CezanneDirection.SOUTH;
                break;
        }

        if ( abortLoops ) {
            direction = CezanneDirection.SOUTH;
        }

        attachedUI.setDirection(direction);
        attachedUI.installUI(b);
    }

    protected void uninstallDefaults(AbstractButton b) {
        // The null check makes repeated uninstall calls harmless.
        if ( attachedUI != null ) {
            attachedUI.uninstallUI(b);
            attachedUI = null;
        }
    }

    public void paint(final Graphics g, final JComponent c) {

        // The state is recomputed on every paint, so rollover, press and selection changes show at
        // the next repaint.
        this.attachedUI.setState(getButtonState());
        this.attachedUI.update(g, c);

        super.paint(g, c);
    }

    /**
     * Left empty so the superclass does not draw over what the attached painter produced.
     */
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
        // does NOTHING
    }

    protected void paintBackground(Graphics2D g, AbstractButton b) {
        // does NOTHING
    }

    protected int getButtonState() {

        SlidingButton btn = this.attachedUI.getJComponent();
        ButtonModel m = btn.getModel();
        // Bit 1 marks disabled, 4 pressed and armed, 2 pressed without arming or rollover, 0x10
        // selected; e.g. an enabled, selected button under rollover gives 0x12.
        int stateBits = btn.isEnabled() ? 0 : 1;

        if ( m.isPressed() ) {
            if ( m.isArmed() ) {
                stateBits |= 4;

                if ( CezanneTabControl.abortLoops ) {
                    stateBits |= 2;
                }
            } else {
                stateBits |= 2;
            }
        }

        if ( m.isRollover() ) {
            stateBits |= 2;
        }

        if ( m.isSelected() ) {
            stateBits |= 0x10;
        }

        return stateBits;
    }

    /**
     * Computed once at class initialization and applied as the style name of every attached
     * painter.
     */
    private final static String clientTagName = decode("");

    /**
     * Reverses the XOR masking of an embedded string.
     */
    private static String decode(final String masked) {
        // Characters are XORed with five keys chosen by index mod 5, which also restores the input
        // when applied twice; the result is interned.
        char[] chars = masked.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
