/*
 * Attached UI for a JRootPane that listens to the pane's property changes. On the first event with
 * a given property name while the pane has a window ancestor, it swaps the content pane's UI for a
 * plain BasicPanelUI, but only if the window's class name starts with a fixed prefix. The handled
 * flag makes this happen once per instance, and installUI and uninstallUI only add and remove this
 * object as a listener.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

@ReflectionTarget
@CodeGroup("cezanne-jide-dock")
public class CezanneJideRootPaneAUI extends AttachedUI<JRootPane> {
    /**
     * Set after the first matching event that finds a window, whether or not the content pane
     * changed; it is never reset, so later events are ignored.
     */
    protected boolean handled;

    /**
     * Index 0 is the watched property name, index 1 the window class-name prefix, and index 2 the
     * key passed to CezanneUtil.createUI.
     */
    private static final String[] STRINGS = {
        decode(""), decode(""), decode("")
    };

    /**
     * Decodes an XOR-encoded string literal.
     */
    private static String decode(final String encoded) {
        // Same XOR scheme with keys 110, 65, 57, 76 and 75; for example, index 6 gives 6 % 5 = 1
        // and key 65.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public CezanneJideRootPaneAUI(final JRootPane component) {
        super(component);
    }

    @ReflectionTarget
    public static ComponentUI createUI( final JComponent c) {
        final JRootPane rootPane = (JRootPane) c;

        return CezanneUtil.createUI(rootPane, new CezanneJideRootPaneAUI(rootPane), STRINGS[2]);
    }

    @Override
    public void installUI( final JComponent c) {
        // The instance itself is the listener, so installUI and uninstallUI must be called on the
        // same component.
        c.addPropertyChangeListener(this);
    }

    @Override
    public void uninstallUI( final JComponent c) {
        c.removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange( final PropertyChangeEvent evt) {
        if (!handled && CezanneStrings.isEqual(evt.getPropertyName(), STRINGS[0])) {
            final JRootPane rootPane = (JRootPane) evt.getSource();

            final Window w = SwingUtilities.getWindowAncestor(rootPane);
            // With no window yet, handled stays false, so a later event with the same name tries
            // again.
            if (w == null) {
                return;
            }

            if (w.getClass().getName().startsWith(STRINGS[1])) {
                final Container c = rootPane.getContentPane();

                // Only a JPanel content pane gets the BasicPanelUI; any other content pane is left
                // alone, but the event still counts as handled.
                if (c instanceof JPanel) {
                    final JPanel contentPane = (JPanel) c;
                    contentPane.setUI(new BasicPanelUI());
                }
            }

            handled = true;
        }
    }
}
