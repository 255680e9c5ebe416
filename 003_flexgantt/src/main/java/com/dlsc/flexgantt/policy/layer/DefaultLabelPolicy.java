/*
 * Supplies label text for timeline objects and relationships by asking each one for its label of
 * the requested LabelType, and reports every label type as visible. It also holds a replaceable
 * DateFormat, created with SHORT date and SHORT time styles for the default locale.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;
import com.dlsc.flexgantt.util.LabelType;

import java.text.DateFormat;

/**
 * The default implementation of the label policy.
 * 
 * 
 */
public class DefaultLabelPolicy extends AbstractPolicy implements ILabelPolicy {

    private DateFormat dateFormatter;

    public DefaultLabelPolicy() {
        dateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT);
    }

    /**
     * Returns true for every path, model and label type.
     */
    @Override
    public boolean isLabelTypeVisible(TimelineObjectPath path,
                                      IGanttChartModel model, LabelType type) {
        return true;
    }

    @Override
    public String getLabel(TimelineObjectPath path, IGanttChartModel model,
                           LabelType type) {
        assertClass("getLabel", "path.getTimelineObject()", ITimelineObject.class, path.getTimelineObject());
        return ((ITimelineObject) path.getTimelineObject()).getLabel(type);
    }

    /**
     * Relationships get no type check; the label comes straight from the relationship object, so a
     * null relationship fails on the call.
     */
    @Override
    public String getLabel(IRelationship relationship, IGanttChartModel model,
                           LabelType type) {
        return relationship.getLabel(type);
    }

    public DateFormat getDateFormatter() {
        return dateFormatter;
    }

    public void setDateFormatter(DateFormat dateFormatter) {
        this.dateFormatter = dateFormatter;
    }
}
