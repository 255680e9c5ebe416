/*
 * Adapts the module's combo box UI to JIDE's ExComboBox. The popup, renderer, editor and focus
 * listener are each replaced by JIDE's Ex variant, built around the combo box and, except for the
 * popup, around what the superclass would create. configureEditor also removes editor focus
 * listeners whose class names contain a fixed filter string. getPopupPanel relies on the popup
 * from createPopup being an ExComboBoxPopup.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.plaf.ExComboBoxUI;
import com.jidesoft.plaf.basic.ExComboBoxEditor;
import com.jidesoft.plaf.basic.ExComboBoxFocusListener;
import com.jidesoft.plaf.basic.ExComboBoxPopup;
import com.jidesoft.plaf.basic.ExComboBoxRenderer;

import de.gardarix.cezanne.swing.CezanneComboBoxUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

@ReflectionTarget
@CodeGroup("cezanne-jide-grids")
public class CezanneJideExComboBoxUI extends CezanneComboBoxUI implements ExComboBoxUI {
    /**
     * Substring matched against focus-listener class names in configureEditor; decoded once when
     * the class loads.
     */
    private static final String focusListenerFilter = decode("");

    /**
     * Decodes an XOR-encoded string literal.
     */
    private static String decode(final String encoded) {
        // Same XOR scheme with different keys; for example, index 3 gives 3 % 5 = 3 and key 42.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @ReflectionTarget
    public static ComponentUI createUI( final JComponent c) {
        return new CezanneJideExComboBoxUI();
    }

    @Override
    public ExComboBox getJComponent() {
        // This narrowing only holds while the UI is installed on an ExComboBox; on any other combo
        // box it throws ClassCastException.
        return (ExComboBox) super.getJComponent();
    }

    @Override
    protected ComboPopup createPopup() {
        return new ExComboBoxPopup(getJComponent());
    }

    @Override
    protected ListCellRenderer createRenderer() {
        return new ExComboBoxRenderer(super.createRenderer(), getJComponent());
    }

    @Override
    protected ComboBoxEditor createEditor() {
        return new ExComboBoxEditor(super.createEditor(), getJComponent());
    }

    public PopupPanel getPopupPanel() {
        // Needs createPopup to have run already, and popup must still be the ExComboBoxPopup it
        // returned.
        return ((ExComboBoxPopup) popup).getPopupPanel();
    }

    @Override
    public void configureEditor() {
        // The superclass runs first, so any listeners it adds are already present when the filter
        // is applied.
        super.configureEditor();

        // Remove every focus listener whose class name matches the filter.
        for (final FocusListener focusListener : editor.getFocusListeners()) {
            if (focusListener.getClass().getName().contains(focusListenerFilter)) {
                editor.removeFocusListener(focusListener);
            }
        }
    }

    @Override
    protected FocusListener createFocusListener() {
        // Passes the superclass listener into JIDE's listener together with the combo box.
        return new ExComboBoxFocusListener(getJComponent(), super.createFocusListener());
    }
}
