/*
 * Borders a component with a Cezanne region's insets and painting. The constructor builds an
 * attached region on a private empty host component, with the given direction, a fixed binding
 * value and state 0. Opacity and insets are read from that region's context. paintBorder sets the
 * region's bounds to the border rectangle and lets the region update on the bordered component.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/** A border painted by an attached Cezanne region.
 */
@CodeGroup("cezanne-netbeans") public class CezanneRegionBorder extends AbstractBorder implements UIResource {

    /** Creates the border and installs its attached region.
     */
    public CezanneRegionBorder(CezanneLookAndFeel laf, CezanneDirection preferences) {
        // hostComponent is a field initializer, so it already exists when the constructor body
        // runs.
        attachedRegion = new AttachedUI<>(hostComponent, CezanneVersatileRegions.region);
        attachedRegion.setDirection(preferences);
        attachedRegion.setBindingValue(styleBinding);
        attachedRegion.setRegionState(0);
        attachedRegion.installUI(hostComponent);
    }

    public boolean isBorderOpaque() {
        return attachedRegion.getContext().isOpaque();
    }

    public Insets getBorderInsets(Component c) {
        // A new Insets is passed on each call, so callers never share one instance.
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    public Insets getBorderInsets(Component observer, Insets user) {
        return attachedRegion.getContext().getInsets(user);
    }

    public void paintBorder(Component observer, Graphics g, int x, int y, int width, int height) {
        // Bounds are set before the update on every paint, since one border may be painted at
        // different sizes.
        attachedRegion.setBounds(new Rectangle(x, y, width, height));
        attachedRegion.update(g, (JComponent)observer);
    }

	private static final long serialVersionUID = 1L;
	protected AttachedUI<?> attachedRegion;

	/**
	 * A bare component that hosts the attached region, keeping the region apart from whatever
	 * component the border is painted on.
	 */
	protected JComponent hostComponent = new JComponent() {
		private static final long serialVersionUID = 1L;
	};

    private static final String styleBinding;
    static {
    	styleBinding = decode("");
    }

    // Decodes an obfuscated string constant
    private static String decode(String encoded) {
        // XORs each character with a key picked by its index modulo 5, and returns the interned
        // string.
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

}
