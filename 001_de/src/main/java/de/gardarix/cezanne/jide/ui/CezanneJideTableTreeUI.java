/*
 * Styles JIDE tree tables. The Swing UI creates a TreeTableStyle layer at installUI and drops it
 * at uninstallUI, keeping the base tree-table behaviour. While the base paint runs, the layer is
 * registered as the current UI.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicTreeTableUI;
import com.jidesoft.plaf.basic.BasicTreeTableUIDelegate;

import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneTableUI2;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup(value={"cezanne-jide-grids"})
public class CezanneJideTableTreeUI
extends BasicTreeTableUI
implements CezanneTableUI2<JTable> {
    // Exists only between installUI and uninstallUI; paint passes it to CezanneState.
    protected TreeTableStyle styleUi;

    @ReflectionTarget
    public static ComponentUI createUI(JComponent component) {
        return new CezanneJideTableTreeUI();
    }

    @Override
    public CezanneUI<JTable> getUI() {
        return this.styleUi;
    }

    @Override
    public void installUI(JComponent component) {
        super.installUI(component);
        this.styleUi = new TreeTableStyle();
        this.styleUi.installUI(component);
    }

    @Override
    public void uninstallUI(JComponent component) {
        this.styleUi.uninstallUI(component);
        this.styleUi = null;
        super.uninstallUI(component);
    }

    @Override
    public void paint(Graphics graphics, JComponent component) {
        try {
            // The style layer is the current UI only during the base paint. The finally block
            // clears it even if painting throws.
            CezanneState.setCurrentUi(this.styleUi);
            super.paint(graphics, component);
        }
        finally {
            CezanneState.clearCurrentUi(this.styleUi);
        }
    }

    // Adds nothing of its own; tree tables get exactly the inherited cell-span styling.
    public static class TreeTableStyle
    extends CezanneJideTableCellSpanUI.CellSpanDelegate {
    }

    // Delegate that keeps the base tree-table delegate behaviour and adds a constructor that can
    // be reached reflectively.
    @ReflectionTarget
    public static class JideDelegate
    extends BasicTreeTableUIDelegate {
        @ReflectionTarget
        public JideDelegate(JTable table, CellRendererPane crp) {
            super(table, crp);
        }
    }

}
