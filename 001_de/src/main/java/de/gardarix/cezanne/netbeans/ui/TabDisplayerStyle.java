/*
 * Attaches a north-facing tab-area style to a TabDisplayer, turns painting on and installs it at
 * construction. installStyle applies background, border, font and foreground, and resetStyle
 * removes the same four.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.util.integrated.CodeGroup;

import org.netbeans.swing.tabcontrol.TabDisplayer;

/**
 * Attached UI styling the tab area of a tab displayer.
 */
@CodeGroup("cezanne-netbeans")
public class TabDisplayerStyle extends AttachedUI<TabDisplayer>
{
    private static final String styleKey = "".intern();

    /**
     * @param displayer Tab displayer for which this UI is responsible
     */
    public TabDisplayerStyle(TabDisplayer displayer)
    {
        // The direction, binding value and paintable flag are set before installUI, so they are in
        // place when installUI runs.
        super(displayer, CezanneSwingRegions.TABBED_PANE_TAB_AREA);
        setRegionDirection(CezanneDirection.NORTH);
        setCustomStyleBindingValue(styleKey);
        getContext().setPaintable(true);
        installUI(getJComponent());
    }

    @Override
    public void installStyle(final CezanneContext<TabDisplayer> context, boolean init)
    {
        installBackground(context, true);
        installBorder(context, true);
        installFont(context, true);
        installForeground(context, true);
    }

    @Override
    protected void resetStyle()
    {
        final CezanneContext context = getContext();
        // The uninstall calls pass false where the install calls pass true.
        uninstallBackground(context, false);
        uninstallBorder(context, false);
        uninstallFont(context, false);
        uninstallForeground(context, false);
    }
}
