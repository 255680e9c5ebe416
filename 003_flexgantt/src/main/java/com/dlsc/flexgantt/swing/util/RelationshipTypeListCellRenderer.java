/*
 * Shows relationship types in a list by a localized text. The default renderer first sets up the
 * label for selection and focus. Then the label's text is replaced by a message whose key is built
 * from the enum constant's name.
 */
package com.dlsc.flexgantt.swing.util;

import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows each relationship type by its display name instead of its toString.
 */
@SuppressWarnings("serial")
public class RelationshipTypeListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);
        // Any other value keeps the text the default renderer gave it.
        if (value instanceof RelationshipType) {
            label.setText(Messages.getString("RelationshipTypeListCellRenderer." //$NON-NLS-1$
                    + ((RelationshipType) value).name()));
        }
        return label;
    }
}
