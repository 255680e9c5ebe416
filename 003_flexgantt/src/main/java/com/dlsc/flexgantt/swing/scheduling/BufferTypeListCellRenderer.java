package com.dlsc.flexgantt.swing.scheduling;

import com.dlsc.flexgantt.model.scheduling.BufferType;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows each buffer type by its display name instead of its toString.
 */
@SuppressWarnings("serial")
public class BufferTypeListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);
        // Any other value, NULL included, keeps the text the default renderer gives it.
        if (value instanceof BufferType) {
            // The key is the class name, a dot and the constant's name, so each constant needs its
            // own entry and renaming a constant changes its key.
            label.setText(Messages.getString("BufferTypeListCellRenderer." //$NON-NLS-1$
                    + ((BufferType) value).name()));
        }
        return label;
    }
}
