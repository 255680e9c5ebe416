/*
 * A demo window that shows a path-drawing panel below a right-aligned toolbar holding an
 * arrow-head checkbox and a relationship-type combo box. The frame listens to both controls itself
 * and forwards each change to the panel, and setPathCalculator likewise hands a calculator
 * straight to the panel. main builds and shows the window on the Swing event thread after trying
 * to switch to the system look and feel.
 */
package com.dlsc.flexgantt.swing.util;

import com.dlsc.flexgantt.model.gantt.RelationshipType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class PathCalculatorUI extends JFrame implements ActionListener {

    private MyPanel panel;
    private JComboBox box;
    private JCheckBox check;

    public PathCalculatorUI() {
        super("Path Calculator Demo");
        this.setSize(800, 800);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        panel = new MyPanel();
        this.add(BorderLayout.CENTER, panel);

        // The combo lists every RelationshipType constant, and with the frame as its listener each
        // selection reaches the panel through actionPerformed.
        box = new JComboBox(RelationshipType.values());
        box.addActionListener(this);
        
        check = new JCheckBox("Show Arrow Head", true);
        check.addActionListener(this);

        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.RIGHT));
        p.add(check);
        p.add(box);
        p.setBorder(new CustomizableLineBorder(false, false, true, false, Color.BLACK));
        
        this.add(BorderLayout.NORTH, p);
    }

    public void setPathCalculator(PathCalculator c) {
        panel.setPathCalculator(c);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    // A failure here is only printed, so the window still opens with the default
                    // look and feel.
                    UIManager.setLookAndFeel(UIManager
                            .getSystemLookAndFeelClassName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final PathCalculatorUI ui = new PathCalculatorUI();
                ui.setVisible(true);
            }
        });
    }

    public void actionPerformed(ActionEvent e) {
        // One listener serves both controls, so the event source decides which panel setting
        // changes; the checkbox passes its current selected state.
        if (e.getSource().equals(box)) {
            panel.setRelationshipType((RelationshipType) box.getSelectedItem());
        } else if(e.getSource().equals(check)) {
            panel.setDrawArrowHead(check.isSelected());
        }
    }

}
