/*
 * Builds a resource row 100 high holding 1095 consecutive one-day capacity objects. Each object
 * gets a random used capacity and a short and a long popup text. The node's capacity bounds are
 * set to -50 and 100.
 */
package com.dlsc.flexgantt.showcase.demo.resources;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultCapacityObject;
import com.dlsc.flexgantt.model.gantt.DefaultResourceNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;

import java.util.Calendar;

public class ResourceNode extends DefaultResourceNode<Resource, ITimelineObject> {

	private Calendar c1 = Calendar.getInstance();
	private Calendar c2 = Calendar.getInstance();

	public ResourceNode(Resource res) {
		super(res, false);
		// set the row height
		setRowHeight(100);
		// we do not use a custom key, so set the resource as key
		setKey(res);
		// create a time period of three years
		TimeGranularity.DAY_SHORT.adjustCalendar(c1);
		// Both calendars start at the same adjusted instant. Each pass moves c2 one day ahead
		// before building the span and moves c1 after it. Span i therefore covers day i to day
		// i+1.
		TimeGranularity.DAY_SHORT.adjustCalendar(c2);
		int count = 365 * 3;
		DefaultCapacityObject[] tlo = new DefaultCapacityObject[count];
		for (int i = 0; i < count; i++) {
			c2.add(Calendar.DAY_OF_YEAR, 1);
			// Math.random()*150 lies in [0,150), so rounding and subtracting 30 gives a whole
			// number from -30 to 120. For example, 0.5 gives 75 - 30 = 45.
			double cap = Math.round(Math.random() * 150) - 30;
			TimeSpan span = new TimeSpan(c1, c2);
			tlo[i] = new DefaultCapacityObject(span);
			tlo[i].setCapacityUsed(cap);
			tlo[i].setPopupObject(cap + "%", false);
			tlo[i].setPopupObject("Resource: " + res.getName()+ "\n" + cap + "%", true);
			c1.add(Calendar.DAY_OF_YEAR, 1);
		}
		setPopupTitleObject("Resource");
		setPopupObject("Name: " + res.getName(), false);
		setPopupObject("Name: " + res.getName() + "\nCapacity: " + res.getCapacity() + "\nLocation:"+res.getLocation(), true);
		setTimelineObjects(ResourceModel.CAP_LAYER, tlo);
		setMaximumCapacity(100);
                setMinimumCapacity(-50);
	}
}
