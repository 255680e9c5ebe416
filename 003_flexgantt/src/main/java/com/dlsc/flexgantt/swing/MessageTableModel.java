package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This class represents the model behind the {@link MessageDialog}. The idea of
 * such model is to have a sort of 'history' of messages for analysis purposes.
 */
public class MessageTableModel extends AbstractTableModel implements IMessageListener {

    // --- INSTANCE VARIABLES ------------------------------------------

    /**
     * The gantt chart.
     */
    private AbstractGanttChart gc;
    /**
     * The model.
     */
    private List<IMessage> model = new ArrayList<IMessage>();

    // --- CONSTRUCTORS ------------------------------------------------

    /**
     * Creates a message model.
     * 
     * @param gc
     *            the gantt chart holding the messages.
     */
    public MessageTableModel(AbstractGanttChart gc) {
        // Existing messages are copied before the listener is added, so the table starts with the
        // chart's current history.
        this.gc = gc;
        model.addAll(gc.getMessages());
        this.gc.addMessageListener(this);
    }

    // --- IMPLEMENTATION OF ABSTRACTTABLEMODEL ------------------------

    @Override
    public int getRowCount() {
        return model.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column 0 maps the message type to an icon. Any other type gets the blank icon.
        IMessage msg = model.get(rowIndex);
        switch (columnIndex) {
        case 0:
            switch (msg.getMessageTypeId()) {
            case INFORMATION:
                return IconRegistry.getIcon(IconId.INFORMATION);
            case WARNING:
                return IconRegistry.getIcon(IconId.WARNING);
            case ERROR:
                return IconRegistry.getIcon(IconId.ERROR);
            default:
                return IconRegistry.getIcon(IconId.BLANK);
            }
        case 1:
            return msg.getMessageText();
        case 2:
            return msg.getMessageTime();
        default:
            return null;
        }
    }

    // --- METHODS ------------------------------------------------------

    /**
     * Returns the message in the given row.
     * 
     * @param row
     *            the row.
     * @return The message associated with the given table row, or NULL if
     *         there is no such row.
     */
    public IMessage getMessageInRow(int row) {
        if (row >= 0 && row < model.size()) {
            return model.get(row);
        }
        return null;
    }

    // --- IMPLEMENTATION OF MESSAGE LISTENER --------------------------

    @Override
    public void messageAdded(IMessage msg) {
        // New messages are appended, so each insert is reported as a single row at the end.
        model.add(msg);
        int index = model.indexOf(msg);
        fireTableRowsInserted(index, index);
    }

    @Override
    public void messageRemoved(IMessage msg) {
        // The index must be read before removal, because afterwards the message can no longer be
        // found.
        int index = model.indexOf(msg);
        model.remove(msg);
        fireTableRowsDeleted(index, index);
    }

    @Override
    public void messagesCleared() {
        // The size is taken before clearing. No event is fired for an empty model, because a range
        // of 0 to -1 is not a valid row range. For example, 3 rows are reported as deleted rows 0
        // to 2.
        int index = model.size();
        model.clear();
        if (index > 0) {
            fireTableRowsDeleted(0, index - 1);
        }
    }

}
