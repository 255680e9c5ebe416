/*
 * Wraps a layer container in a scroll pane with always-visible scroll bars and a hidden row
 * header. Its four corners come from the chart's component factory, and the timeline is added as
 * column header only on the primary pane. The pane listens to the dateline model, dateline,
 * eventline, chart and container. Before a granularity, time span, time zone or zoom change it
 * records the visible span. After the dateline width changes it resizes and revalidates both
 * timeline and container, then scrolls back to that span according to the zoom strategy. After
 * every model event it matches the scroll increments to one dateline unit and one default row
 * height. While time-now scrolling is on, the horizontal bar is disabled and the view follows
 * timeNow.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IComponentFactory;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

public class LayerContainerScrollPane extends JScrollPane implements IDatelineModelListener, PropertyChangeListener {	

	private LayerContainer layerContainer;
	private Timeline timeline;
	private boolean primary;
	private AbstractGanttChart ganttChart;
	/**
	 * Visible span recorded by datelineModelWillChange and read by adjustViewportLocation; it is
	 * null when the last event was of another kind or the dateline was not showing.
	 */
	private ITimeSpan previousSpan;

	public LayerContainerScrollPane(LayerContainer lc, LayerContainerRowHeader rowHeader, Timeline timeline, boolean primary) {
		this.layerContainer = lc;
		// The container is watched for gridGranularity changes, which trigger a relayout.
		layerContainer.addPropertyChangeListener(this);
		this.timeline = timeline;
		this.primary = primary;
		this.ganttChart = lc.getGanttChart();

		setLayout(new LayerContainerScrollPaneLayout());
		
		IComponentFactory compFactory = ganttChart.getComponentFactory();
		
		String[] corners = { 
				ScrollPaneConstants.UPPER_LEFT_CORNER,
				ScrollPaneConstants.UPPER_RIGHT_CORNER,
				ScrollPaneConstants.LOWER_LEFT_CORNER,
				ScrollPaneConstants.LOWER_RIGHT_CORNER
		};
		
		for (String corner : corners) {
			setCorner(corner, compFactory.createLayerContainerCorner(lc, corner));
		}
		
		if (primary) {
			setColumnHeaderView(timeline);
		}
		setRowHeaderView(rowHeader);
		// The row header is set up but kept hidden until something else shows it.
		getRowHeader().setVisible(false);
		setWheelScrollingEnabled(true);
		setViewportView(lc);
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		// Without a column header view, as on a non-primary pane, the scroll pane has no column
		// header viewport.
		if (getColumnHeader() != null) {
			getColumnHeader().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		}

		// The user cannot drag horizontally while the chart scrolls itself to the current time.
		getHorizontalScrollBar().setEnabled(!ganttChart.isTimeNowScrolling());
		
		Dateline dateline = timeline.getDateline();
		dateline.addPropertyChangeListener(this);
		
		IDatelineModel model = dateline.getModel();
		model.addDatelineModelListener(this);
		
		Eventline eventline = timeline.getEventline();
		// timeNow events
		eventline.addPropertyChangeListener(this);

		ganttChart.addPropertyChangeListener(this);

		getRowHeader().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		updateUnitIncrements();
	}

	public LayerContainer getLayerContainer() {
		return layerContainer;
	}
	
	public boolean isPrimary() {
		return primary;
	}

	/**
	 * The minimum keeps room for the vertical bar's width. Its height is the timeline's height on
	 * the primary pane, since the timeline is its column header, or otherwise the horizontal bar's
	 * height. Both figures are widened by any border insets.
	 */
	public Dimension getMinimumSize() {
		int width = getVerticalScrollBar().getPreferredSize().width;
		int height = 0;
		if (primary) {
			height = timeline.getPreferredSize().height;
		} else {
			height = getHorizontalScrollBar().getPreferredSize().height;
		}
		Border border = getBorder();
		if (border != null) {
			Insets insets = getBorder().getBorderInsets(this);
			width += insets.right + insets.left;
			height += insets.top + insets.bottom;
		}
		return new Dimension(width, height);
	}

	public Timeline getTimeline() {
		return timeline;
	}

	public void datelineModelWillChange(DatelineModelEvent evt) {
		// The field is reset at every notification, so a stale span from an earlier change is
		// never reused.
		previousSpan = null;
		switch (evt.getId()) {
		case GRANULARITY_CHANGED:
		case TIME_SPAN_CHANGED:
		case TIME_ZONE_CHANGED:
		case ZOOM_CHANGED:
			Dateline dateline = timeline.getDateline();
			if (dateline.isShowing()) {
				previousSpan = dateline.getVisibleTimeSpan();
			}
			break;
		default:
			break;
		}
	}

	public void datelineModelChanged(DatelineModelEvent e) {
		switch (e.getId()) {
		case GRANULARITY_CHANGED:
		case TIME_SPAN_CHANGED:
		case TIME_ZONE_CHANGED:
		case ZOOM_CHANGED:
		case SELECTED_TIME_SPAN_CHANGED:
			repaint();
			break;
		case REQUESTED_VISIBLE_TIME_SPAN_CHANGED:
			if (isPrimary()) {
				ITimeSpan requested = e.getRequestedVisibleTimeSpan();
				// Midpoint of the requested span; for example, start 1000 and duration 600 give
				// 1300. Only the primary pane scrolls, so linked panes do not each call showTime.
				long center = requested.getStartTime() + requested.getDuration() / 2;
				ganttChart.showTime(center, true);
			}
			break;
		case DATELINE_WIDTH_CHANGED:
			// Both components are resized and the pane is validated before scrolling, so that
			// adjustViewportLocation works against the new widths.
			timeline.setSize(timeline.getPreferredSize());
			layerContainer.setSize(layerContainer.getPreferredSize());
			timeline.invalidate();
			layerContainer.invalidate();
			validate();
			adjustViewportLocation();
			break;
		}
		// Runs after every event ID, including those not listed in the switch.
		updateUnitIncrements();
	}

	private void adjustViewportLocation() {
		Dateline dateline = timeline.getDateline();
		if (previousSpan != null) {
			// CHANGE_VISIBLE_END_TIME passes the previous start time.
			// CHANGE_VISIBLE_START_AND_END_TIME passes the previous midpoint, for example 2000 for
			// a span from 1000 to 3000. Other strategies leave the view where it is.
			switch (dateline.getZoomStrategy()) {
			case CHANGE_VISIBLE_END_TIME:
				ganttChart.showTime(previousSpan.getStartTime(), false);
				break;
			case CHANGE_VISIBLE_START_AND_END_TIME:
				long start = previousSpan.getStartTime();
				long end = previousSpan.getEndTime();
				long center = start + (end - start) / 2;
				ganttChart.showTime(center, true);
				break;
			default:
				break;
			}
		}
	}

	private void updateUnitIncrements() {
		// update the scrollbars' unit increments to match the dateline
		IDatelineModel model = ganttChart.getDatelineModel();
		// Converts the dateline unit span at location 0 to pixels. If its start and end map to 0
		// and 40, one arrow click scrolls the view 40 pixels.
		ITimeSpan span = model.getTimeSpanAt(0, false);
		int x1 = model.getTimeLocation(span.getStartTime());
		int x2 = model.getTimeLocation(span.getEndTime());
		JScrollBar hBar = getHorizontalScrollBar();
		hBar.setUnitIncrement(x2-x1);
		TreeTable table = layerContainer.getTreeTable();
		JScrollBar vBar = getVerticalScrollBar();
		vBar.setUnitIncrement(table.getDefaultRowHeight());
	}

	public LayerContainerRowHeader getLayerContainerRowHeader() {
		return (LayerContainerRowHeader) getRowHeader().getView();
	}

	public AbstractGanttChart getGanttChart() {
		return ganttChart;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource().equals(timeline.getDateline())) {
			if (evt.getPropertyName().equals("datelineModel")) {
				IDatelineModel oldModel = (IDatelineModel) evt.getOldValue();
				// When the dateline gets a new model, the listener moves from the old model to the
				// new one so that zoom and width events keep arriving.
				oldModel.removeDatelineModelListener(this);
				IDatelineModel newModel = (IDatelineModel) evt.getNewValue();
				newModel.addDatelineModelListener(this);
			}
		} else if (evt.getSource().equals(timeline.getEventline())) {
			// Centres the view on timeNow only while time-now scrolling is on. For example, with
			// timeNow at x = 5000 and a visible width of 800, the rectangle starts at 4600.
			if (ganttChart.isTimeNowScrolling() && evt.getPropertyName().equals("timeNow")) {
				long timeNow = timeline.getEventline().getTimeNow();
				int x = timeline.getDateline().getTimeLocation(timeNow);
				Rectangle visible = layerContainer.getVisibleRect();
				layerContainer.scrollRectToVisible(new Rectangle(x-visible.width/2, visible.y, visible.width, visible.height));
			}
		} else if (evt.getSource().equals(ganttChart)) {
			if (evt.getPropertyName().equals("timeNowScrolling")) {
				// Re-enables the horizontal bar as soon as time-now scrolling is turned off.
				getHorizontalScrollBar().setEnabled(!ganttChart.isTimeNowScrolling());
			}
		} else if (evt.getSource().equals(layerContainer)) {
			if (evt.getPropertyName().equals("gridGranularity")) {
				// A new grid granularity can change the container's size, so the pane is laid out
				// again.
				invalidate();
				validate();
			}
		}
	}
}
