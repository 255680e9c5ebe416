package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.layer.DefaultLinePolicy;

/**
 * Splits each row into two lines: the main line fills the row except for a 5-pixel strip at the
 * bottom, which is the second line.
 */
public class MSProjectLinePolicy extends DefaultLinePolicy {
	
	private static final int SUBTASK_LINE_HEIGHT = 5;
	
	public MSProjectLinePolicy() {
	}

	@Override
	public int getLineHeight(Object node, ITreeTableModel model, int lineIndex, int rowHeight) {
		if (lineIndex == 0) {
			// Example: rowHeight 20 gives line 0 a height of 15 at y=0 and every other line a
			// height of 5 at y=15. A row shorter than 5 gives a negative height.
			return rowHeight - SUBTASK_LINE_HEIGHT;
		}
		
		return SUBTASK_LINE_HEIGHT;
	}

	
	@Override
	public int getLineLocation(Object node, ITreeTableModel model, int lineIndex, int rowHeight) {
		if (lineIndex == 0) {
			return 0;
		}
		
		return rowHeight - SUBTASK_LINE_HEIGHT;
	}

	@Override
	public boolean isLineVisible(Object node, ITreeTableModel model, int lineIndex) {
		// Lines are never drawn, whatever the index; only the sizes above apply.
		return false;
	}
	
}
