/*
 * Builds the command that writes a new value into a spreadsheet layer, addressed by node,
 * spreadsheet and time span. The model must be a DefaultGanttChartModel and the node an
 * IGanttChartNode. The value travels on as an untyped Object, with no conversion or check here.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultChangeSpreadsheetValueCommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.policy.AbstractPolicy;

/**
 * A default implementation of the spreadsheet edit policy which is used to get edit 
 * information about the spreadsheet layers.
 * 
 */
public class DefaultSpreadsheetEditPolicy extends AbstractPolicy implements ISpreadsheetEditPolicy {
    
    public DefaultSpreadsheetEditPolicy() {
    }

    @Override
    public ICommand getChangeSpreadsheetValueCommand(
            IGanttChartModel<?, ?> model, Object node, ISpreadsheet spreadsheet,
            ITimeSpan timeSpan, Object value) {
        assertClass("getChangeSpreadsheetValueCommand", "model", DefaultGanttChartModel.class, model);
        assertClass("getChangeSpreadsheetValueCommand", "node", IGanttChartNode.class, node);
        return new DefaultChangeSpreadsheetValueCommand((DefaultGanttChartModel) model, (IGanttChartNode) node, spreadsheet, timeSpan, value);
    }

}
