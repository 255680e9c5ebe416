/*
 * Paints JIDE docking side-pane items through an attached SidePaneLayoutUI when one exists.
 * createUI installs that layout helper on the component before returning the UI.
 * paintItemBackground looks the helper up for each item and falls back to the basic JIDE
 * background when none is attached.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicSidePaneUI;
import com.jidesoft.swing.SidePaneItem;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup( { "cezanne-jide-common", "cezanne-jide-dock" })
public class CezanneJideDockingSidePaneUI extends BasicSidePaneUI {
    @ReflectionTarget
    public static ComponentUI createUI( final JComponent component) {
        SidePaneLayoutUI.install(component);

        return new CezanneJideDockingSidePaneUI();
    }

    @Override
    protected void paintItemBackground(final SidePaneItem item, final Graphics g, final Rectangle bounds, final int row) {
        final SidePaneLayoutUI layout = CezanneUtil.getAttachedUI(_sidePane);

        if (layout != null) {
            layout.paintItem(g, _sidePane, item, bounds, row);
        } else {
            super.paintItemBackground(item, g, bounds, row);
        }
    }
}
