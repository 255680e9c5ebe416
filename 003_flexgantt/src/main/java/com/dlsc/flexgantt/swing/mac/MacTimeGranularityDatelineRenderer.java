package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.calendar.WeekendCalendarEntry;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineModel;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineRenderer;

import java.awt.Color;
import java.awt.Component;

/**
 * The renderer for datelines with time granularity. Shows weekend entries in
 * red and renders with a transparent background.
 */
public class MacTimeGranularityDatelineRenderer extends
		TimeGranularityDatelineRenderer<TimeGranularityDatelineModel> {

	/**
	 * Only WeekendCalendarEntry gets a red foreground. Other calendar entries keep the superclass
	 * colors, and the focused time is not shown.
	 */
	public MacTimeGranularityDatelineRenderer() {
		// set color for weekends
		setCalendarEntryForeground(WeekendCalendarEntry.class, Color.RED);
		setFocusedTimeVisible(false);
	}

	@Override
	public Component getDatelineRendererComponent(Dateline dateline,
			TimeGranularityDatelineModel model, ITimeSpan timeSpan,
			boolean major, boolean focus) {

		super.getDatelineRendererComponent(dateline, model, timeSpan, major,
				focus);

		// Reapplied after the superclass call on every render, so the dateline background always
		// shows through even if the superclass set opacity.
		setOpaque(false);

		return this;
	}
}
