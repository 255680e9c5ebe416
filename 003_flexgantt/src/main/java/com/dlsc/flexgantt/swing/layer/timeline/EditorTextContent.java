/*
 * Wraps a single 30-column text field in a panel whose BorderLayout centre lets it stretch;
 * callers reach it through getTextField.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

final class EditorTextContent extends JPanel {
    
    private JTextField textField;
    
    public EditorTextContent() {
        setLayout(new BorderLayout());
        
        textField = new JTextField(30);
        add(BorderLayout.CENTER,textField);
    }
    
    public final JTextField getTextField() {
        return textField;
    }

}
