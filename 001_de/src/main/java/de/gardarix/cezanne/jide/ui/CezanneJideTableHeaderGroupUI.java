/*
 * Adapts JIDE's grouped table header UI to Cezanne styling through a GroupHeaderDelegate that
 * lives from install to uninstall and draws before the base header. The delegate also clears
 * opacity on the header and its viewport when one watched property changes. The nested
 * JideDelegate styles each column cell beneath its content and, while a group cell is painted,
 * keeps that cell's graphics in pendingGraphics. The first renderer customized during that paint
 * uses it to draw the group cell's style once and then clears it.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicGroupTableHeaderUI;
import com.jidesoft.plaf.basic.BasicGroupTableHeaderUIDelegate;

import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.jide.JideCellPainter;
import de.gardarix.cezanne.swing.tableheader.CezanneTableHeaderCellUI;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;

/**
 * A {@link TableHeaderUI} with some JIDE-specific patches.
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-grids")
public class CezanneJideTableHeaderGroupUI extends BasicGroupTableHeaderUI implements JideCellPainter.JideStyleable {
    protected GroupHeaderDelegate headerDelegate;

    /**
     * Necessary creator for the UI.
     *
     * @param jc
     *            the table.
     * @return a new instance.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent jc) {
        return new CezanneJideTableHeaderGroupUI();
    }

    @Override
    public CezanneUI<JTableHeader> getAttachedUI() {
        // Null unless the UI is installed.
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
        headerDelegate = new GroupHeaderDelegate();
        // Installed after the base UI, so it works on an already prepared header.
        headerDelegate.installUI(c);
    }

    /**
     * Uninstall hook.
     */
    @Override
    public void uninstallUI(JComponent c) {
        // Delegate teardown precedes base teardown, mirroring installUI.
        headerDelegate.uninstallUI(c);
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
        headerDelegate.paint(g, c);
        // The base header is painted over the delegate's output.
        super.paint(g, c);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        headerDelegate.update(g, c);
        // super.paint is used here, so the base update step gives way to the delegate's update.
        super.paint(g, c);
    }

    @Override
    public CezanneTableHeaderCellUI getHeaderCellUI(int row, int column, Object value, boolean insideTable, boolean detached, boolean header) {
        // Every header cell, whatever its position or flags, gets the delegate's one cell UI.
        return headerDelegate.getCellUI();
    }

    @Override
    protected void rolloverColumnUpdated(int oldColumn, int newColumn) {
        super.rolloverColumnUpdated(oldColumn, newColumn);
        // Rollover changes reach the delegate only after the base class has processed them.
        headerDelegate.rolloverColumnUpdated(oldColumn, newColumn);
    }

    /**
     * The header delegate. Makes the header and its viewport non-opaque when the watched property changes.
     */
    public static class GroupHeaderDelegate extends CezanneJideTableHeaderAutoFilterUI.AutoFilterHeaderDelegate {
        /**
         * Name of the property watched by propertyChange, built once in the static block below.
         */
        private static final String WATCHED_PROPERTY;

        static {
            // decode the obfuscated literal
            char[] chars = "".toCharArray();
            // Each character is XOR-ed with the mask for its index modulo 5, so the five masks
            // repeat along the string.
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 116;
                    break;
                default:
                    mask = 10;
                    break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            WATCHED_PROPERTY = new String(chars).intern();
        }

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            // Only the watched property triggers the opacity change; every other event goes
            // straight to the inherited handler.
            if (CezanneStrings.isEqual(event.getPropertyName(), WATCHED_PROPERTY)) {
                JTableHeader view = getJComponent();
                view.setOpaque(false);

                // Only a JViewport parent is made non-opaque; other parents keep their opacity.
                Container p = view.getParent();
                if (p instanceof JViewport) {
                    ((JViewport) p).setOpaque(false);
                }
            }

            // Runs for every event, matched or not, so the inherited handling is never skipped.
            super.propertyChange(event);
        }
    }

    /**
     * A JIDE-specific subclass of the basic delegate.
     */
    @ReflectionTarget
    public static class JideDelegate extends BasicGroupTableHeaderUIDelegate {
        /**
         * Graphics of the group cell being painted; non-null only while paintGroupCell runs and
         * until one renderer has used it.
         */
        protected Graphics pendingGraphics;

        @ReflectionTarget
        public JideDelegate(JTableHeader header, CellRendererPane rendererPane) {
            super(header, rendererPane);
        }

        @Override
        protected void paintCell(Graphics g, Rectangle cellRect, int columnIndex, Object value, boolean selected, boolean focused, boolean rollover) {
            // Column cells are styled at row 0 before the base class paints them.
            JideCellPainter.paintCellStyle(_header, g, cellRect, 0, columnIndex, value, selected, focused, rollover);

            super.paintCell(g, cellRect, columnIndex, value, selected, focused, rollover);
        }

        @Override
        protected void paintGroupCell(Graphics g, Rectangle boundaries, int column, Object value, boolean selected, boolean pressed) {
            // Publishes the graphics so prepareRenderer can paint the group cell's style with them
            // during the inherited paint.
            pendingGraphics = g;
            try {
                super.paintGroupCell(g, boundaries, column, value, selected, pressed);
            } finally {
                // Cleared in finally, so a group cell that customizes no renderer, or a paint that
                // throws, leaves nothing behind for later cells.
                pendingGraphics = null;
            }
        }

        @Override
        protected void customizeRendererComponent(Component component, int row, int column, Rectangle bounds) {
            // Preparation runs before the base customization, so the style lies under whatever the
            // renderer then paints.
            prepareRenderer(component, row, column, bounds);

            super.customizeRendererComponent(component, row, column, bounds);
        }

        protected void prepareRenderer(Component component, int row, int column, Rectangle bounds) {
            // ensure that no renderer has an opaque background.
            if (component.isOpaque() && component instanceof JComponent) {
                ((JComponent) component).setOpaque(false);
            }

            // while a group cell is painted, paint its cell style once with the pending graphics
            if (pendingGraphics != null) {
                // Uses the renderer's row and the bounds it is given, with a null value and every
                // flag false.
                JideCellPainter.paintCellStyle(_header, pendingGraphics, bounds, row, column, null, false, false, false);

                // Clearing here limits the style to one paint per group cell, even if more
                // renderers are customized while it is painted.
                pendingGraphics = null;
            }
        }
    }
}
