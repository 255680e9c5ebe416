/*
 * Styles panels that carry a TitledBorder. createUI builds the panel UI through CezanneUtil. For a
 * CezannePanelUI it wraps the context's region accessor in RegionTagAccessor and registers the
 * shared TitledBorderRefresher, then applies the border style. applyTitledBorderStyle swaps
 * TitledBorderDelegate in as the inner border. It also takes the title font and colour from the
 * look-and-feel defaults when the current values are unset or UIResource. RegionTagAccessor
 * supplies the settings tag for such panels when the wrapped accessor has none. The refresher
 * reapplies the style and updates it whenever the watched property changes.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDelegatingRegionAccessor;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.CezanneRegionAccessor;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class TitledBorderStyler {

    private static final String[] strings;
    static {
        strings = new String[] {
            decode (""),
            decode (""),
            decode ("")
        };
    }

    // decodes an obfuscated string constant
    private static String decode (String encoded) {
        // Uses the same per-character XOR scheme as LookAndFeelSettings, with its own five keys
        // cycling by index modulo 5.
        char[] chars = encoded.toCharArray ();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: key = 122; break;
                case 1: key = 118; break;
                case 2: key = 13; break;
                case 3: key = 105; break;
                default: key = 124; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String (chars).intern ();
    }
    
    @ReflectionTarget
    public static ComponentUI createUI (JComponent component) {
        // The component is cast to JPanel. Only a CezannePanelUI result gets the wrapped accessor
        // and the listener, but any result is still styled and returned.
        ComponentUI componentUI = CezanneUtil.createUI ((JPanel)component, null, strings[0]);
        if (componentUI instanceof CezannePanelUI) {
            CezannePanelUI panelUI = (CezannePanelUI)componentUI;
            CezanneContext<JPanel> context = panelUI.getContext ();
            // A context that is not yet installed is installed first, so there is an accessor to
            // wrap.
            if (context == null) {
                panelUI.installContext ((JPanel)component);
                context = panelUI.getContext ();
            }
            // Wrapping keeps the existing accessor as the first source of tags.
            context.setRegionAccessor (new RegionTagAccessor (context.getRegionAccessor ()));
            component.addPropertyChangeListener (TitledBorderRefresher.instance);
        }
        applyTitledBorderStyle (component);
        return componentUI;
    }


    protected static void applyTitledBorderStyle (JComponent component) {
        // Does nothing unless the component's border is a TitledBorder.
        Border border = component.getBorder ();
        if (border instanceof TitledBorder) {
            TitledBorder titledBorder = (TitledBorder)border;
            Border titledBorderBorder = titledBorder.getBorder ();
            // By operator precedence this reads: null, or (not already a delegate and a
            // UIResource). So an inner border set by the application stays, and an existing
            // delegate is not replaced.
            if (titledBorderBorder == null || ! (titledBorderBorder instanceof TitledBorderDelegate) && titledBorderBorder instanceof UIResource) {
                titledBorder.setBorder (TitledBorderDelegate.get ());
            }
            // Font and colour change only when the component has a Cezanne UI with a context and a
            // look-and-feel.
            CezanneUI<?> cezanneUI = CezanneUtil.getCezanneUI (component);
            if (cezanneUI != null) {
                CezanneContext<?> context = cezanneUI.getContext ();
                if (context != null) {
                    CezanneLookAndFeel laf = context.getLookAndFeel ();
                    if (laf != null) {
                        Font titledBorderFont = titledBorder.getTitleFont ();
                        boolean useDefaults = titledBorderFont == null || titledBorderFont instanceof UIResource;
                        // Under JFormDesigner, a font that is not a UIResource still counts as a
                        // default when it is the very object UIManager holds under the same key,
                        // compared by identity.
                        if (! useDefaults && CezanneUtil.isJFormDesignerRunning ()) {
                            useDefaults = (titledBorderFont == UIManager.getFont (strings[2]));
                        }
                        if (useDefaults) {
                            Font font = laf.getDefaults ().getFont (strings[2]);
                            // The identity check skips setting a font that is already in place.
                            if (font != null && font != titledBorderFont) {
                                titledBorder.setTitleFont (font);
                            }
                        }
                        Color titledBorderColor = titledBorder.getTitleColor ();
                        // The colour follows the same rule as the font, without the designer case.
                        if (titledBorderColor == null || titledBorderColor instanceof UIResource) {
                            Color color = laf.getDefaults().getColor (strings[1]);
                            if (color != null && color != titledBorderColor) {
                                titledBorder.setTitleColor (color);
                            }
                        }
                    }
                }
            }
        }
    }


    public static class RegionTagAccessor extends CezanneDelegatingRegionAccessor {

        public RegionTagAccessor (CezanneRegionAccessor delegate) {
            super (delegate);
        }

        @Override
        public String getTag (CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui) {
            // A tag from the wrapped accessor always wins. The checks below run only when that tag
            // is null.
            String tag = delegate.getTag (lookAndFeel, component, ui);
            if (tag != null) {
                return tag;
            }
            // Uses the component itself when it is a JComponent, otherwise the UI's component.
            JComponent jc = null;
            if (component instanceof JComponent) {
                jc = (JComponent)component;
            } else if (ui != null) {
                jc = ui.getJComponent ();
            }
            if (jc == null) {
                return null;
            }
            Border border = jc.getBorder ();
            if (border instanceof TitledBorder == false) {
                return null;
            }
            Border titledBorderBorder = ((TitledBorder)border).getBorder ();
            // Only borders whose inner border is TitledBorderDelegate get a tag. Panels whose
            // inner border was left alone receive null.
            if (! (titledBorderBorder instanceof TitledBorderDelegate)) {
                return null;
            }
            // The settings tag is returned only when the settings are enabled.
            LookAndFeelSettings laf = LookAndFeelSettings.getInstance ();
            if (laf.isEnabled () == false) {
                return null;
            }
            return laf.getTag ();
        }
    }



    protected static class TitledBorderRefresher implements PropertyChangeListener {

        /**
         * Resolved once when the class initialises. It serves both as the field name looked up on
         * TitledBorder and as the property name matched in propertyChange.
         */
        private static final String borderPropertyName = decodeName ("");

        protected static final TitledBorderRefresher instance = new TitledBorderRefresher ();

        /**
         * Stays null when the lookup or setAccessible fails, because the constructor discards
         * every Throwable.
         */
        protected Field titleField;

        // decodes an obfuscated string constant
        private static String decodeName (String encoded) {
            // Uses the same per-character XOR scheme as decode above, with a different set of five
            // keys.
            char[] chars = encoded.toCharArray ();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0: key = 86; break;
                    case 1: key = 124; break;
                    case 2: key = 74; break;
                    case 3: key = 78; break;
                    default: key = 111; break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            return new String (chars).intern ();
        }

        public TitledBorderRefresher () {
            try {
                titleField = TitledBorder.class.getDeclaredField (borderPropertyName);
                titleField.setAccessible (true);
            } catch (Throwable x) {
            }
        }

        @Override
        public void propertyChange (PropertyChangeEvent e) {
            Object source = e.getSource ();
            // Reacts only to events from JComponents whose property name equals
            // borderPropertyName. It restyles the border first and then asks CezanneUtil to update
            // the component's style.
            if (source instanceof JComponent && borderPropertyName.equals (e.getPropertyName ())) {
                JComponent component = (JComponent)source;
                applyTitledBorderStyle (component);
                CezanneUtil.updateStyle (component);
            }
        }
    }

}
