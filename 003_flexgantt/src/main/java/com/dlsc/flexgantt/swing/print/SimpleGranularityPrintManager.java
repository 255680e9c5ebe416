package com.dlsc.flexgantt.swing.print;

import com.dlsc.flexgantt.swing.timeline.SimpleGranularityTimelineControlPanel;
import com.dlsc.flexgantt.swing.timeline.Timeline;

import javax.swing.JComponent;

/**
 * Simple print manager implementation that exchanges the
 * {@link com.dlsc.flexgantt.swing.timeline.TimeGranularityTimelineControlPanel} to a
 * {@link SimpleGranularityTimelineControlPanel}.
 * 
 */
public class SimpleGranularityPrintManager extends AbstractPrintManager {
	/** {@inheritDoc} */
	public JComponent createTimelineControl(Timeline timeline) {
		// Factory hook that supplies the simple granularity control for the timeline.
		return new SimpleGranularityTimelineControlPanel(timeline);
	}
}
