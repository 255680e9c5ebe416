/*
 * Shows each SimpleGranularity in a JList by its name, keeping the default renderer's colours,
 * font and focus border.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.dateline.SimpleGranularity;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

@SuppressWarnings("serial")
public class SimpleGranularityListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label;

        // The superclass sets selection colours and focus border, then returns itself, which is a
        // JLabel.
        label = (JLabel) super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);
        // Any value that is not a SimpleGranularity throws ClassCastException here, and a null
        // value throws NullPointerException.
        label.setText(((SimpleGranularity) value).getName());

        return label;
    }
}
