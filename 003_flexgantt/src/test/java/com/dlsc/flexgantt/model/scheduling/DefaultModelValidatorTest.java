/*
 * Tests how the default model validator checks relationships and time constraints between two
 * objects on one row. Object A covers days 0 to 2 and B covers days 3 to 4; tests move B or A,
 * then read back messages or violations. Plain relationships give a message named after their
 * type, while constraints measure the gap between the chosen ends in granularity units and compare
 * it with a buffer under a buffer type.
 */
package com.dlsc.flexgantt.model.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.SimpleGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.TimelineObjectPathMessage;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DefaultModelValidatorTest {

    private static final long DAY = 86400000L;

    private DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> model;
    private DefaultGanttChartNode<String, ITimelineObject> node;
    private Layer layer = new Layer("Layer");
    private DefaultTimelineObject<Object> source;
    private DefaultTimelineObject<Object> target;
    private final DefaultModelValidator validator = new DefaultModelValidator();

    @BeforeEach
    void setUp() {
        DefaultGanttChartNode<String, ITimelineObject> root = new DefaultGanttChartNode<String, ITimelineObject>("root");
        node = new DefaultGanttChartNode<String, ITimelineObject>("row");
        root.add(node);
        model = new DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject>(root);
        // A ends on day 2 and B starts on day 3, a one-day gap that satisfies end-to-start
        // ordering.
        source = new DefaultTimelineObject<Object>("A", new TimeSpan(0, 2 * DAY));
        target = new DefaultTimelineObject<Object>("B", new TimeSpan(3 * DAY, 4 * DAY));
        model.addTimelineObject(node, layer, source);
        model.addTimelineObject(node, layer, target);
    }

    private TimelineObjectPath<ITimelineObject> path(ITimelineObject o) {
        return model.getTimelineObjectPath(node, o, layer);
    }

    /**
     * Moves B to a one-day span starting at targetStart and validates only the given constraint,
     * returning its violation, or null when no message is produced. The constraint is passed
     * directly, so it need not be in the model.
     */
    private Violation violationAt(long targetStart, TimeGranularityConstraint<ITimelineObject> con) {
        model.setTimeSpan(target, new TimeSpan(targetStart, targetStart + DAY));
        IMessage m = validator.validate(model, con);
        return m == null ? null : ((ConstraintViolationMessage) m).getViolation();
    }

    @Test
    void plainRelationshipsAreCheckedByTheirType() {
        // the two-argument relationship links end to start: B may start when A ends, not before
        model.addRelationship(new DefaultRelationship<ITimelineObject>(path(source), path(target)));
        // B starts a day after A ends, so nothing is reported.
        assertTrue(validator.validate(model).isEmpty());

        // B now starts on day 1, before A ends on day 2, so one error is expected, and it is
        // attached to the target B.
        model.setTimeSpan(target, new TimeSpan(DAY, 4 * DAY));
        List<IMessage> messages = validator.validate(model);
        assertEquals(1, messages.size());
        TimelineObjectPathMessage m = assertInstanceOf(TimelineObjectPathMessage.class, messages.get(0));
        assertEquals(MessageTypeId.ERROR, m.getMessageTypeId());
        assertEquals("End / Start Violation", m.getMessageText());
        assertSame(target, m.getTimelineObjectPath().getTimelineObject());

        // Clearing first leaves only the start-to-start relationship, so the first message belongs
        // to it, and the text names that type.
        model.clearRelationships();
        model.addRelationship(new DefaultRelationship<ITimelineObject>(path(source), path(target), RelationshipType.START_TO_START));
        assertEquals("Start / Start Violation", validator.validate(model).get(0).getMessageText());
    }

    @Test
    void startToEndIsViolatedOnlyWhenTheTargetEndsBeforeTheSourceStarts() {
        model.addRelationship(new DefaultRelationship<ITimelineObject>(path(source), path(target), RelationshipType.START_TO_END));
        // B ends on day 4, after A starts on day 0.
        assertTrue(validator.validate(model).isEmpty());

        // A now starts on day 5, after B has ended on day 4, which is the one case that is
        // reported.
        model.setTimeSpan(source, new TimeSpan(5 * DAY, 6 * DAY));
        assertEquals(1, validator.validate(model).size());
    }

    @Test
    void constraintBufferIsMeasuredFromSourceToTargetInGranularityUnits() {
        TimeGranularityConstraint<ITimelineObject> con = new TimeGranularityConstraint<ITimelineObject>(path(source), path(target));
        // The buffer is counted in granularity units; the expected actual buffer of 1.0 for a
        // one-day gap shows the unit here is one day.
        con.setBufferDuration(2);

        // a new constraint needs at least the buffer: A ends at day 2
        assertNull(violationAt(4 * DAY, con));
        // B at day 3 leaves a one-day gap after A ends on day 2, one short of the buffer of 2.
        Violation v = violationAt(3 * DAY, con);
        assertEquals(ViolationCode.BUFFER_TOO_SMALL, v.getCode());
        assertEquals(1.0, v.getActualBufferDuration());

        // MORE_THAN needs a gap strictly above 2, so exactly 2 days at day 4 is still too small.
        con.setBufferType(BufferType.MORE_THAN);
        assertEquals(ViolationCode.BUFFER_TOO_SMALL, violationAt(4 * DAY, con).getCode());
        // LESS_THAN needs a gap strictly below 2: 2 days is too large, while 1 day passes.
        con.setBufferType(BufferType.LESS_THAN);
        assertEquals(ViolationCode.BUFFER_TOO_LARGE, violationAt(4 * DAY, con).getCode());
        assertNull(violationAt(3 * DAY, con));
        // LESS_OR_EXACTLY accepts a gap of exactly 2.
        con.setBufferType(BufferType.LESS_OR_EXACTLY);
        assertNull(violationAt(4 * DAY, con));
        // EXACTLY accepts only 2: day 5 gives a gap of 3 (too large) and day 3 gives 1 (too
        // small).
        con.setBufferType(BufferType.EXACTLY);
        assertEquals(ViolationCode.BUFFER_TOO_LARGE, violationAt(5 * DAY, con).getCode());
        assertEquals(ViolationCode.BUFFER_TOO_SMALL, violationAt(3 * DAY, con).getCode());

        // the other ends are compared for the other types
        con.setType(RelationshipType.START_TO_START);
        // Still EXACTLY 2, now measured from A's start on day 0 to B's start on day 2, which
        // matches.
        assertNull(violationAt(2 * DAY, con));

        // A constraint checked directly on two raw times: a gap of 5000 meets exactly 5 buffer
        // units, while 5500 is too large.
        SimpleGranularityConstraint<ITimelineObject> simple = new SimpleGranularityConstraint<ITimelineObject>(path(source), path(target));
        simple.setBufferGranularity(SimpleGranularity.THOUSAND);
        simple.setBufferType(BufferType.EXACTLY);
        simple.setBufferDuration(5);
        assertNull(simple.getViolation(1000, 6000));
        assertEquals(ViolationCode.BUFFER_TOO_LARGE, simple.getViolation(1000, 6500).getCode());
    }

    @Test
    void constraintMessageCarriesTypeTextAndContext() {
        // Message text is localized, so the default locale is forced to English and restored in
        // finally, which keeps other tests unaffected.
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            TimeGranularityConstraint<ITimelineObject> con = new TimeGranularityConstraint<ITimelineObject>(path(source), path(target));
            con.setBufferType(BufferType.EXACTLY);
            con.setBufferDuration(1);
            // This time the constraint is added to the model, so validate(model) finds it without
            // being passed the constraint.
            model.addRelationship(con);
            // B now starts on day 2, right when A ends: a zero gap against a required exactly 1
            // day, so B starts too early.
            model.setTimeSpan(target, new TimeSpan(2 * DAY, 3 * DAY));

            ConstraintViolationMessage m = assertInstanceOf(ConstraintViolationMessage.class, validator.validate(model).get(0));
            assertEquals(MessageTypeId.ERROR, m.getMessageTypeId());
            assertEquals("\"B\" starts too early. Buffer time must be exactly 1 day.", m.getMessageText());
            assertSame(con, m.getConstraint());
            assertSame(validator, m.getModelValidator());
            assertSame(target, m.getTimelineObjectPath().getTimelineObject());

            // A soft constraint reports the same violation as a warning instead of an error.
            con.setConstraintType(ConstraintType.SOFT);
            assertEquals(MessageTypeId.WARNING, validator.validate(model).get(0).getMessageTypeId());
        } finally {
            Locale.setDefault(old);
        }
    }
}
