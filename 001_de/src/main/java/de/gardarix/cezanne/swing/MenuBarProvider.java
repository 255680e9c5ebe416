package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * A JComponent whose UI delegate is a {@link DebugSwitches}.
 */
@CodeGroup("cezanne-core")
public class MenuBarProvider extends JComponent {
    private static final long serialVersionUID = 1L;

    static {
        // XOR-decodes the UI class id
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        uiClassId = new String(chars).intern();
    }

    /**
     * Constructs a new MenuBarProvider.
     */
    public MenuBarProvider() {
        updateUI();
    }

    @Override
    public String getUIClassID() {
        return uiClassId;
    }

    /**
     * Updates the UI delegate
     */
    public void updateUI() {
        setUI(DebugSwitches.createUI(this));
    }

    /**
     * Gets the Cezanne UI implementation.
     *
     * @return the Cezanne UI
     */
    public DebugSwitches getCezanneUI() {
        return (DebugSwitches) ui;
    }

    /**
     * Gets the host of the window's menu bar, i.e. the UI of this title pane.
     *
     * @return the menu bar host
     */
    public MenuBarHost getMenuBarHost() {
        return getCezanneUI();
    }

    /** CezanneUI UIDefaults key. */
    private static final String uiClassId;
}
