/*
 * Decides whether major grid lines show for time-granularity dateline models; only combined mode
 * depends on the model.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineModel;
import com.dlsc.flexgantt.util.GridLineMode;

public class TimeGranularityGridLinePolicy extends DefaultGridLinePolicy {

	@Override
	public boolean isMajorGridLinesVisible(IDatelineModel datelineModel, GridLineMode mode) {

		assertClass("isMajorGridLinesVisible", //$NON-NLS-1$
				"datelineModel", TimeGranularityDatelineModel.class, //$NON-NLS-1$
				datelineModel);

		switch (mode) {
		case MAJOR_GRID_LINES:
			return true;
		case COMBINED_GRID_LINES:
			TimeGranularityDatelineModel tgModel = (TimeGranularityDatelineModel) datelineModel;
			TimeGranularity tg = tgModel.getGranularity();
			// In combined mode a model at WEEK granularity hides major lines, while any other
			// granularity shows them.
			if (tg.equals(TimeGranularity.WEEK)) {
				return false;
			}
			return true;
		case MINOR_GRID_LINES:
			return false;
		case NO_GRID_LINES:
			return false;
		default:
			return false;
		}
	}
}
