/*
 * Checks that a timeline object path does not equal a plain tree path over the same row;
 * List.contains calls the path's equals with the tree path as argument.
 */
package com.dlsc.flexgantt.model.gantt;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class TimelineObjectPathTest {

    @Test
    void aPlainTreePathIsNotEqual() {
        TimelineObjectPath<Object> path = new TimelineObjectPath<Object>("row", new Object(), new Layer("one"));

        assertFalse(Arrays.asList(new TreePath("row")).contains(path));
    }
}
