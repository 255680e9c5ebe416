/*
 * Displays a gantt chart's messages in icon, text and time columns read from a MessageTableModel.
 * A double click asks the chart to show the context of the message in the clicked row. The icon
 * column is locked to the icon width plus padding, and the row height follows the icon height.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The table component for messages. A double click on a message shows its
 * context in the gantt chart.
 */
public class MessageTable extends JTable {

    // --- INSTANCE VARIABLES --------------------------------------------------------------------

    /**
     * The gantt chart component.
     */
    private AbstractGanttChart ganttChart;

    // --- CONSTRUCTORS --------------------------------------------------------------------------

    /**
     * Creates a new message table.
     * 
     * @param gc
     *            not-NULL gantt chart.
     * @param tableModel
     *            not-NULL model.
     */
    public MessageTable(AbstractGanttChart gc, final MessageTableModel tableModel) {
        if (gc == null) {
            throw new IllegalArgumentException("gantt chart can not be NULL");
        }
        this.ganttChart = gc;
        setModel(tableModel);
        // Assumes the model supplies at least three columns, in the order icon, text, time, as
        // MessageTableModel returns them.
        TableColumn iconColumn = getColumnModel().getColumn(0);
        TableColumn textColumn = getColumnModel().getColumn(1);
        TableColumn timeColumn = getColumnModel().getColumn(2);
        // These 20 pixel limits are replaced further down once the icon dimension is known.
        iconColumn.setMaxWidth(20);
        iconColumn.setMinWidth(20);
        textColumn.setPreferredWidth(500);
        timeColumn.setPreferredWidth(300);
        // A blank header leaves the narrow icon column unlabeled.
        iconColumn.setHeaderValue(" ");
        textColumn.setHeaderValue(Messages.getString("MessageTable.HEADER_MESSAGE"));
        timeColumn.setHeaderValue(Messages.getString("MessageTable.HEADER_TIME"));
        iconColumn.setCellRenderer(new IconCellRenderer());
        final MessageTableModel fModel = tableModel;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only double clicks count; rowAtPoint gives -1 outside any row, which
                // getMessageInRow turns into null, so clicks on empty space do nothing.
                if (e.getClickCount() == 2) {
                    int row = rowAtPoint(e.getPoint());
                    IMessage msg = fModel.getMessageInRow(row);
                    if (msg != null) {
                        ganttChart.showMessageContext(msg);
                    }
                }
            }
        });
        // Example: 16 by 16 icons give rows 18 pixels high and an icon column fixed at 20 pixels.
        setRowHeight(IconRegistry.getIconDimension().height + 2);
        int width = IconRegistry.getIconDimension().width + 4;
        // Setting width, maximum and minimum to the same value keeps the icon column from being
        // resized.
        iconColumn.setWidth(width);
        iconColumn.setMaxWidth(width);
        iconColumn.setMinWidth(width);
    }

    // --- PUBLIC METHODS ------------------------------------------------------------------------

    /**
     * Returns the gantt chart component associated with this table.
     * 
     * @return The gantt chart component.
     */
    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }

    // --- INNER CLASSES -------------------------------------------------------------------------

    /**
     * Renderer for icons in table cells.
     */
    class IconCellRenderer extends JLabel implements TableCellRenderer {

        /**
         * Opaque so the background colour set for each cell is actually painted.
         */
        public IconCellRenderer() {
            setText("");
            setIcon(null);
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Colours follow the selection state so the icon cell matches the rest of its row.
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            // Column 0 values are Icon instances from the model; this one label is reconfigured
            // and returned for every cell.
            setIcon((Icon) value);
            return this;
        }
    }
}
