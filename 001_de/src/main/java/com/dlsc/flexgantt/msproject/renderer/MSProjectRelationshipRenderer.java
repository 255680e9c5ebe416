/*
 * Colours dependency lines by comparing the time spans that the chart model returns for the source
 * and target objects of the current relationship. A clash gives red; every other pair keeps the
 * inherited paint.
 */
package com.dlsc.flexgantt.msproject.renderer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.system.DefaultRelationshipRenderer;

import java.awt.Color;
import java.awt.Paint;

/**
 * Renders relationship with a red line when the target object starts before
 * the source object ends.
 * 
 *
 */
public class MSProjectRelationshipRenderer extends DefaultRelationshipRenderer {
	
	@Override
	public Paint getLinePaint() {
		IRelationship rel = getRelationship();
		IGanttChartModel model = getModel();
		
		TimelineObjectPath sourcePath = rel.getSourcePath();
		TimelineObjectPath targetPath = rel.getTargetPath();
		
		Object sourceObject = sourcePath.getTimelineObject();
		Object targetObject = targetPath.getTimelineObject();
		
		ITimeSpan sourceSpan = model.getTimeSpan(sourceObject);
		ITimeSpan targetSpan = model.getTimeSpan(targetObject);
		
		// The comparison is strict. A target starting at 1000 when the source ends at 1000 is not
		// flagged and falls through to the default paint.
		if (targetSpan.getStartTime() < sourceSpan.getEndTime()) {
			return Color.red;
		}
		
		return super.getLinePaint();
	}
}
