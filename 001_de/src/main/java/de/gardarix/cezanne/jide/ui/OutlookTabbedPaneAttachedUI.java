/*
 * Attaches Cezanne styling to a JIDE OutlookTabbedPane and to two of its internal children.
 * installStyle applies defaults, border, font, colors and margins. If either cached child is still
 * null, it scans the direct children whose class is a member class of OutlookTabbedPane or a
 * subclass: a JPanel becomes tabPanel, and a match that is not an OutlookButton becomes
 * contentComponent. It then attaches a horizontal split-pane-divider style to contentComponent and
 * a separate style binding to tabPanel. New attached UIs are created on each call.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.pane.OutlookTabbedPane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideOutlookTabbedPane;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

@CodeGroup("cezanne-jide-components")
public class OutlookTabbedPaneAttachedUI extends AttachedUI<OutlookTabbedPane>
                                         implements CezannePropertiesJideOutlookTabbedPane {
    /**
     * Cached across installStyle calls. Both are found by class nesting, not by name.
     */
    protected JComponent contentComponent;
    protected JPanel tabPanel;

    private static final String[] encodedStrings;

    static {
        encodedStrings = new String[] { decode(""), decode("") };
    }

    // Reverses the XOR obfuscation of a string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public OutlookTabbedPaneAttachedUI(OutlookTabbedPane comp) {
        super(comp);
    }

    /**
     * @param jComponent javax.swing.JComponent
     */
    public static void attach(JComponent jComponent) {
        OutlookTabbedPane pane = (OutlookTabbedPane) jComponent;
        // The cast throws ClassCastException for any component that is not an OutlookTabbedPane.
        CezanneUtil.installAttachedUI((JComponent) pane, (CezanneAttachedUI) new OutlookTabbedPaneAttachedUI(pane));
    }

    @Override
    public void installStyle(CezanneContext<OutlookTabbedPane> cc, boolean depth) {
        // Read once per call. It decides whether the scan visits every child (zero) or stops after
        // the first (nonzero).
        int paintCount = CezanneJideCollapsiblePaneAUI.CollapsiblePaneTitlePaneAUI.paintCount;
        // Defaults are installed with false; every later step gets true.
        installDefaults(cc, false);
        installBorder(cc, true);
        installFont(cc, true);
        installColors(cc, true);
        installMargins(cc, true);
        // Locates the pane's inner divider and tab panel once.
        if (contentComponent == null || tabPanel == null) {
                for (Component comp : cc.getComponent().getComponents()) {

                        Class type = comp.getClass();
                        // getDeclaringClass returns null for top-level, local and anonymous
                        // classes, so only member classes nested in OutlookTabbedPane can qualify.
                        Class declCls = type.getDeclaringClass();
                        if (declCls != null && OutlookTabbedPane.class.isAssignableFrom(declCls)) {
                                if (JPanel.class.isAssignableFrom(type)) {
                                        tabPanel = (JPanel) comp;

                                        // With paintCount zero, continue skips the content check,
                                        // so a JPanel is only ever taken as tabPanel. With a
                                        // nonzero count, the same panel can also become
                                        // contentComponent.
                                        if (paintCount == 0) { continue; }
                                        CezanneJideCollapsiblePaneAUI.paintCounting = !CezanneJideCollapsiblePaneAUI.paintCounting;
                                }
                                if (!OutlookTabbedPane.OutlookButton.class.isAssignableFrom(type)) {
                                        // A later qualifying child overwrites an earlier one, so
                                        // the last non-button match is kept.
                                        contentComponent = (JComponent) comp;
                                }
                        }

                        // A nonzero paintCount ends the scan after the first child, matched or
                        // not.
                        if (paintCount != 0) { break; }
                }
          }
        // The divider style is attached on every call, even when the scan was skipped because both
        // children were already cached.
        AttachedUI dividerUI = new AttachedUI<>(contentComponent, CezanneSwingRegions.SPLIT_PANE_DIVIDER);
        dividerUI.setStyleBinding(encodedStrings[1]);
        dividerUI.setDirection(CezanneDirection.HORIZONTAL);
        CezanneUtil.installAttachedUI(contentComponent, (CezanneAttachedUI) dividerUI);
        // The single-argument constructor gives tabPanel no explicit region, unlike the divider
        // above.
        AttachedUI tabPanelUI = new AttachedUI<>(tabPanel);
        tabPanelUI.setStyleBinding(encodedStrings[0]);
        CezanneUtil.installAttachedUI((JComponent) tabPanel, (CezanneAttachedUI) tabPanelUI);
        }
}
