/*
 * Chooses among three table UIs for cell-span tables and, for the default one, hands Cezanne
 * styling to a CellSpanDelegate created on install and dropped on uninstall. While the table
 * paints, that delegate is published as the current UI through CezanneState.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicCellSpanTableUI;
import com.jidesoft.plaf.basic.BasicCellSpanTableUIDelegate;

import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.UIHolder;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;

/**
 * A {@link TableUI} for cell span tables that paints through an attached Cezanne delegate.
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-grids")
public class CezanneJideTableCellSpanUI extends BasicCellSpanTableUI implements UIHolder<JTable> {
    protected CellSpanDelegate delegate;

    public static int flag;

    /**
     * Necessary creator for the UI.
     * 
     * @param jc
     *            the table.
     * @return a new instance.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent jc) {
        // The renderer check comes first, so a table that meets both conditions gets
        // TableCellSpanRendererUI.
        if (CezanneCoreJideUtil.useCellSpanRendererUI(jc)) {
            return new TableCellSpanRendererUI();
        } else if (CezanneCoreJideUtil.useGridCellSpanUI(jc)) {
            return new GridCellSpanUI();
        }

        return new CezanneJideTableCellSpanUI();
    }

    @Override
    public CezanneUI<JTable> getUI() {
        // Null before installUI and after uninstallUI.
        return delegate;
    }

    /**
     * Creates and installs the delegate for the table.
     */
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Created after super.installUI through createDelegate, which a subclass can override to
        // supply its own delegate.
        delegate = createDelegate();
        delegate.installUI(c);
    }

    protected CellSpanDelegate createDelegate() {
        return new CellSpanDelegate();
    }

    /**
     * Uninstall hook.
     */
    @Override
    public void uninstallUI(JComponent c) {
        // Teardown reverses installUI: the delegate goes first, then the base UI.
        delegate.uninstallUI(c);
        delegate = null;
        super.uninstallUI(c);
    }

    /**
     * Paint hook.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        try {
            // The finally block clears the current UI even if painting throws, so a failed paint
            // does not leave this delegate registered.
            CezanneState.setCurrentUi(delegate);
            super.paint(g, c);
        } finally {
            CezanneState.clearCurrentUi(delegate);
        }
    }

    public static class CellSpanDelegate extends CezanneJideTableJideUI.JideTableStyle {
    }

    @ReflectionTarget
    public static class JideDelegate extends BasicCellSpanTableUIDelegate {
        @ReflectionTarget
        public JideDelegate(JTable table, CellRendererPane rendererPane) {
            // Passes the table and its renderer pane straight to the JIDE base delegate; the
            // public constructor is what reflective creation calls.
            super(table, rendererPane);
        }
    }
}
