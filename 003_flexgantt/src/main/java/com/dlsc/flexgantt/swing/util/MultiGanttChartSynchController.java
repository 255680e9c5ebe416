/*
 * Keeps several Gantt charts in step: it listens to every chart's dateline model and copies each
 * change to the other charts' models. A guard flag stops the copies from being echoed back. The
 * horizontal scrollbars are tied by handing every chart the first chart's scroll model, so they
 * scroll as one.
 */
package com.dlsc.flexgantt.swing.util;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.DatelineModelVetoException;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineModel;

import javax.swing.BoundedRangeModel;

/**
 * Allows the synchronised view of multiple <code>GanttChart</code> instances.
 * This means that the controller links the various {@link TimeGranularityDatelineModel}
 * instances of the charts. It also connects the horizontal scrollbars of all
 * the charts.
 */
public class MultiGanttChartSynchController implements IDatelineModelListener {

	/** Array with the connected charts. */
	private GanttChart[] gantt;

	/** Indicates that we are currently processing an event. */
	private boolean processingEvent;

	/**
	 * Creates a new controller for the provided charts. This constructor makes
	 * the assumption that every chart uses a <code>TimeGranularityDatelineModel</code>
	 * instance.
	 * 
	 * @param ganttCharts
	 * The connected charts.
	 */
	public MultiGanttChartSynchController(GanttChart... ganttCharts) {
		// The array is held as passed, and the same charts are visited on every event.
		this.gantt = ganttCharts;

		// Needs at least one chart; an empty argument list fails here with an index error.
		BoundedRangeModel scrollModel = ganttCharts[0].getLayerContainerScrollPane().getHorizontalScrollBar().getModel();
		
		for (int i = 0; i < ganttCharts.length; i++) {
			ganttCharts[i].getDateline().getModel().addDatelineModelListener(this);
			// Chart 0 keeps its own model, and every later chart takes it over, so moving any
			// scrollbar moves all of them.
			if (i > 0) {
				ganttCharts[i].getLayerContainerScrollPane().getHorizontalScrollBar().setModel(scrollModel);				
			}
		}
	}

	/**
	 * The listener never vetoes a change.
	 */
	@Override
	public void datelineModelWillChange(DatelineModelEvent evt) throws DatelineModelVetoException {
	}

	@Override
	public void datelineModelChanged(DatelineModelEvent evt) {

		// Setting another chart's model fires this method again on the same listener; while the
		// flag is set, those echoes are ignored instead of bouncing between charts without end.
		if (processingEvent) {
			return;
		}

		try {
			processingEvent = true;
			switch (evt.getId()) {
				case REQUESTED_VISIBLE_TIME_SPAN_CHANGED:
					adjustRequestedVisibleTimeSpan(evt);
					break;
				case GRANULARITY_CHANGED:
					adjustGranularity(evt);
					break;
				case SELECTED_TIME_SPAN_CHANGED:
					adjustSelectedTimeSpan(evt);
					break;
				case ZOOM_CHANGED:
					adjustZoom(evt);
					break;
				case TIME_SPAN_CHANGED:
					adjustTimeSpan(evt);
					break;
				default:
					break;
			}
		} catch (DatelineModelException e) {
			e.printStackTrace();
		} finally {
			// Clearing the flag in finally re-enables syncing even after an exception.
			processingEvent = false;
		}
	}

	/**
	 * Each adjust method follows the same pattern: it reads the new value from the event or its
	 * source model and applies it to every other chart's model. It recognizes the source by
	 * equals.
	 */
	private void adjustRequestedVisibleTimeSpan(DatelineModelEvent evt) throws DatelineModelException {
		ITimeSpan span = evt.getRequestedVisibleTimeSpan();
		for (GanttChart g : gantt) {
			// Each chart's model must be a TimeGranularityDatelineModel, or this cast throws.
			TimeGranularityDatelineModel model = (TimeGranularityDatelineModel) g.getDatelineModel();
			if (!model.equals(evt.getModel())) {
				model.requestVisibleTimeSpan(span);
			}
		}
	}

	private void adjustTimeSpan(DatelineModelEvent evt) throws DatelineModelException {
		ITimeSpan span = evt.getModel().getTimeSpan();
		for (GanttChart g : gantt) {
			TimeGranularityDatelineModel model = (TimeGranularityDatelineModel) g.getDatelineModel();
			if (!model.equals(evt.getModel())) {
				model.setTimeSpan(span);
			}
		}
	}

	private void adjustSelectedTimeSpan(DatelineModelEvent evt) {
		ITimeSpan span = evt.getModel().getSelectedTimeSpan();
		for (GanttChart g : gantt) {
			TimeGranularityDatelineModel model = (TimeGranularityDatelineModel) g.getDatelineModel();
			if (!model.equals(evt.getModel())) {
				model.setSelectedTimeSpan(span);
			}
		}
	}

	private void adjustZoom(DatelineModelEvent evt) throws DatelineModelException {
		double zoom = evt.getModel().getZoom();
		for (GanttChart g : gantt) {
			TimeGranularityDatelineModel model = (TimeGranularityDatelineModel) g.getDatelineModel();
			if (!model.equals(evt.getModel())) {
				model.setZoom(zoom);
			}
		}
	}

	private void adjustGranularity(DatelineModelEvent evt) throws DatelineModelException {
		// The granularity is cast to TimeGranularity before it is applied.
		TimeGranularity granularity = (TimeGranularity) evt.getModel().getGranularity();
		for (GanttChart g : gantt) {
			TimeGranularityDatelineModel model = (TimeGranularityDatelineModel) g.getDatelineModel();
			if (!model.equals(evt.getModel())) {
				model.setGranularity(granularity);
			}
		}
	}
}
