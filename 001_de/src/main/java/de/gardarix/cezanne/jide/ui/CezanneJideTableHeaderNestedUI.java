/*
 * Adapts JIDE's nested table header UI to Cezanne styling with a NestedHeaderDelegate that is
 * installed after the base UI and removed before it. The delegate paints ahead of the base header,
 * receives rollover changes after it, and supplies the single cell UI for every header cell. The
 * nested JideDelegate styles both plain column cells and column-group cells before JIDE paints
 * their contents.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.plaf.basic.BasicNestedTableHeaderUI;
import com.jidesoft.plaf.basic.BasicNestedTableHeaderUIDelegate;

import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.jide.JideCellPainter;
import de.gardarix.cezanne.swing.tableheader.CezanneTableHeaderCellUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;

/**
 * A {@link TableHeaderUI} with some JIDE-specific patches.
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-grids")
public class CezanneJideTableHeaderNestedUI extends BasicNestedTableHeaderUI implements JideCellPainter.JideStyleable {
    protected NestedHeaderDelegate headerDelegate;

    /**
     * Necessary creator for the UI.
     *
     * @param jc
     *            the table.
     * @return a new instance.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent jc) {
        return new CezanneJideTableHeaderNestedUI();
    }

    @Override
    public CezanneUI<JTableHeader> getAttachedUI() {
        // Null before install and after uninstall.
        return headerDelegate;
    }

    /**
     * Creates and installs the header delegate.
     *
     * @param c
     *            the header.
     */
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Created once per install, after the base UI is set up.
        headerDelegate = new NestedHeaderDelegate();
        headerDelegate.installUI(c);
    }

    /**
     * Uninstall hook.
     */
    @Override
    public void uninstallUI(JComponent c) {
        headerDelegate.uninstallUI(c);
        // The reference is dropped after uninstall, so a later install builds a new delegate.
        headerDelegate = null;
        super.uninstallUI(c);
    }

    /**
     * Paint hook.
     *
     * @param g
     *            the Graphics engine.
     * @param c
     *            the header.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        // Delegate first, base header over it.
        headerDelegate.paint(g, c);
        super.paint(g, c);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        headerDelegate.update(g, c);
        // The update path ends in super.paint, so the delegate carries out the update step.
        super.paint(g, c);
    }

    @Override
    public CezanneTableHeaderCellUI getHeaderCellUI(int row, int column, Object value, boolean insideTable, boolean detached, boolean header) {
        // All arguments are ignored and the same cell UI is returned each time.
        return headerDelegate.getCellUI();
    }

    @Override
    protected void rolloverColumnUpdated(int oldColumn, int newColumn) {
        super.rolloverColumnUpdated(oldColumn, newColumn);
        // The base class applies the rollover change first, then the delegate reacts.
        headerDelegate.rolloverColumnUpdated(oldColumn, newColumn);
    }

    /**
     * The header delegate.
     */
    public static class NestedHeaderDelegate extends CezanneJideTableHeaderAutoFilterUI.AutoFilterHeaderDelegate {
    }

    /**
     * A JIDE-specific subclass of the basic delegate.
     */
    @ReflectionTarget
    public static class JideDelegate extends BasicNestedTableHeaderUIDelegate {
        @ReflectionTarget
        public JideDelegate(JTableHeader header, CellRendererPane rendererPane) {
            super(header, rendererPane);
        }

        @Override
        protected void paintCell(Graphics g, Rectangle cellRect, int columnIndex, Object value, boolean selected, boolean focused, boolean rollover) {
            // Column cells are styled at row 0 with their own column index before the inherited
            // cell paint.
            JideCellPainter.paintCellStyle(_header, g, cellRect, 0, columnIndex, value, selected, focused, rollover);

            super.paintCell(g, cellRect, columnIndex, value, selected, focused, rollover);
        }

        @Override
        protected void paintCell(Graphics g, Rectangle cellRect, TableColumnGroup group) {
            // A group cell has no single column, so it is styled with column -1, a null value and
            // every flag false.
            JideCellPainter.paintCellStyle(_header, g, cellRect, 0, -1, null, false, false, false);

            // The group's own content is painted over that style by the inherited code.
            super.paintCell(g, cellRect, group);
        }
    }
}
