/*
 * Tests that the path calculator routes a dependency line between two rectangles as a chain of
 * horizontal and vertical segments, for the four ways a source and a target can be linked. Each
 * test asks for a GeneralPath and flattens it with corners, which also fails on any diagonal
 * segment. It then checks the end points, the outermost x or a detour lane, and the arrow
 * direction and target location that the calculator keeps from its latest call. Those getters read
 * state from the last calculation, so each check must follow the call it refers to.
 */
package com.dlsc.flexgantt.swing.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.dlsc.flexgantt.swing.util.PathCalculator.ArrowDirection;
import com.dlsc.flexgantt.swing.util.PathCalculator.TargetLocation;

class PathCalculatorTest {

    /** Source: start x 100, end x 160, middle y 110. */
    private final Rectangle source = new Rectangle(100, 100, 60, 20);
    /** Later target one row down: start x 300, end x 360, middle y 210. */
    private final Rectangle later = new Rectangle(300, 200, 60, 20);
    /** Earlier target one row down: start x 20, end x 80, middle y 210. */
    private final Rectangle earlier = new Rectangle(20, 200, 60, 20);

    /**
     * One calculator serves all calls in a test; getArrowDirection and getTargetLocation report on
     * whichever calculate method ran last.
     */
    private final PathCalculator calculator = new PathCalculator();

    /** Returns the corner points of the path and checks that every segment is horizontal or vertical. */
    private static List<Point> corners(GeneralPath path) {
        List<Point> points = new ArrayList<Point>();
        // Six slots are the most any segment type fills; only the first pair, the end point of a
        // move-to or line-to, is read.
        double[] c = new double[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            it.currentSegment(c);
            // The cast truncates, so corners are compared as whole pixels.
            Point p = new Point((int) c[0], (int) c[1]);
            if (!points.isEmpty()) {
                Point last = points.get(points.size() - 1);
                // A segment is axis-aligned when both ends share x or y, as (160,110) to (230,110)
                // share y 110.
                assertTrue(last.x == p.x || last.y == p.y, "diagonal segment " + last + " -> " + p);
            }
            points.add(p);
        }
        return points;
    }

    private static Point first(List<Point> points) {
        return points.get(0);
    }

    private static Point last(List<Point> points) {
        return points.get(points.size() - 1);
    }

    @Test
    void endToStartRunsFromSourceEndIntoTargetStartFromTheLeft() {
        // From the source's end at its middle, (160,110), to the target's start at its middle,
        // (300,210).
        List<Point> p = corners(calculator.calculatePathEndToStart(source, later));
        assertEquals(new Point(160, 110), first(p));
        assertEquals(new Point(300, 210), last(p));
        assertEquals(ArrowDirection.RIGHT, calculator.getArrowDirection());
        assertEquals(TargetLocation.BELOW_RIGHT, calculator.getTargetLocation());
        // Four corners mean one vertical run between two horizontal ones.
        assertEquals(4, p.size());
    }

    @Test
    void endToStartTurnsBackBetweenTheRowsWhenTargetStartsBeforeSourceEnds() {
        List<Point> p = corners(calculator.calculatePathEndToStart(source, earlier));
        assertEquals(new Point(20, 210), last(p));
        // the path returns left in the gap between the rows and still enters the target from the left
        assertTrue(p.contains(new Point(170, 160)) && p.contains(new Point(10, 160)), p.toString());
        // The corner before the last lies left of x 20, so the last segment runs right into the
        // target.
        assertTrue(p.get(p.size() - 2).x < 20);
        assertEquals(ArrowDirection.RIGHT, calculator.getArrowDirection());
        assertEquals(TargetLocation.BELOW_LEFT, calculator.getTargetLocation());
    }

    @Test
    void startToStartRunsLeftOfBothObjects() {
        List<Point> p = corners(calculator.calculatePathStartToStart(source, later));
        assertEquals(new Point(100, 110), first(p));
        assertEquals(new Point(300, 210), last(p));
        // 90 is the smaller start, 100, minus 10.
        assertEquals(90, p.stream().mapToInt(q -> q.x).min().getAsInt());
        assertEquals(ArrowDirection.RIGHT, calculator.getArrowDirection());
    }

    @Test
    void endToEndRunsRightOfBothObjects() {
        List<Point> p = corners(calculator.calculatePathEndToEnd(source, later));
        assertEquals(new Point(160, 110), first(p));
        assertEquals(new Point(360, 210), last(p));
        // 370 is the larger end, 360, plus 10.
        assertEquals(370, p.stream().mapToInt(q -> q.x).max().getAsInt());
        assertEquals(ArrowDirection.LEFT, calculator.getArrowDirection());
    }

    @Test
    void startToEndEntersTargetEndFromTheRight() {
        // The earlier target ends at 80, left of the source start 100, so the line can go straight
        // left and down.
        List<Point> direct = corners(calculator.calculatePathStartToEnd(source, earlier));
        assertEquals(new Point(100, 110), first(direct));
        assertEquals(new Point(80, 210), last(direct));
        assertEquals(4, direct.size());
        assertEquals(ArrowDirection.LEFT, calculator.getArrowDirection());

        // target ends after the source starts: detour, entering from the right
        List<Point> detour = corners(calculator.calculatePathStartToEnd(source, later));
        assertEquals(new Point(360, 210), last(detour));
        // The later target ends at 360, right of the source start 100, so the corner before the
        // last lies right of 360 and the last segment runs left.
        assertTrue(detour.get(detour.size() - 2).x > 360);
        assertEquals(TargetLocation.BELOW_RIGHT, calculator.getTargetLocation());
    }

    @Test
    void detourPassesBelowBothObjectsOnTheSameRow() {
        Rectangle sameRowEarlier = new Rectangle(20, 100, 60, 20);
        List<Point> p = corners(calculator.calculatePathEndToStart(source, sameRowEarlier));
        // Both objects span y 100 to 120, so the lane at y 130 is 10 below their shared bottom
        // edge.
        assertTrue(p.contains(new Point(170, 130)) && p.contains(new Point(10, 130)), p.toString());
        assertEquals(TargetLocation.LEFT, calculator.getTargetLocation());
    }
}
