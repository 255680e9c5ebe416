package com.dlsc.flexgantt.swing.print;

import com.dlsc.flexgantt.swing.timeline.TimeGranularityTimelineControlPanel;
import com.dlsc.flexgantt.swing.timeline.Timeline;

import javax.swing.JComponent;

/**
 * Simple print manager implementation that exchanges the
 * {@link com.dlsc.flexgantt.swing.timeline.SimpleGranularityTimelineControlPanel} to a
 * {@link TimeGranularityTimelineControlPanel}.
 * 
 */
public class TimeGranularityPrintManager extends AbstractPrintManager {
	/** {@inheritDoc} */
	public JComponent createTimelineControl(Timeline timeline) {
		// Factory hook that supplies the time granularity control for the timeline.
		return new TimeGranularityTimelineControlPanel(timeline);
	}
}
