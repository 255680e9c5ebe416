/*
 * Splits each row into a main line at the top and five-pixel lines at the bottom, and reports
 * every line as not visible.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.layer.DefaultLinePolicy;

public class MSProjectLinePolicy extends DefaultLinePolicy {

    private static final int SUBTASK_LINE_HEIGHT = 5;

    public int getLineHeight(Object node, ITreeTableModel model, int lineIndex, int rowHeight) {
        if (lineIndex == 0) {
            return rowHeight - SUBTASK_LINE_HEIGHT;
        }
        return SUBTASK_LINE_HEIGHT;
    }

    public int getLineLocation(Object node, ITreeTableModel model, int lineIndex, int rowHeight) {
        if (lineIndex == 0) {
            return 0;
        }
        return rowHeight - SUBTASK_LINE_HEIGHT;
    }

    public boolean isLineVisible(Object node, ITreeTableModel model, int lineIndex) {
        return false;
    }
    
}
