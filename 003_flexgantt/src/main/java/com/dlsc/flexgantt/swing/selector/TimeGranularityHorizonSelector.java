/*
 * Builds its content from a TimeGranularityTimelineControlPanel for the dateline's timeline, so
 * the user can change the timeline's time range. The constructor removes the panel's border and
 * makes the panel, its from/to labels and its apply button transparent, so they blend with the
 * selector. Each time the selector is shown, the panel is refreshed and the selector is packed
 * again.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityTimelineControlPanel;
import com.dlsc.flexgantt.util.Messages;

import javax.swing.JComponent;

/**
 * {@link Selector} that allows to modify the time range ("horizon") of the
 * dateline's timeline.
 */
public class TimeGranularityHorizonSelector extends Selector {

	public TimeGranularityHorizonSelector(JComponent parentComp, Dateline dateline) {

		super(Messages.getString("TimeGranularityHorizonSelector.TITLE"), //$NON-NLS-1$
				parentComp,
				new TimeGranularityTimelineControlPanel(dateline.getTimeline(), false),
				Selector.Location.LEFT);

		// The panel given to super is read back here so it can be restyled.
		TimeGranularityTimelineControlPanel content = (TimeGranularityTimelineControlPanel) getContentComponent();
		content.setBorder(null);
		content.setOpaque(false);
		content.getFromLabel().setOpaque(false);
		content.getToLabel().setOpaque(false);
		content.getApplyButton().setOpaque(false);
		
		setContentComponent(content);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			TimeGranularityTimelineControlPanel content = (TimeGranularityTimelineControlPanel) getContentComponent();
			// The refresh runs before pack so the window is sized to the updated controls, and
			// only when the selector is being shown.
			content.updateControlPanel();
			pack();
		}

		super.setVisible(visible);
	}
	
}
