/*
 * Carries a message tied to one Swing TreePath. Constructors without a time, type or model chain
 * to the five-argument one, passing the current Calendar time, INFORMATION, or null, so every
 * instance goes through the null-path check.
 */
package com.dlsc.flexgantt.swing;

import java.util.Calendar;
import java.util.Date;

import javax.swing.tree.TreePath;

public class TreePathMessage extends Message implements ITreePathMessage {

    private TreePath treePath;

    public TreePathMessage(MessageTypeId type, String text, Object model, Date time, TreePath treePath) {
        super(type, text, model, time);

        // A null path is rejected with IllegalArgumentException after super(...) has run, so
        // getTreePath never returns null.
        if (treePath == null) {
            throw new IllegalArgumentException("path can not be NULL");
        }

        this.treePath = treePath;

    }

    public TreePathMessage(MessageTypeId type, String text, Date time, TreePath treePath) {
        this(type, text, null, time, treePath);
    }

    public TreePathMessage(MessageTypeId type, String text, Object model, TreePath treePath) {
        this(type, text, model, Calendar.getInstance().getTime(), treePath);
    }

    public TreePathMessage(MessageTypeId type, String text, TreePath treePath) {
        this(type, text, null, Calendar.getInstance().getTime(), treePath);
    }

    public TreePathMessage(String text, Object model, TreePath treePath) {
        this(MessageTypeId.INFORMATION, text, model, Calendar.getInstance().getTime(), treePath);
    }

    public TreePathMessage(String text, TreePath treePath) {
        this(MessageTypeId.INFORMATION, text, null, Calendar.getInstance().getTime(), treePath);
    }

    public TreePath getTreePath() {
        return treePath;
    }

}
