/*
 * Extends the default create-node command so that every row it creates is an
 * EditingDemoGanttChartNode carrying one activity that spans a week.
 */
package com.dlsc.flexgantt.showcase.demo.editing;

import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.command.treetable.DefaultCreateNodeCommand;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.IMutableTreeTableNode;

import java.util.Calendar;

public class EditingDemoCreateNodeCommand extends DefaultCreateNodeCommand {

	public EditingDemoCreateNodeCommand(IMutableTreeTableNode parent, DefaultTreeTableModel model, Object key,
			Object[] values) {

		super(parent, model, key, values);
		
	}

	public void executeCommand(IProgressMonitor monitor) throws CommandException {

		// The superclass creates and attaches the child first; getChildNode() is read only after
		// that.
		super.executeCommand(monitor);
		
		Calendar st = Calendar.getInstance();
		Calendar et = Calendar.getInstance();
		// The end is seven days after the start, for example from a Monday at 09:00 to the next
		// Monday at 09:00.
		et.add(Calendar.DAY_OF_WEEK, 7);
		
		// The cast holds because createNewNode returns an EditingDemoGanttChartNode, which extends
		// DefaultGanttChartNode.
		DefaultGanttChartNode child = (DefaultGanttChartNode)getChildNode();
		DefaultActivityObject tlo = new DefaultActivityObject(new TimeSpan(st, et));
		tlo.setDragActions(0);
		tlo.setDurationChangeable(true);
		// DEFAULT_LAYER is added to the model by the EditingDemoGanttChartModel constructor.
		child.addTimelineObject(EditingDemoGanttChartModel.DEFAULT_LAYER, tlo);
		
	}

	protected IMutableTreeTableNode createNewNode() {

		return new EditingDemoGanttChartNode();
		
	}

}
