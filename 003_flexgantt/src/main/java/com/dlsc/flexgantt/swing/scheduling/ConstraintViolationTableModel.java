package com.dlsc.flexgantt.swing.scheduling;

import com.dlsc.flexgantt.model.scheduling.ConstraintViolationMessage;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.MessageTableModel;

/**
 * Message table model that holds only the constraint violation messages of a
 * Gantt chart. The first column (the message icon) is editable, so that a
 * resolution can be picked for the violation of a row.
 */
public class ConstraintViolationTableModel extends MessageTableModel {

	public ConstraintViolationTableModel(AbstractGanttChart gc) {
		super(gc);
		// The super constructor copies all of the chart's messages: the others are removed again.
		for (IMessage msg : gc.getMessages()) {
			if (!(msg instanceof ConstraintViolationMessage)) {
				// The super method is called directly: the override below ignores exactly these
				// messages and would remove nothing.
				super.messageRemoved(msg);
			}
		}
	}

	@Override
	public void messageAdded(IMessage msg) {
		// Other messages are ignored, so the model holds only violations.
		if (msg instanceof ConstraintViolationMessage) {
			super.messageAdded(msg);
		}
	}

	@Override
	public void messageRemoved(IMessage msg) {
		if (msg instanceof ConstraintViolationMessage) {
			super.messageRemoved(msg);
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the icon column, where a resolution is picked, is editable.
		return columnIndex == 0;
	}
}
