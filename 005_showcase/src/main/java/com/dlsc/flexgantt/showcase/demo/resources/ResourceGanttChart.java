package com.dlsc.flexgantt.showcase.demo.resources;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.policy.layer.ICrosshairPolicy;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineModel;

import java.util.Calendar;

public class ResourceGanttChart extends GanttChart {

	public ResourceGanttChart() {
		super(new ResourceModel());
		// we do not want to see the root node
		getTreeTable().setRootVisible(false);
		// set the width of the name column
		getColumnModel().getKeyColumn().setWidth(200);
		// this is a little bug fix, use it if you want to resize the columns after this line
		getSplitPane().resetToPreferredSizes();
		// change the granularity of the chart
		try {
			// The cast assumes the chart uses a time granularity dateline model; any other model
			// throws ClassCastException here.
			TimeGranularityDatelineModel datelineModel = (TimeGranularityDatelineModel) getDatelineModel();
			datelineModel.setGranularity(TimeGranularity.DAY_SHORT);
		} catch (DatelineModelException e) {
			e.printStackTrace();
		}
		// increase the row header width
		setLayerContainerRowHeaderWidth(45);
		// add the custom cell renderer for resources
		getTreeTable().setCellRenderer(Resource.class, new ResourceTreeTableCellRenderer());
		// show row headers
		getLayerContainerScrollPane().getRowHeader().setVisible(true);
		// hide labels
		setLabelsVisible(false);
		// use another crosshair policy, that shows x and y label
		getLayerContainer().getPolicyProvider().setPolicy(ICrosshairPolicy.class, new ResourceCrosshairPolicy());
		// set the time span
		Calendar sc = Calendar.getInstance();
		// The start is aligned to the day granularity; the end is now plus ten years, which
		// exceeds the three years of capacity data.
		TimeGranularity.DAY_SHORT.adjustCalendar(sc);
		Calendar ec = Calendar.getInstance();
		ec.add(Calendar.YEAR, 10);
		TimeSpan span = new TimeSpan(sc, ec);
		setTimeSpan(span);

	}
}
