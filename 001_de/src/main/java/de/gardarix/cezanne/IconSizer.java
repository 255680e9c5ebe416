/*
 * Sets a button's icon, first scaling it to 16 by 16 through the button's look-and-feel when
 * either side is larger.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Icon;

@CodeGroup("cezanne-core")
public class IconSizer implements IconApplier {

    protected Dimension maxIconSize = new Dimension(16, 16);

    @Override
    public void applyIcon (Icon icon, AbstractButton button) {
        // A null icon is set as it is, and an icon exactly 16 wide passes unscaled.
        if (icon != null && (icon.getIconWidth() > maxIconSize.width || icon.getIconHeight() > maxIconSize.height)) {
            CezanneLookAndFeel laf = CezanneLookAndFeel.get(button);
            icon = laf.getImageUtil().scale(icon, maxIconSize.width, maxIconSize.height, 4);
        }
        button.setIcon(icon);
    }
}
