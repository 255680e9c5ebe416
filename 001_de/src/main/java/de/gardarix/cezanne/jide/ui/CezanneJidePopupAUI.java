/*
 * Attached UI for JIDE popups. On install it makes the popup's content pane non-opaque and, for
 * search popups, sets the foreground from a UIManager color key. createUI builds the attached UI
 * through CezanneUtil.createUI with a fixed key string. installUI works on the popup given to the
 * constructor rather than on its argument, and uninstallUI leaves both changes in place.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.Searchable;

import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideComponent;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup("cezanne-jide-common")
public class CezanneJidePopupAUI extends AttachedUI<JidePopup> implements CezannePropertiesJideComponent {
    /**
     * Index 0 is the key passed to CezanneUtil.createUI; index 1 is the UIManager key for the
     * search-popup foreground.
     */
    private static final String[] STRINGS = {
        decode(""), decode("")
    };

    /**
     * Decodes an XOR-encoded string literal.
     */
    private static String decode(final String encoded) {
        // Same XOR scheme with keys 105, 68, 125, 11 and 18; for example, index 9 gives 9 % 5 = 4
        // and key 18.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public CezanneJidePopupAUI(final JidePopup component) {
        super(component);
    }

    @ReflectionTarget
    public static ComponentUI createUI( final JComponent c) {
        // Any component other than a JidePopup fails here with ClassCastException.
        final JidePopup popup = (JidePopup) c;

        return CezanneUtil.createUI(popup, new CezanneJidePopupAUI(popup), STRINGS[0]);
    }

    @Override
    public void installUI( final JComponent c) {
        final JidePopup popup = getJComponent();

        final Container contentPane = popup.getContentPane();

        // A content pane that is not a JComponent has no opacity flag and is left as it is.
        if (contentPane instanceof JComponent) {
            final JComponent component = (JComponent) contentPane;
            component.setOpaque(false);
        }

        if (popup instanceof Searchable.SearchPopup) {
            // If the key holds no Color, getColor returns null, and the popup's foreground is set
            // to null.
            final Color c2 = UIManager.getColor(STRINGS[1]);
            popup.setForeground(c2);
        }
    }

    @Override
    public void uninstallUI( final JComponent c) {}
}
