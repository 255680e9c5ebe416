package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCompoundCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;

import java.util.Collection;

/**
 * A default command class that can be used to delete multiple objects of type {@link IRelationship} from a model.
 */
public class DefaultDeleteMultipleRelationshipsCommand extends AbstractCompoundCommand<DefaultDeleteRelationshipCommand> {

    /**
     * An empty collection yields a compound with no children.
     */
    public DefaultDeleteMultipleRelationshipsCommand(Collection<IRelationship> relationships, DefaultGanttChartModel model) {
        super("Delete Relationships");
        if (relationships == null) {
            throw new IllegalArgumentException("relationships can not be NULL");
        }
        if (model == null) {
            throw new IllegalArgumentException("model can not be NULL");
        }
        // One child command per relationship, in iteration order of the given collection.
        for (IRelationship rel : relationships) {
            addCommand(new DefaultDeleteRelationshipCommand(rel, model));
        }
    }

}
