/*
 * Attaches Cezanne styling to a JIDE option pane and to two of its direct children. installUI
 * finds the first PaintPanel child, gives it a border from UIManager when one is registered and a
 * panel UI that exposes it as a styled region. It then gives the first ButtonPanel child a
 * looked-up border and an alignment read from the context. The pane's own border becomes a
 * RefreshBorder that repaints the styled background on each border paint. propertyChange renames
 * labels held in NullPanels inside the paint panel when one watched property changes, then passes
 * the event to the superclass.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.JideOptionPane;
import com.jidesoft.swing.NullPanel;
import com.jidesoft.swing.PaintPanel;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionView;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.swing.CezanneOptionPaneUI;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesOptionPane;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

@CodeGroup("cezanne-jide-common")
public class OptionPaneAttachedUI extends AttachedUI<JideOptionPane> implements CezannePropertiesOptionPane {

    /**
     * Set only when installUI finds a paint panel, and reset to null by uninstallUI before the
     * superclass uninstall runs.
     */
    protected CezannePanelUI panelUI;

    /**
     * Built once at class load. Index 0 is the UIManager border key, 1 the watched property name,
     * 2 the name given to labels, and 3 the custom style binding value.
     */
    private static final String[] encodedStrings;

    static {
        encodedStrings = new String[] { decode(""), decode(""), decode(""), decode("") };
    }

    // Reverses the XOR obfuscation of a string literal.
    private static String decode(String encoded) {
        // Each char is XORed with a key picked by its index modulo 5, cycling 15, 111, 103, 52,
        // 64, so the sixth char (index 5) uses 15 again. Applying the same XOR twice restores the
        // input, and interning lets equal results share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public OptionPaneAttachedUI(JideOptionPane component) {
        super(component);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return encodedStrings[3];
    }

    @Override
    public void installUI(JComponent jc) {
        super.installUI(jc);

        Border ab;
        PaintPanel pp = getPaintPanel();
        ButtonPanel bp;
        if (pp != null) {
            // Cleared first so that the paint panel ends up with no border, rather than its
            // previous one, when UIManager has nothing under the key.
            pp.setBorder(null);
            ab = UIManager.getDefaults().getBorder(encodedStrings[0]);
            if (ab != null) {
                pp.setBorder(ab);
            }
            // Assigning inside the call keeps panelUI pointing at the exact UI instance the paint
            // panel uses.
            pp.setUI(panelUI = new OptionPanePanelUI());
        }
        bp = getButtonPanel();
        if (bp != null) {
            // When the lookup yields null, the button panel keeps whatever border it already had.
            ab = CezanneOptionPaneUI.lookupBorder(this);
            if (ab != null) {
                bp.setBorder(ab);
            }
            bp.setAlignment(BUTTON_ALIGNMENT.get(getContext()).intValue());
        }
    }

    @Override
    protected void installBorder(CezanneContext<JideOptionPane> context, boolean changed) {
        // The changed flag is ignored, so every call replaces the pane's border with a fresh
        // RefreshBorder.
        context.getComponent().setBorder(new RefreshBorder(this));
    }

    protected PaintPanel getPaintPanel() {
        // Only direct children are searched and the first match wins. While
        // TabbedPaneControlBoxUI.debugFlag is set, only the first child is examined.
        Component[] components = getJComponent().getComponents();
        for (Component c : components) {
            if (c instanceof PaintPanel) {
                return (PaintPanel) c;
            }
            if (TabbedPaneControlBoxUI.debugFlag) { break; }
        }
        return null;
    }

    protected ButtonPanel getButtonPanel() {
        // Same search as getPaintPanel, but it matches ButtonPanel.
        Component[] components = getJComponent().getComponents();
        for (Component c : components) {
            if (c instanceof ButtonPanel) {
                return (ButtonPanel) c;
            }
            if (TabbedPaneControlBoxUI.debugFlag) { break; }
        }
        return null;
    }

    @Override
    public void uninstallUI(JComponent jc) {
        panelUI = null;
        super.uninstallUI(jc);
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        // equals is called on the stored constant, so a null property name compares false instead
        // of throwing.
        if (encodedStrings[1].equals(pce.getPropertyName())) {
            PaintPanel pp = getPaintPanel();
            if (pp != null) {
                // Names the labels inside the message area's null panels.
                for (Component c : pp.getComponents()) {
                    // Returning here, rather than breaking, also skips the super.propertyChange
                    // call at the end.
                    if (TabbedPaneControlBoxUI.debugFlag) { return; }
                    if (c instanceof NullPanel) {
                        for (Component d : ((NullPanel) c).getComponents()) {
                            if (TabbedPaneControlBoxUI.debugFlag) { break; }
                            if (d instanceof JLabel) {
                                // Every JLabel directly inside each NullPanel child gets the same
                                // name. Labels nested deeper are not reached.
                                d.setName(encodedStrings[2]);
                            }
                            if (TabbedPaneControlBoxUI.debugFlag) { break; }
                        }
                    }
                    if (TabbedPaneControlBoxUI.debugFlag) { break; }
                }
            }
        }
        super.propertyChange(pce);
    }

    /**
     * Draws nothing of its own. Each border paint refreshes the owner's context and paints the
     * component background with it. Its insets come from AbstractBorder, which are zero.
     */
    public static class RefreshBorder extends AbstractBorder implements UIResource {
        /**
         * Serial version id.
         */
        private static final long serialVersionUID = 1L;
        /**
         * CezanneUI.
         */
        protected CezanneUI<?> owner;

        public RefreshBorder(CezanneUI<?> cezUI) {
            owner = cezUI;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            // refresh() runs on every paint call, before its result paints the background with
            // both flags true.
            owner.getContext().refresh().paintBackground(g, true, true);
        }
    }

    /**
     * Panel UI for the option pane's paint panel. It reports the panel as a region covering its
     * full size in its own coordinates, and takes its tag from the panel's client properties.
     */
    protected static class OptionPanePanelUI extends CezannePanelUI implements CezanneRegionView<JPanel> {
        private static final String encodedTag;

        static {
            encodedTag = decode("");
        }

        // Reverses the XOR obfuscation of a string literal.
        private static String decode(String encoded) {
            // Same scheme as the outer decode but with its own key cycle: 83, 125, 46, 104, 34.
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 83;
                        break;
                    case 1:
                        key = 125;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 104;
                        break;
                    default:
                        key = 34;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        @Override
        public String getStyleBinding() {
            return encodedTag;
        }

        @Override
        public Rectangle getBounds() {
            // The one-argument-pair Rectangle constructor puts the origin at (0,0), so a 300x120
            // panel yields (0,0,300,120) whatever its position in the parent.
            return new Rectangle(getJComponent().getWidth(), getJComponent().getHeight());
        }

        @Override
        public String getTag() {
            return CezanneUtil.getClientPropertiesTag(getJComponent());
        }
    }
}
