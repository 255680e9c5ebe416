package de.gardarix.cezanne.jide.ui;

import com.jidesoft.action.CommandBar;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesMenuBar;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * <p>
 * <code>CezanneJideCommandBarAUI</code> is an attached UI for the JIDE {@link CommandBar}, which
 * keeps the background painting of the command bar enabled.
 * </p>
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-action")
public class CezanneJideCommandBarAUI extends AttachedUI<CommandBar>
        implements CezannePropertiesMenuBar {
    public static int installCount = 0;

    /**
     * <p>
     * Constructs the UI component for a given JIDE command bar.
     * </p>
     * 
     * @param context
     *            The command bar to manage by the UI installation.
     */
    public CezanneJideCommandBarAUI(final CommandBar context) {
        super(context);
    }

    /**
     * Creates the UI component for the given command bar.
     * 
     * @param context
     *            The command bar.
     * @return The extended UI.
     */
    @ReflectionTarget
    public static ComponentUI createUI(final JComponent context) {
        final CommandBar commandBar = (CommandBar) context;
        final CezanneJideCommandBarAUI ui = new CezanneJideCommandBarAUI(commandBar);
        return CezanneUtil.createUI(commandBar, ui, textKeys[0]);
    }

    /**
     * <p>
     * Does not only inherit the installation but enables painting the background of the command
     * bar.
     * </p>
     * 
     * @param context
     *            The new style context.
     * @param force
     *            Enforce the installation.
     */
    @Override
    public void installStyle(final CezanneContext<CommandBar> context, final boolean force) {
        super.installStyle(context, force);
        getJComponent().setPaintBackground(true);
    }

    /**
     * <p>
     * Provides the region direction of the command bar, derived from its orientation.
     * </p>
     * 
     * @return The actual direction.
     */
    @Override
    public CezanneDirection getRegionDirection() {
        return getJComponent().getOrientation() == 1
                ? CezanneDirection.VERTICAL
                : CezanneDirection.HORIZONTAL;
    }

    /**
     * {@inheritDoc}
     * <p>
     * In the menu bar region, background painting is enabled again when the tracked property
     * changes and it has been disabled.
     * </p>
     * 
     * @see AttachedUI#propertyChange(PropertyChangeEvent)
     * 
     * @param event
     *            The property change event.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        if (getContext().getRegion() == CezanneSwingRegions.MENU_BAR
                && textKeys[1].equals(event.getPropertyName())) {
            final CommandBar bar = getJComponent();
            if (!bar.isPaintBackground()) {
                bar.setPaintBackground(true);
            }
        }
        super.propertyChange(event);
    }

    /**
     * Strings used by this class, decoded at class initialization.
     */
    private static final String[] textKeys = new String[2];
    static {
        textKeys[0] = decode("");
        textKeys[1] = decode("");
    }

    /**
     * Decodes a string stored in this class.
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            switch (i % 5) {
            case 0:
                mask = 61;
                break;
            case 1:
                mask = 53;
                break;
            case 2:
                mask = 82;
                break;
            case 3:
                mask = 91;
                break;
            default:
                mask = 52;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
