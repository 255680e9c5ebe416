/*
 * Renders the tree table beside the chart, making non-leaf rows bold and picking icons by node
 * type. Icons load once from class resources into static fields shared by all instances. getIcon
 * replaces icons only for leaf rows in the column selected by its guard; all other cases fall back
 * to the default icon.
 */
package com.dlsc.emirates.swing.renderer;

import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightGanttChartNode;
import com.dlsc.emirates.model.FlightGroupGanttChartNode;
import com.dlsc.flexgantt.swing.treetable.DefaultTreeTableCellRenderer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class EmiratesTreeTableCellRenderer extends DefaultTreeTableCellRenderer {

    /**
     * Each icon resolves against this class's package, so the images must be in the same resource
     * folder.
     */
    private static final Icon planeIcon = new ImageIcon(EmiratesTreeTableCellRenderer.class.getResource("airplane.png"));
    private static final Icon flightIcon = new ImageIcon(EmiratesTreeTableCellRenderer.class.getResource("cube_green.png"));
    private static final Icon flightGroupIcon = new ImageIcon(EmiratesTreeTableCellRenderer.class.getResource("cubes.png"));

    @Override
    public Component getTreeTableCellRendererComponent(TreeTable tree, Object node, Object value, int depth, boolean selected, boolean expanded, boolean leaf, int row, int column, boolean hasFocus) {
        Component comp = super.getTreeTableCellRendererComponent(tree, node, value, depth, selected, expanded, leaf, row, column, hasFocus);

        // The bold font is derived from the tree's font, so it keeps the same family and size.
        if (!leaf) {
            Font font = tree.getFont();
            comp.setFont(font.deriveFont(Font.BOLD));
        }

        return comp;
    }

    @Override
    protected Icon getIcon(Object node, Object value, int column, boolean leaf, boolean expanded) {
        // Because && binds tighter than ||, this returns null when the column is neither -1 nor
        // Integer.MIN_VALUE, or when the value is null.
        if (column != -1 && column != Integer.MIN_VALUE || value == null) {
            return null;
        }

        // here we have an opportunity to change the icon of the first column
        if (leaf) {
            // Order matters only if a node matches more than one of these types, since the first
            // match wins; leaf nodes of other types use the default icon.
            if (node instanceof  AircraftGanttChartNode) {
                return planeIcon;
            } else if (node instanceof FlightGanttChartNode) {
                return flightIcon;
            } else if (node instanceof FlightGroupGanttChartNode) {
                return flightGroupIcon;
            }
        }

        // Non-leaf nodes always get the superclass icon, whatever their type.
        return super.getIcon(node, value, column, leaf, expanded);
    }
}
