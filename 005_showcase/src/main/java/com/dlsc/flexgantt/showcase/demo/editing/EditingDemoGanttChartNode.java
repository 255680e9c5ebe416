/*
 * Tree table row whose key and three column values can all be edited, with column 0 also setting
 * whether the row may have children.
 */
package com.dlsc.flexgantt.showcase.demo.editing;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;

public class EditingDemoGanttChartNode extends DefaultGanttChartNode {

	public EditingDemoGanttChartNode() {
		
		// This goes through the override below, so a new node both shows true in column 0 and
		// allows children.
		setColumnValue(true, 0);
		setKeyEditable(true);
		setValueEditable(0, true);
		setValueEditable(1, true);
		setValueEditable(2, true);
		
	}
	
	public void setColumnValue(Object value, int modelIndex) {

		// Keeps allowsChildren in step with column 0, which must therefore always receive a
		// Boolean.
		if (modelIndex == 0) setAllowsChildren(((Boolean)value).booleanValue());
		super.setColumnValue(value, modelIndex);
		
	}
	
}
