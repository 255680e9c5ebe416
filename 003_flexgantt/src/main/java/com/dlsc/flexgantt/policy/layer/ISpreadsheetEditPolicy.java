package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * Interface for policies which may influence editing values in spreadsheet time spans.
 *
 */
public interface ISpreadsheetEditPolicy extends IPolicy {

/**
 * Returns an ICommand, which uses the given spreadsheet and container to edit a value or null, if this policy cannot handle the request. 
 * 
 * This method will be called for the registered policies to return either an ICommand or null, if they cannot handle the request.
 * On the first returned value, the call chain terminates.
 * 
 * @param chartModel the chart model
 * @param node a node in the x-direction. 
 * @param spreadsheet the spreadsheet to edit
 * @param timeSpan the inner object object, for explicit spreadsheet values this is a timespan
 * @param spreadsheetValue the value to edit in a spreadsheet
 * 
 * @return a command to be executed or null, if this policy could not provide one
 */
ICommand getChangeSpreadsheetValueCommand(IGanttChartModel<?, ?> chartModel, Object node, ISpreadsheet spreadsheet,
		ITimeSpan timeSpan, Object spreadsheetValue);	
}
