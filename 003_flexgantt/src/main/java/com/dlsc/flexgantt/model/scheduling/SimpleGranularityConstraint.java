/*
 * A constraint whose buffer is measured in SimpleGranularity units, with SimpleGranularity.ONE as
 * the default granularity.
 */
package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.dateline.SimpleGranularity;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

public class SimpleGranularityConstraint<T> extends AbstractConstraint<T, SimpleGranularity> {

	public SimpleGranularityConstraint(TimelineObjectPath<T> sourcePath, TimelineObjectPath<T> targetPath) {
		super(sourcePath, targetPath);
		setBufferGranularity(SimpleGranularity.ONE);
	}

	public SimpleGranularityConstraint(TimelineObjectPath<T> sourcePath, TimelineObjectPath<T> targetPath, RelationshipType type) {
		super(sourcePath, targetPath, type);
		setBufferGranularity(SimpleGranularity.ONE);
	}

	@Override
	protected double getDelta(long time1, long time2, SimpleGranularity granularity) {
		long diff = time1 - time2;
		return (double) diff / (double) granularity.getMillis();
	}
}
