/*
 * Floating find window for flights. Every caret change in the text field trims the text, hands it
 * to the chart as the search term (null when blank) and fetches matching flight paths from the
 * chart's model factory. On a non-empty result the first hit is selected and shown. The Previous
 * and Next buttons step through the same list with wraparound. The list and the current index are
 * the state these methods share, and showCurrentTimelineObject reads both.
 */
package com.dlsc.emirates.swing.hud;

import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.swing.AbstractEmiratesGanttChart;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.TimelineObjectPathMessage;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectSelectionModel;
import com.explodingpixels.macwidgets.HudWindow;
import com.explodingpixels.macwidgets.plaf.HudButtonUI;
import com.explodingpixels.macwidgets.plaf.HudLabelUI;
import com.explodingpixels.macwidgets.plaf.HudTextFieldUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.miginfocom.swing.MigLayout;

public class FindHUD extends HudWindow implements CaretListener {

    private JTextField textField;

    private AbstractEmiratesGanttChart gc;

    private JButton previous, next;
    
    private JLabel hitsLabel, currentLabel;

    private List<TimelineObjectPath<FlightTimelineObject>> flightsByFlightNo;
    
    private int current;

    public FindHUD(AbstractEmiratesGanttChart gc) {
        // The owner is the chart's window ancestor cast to JFrame; a null chart gives a dialog
        // without owner.
        super("Find", gc != null ? (JFrame) SwingUtilities.getWindowAncestor(gc) : null);
        this.gc = gc;
        getJDialog().setLocationRelativeTo(gc);
        textField = new JTextField(30);
        textField.setUI(new HudTextFieldUI());
        // Caret events fire on every edit and caret move, so the search reruns on each keystroke.
        textField.addCaretListener(this);
        // Four columns with the second one growing, and a 20-pixel gap between the first two rows.
        getContentPane().setLayout(new MigLayout("", "[][grow][][]", "[]20[]"));
        JLabel findLabel= new JLabel("Flight No.:");
        findLabel.setUI(new HudLabelUI());
        getContentPane().add(findLabel);
        // The text field fills the remaining three columns, and wrap starts the next row.
        getContentPane().add(textField, "spanx 3, wrap");
        
        hitsLabel = new JLabel("0 flights found so far");
        hitsLabel.setUI(new HudLabelUI());
        
        previous = new JButton("Previous");
        previous.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPrevious();
            }
        });
        
        next = new JButton("Next");
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showNext();
            }
        });
        previous.setUI(new HudButtonUI());
        next.setUI(new HudButtonUI());
        currentLabel = new JLabel(" ");
        currentLabel.setUI(new HudLabelUI());
        // Skipping the first column puts the hits label under the text field.
        getContentPane().add(hitsLabel, "skip 1");
        getContentPane().add(currentLabel, "alignx right, spanx 2, wrap");
        // Skipping two cells places Previous in the third column and Next in the fourth.
        getContentPane().add(previous, "skip 2, alignx right");
        getContentPane().add(next, "wrap");
        
        getJDialog().pack();
    }

    /**
     * Advances with wraparound: with 3 hits, index 2 becomes 3, which resets to 0. With no list or
     * no hits it returns without touching labels or selection.
     */
    protected void showNext() {
        if(flightsByFlightNo == null || flightsByFlightNo.isEmpty()) {
            return;
        }
        current ++;
        if(current >= flightsByFlightNo.size()) {
            current = 0;
        }
        updateCurrentLabel();
        showCurrentTimelineObject();
    }
    
    /**
     * Steps back with wraparound: with 3 hits, index 0 becomes -1, which resets to 2.
     */
    protected void showPrevious() {
        if(flightsByFlightNo == null || flightsByFlightNo.isEmpty()) {
            return;
        }
        current --;
        if(current < 0) {
            current = flightsByFlightNo.size()-1;
        }
        updateCurrentLabel();
        showCurrentTimelineObject();
    }

    private void updateCurrentLabel() {
        // The label is one-based, so index 0 shows "Current result: 1".
        currentLabel.setText("Current result: "+(current+1));
    }
    
    public void caretUpdate(CaretEvent evt) {
        // Trimming makes whitespace-only input count as empty, and empty input becomes null for
        // setSearchTerm.
        String findText = textField.getText().trim();
        if (findText.equals("")) {
            findText = null;
        }
        gc.setSearchTerm(findText);
        // With a null term no lookup runs, so the previous list and index stay as they were.
        if(findText != null) {
            flightsByFlightNo = gc.getModelFactory().getFlightsByFlightNo(findText);
            if(flightsByFlightNo != null && flightsByFlightNo.size() > 0) {
                current = 0;
                updateCurrentLabel();
                showCurrentTimelineObject();
            } else {
                // Only the hits label changes here; the current label and the chart selection keep
                // their old values.
                hitsLabel.setText("0 flights found.");
            }
        }
    }

    /**
     * Needs a non-empty list and an in-range index, which both callers and caretUpdate ensure
     * before calling.
     */
    private void showCurrentTimelineObject() {
        
        hitsLabel.setText(flightsByFlightNo.size()+" flights found.");
        TimelineObjectPath<FlightTimelineObject> path = flightsByFlightNo.get(current);
        // Selection models are per layer. Clearing before adding leaves only the found flight
        // selected.
        ITimelineObjectSelectionModel model = gc.getPrimaryLayerContainer().getSelectionModel(path.getLayer());
        model.clearSelection();
        model.addSelection(path);
        
        IMessage msg = new TimelineObjectPathMessage("Find Result", path);
        gc.showMessageContext(msg);
    }
}
