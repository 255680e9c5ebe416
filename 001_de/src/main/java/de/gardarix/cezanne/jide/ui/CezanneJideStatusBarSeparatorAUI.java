/*
 * Attached UI that treats a separator as a vertically oriented separator region with a fixed style
 * name, created through CezanneUtil.createUI with a fixed key. The constructor sets the region,
 * style name and direction, so they are in place before any paint. Painting is passed straight to
 * the attached-UI base class.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideSeparator;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup("cezanne-jide-components")
public class CezanneJideStatusBarSeparatorAUI extends AttachedUI<JSeparator> implements CezannePropertiesJideSeparator {
    private static final String[] STRINGS = {
        decode(""), decode("")
    };

    /**
     * Decodes an XOR-encoded string literal.
     */
    private static String decode(final String encoded) {
        // Same XOR scheme with keys 59, 74, 58, 92 and 62; for example, index 5 gives 5 % 5 = 0
        // and key 59.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public CezanneJideStatusBarSeparatorAUI(final JSeparator c) {
        super(c, CezanneSwingRegions.SEPARATOR);

        // STRINGS[0] is the style name; STRINGS[1] is the key passed to createUI.
        setStyleName(STRINGS[0]);

        setRegionDirection(CezanneDirection.VERTICAL);
    }

    @ReflectionTarget
    public static ComponentUI createUI( final JComponent c) {
        // Any component other than a JSeparator fails here with ClassCastException.
        final JSeparator separator = (JSeparator) c;

        return CezanneUtil.createUI(separator, new CezanneJideStatusBarSeparatorAUI(separator), STRINGS[1]);
    }

    @Override
    public void paint(final CezanneContext<JSeparator> context, final Graphics g) {
        // Delegates unchanged to the base class paint.
        super.paint(context, g);
    }
}
