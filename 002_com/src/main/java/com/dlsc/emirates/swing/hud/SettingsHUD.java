/*
 * Settings window built from six checkboxes that live in public static fields, so every
 * SettingsHUD shares them and any class can read their state. The constructor gives each box the
 * HUD look, registers this window as a change listener and stacks the boxes in one column. A
 * change event from any box repaints the owning chart; only the overlapping-flights box also
 * pushes its value to the chart first.
 */
package com.dlsc.emirates.swing.hud;

import com.dlsc.emirates.swing.AbstractEmiratesGanttChart;
import com.explodingpixels.macwidgets.HudWindow;
import com.explodingpixels.macwidgets.plaf.HudCheckBoxUI;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class SettingsHUD extends HudWindow implements ChangeListener {
    
    /**
     * Created once when the class loads, all selected. Each new SettingsHUD adds another listener
     * to these same boxes, and adding them to its content pane moves them out of any earlier
     * window.
     */
    public static JCheckBox showSelectionLines = new JCheckBox("Show vertical selection markers", true);
    public static JCheckBox showOverlappingFlights = new JCheckBox("Show overlapping flights", true);
    public static JCheckBox showAirports = new JCheckBox("Show airports", true);
    public static JCheckBox showFlightNumbers = new JCheckBox("Show flight numbers", true);
    public static JCheckBox showInnerLines = new JCheckBox("Show inner lines", true);
    public static JCheckBox delayPastingFlights = new JCheckBox("Delay copying flights", true);

    // the owning chart
    private AbstractEmiratesGanttChart ganttChart;
    
    public SettingsHUD(AbstractEmiratesGanttChart gc) {
        super("Settings", (JFrame) SwingUtilities.getWindowAncestor(gc));
        
        this.ganttChart = gc;
        
        getJDialog().setLocationRelativeTo(gc);
        showSelectionLines.setUI(new HudCheckBoxUI());
        showSelectionLines.addChangeListener(this);
        showFlightNumbers.setUI(new HudCheckBoxUI());
        showFlightNumbers.addChangeListener(this);
        showAirports.setUI(new HudCheckBoxUI());
        showAirports.addChangeListener(this);
        showOverlappingFlights.setUI(new HudCheckBoxUI());
        showOverlappingFlights.addChangeListener(this);
        showInnerLines.setUI(new HudCheckBoxUI());
        showInnerLines.addChangeListener(this);
        delayPastingFlights.setUI(new HudCheckBoxUI());
        delayPastingFlights.addChangeListener(this);
        // "wrap 1" gives one column, so each checkbox sits on its own row in the order added
        // below.
        getContentPane().setLayout(new MigLayout("wrap 1","[]","[]"));
        getContentPane().add(showSelectionLines);
        getContentPane().add(showFlightNumbers);
        getContentPane().add(showAirports);
        getContentPane().add(showOverlappingFlights);
        getContentPane().add(showInnerLines);
        getContentPane().add(delayPastingFlights);
        getJDialog().pack();
    }

    /**
     * Button change events also fire on rollover and press, not only on selection, so the chart
     * may repaint on mouse movement. The overlapping flag is then re-sent even when unchanged.
     */
    public void stateChanged(ChangeEvent evt) {
        
        if(evt.getSource().equals(showOverlappingFlights)) {
            ganttChart.showOverlappingFlights(showOverlappingFlights.isSelected());
        }
        
        ganttChart.repaint();
    }
}
