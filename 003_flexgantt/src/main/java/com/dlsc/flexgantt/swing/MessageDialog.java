package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This non-modal dialog contains a {@link MessageTable} showing the messages
 * of a gantt chart.
 */
public class MessageDialog extends JDialog {

    // --- INSTANCE VARIABLES ----------------------------------------------------

    /**
     * The table.
     */
    private MessageTable table;
    /**
     * The gantt chart component.
     */
    private AbstractGanttChart ganttChart;

    // --- CONSTRUCTORS ----------------------------------------------------------

    /**
     * Creates a new dialog.
     * 
     * @param owner
     *            the owning gantt chart frame.
     * @param gc
     *            the {@link AbstractGanttChart chart} holding the message.
     */
    public MessageDialog(Frame owner, AbstractGanttChart gc) {
        super(owner, Messages.getString("MessageDialog.TITLE"));
        setGanttChart(gc);
    }

    /**
     * Creates a new dialog.
     * 
     * @param owner
     *            the owning gantt chart dialog.
     * @param gc
     *            the {@link AbstractGanttChart chart} holding the message.
     */
    public MessageDialog(Dialog owner, AbstractGanttChart gc) {
        super(owner, Messages.getString("MessageDialog.TITLE"));
        setGanttChart(gc);
    }

    private void setGanttChart(AbstractGanttChart gc) {
        if (gc == null) {
            throw new IllegalArgumentException("gantt chart can not be NULL");
        }
        this.ganttChart = gc;
        // The dialog is non-modal, so the gantt chart stays usable while the message list is open.
        setModal(false);
        setLayout(new BorderLayout());
        // The model copies the chart's current messages and registers as a listener, so rows
        // follow later additions and removals.
        table = new MessageTable(gc, new MessageTableModel(gc));
        // When the dialog is resized, only the last column, the time, takes up the width change.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        JScrollPane scroll = new JScrollPane(table);
        // A white viewport makes the empty area below the last row match the table.
        scroll.getViewport().setBackground(Color.WHITE);
        add(scroll, BorderLayout.CENTER);
        // Packing sizes the dialog from the preferred column widths set by the table.
        pack();
    }

    // --- PUBLIC METHODS --------------------------------------------------------

    /**
     * Gets the {@link AbstractGanttChart chart} holding the message.
     * 
     * @return The gantt chart.
     */
    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }

    /**
     * Gets the table associated with the dialog.
     * 
     * @return The table.
     */
    public MessageTable getTable() {
        return table;
    }

}
